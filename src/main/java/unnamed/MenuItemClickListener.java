/*
 * Opens a screen for the tapped main-menu cell. Most cases start an activity from the menu's
 * context, with extras telling the target what to show. Two cases instead start an activity inside
 * BoxMainActivityGroup's local activity manager and pass its window's decor view to replaceView,
 * so the screen appears within the group.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.xj.SGPhone.AYActivicy.BoxMainActivityGroup;
import com.xj.SGPhone.AYActivicy.ContentShowActivity;
import com.xj.SGPhone.AYActivicy.EleComSenseActivity;
import com.xj.SGPhone.AYActivicy.GouDianActivicy;
import com.xj.SGPhone.AYActivicy.R;
import com.xj.SGPhone.AYActivicy.ReadCarActivity;
import com.xj.SGPhone.AYActivicy.ServiceGuideActivity;

class MenuItemClickListener implements AdapterView.OnItemClickListener {
	final MenuBuilder menu;

	MenuItemClickListener(MenuBuilder menu) {
		this.menu = menu;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		Intent i;
		Bundle bundle;
		View decorView = null;
		BoxMainActivityGroup activityGroup = BoxMainActivityGroup.instance;
		// positions are offset by 2, so cases 0 and 1 are not reached from the grid
		switch (position+2) {
			// With six cells, positions 0 to 5 map to cases 2 to 7. For example, the first cell
			// opens ContentShowActivity with a type extra and no content, and the second opens
			// GouDianActivicy on a fixed web address with ConsType 0.
			case 0:
				i = new Intent(menu.context, ContentShowActivity.class);
				bundle = new Bundle();
				bundle.putString("type", "zndbinfo");
				bundle.putString("content", menu.context.getString(R.string.box_zndb_dbyj));
				i.putExtras(bundle);
				menu.context.startActivity(i);
				break;
			case 1: 
				i = new Intent(menu.context, ContentShowActivity.class);
				bundle = new Bundle();
				bundle.putString("type", "elecpriceinfo");
				bundle.putString("content", menu.context.getString(R.string.box_txt_elecpriceinfo_txt));
				i.putExtras(bundle);
				menu.context.startActivity(i);
				break;
			case 2:
				i = new Intent(menu.context, ContentShowActivity.class);
				bundle = new Bundle();
				bundle.putString("type", "weixin");
				i.putExtras(bundle);
				menu.context.startActivity(i);
				break;
			case 3:
				i = new Intent(menu.context, GouDianActivicy.class);
				i.putExtra("URL", "http://m.weibo.cn/u/1234567890");
				i.putExtra("ConsType", 0);
				menu.context.startActivity(i);
				break;
			case 4:
				i = new Intent(menu.context, ReadCarActivity.class);
				menu.context.startActivity(i);
				break;
			case 5:
				i = new Intent(activityGroup, EleComSenseActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// The string is the id of the embedded activity in the group's local activity
				// manager; its decor view is shown once the switch ends.
				decorView = activityGroup.getLocalActivityManager().
				startActivity("EleComSenseActivity", i).getDecorView();
				break;
			case 6:
				i = new Intent(activityGroup, ServiceGuideActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				decorView = activityGroup.getLocalActivityManager().
				startActivity("ServiceGuideActivity", i).getDecorView();
				break;
			case 7:
				i = new Intent(menu.context, ContentShowActivity.class);
				bundle = new Bundle();
				bundle.putString("type", "aboutapp");
				i.putExtras(bundle);
				menu.context.startActivity(i);
				break;
		}
		// Only cases 5 and 6 set decorView; the other cases start a separate activity and leave
		// the group's view as it is.
		if (decorView != null) {
			activityGroup.replaceView(decorView);
		}
	}
}
