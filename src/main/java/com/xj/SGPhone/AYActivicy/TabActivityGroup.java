/*
 * Keeps a stack of page views and, in step with it, the local activities that own them.
 * replaceView pushes onto both and shows the new top, and goBack pops both and shows the page
 * below. On the root page, a first Back shows a toast, and a second Back within two seconds
 * finishes the group and ends the process. Subclasses pass the root page's id and class to the
 * constructor, and onCreate starts that page first.
 */
package com.xj.SGPhone.AYActivicy;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * One tab of MainActivity: it hosts its root page and the pages pushed on top of it with replaceView.
 */
public class TabActivityGroup extends ActivityGroup {
	/**
	 * Rebuilt in onCreate. The two lists grow and shrink together, so their tops correspond.
	 */
	private ArrayList viewStack;
	private ArrayList activityStack;
	
	private long lastBackPressTime = 0;
	private final String rootId;
	private final Class rootClass;

	TabActivityGroup(String rootId, Class rootClass) {
		this.rootId = rootId;
		this.rootClass = rootClass;
	}
	
	public void goBack() {
		
		if (viewStack.size() > 1) {//判断该Activity是不是最后一个页面，true为不是，false为是
			viewStack.remove(viewStack.size() - 1);
			activityStack.remove(activityStack.size() - 1);
			setContentView((View) viewStack.get(viewStack.size() - 1));
		} else {
			long current = System.currentTimeMillis();
			// Example: with the last press at 0 ms, a press at 1000 ms exits, while one at 2500 ms
			// shows the toast again and resets the window.
			if (current - lastBackPressTime > 2 * 1000) {
				Toast.makeText(getApplicationContext(), "再按一次退出程序",
						Toast.LENGTH_SHORT).show();
				lastBackPressTime = System.currentTimeMillis();
			} else {
				this.finish();
				System.exit(0);
			}
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) ;
		
		viewStack = new ArrayList();
		activityStack = new ArrayList();
		// The root page's activity is started through the local activity manager, and its decor
		// view becomes the bottom of the stack.
		View view = getLocalActivityManager().startActivity(rootId, 
				new Intent(this, rootClass).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
				.getDecorView();
		replaceView(view);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			goBack();
			break;
		// Menu is forwarded to the activity on top of the stack, and any exception from doing so
		// is caught and ignored.
		case KeyEvent.KEYCODE_MENU:
			try{
				((Activity) activityStack.get(activityStack.size() - 1)).openOptionsMenu();
				((Activity) activityStack.get(activityStack.size() - 1)).onKeyDown(keyCode, event);
			}catch(Exception ex){
			}
			break;
		default:
			break;
		}
		// Every key is consumed here, so keys other than Back and Menu do nothing at the group
		// level.
		return true;
	}
	
	public void replaceView(View v) {
		viewStack.add(v);
		// This records the manager's current activity, so a page's activity must be started before
		// its view is pushed, or the two stacks stop matching.
		activityStack.add(getLocalActivityManager().getCurrentActivity());
		setContentView(v);
	}	
}
