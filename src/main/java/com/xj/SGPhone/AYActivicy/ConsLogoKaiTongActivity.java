/*
 * Builds the registration screen: phone, certificate number, two password fields and an SMS
 * check-code field. The return, get-code and register buttons all share one KaiTongClickListener.
 * Static accessors expose the fields, the ConsLogoModel and the last code-request time to code
 * outside the class. The header bar and return button are sized at run time from ScreenMetrics
 * rather than taken from the layout. finishRegister ends the flow with a confirm dialog.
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

import com.xj.SGPhone.AYModel.ConsLogoModel;

import unnamed.DialogUtil;
import unnamed.KaiTongCancelListener;
import unnamed.KaiTongClickListener;
import unnamed.KaiTongDismissListener;
import unnamed.ScreenMetrics;

/**
 * 用户注册（开通）界面类：手机号、证件号、密码两次和短信验证码
 */
public class ConsLogoKaiTongActivity extends Activity {
	private EditText phoneEdit;
	private EditText certNoEdit;
	private EditText pwdEdit;
	private EditText confirmPwdEdit;
	private EditText checkCodeEdit;
	private Button btnReturn;
	private Button btnCheckcode;
	private Button btnOk;
	private RelativeLayout topLayout;
	private ConsLogoModel service;
	/**
	 * 上次请求验证码的时间，0表示尚未请求
	 */
	private long lastCheckcodeTime = 0;

	public static EditText getPhoneEdit(ConsLogoKaiTongActivity activity) {
		return activity.phoneEdit;
	}

	public static EditText getCertNoEdit(ConsLogoKaiTongActivity activity) {
		return activity.certNoEdit;
	}

	public static EditText getPwdEdit(ConsLogoKaiTongActivity activity) {
		return activity.pwdEdit;
	}

	public static EditText getConfirmPwdEdit(ConsLogoKaiTongActivity activity) {
		return activity.confirmPwdEdit;
	}

	/**
	 * The code the server sent is written into, and read back from, this one check-code field.
	 */
	public static EditText getCheckCodeEdit(ConsLogoKaiTongActivity activity) {
		return activity.checkCodeEdit;
	}

	public static long getLastCheckcodeTime(ConsLogoKaiTongActivity activity) {
		return activity.lastCheckcodeTime;
	}

	public static void setLastCheckcodeTime(ConsLogoKaiTongActivity activity, long time) {
		activity.lastCheckcodeTime = time;
	}

	public static ConsLogoModel getService(ConsLogoKaiTongActivity activity) {
		return activity.service;
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 隐藏标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.cons_kaitong_view);
		// The model is created before the listeners are attached, so getService is non-null
		// whenever a click can reach it.
		this.service = new ConsLogoModel(this);

		this.phoneEdit = (EditText) findViewById(R.id.edt_cons_kaitong_phone);
		this.certNoEdit = (EditText) findViewById(R.id.edt_cons_kaitong_cert_no);
		this.pwdEdit = (EditText) findViewById(R.id.edt_cons_kaitong_password);
		this.confirmPwdEdit = (EditText) findViewById(R.id.edt_cons_kaitong_password2);
		this.checkCodeEdit = (EditText) findViewById(R.id.edt_cons_kaitong_checkcode);

		// One listener serves all three buttons and tells them apart by view id. The fields are
		// already looked up by this point, so its accessor reads see them.
		KaiTongClickListener listener = new KaiTongClickListener(this);
		this.btnReturn = (Button) findViewById(R.id.btn_cons_return);
		this.btnReturn.setOnClickListener(listener);
		// 获取验证码
		this.btnCheckcode = (Button) findViewById(R.id.btn_cons_kaitong_checkcode);
		this.btnCheckcode.setOnClickListener(listener);
		// 注册
		this.btnOk = (Button) findViewById(R.id.btn_cons_kaitong_btnok);
		this.btnOk.setOnClickListener(listener);

		this.topLayout = (RelativeLayout) findViewById(R.id.relative_top);
		this.topLayout.setBackgroundResource(R.drawable.top_bg);
		// The header height comes from ScreenMetrics.getSmallSize instead of the layout file, so
		// the bar scales with the screen.
		this.topLayout.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				ScreenMetrics.getSmallSize()));
		((TextView) findViewById(R.id.txt_cons_logo)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
				ScreenMetrics.getLargeSize());

		// Clearing the text leaves only the back1_bg image on the return button.
		this.btnReturn.setText(null);
		this.btnReturn.setBackgroundResource(R.drawable.back1_bg);
		// The width is twice the large size and the height four thirds of it. The cast on the
		// width binds before the multiply, so a fractional size is truncated first: 30.6 gives a
		// width of 60 (not 61) and a height of (int) 40.8, which is 40.
		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
				(int) ScreenMetrics.getLargeSize() * 2,
				(int) (ScreenMetrics.getLargeSize() * 4.0F / 3.0F));
		params2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		params2.addRule(RelativeLayout.CENTER_VERTICAL);
		// The left margin is half the large size, so 30 gives 15. The rules pin the button to the
		// left edge and centre it vertically in the bar.
		params2.setMargins((int) (ScreenMetrics.getLargeSize() / 2.0F), 0, 0, 0);
		this.btnReturn.setLayoutParams(params2);
	}

	/**
	 * 注册并自动登录后，询问是现在绑定用电户号（结果24）还是以后再绑定（结果23）
	 */
	public void finishRegister() {
		DialogUtil.showConfirmDialog(this, "注册成功！是否现在绑定用电户号？",
				new KaiTongDismissListener(this), new KaiTongCancelListener(this));
	}
}
