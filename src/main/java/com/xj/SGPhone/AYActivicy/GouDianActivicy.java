package com.xj.SGPhone.AYActivicy;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;

import unnamed.GouDianBackListener;
import unnamed.GouDianGoBackListener;
import unnamed.GouDianKeyListener;
import unnamed.GouDianPageFinishedClient;
import unnamed.GouDianReadCardListener;

/**
 * Shows a web page (extra URL): the purchase page of a consumer, or the BOX tab's Weibo page. The
 * read-card button is shown when a consumer type is passed (extra ConsType, the purchase that ends
 * with writing the card).
 */
public class GouDianActivicy extends Activity {

	private WebView webView;
	private ProgressDialog progressDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.goudian_view);

		findViewById(R.id.btn_goudian_back).setOnClickListener(new GouDianBackListener(this));
		findViewById(R.id.btn_goudian_goback).setOnClickListener(new GouDianGoBackListener(this));
		View readCard = findViewById(R.id.btn_goudian_readcard);
		readCard.setOnClickListener(new GouDianReadCardListener(this));
		// ConsType 0, or no ConsType extra, hides the read-card button; any other value shows it.
		readCard.setVisibility(getIntent().getIntExtra("ConsType", 0) == 0 ? View.GONE : View.VISIBLE);

		// The dialog closes when the page has loaded, or on back.
		progressDialog = ProgressDialog.show(this, null, getString(R.string.goudian_loading));
		progressDialog.setOnKeyListener(new GouDianKeyListener(this));

		webView = (WebView) findViewById(R.id.wv_goudian);
		// The client goes in before loadUrl so the first page's load end is seen and can close the
		// dialog.
		webView.setWebViewClient(new GouDianPageFinishedClient(this));
		webView.loadUrl(getIntent().getStringExtra("URL"));
	}

	/**
	 * Static accessors let the listeners reach the web view and dialog held here.
	 */
	public static WebView getWebView(GouDianActivicy activity) {
		return activity.webView;
	}

	public static ProgressDialog getProgressDialog(GouDianActivicy activity) {
		return activity.progressDialog;
	}

	/**
	 * Lets a listener replace the dialog held here.
	 */
	public static void setProgressDialog(GouDianActivicy activity, ProgressDialog dialog) {
		activity.progressDialog = dialog;
	}
}
