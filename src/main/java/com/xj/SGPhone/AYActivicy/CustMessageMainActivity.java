/*
 * Builds the MESSAGE tab's root page: ConsMenuView binds the menu list, and the back and home
 * buttons get their listeners. The hardware back key goes to CustMessageMainActivityGroup's
 * instance instead of finishing.
 */
package com.xj.SGPhone.AYActivicy;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.ListView;

import unnamed.ConsMenuView;
import unnamed.CustMessageBackListener;
import unnamed.CustMessageHomeListener;

/**
 * 我的信息: root page of the MESSAGE tab, the menu that ConsMenuView builds.
 */
public class CustMessageMainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.cust_message_main_view);
		// The menu starts its screens from the hosting group.
		new ConsMenuView(getParent()).bindList((ListView) findViewById(R.id.lv_cust_message_menu));
		findViewById(R.id.btn_go_back).setOnClickListener(new CustMessageBackListener(this));
		findViewById(R.id.btn_go_home).setOnClickListener(new CustMessageHomeListener(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Returning true consumes the key, so the default handler does not finish the
			// activity. The group's static instance must already be set when the key arrives.
			CustMessageMainActivityGroup.instance.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
