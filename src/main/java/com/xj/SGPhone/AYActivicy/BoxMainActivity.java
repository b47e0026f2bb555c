/*
 * Builds the BOX tab's root page: a portrait, title-less screen whose grid MenuBuilder fills, with
 * back and home buttons wired to their listeners. The hardware back key goes to the tab's group
 * instead of finishing this activity.
 */
package com.xj.SGPhone.AYActivicy;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.GridView;

import unnamed.BoxBackClickListener;
import unnamed.BoxHomeClickListener;
import unnamed.MenuBuilder;

/**
 * 百宝箱: root page of the BOX tab, the grid that MenuBuilder builds.
 */
public class BoxMainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, or the framework throws when the
		// feature is requested.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.box_main_view);
		// The grid starts its screens from the hosting group.
		new MenuBuilder(getParent()).setupGrid((GridView) findViewById(R.id.gv_box_main));
		findViewById(R.id.btn_box_back).setOnClickListener(new BoxBackClickListener(this));
		findViewById(R.id.btn_box_home).setOnClickListener(new BoxHomeClickListener(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// BoxMainActivityGroup.onCreate sets this instance. Returning true consumes the key,
			// so the default handler does not finish the activity.
			BoxMainActivityGroup.instance.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
