package com.xj.SGPhone.AYActivicy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.xj.SGPhone.AYElec.AsyncAddCard;
import com.xj.SGPhone.AYElec.Utilss;
import com.xj.SGPhone.AYModel.ReadUserInfo;

import unnamed.DialogUtil;
import unnamed.FinishClickListener;
import unnamed.GouDianClickListener;
import unnamed.PayResult;
import unnamed.RequestTags;
import unnamed.ResponseXmlHandler;
import unnamed.ServerAddress;
import unnamed.XmlParser;

/**
 * Payment type for the chosen consumer (extras ReadUserInfo and IS_PTYH, true for the plain
 * purchase, false when the card is written afterwards): the web purchase page, or card payment
 * through the payment SDK, whose answer is shown when it comes back.
 */
public class ZFSelectTypeMainActivity extends Activity {

	/** The purchase page: a path prefix (empty), consumer number, org code, user number. */
	private static final String URL_FORMAT = "http://203.0.113.10:8080/app/%sgoudian.jsp?consNo=%s&orgNo=%s&userNo=%s";

	private ReadUserInfo userInfo;
	private boolean isPtyh;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.zf_select_type_view);

		// The next line reads from userInfo, so starting this screen without the ReadUserInfo
		// extra throws here.
		userInfo = (ReadUserInfo) getIntent().getSerializableExtra("ReadUserInfo");
		// Without the IS_PTYH extra, the plain purchase is assumed.
		isPtyh = getIntent().getBooleanExtra("IS_PTYH", true);
		((TextView) findViewById(R.id.txt_zf_cons)).setText("用电户号:" + userInfo.CONS_NO_TXT + "\n用户名称:" + userInfo.CONS_NAME);

		findViewById(R.id.btn_zf_back).setOnClickListener(new FinishClickListener(this));
		findViewById(R.id.btn_zf_goudian).setOnClickListener(new GouDianClickListener(this));
		findViewById(R.id.btn_zf_card).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// AsyncAddCard fetches the merchant order and starts the payment SDK from here.
				Utilss.activity = ZFSelectTypeMainActivity.this;
				new AsyncAddCard().execute();
			}
		});
	}

	/** The payment SDK's answer: its result XML in the extra xml. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 0 is handled. A return with no data, such as a cancelled payment,
		// shows nothing.
		if (requestCode == 0 && data != null) {
			// The static tag is set on every parse, just before it, so this reply is read with the
			// tag that matches it.
			XmlParser.currentTag = RequestTags.twoResTag;
			PayResult result = ((ResponseXmlHandler) XmlParser.parse(data.getStringExtra("xml"),
					new ResponseXmlHandler())).getResponseInfo();
			DialogUtil.showSingleTipDialog(this, "支付结果：" + result.getMessage(), null);
		}
	}

	public static Context getContext(ZFSelectTypeMainActivity activity) {
		return activity;
	}

	/**
	 * This is true for the plain purchase. It is false when the card is to be written after
	 * paying.
	 */
	public static boolean skipConsType(ZFSelectTypeMainActivity activity) {
		return activity.isPtyh;
	}

	public static String getUrlFormat(ZFSelectTypeMainActivity activity) {
		return ServerAddress.of(URL_FORMAT);
	}

	public static ReadUserInfo getUserInfo(ZFSelectTypeMainActivity activity) {
		return activity.userInfo;
	}
}
