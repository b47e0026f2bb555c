/*
 * Full-screen portrait activity whose content is the layout built by SubmitPageBuilder, with the
 * builder's reader stopped in onDestroy. Back finishes the activity, and the volume keys move the
 * media stream up or down one step while showing the system volume UI.
 */
package com.xj.SGPhone.AYActivicy;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import unnamed.SubmitPageBuilder;

public class ReadCardMainActivity extends Activity {

	private SubmitPageBuilder readCardView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before the view is set below.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		readCardView = new SubmitPageBuilder(this);
		View rootView = readCardView.buildLayout();
		
		
		this.setContentView(rootView);
	}

	@Override
	protected void onDestroy() {
		if (readCardView != null) {
			// Runs on every destroy, including the one after Back calls finish.
			readCardView.stopReader();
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
		// Every key, listed or not, is consumed here, so the system's default volume and
		// navigation handling never runs.
		return true;
	}
}
