/*
 * Builds the power-cut page from a PowerCutView and hands the page's Back key to the hosting
 * CutMainActivityGroup, which pops pushed pages before it shows its exit prompt. A handler and a
 * delay thread are both given this activity, and they reach its private state through the two
 * static getters.
 */
package com.xj.SGPhone.AYActivicy;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;

import unnamed.CutMainDelayThread;
import unnamed.CutMainHandler;
import unnamed.PowerCutView;

/**
 * 停电公告: root page of the CUT tab, showing PowerCutView inside CutMainActivityGroup.
 */
public class CutMainActivity extends Activity {

	private PowerCutView cutView;
	private Handler handler;
	private CutMainDelayThread delayThread;

	/**
	 * These static getters let the handler and thread classes, which receive this activity as an
	 * argument, read its private fields.
	 */
	public static Handler getHandler(CutMainActivity act) {
		return act.handler;
	}

	public static CutMainDelayThread getDelayThread(CutMainActivity act) {
		return act.delayThread;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// Dialogs of the view need a window of their own, so its context is the hosting group.
		cutView = new PowerCutView(getParent());
		setContentView(cutView.createView());
		cutView.initSpinners();
		// The handler is assigned before the thread starts, so getHandler already returns it when
		// the thread first runs.
		handler = new CutMainHandler(this);
		delayThread = new CutMainDelayThread(this);
		delayThread.start();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This runs on every resume, including the first one, which comes right after onCreate.
		cutView.refreshIfStale();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// CutMainActivityGroup.instance is set in the group's onCreate before the group starts
			// this page, so it is set whenever this key arrives.
			CutMainActivityGroup.instance.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
