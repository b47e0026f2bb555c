/*
 * Full-screen portrait activity that shows the view built by a PurchaseView and releases that
 * object when destroyed. Back finishes it, and the volume keys step the media stream by one with
 * the system volume panel shown.
 */
package com.xj.SGPhone.AYActivicy;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;

import unnamed.PurchaseView;

public class ReadCarActivity extends Activity {

	private PurchaseView readCarView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView below.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		readCarView = new PurchaseView(this);
		setContentView(readCarView.createView());
	}

	@Override
	protected void onDestroy() {
		if (readCarView != null) {
			readCarView.release();
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			break;
		// 音量增大
		case KeyEvent.KEYCODE_VOLUME_UP: {
			AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			int currVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC);// 当前的媒体音量
			// Because the key is handled here and true is returned, it is the media stream that
			// changes, not the stream the system would pick.
			am.setStreamVolume(AudioManager.STREAM_MUSIC, currVolume + 1,
					AudioManager.FLAG_SHOW_UI);
			break;
		}
		// 音量减小
		case KeyEvent.KEYCODE_VOLUME_DOWN: {
			AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			int currVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC);// 当前的媒体音量
			am.setStreamVolume(AudioManager.STREAM_MUSIC, currVolume - 1,
					AudioManager.FLAG_SHOW_UI);
			break;
		}
		}
		// True for every key, so unlisted keys get no default handling.
		return true;
	}
}
