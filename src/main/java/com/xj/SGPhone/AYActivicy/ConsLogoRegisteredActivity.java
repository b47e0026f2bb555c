/*
 * Builds the registration-agreement screen: return, agree and disagree buttons sharing one
 * RegisteredClickListener. They sit under a header bar and a return button sized at run time from
 * ScreenMetrics, using the same steps as the registration and password screens.
 */
package com.xj.SGPhone.AYActivicy;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import unnamed.RegisteredClickListener;
import unnamed.ScreenMetrics;

/**
 * 注册协议界面类：同意协议（结果22）后由登录界面打开注册界面
 */
public class ConsLogoRegisteredActivity extends Activity {
	private Button btnReturn;
	private Button btnOk;
	private Button btnNo;
	private RelativeLayout topLayout;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 隐藏标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.cons_registered_view);

		// A single listener handles all three buttons, telling them apart by view id. The buttons
		// are looked up from cons_registered_view, so each id must exist there, or
		// setOnClickListener throws on null.
		RegisteredClickListener listener = new RegisteredClickListener(this);
		// 返回到登录界面
		this.btnReturn = (Button) findViewById(R.id.btn_cons_return);
		this.btnReturn.setOnClickListener(listener);
		// 同意
		this.btnOk = (Button) findViewById(R.id.btn_cons_kaitong_btnok);
		this.btnOk.setOnClickListener(listener);
		// 不同意
		this.btnNo = (Button) findViewById(R.id.btn_cons_kaitong_btnno);
		this.btnNo.setOnClickListener(listener);

		this.topLayout = (RelativeLayout) findViewById(R.id.relative_top);
		this.topLayout.setBackgroundResource(R.drawable.top_bg);
		this.topLayout.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				ScreenMetrics.getSmallSize()));
		((TextView) findViewById(R.id.txt_cons_logo)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
				ScreenMetrics.getLargeSize());

		this.btnReturn.setText(null);
		this.btnReturn.setBackgroundResource(R.drawable.back1_bg);
		// This is the same sizing as the other header screens. For example, a large size of 24 px
		// gives a 48 by 32 px button with a 12 px left margin.
		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
				(int) ScreenMetrics.getLargeSize() * 2,
				(int) (ScreenMetrics.getLargeSize() * 4.0F / 3.0F));
		params2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		params2.addRule(RelativeLayout.CENTER_VERTICAL);
		params2.setMargins((int) (ScreenMetrics.getLargeSize() / 2.0F), 0, 0, 0);
		this.btnReturn.setLayoutParams(params2);
	}
}
