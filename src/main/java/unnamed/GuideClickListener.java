/*
 * Opens ContentShowActivity for a tapped guide row, passing that guide's content under "content"
 * and the type "guide"; the row position indexes the presenter's guides list directly, so titles
 * and guides must share one order.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.xj.SGPhone.AYActivicy.ContentShowActivity;
import com.xj.SGPhone.AYModel.GeneralEntity;

class GuideClickListener implements AdapterView.OnItemClickListener {


	final GuideListPresenter owner;

	GuideClickListener(GuideListPresenter owner){
		this.owner=owner;
	}


	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		Intent intent=new Intent(owner.context, ContentShowActivity.class);
		intent.putExtra("content",((GeneralEntity)owner.guides.get(position)).getCONTENT());
		intent.putExtra("type","guide");
		owner.context.startActivity(intent);
	}




}
