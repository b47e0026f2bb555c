/*
 * Builds the circle menu once the menu layout has been measured. The listener detaches itself,
 * then creates a CircleMenuView sized from the layout's real height and wires MenuActionHandler to
 * its item events. Finally it adds the view to the layout, filling both dimensions, and refreshes
 * the consumer information.
 */
package unnamed;

import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.xj.SGPhone.AYActivicy.NewSkinMenuMainActivity;

public class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {

     final NewSkinMenuMainActivity activity;

    public LayoutReadyListener(NewSkinMenuMainActivity activity){
        this.activity = activity;
    }

	/**
	 * Removing the listener first means later layout passes do not build and add a second menu.
	 */
	@Override
	public void onGlobalLayout() {
		// 移除Listener
		NewSkinMenuMainActivity.getMenuLayout(activity).getViewTreeObserver().removeGlobalOnLayoutListener(this);

		// 这里可以获取mLayout的实际高度了
		NewSkinMenuMainActivity.setCircleMenu(activity, new CircleMenuView(activity.getParent(),
				NewSkinMenuMainActivity.getScreen(activity), NewSkinMenuMainActivity.getMenuLayout(activity).getHeight()));
		// 设置动作监听器
		NewSkinMenuMainActivity.getCircleMenu(activity).setMenuListener(new MenuActionHandler(activity));

		// 添加到mLayout中
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		NewSkinMenuMainActivity.getCircleMenu(activity).setLayoutParams(lp);

		NewSkinMenuMainActivity.getMenuLayout(activity).addView(NewSkinMenuMainActivity.getCircleMenu(activity));
		NewSkinMenuMainActivity.refreshConsInfo(activity);
	}
}
