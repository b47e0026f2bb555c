/*
 * Reads "type" and "content" from the starting intent and swaps in fixed string resources for
 * weixin and aboutapp. It picks the title from content_show_titles at the type's position in TYPES
 * and shows the content rendered as HTML.
 */
package com.xj.SGPhone.AYActivicy;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Html;
import android.view.Window;
import android.widget.TextView;

import java.util.Arrays;

import unnamed.ContentShowBackListener;

/**
 * Shows the "content" extra under the title of its "type"; weixin and aboutapp have fixed texts.
 */
public class ContentShowActivity extends Activity {
	/**
	 * The order must match the content_show_titles array, since a type's index here selects its
	 * title.
	 */
	private static final String[] TYPES = {"guide", "sense", "zndbinfo", "elecpriceinfo", "weixin", "aboutapp"};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.content_show_view);
		String type = getIntent().getStringExtra("type");
		String content = getIntent().getStringExtra("content");
		// For these two types any "content" extra is ignored in favour of the string resource.
		if ("weixin".equals(type))
			content = getString(R.string.content_show_weixin);
		else if ("aboutapp".equals(type))
			content = getString(R.string.content_show_aboutapp);
		int index = Arrays.asList(TYPES).indexOf(type);
		// An unknown or null type gives -1 and leaves the layout's default title. A null content
		// is shown as an empty text.
		if (index >= 0)
			((TextView) findViewById(R.id.txt_content_title)).setText(getResources().getStringArray(R.array.content_show_titles)[index]);
		((TextView) findViewById(R.id.txt_content_show)).setText(content == null ? "" : Html.fromHtml(content));
		findViewById(R.id.btn_content_back).setOnClickListener(new ContentShowBackListener(this, null));
	}
}
