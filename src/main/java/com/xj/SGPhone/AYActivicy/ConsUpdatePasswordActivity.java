/*
 * Builds the change-password screen: current, new and confirm password fields, with confirm and
 * return buttons sharing one ConsUpdatePasswordClickListener. The header bar and return button are
 * sized from ScreenMetrics. Static accessors expose the three fields to code outside the class,
 * and clearInput empties them together.
 */
package com.xj.SGPhone.AYActivicy;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import unnamed.ConsUpdatePasswordClickListener;
import unnamed.ScreenMetrics;

/**
 * 修改登录密码界面类：当前密码、新密码和确认密码
 */
public class ConsUpdatePasswordActivity extends Activity {
	private EditText currentPasswordEdit;
	private EditText newPasswordEdit;
	private EditText confirmPasswordEdit;
	private Button btnOk;
	private Button btnReturn;
	private RelativeLayout topLayout;

	public static EditText getCurrentPasswordEdit(ConsUpdatePasswordActivity activity) {
		return activity.currentPasswordEdit;
	}

	public static EditText getNewPasswordEdit(ConsUpdatePasswordActivity activity) {
		return activity.newPasswordEdit;
	}

	public static EditText getConfirmPasswordEdit(ConsUpdatePasswordActivity activity) {
		return activity.confirmPasswordEdit;
	}

	public static void clearInput(ConsUpdatePasswordActivity activity) {
		// onCreate must have run first, since the fields are null until then and setText would
		// throw.
		activity.currentPasswordEdit.setText("");
		activity.newPasswordEdit.setText("");
		activity.confirmPasswordEdit.setText("");
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 隐藏标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.cons_update_password_view);

		this.currentPasswordEdit = (EditText) findViewById(R.id.edt_cons_password_current);
		this.newPasswordEdit = (EditText) findViewById(R.id.edt_cons_password_new);
		this.confirmPasswordEdit = (EditText) findViewById(R.id.edt_cons_password_confirm);

		// One listener handles both buttons by view id. The three fields are already assigned at
		// this point, so its accessor calls see them.
		ConsUpdatePasswordClickListener listener = new ConsUpdatePasswordClickListener(this);
		// 确认修改
		this.btnOk = (Button) findViewById(R.id.btn_cons_gopassword_btnok);
		this.btnOk.setOnClickListener(listener);
		// 返回
		this.btnReturn = (Button) findViewById(R.id.btn_cons_return);
		this.btnReturn.setOnClickListener(listener);

		this.topLayout = (RelativeLayout) findViewById(R.id.relative_top);
		this.topLayout.setBackgroundResource(R.drawable.top_bg);
		// The bar's height comes from ScreenMetrics.getSmallSize, replacing whatever the layout
		// file gives it.
		this.topLayout.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				ScreenMetrics.getSmallSize()));
		((TextView) findViewById(R.id.txt_cons_logo)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
				ScreenMetrics.getLargeSize());

		// Clearing the text leaves only the back1_bg image on the return button.
		this.btnReturn.setText(null);
		this.btnReturn.setBackgroundResource(R.drawable.back1_bg);
		// A large size of 36 px gives a 72 by 48 px button with an 18 px left margin. A fractional
		// size is truncated before being doubled for the width.
		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
				(int) ScreenMetrics.getLargeSize() * 2,
				(int) (ScreenMetrics.getLargeSize() * 4.0F / 3.0F));
		params2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		params2.addRule(RelativeLayout.CENTER_VERTICAL);
		params2.setMargins((int) (ScreenMetrics.getLargeSize() / 2.0F), 0, 0, 0);
		this.btnReturn.setLayoutParams(params2);
	}
}
