/*
 * Shows four subscription switches read from AyUser's flags and writes their states back to AyUser
 * as "1" or "0". One ConsConfigClickListener handles every row, add, OK and home click. Static
 * accessors expose the switches, the ConsLogoModel and a fresh SubscribeTask to code outside the
 * class. onConfigSaved shows the saved toast and closes the screen. Keywords returned under
 * request code 1012 go into AyUser and are sent with the next save.
 */
package com.xj.SGPhone.AYActivicy;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.xj.SGPhone.AYModel.AyUser;
import com.xj.SGPhone.AYModel.ConsLogoModel;

import unnamed.ConsConfigClickListener;
import unnamed.SubscribeTask;

/**
 * 信息订阅: the user's subscription switches and followed-notice keywords, saved to the server.
 */
public class ConsConfigActivity extends Activity {

	private CompoundButton yetsToggle;
	private CompoundButton jtbhToggle;
	private CompoundButton xxtsToggle;
	private CompoundButton dxdyToggle;
	private ConsLogoModel user;

	public static CompoundButton getYetsToggle(ConsConfigActivity act) {
		return act.yetsToggle;
	}

	public static CompoundButton getJtbhToggle(ConsConfigActivity act) {
		return act.jtbhToggle;
	}

	public static CompoundButton getXxtsToggle(ConsConfigActivity act) {
		return act.xxtsToggle;
	}

	public static CompoundButton getDxdyToggle(ConsConfigActivity act) {
		return act.dxdyToggle;
	}

	public static void setToggleChecked(ConsConfigActivity act, CompoundButton toggle, boolean checked) {
		toggle.setChecked(checked);
	}

	public static SubscribeTask newSubscribeTask(ConsConfigActivity act) {
		// A task runs once, so every save gets its own.
		return new SubscribeTask(act);
	}

	public static ConsLogoModel getUser(ConsConfigActivity act) {
		return act.user;
	}

	public static void onConfigSaved(ConsConfigActivity act) {
		Toast.makeText(act, R.string.config_saved, Toast.LENGTH_SHORT).show();
		act.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.cons_config_view);
		// The model is created before any listener is attached, so getUser is non-null whenever a
		// click can arrive.
		user = new ConsLogoModel(this);
		yetsToggle = (CompoundButton) findViewById(R.id.tgl_consconfig_yets);
		jtbhToggle = (CompoundButton) findViewById(R.id.tgl_consconfig_jtbh);
		xxtsToggle = (CompoundButton) findViewById(R.id.tgl_consconfig_xxts);
		dxdyToggle = (CompoundButton) findViewById(R.id.tgl_consconfig_dxdy);
		// Any flag other than exactly "1", including null, leaves its switch off. Calling equals
		// on the literal also avoids a null dereference.
		yetsToggle.setChecked("1".equals(AyUser.getIS_YETS()));
		jtbhToggle.setChecked("1".equals(AyUser.getIS_JTBH()));
		xxtsToggle.setChecked("1".equals(AyUser.getIS_XXTS()));
		dxdyToggle.setChecked("1".equals(AyUser.getIS_DXDY()));
		// Each flag takes what its switch shows, so an untouched switch saves as shown.
		AyUser.setIS_YETS(yetsToggle.isChecked() ? "1" : "0");
		AyUser.setIS_JTBH(jtbhToggle.isChecked() ? "1" : "0");
		AyUser.setIS_XXTS(xxtsToggle.isChecked() ? "1" : "0");
		AyUser.setIS_DXDY(dxdyToggle.isChecked() ? "1" : "0");
		ConsConfigClickListener listener = new ConsConfigClickListener(this);
		// All seven views share one listener, which tells them apart by id. Each id must exist in
		// cons_config_view, or findViewById returns null and setOnClickListener throws.
		int[] ids = { R.id.relativelayout_consconfig_t1, R.id.relativelayout_consconfig_t1_bottom,
				R.id.relativelayout_consconfig_t2, R.id.relativelayout_consconfig_t2_bottom,
				R.id.btn_config_add, R.id.btn_config_ok, R.id.btn_go_home };
		for (int id : ids) {
			findViewById(id).setOnClickListener(listener);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The keyword screen hands back the followed-notice keywords; they are sent with the next save.
		if (requestCode == 1012 && resultCode == RESULT_OK && data != null) {
			AyUser.setNOTICE_TXT(data.getStringExtra(ConsConfigDyActivity.EXTRA_NOTICE));
		}
	}
}
