/*
 * Shows the forgotten-password screen with an ID-number field and a phone field, and wires both
 * buttons to separate GoPasswordClickListener instances. The header is sized from ScreenMetrics in
 * the same way as the other login screens. The back key, or the static closeKeyboard accessor,
 * hides the soft keyboard for both fields. The static getters let other classes read the two
 * fields of a given instance.
 */
package com.xj.SGPhone.AYActivicy;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import unnamed.GoPasswordClickListener;
import unnamed.ScreenMetrics;

/**
 * 忘记登录密码界面类
 */
public class ConsLogoGoPasswordActivity extends Activity {
	private EditText phoneEdit;
	private EditText certNoEdit;
	private Button btnOk;
	private Button btnReturn;
	private RelativeLayout topLayout;
	private RelativeLayout indexLayout;
	private RelativeLayout textBgLayout;

	/**
	 * Static so that other classes can close the keyboard on a given instance without access to
	 * the private method.
	 */
	public static void closeKeyboard(ConsLogoGoPasswordActivity activity) {
		activity.hideKeyboard();
	}

	public static EditText getPhoneEdit(ConsLogoGoPasswordActivity activity) {
		return activity.phoneEdit;
	}

	public static EditText getCertNoEdit(ConsLogoGoPasswordActivity activity) {
		return activity.certNoEdit;
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 隐藏标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.cons_gopassword_view);
		this.certNoEdit = ((EditText) findViewById(R.id.edt_cons_kaitong_cert_no));// 身份证号码

		this.phoneEdit = ((EditText) findViewById(R.id.edt_cons_kaitong_phone));// 开通电话
		// 返回到首页
		this.btnReturn = ((Button) findViewById(R.id.btn_cons_return));
		// The return and OK buttons each get their own GoPasswordClickListener, so one listener
		// class serves both.
		this.btnReturn.setOnClickListener(new GoPasswordClickListener(this));

		this.btnOk = ((Button) findViewById(R.id.btn_cons_gopassword_btnok));// 进入确认密码界面
		this.btnOk.setOnClickListener(new GoPasswordClickListener(this));

		this.topLayout = ((RelativeLayout) findViewById(R.id.relative_top));
		this.indexLayout = ((RelativeLayout) findViewById(R.id.indexLayout));
		this.textBgLayout = ((RelativeLayout) findViewById(R.id.relative_text_bg));

		init();

		this.topLayout
				.setBackgroundResource(R.drawable.top_bg);
		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, ScreenMetrics.getSmallSize());

		this.topLayout.setLayoutParams(params1);

		((TextView) findViewById(R.id.txt_cons_logo)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
				ScreenMetrics.getLargeSize());

		this.btnReturn.setText(null);
		this.btnReturn
				.setBackgroundResource(R.drawable.back1_bg);
		// Width is 2× and height 4/3× getLargeSize(), with half of it as the left margin: 30 px
		// gives 60 by 40 with a 15 px margin.
		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
				(int) ScreenMetrics.getLargeSize() * 2,
				(int) (ScreenMetrics.getLargeSize() * 4.0F / 3.0F));
		params2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		params2.addRule(RelativeLayout.CENTER_VERTICAL);
		params2.setMargins((int) (ScreenMetrics.getLargeSize() / 2.0F), 0, 0, 0);
		this.btnReturn.setLayoutParams(params2);
	}

	/**
	 * Only the back key hides the keyboard and closes the screen. All other keys get the
	 * system's default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// The back key is consumed here and never reaches super; the keyboard is hidden before
			// finish.
			hideKeyboard();
			finish();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	private void init() {

	}

	private void hideKeyboard() {
		// The keyboard is hidden using each field's window token in turn; any exception is
		// swallowed so that onKeyDown still reaches finish.
		try {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(this.certNoEdit.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);

			imm.hideSoftInputFromWindow(this.phoneEdit.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception localException) {
		}
	}
}
