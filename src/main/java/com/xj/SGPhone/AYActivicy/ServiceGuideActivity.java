/*
 * Service guide page hosted in an activity group. onCreate inflates the layout with the host
 * activity as context and keeps the root, sizes the header and home button from ScreenMetrics,
 * then gives the list view to GuideListPresenter. findViewById is overridden to search that root,
 * so rootView must be set before setupViews runs. Back goes through BoxMainActivityGroup.
 */
package com.xj.SGPhone.AYActivicy;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import unnamed.GuideListPresenter;
import unnamed.ScreenMetrics;
import unnamed.ServiceGuideClickListener;

public class ServiceGuideActivity extends Activity
{
	GuideListPresenter guidePresenter = null;
	Activity parentActivity = null;
	ListView guideList = null;

	View rootView = null;
	private RelativeLayout headerLayout;
	private RelativeLayout textBackground;

	Button homeButton = null;

	View.OnClickListener homeClickListener = new ServiceGuideClickListener(this);

	@Override
	public View findViewById(int id)
	{
		// Before inflation this returns null instead of searching the window.
		if (rootView == null)
			return null;

		return rootView.findViewById(id);
	}

	public void setupViews()
	{
		guideList = (ListView) findViewById(R.id.lv_service_guide_list);
		homeButton = (Button) findViewById(R.id.service_guide_gohome);

		headerLayout.setBackgroundResource(R.drawable.top_bg);
		// The header spans the full width, with its height set to the small size from
		// ScreenMetrics.
		ViewGroup.LayoutParams headerParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, ScreenMetrics.getSmallSize());
		headerLayout.setLayoutParams(headerParams);

		TextView titleText = (TextView) findViewById(R.id.txt_cons_logo);
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenMetrics.getLargeSize());

		// Text is cleared so only the back drawable shows.
		homeButton.setText(null);
		homeButton.setBackgroundResource(R.drawable.back1_bg);
		// The button is twice the large size wide and 4/3 of it tall, with half of it as left
		// margin, vertically centred on the left. A large size of 30 gives 60 by 40 with a 15
		// margin.
		RelativeLayout.LayoutParams rParam = new RelativeLayout.LayoutParams((int) ScreenMetrics.getLargeSize() * 2, (int) (ScreenMetrics.getLargeSize() * 4 / 3));
		rParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		rParam.addRule(RelativeLayout.CENTER_VERTICAL);
		rParam.setMargins((int) (ScreenMetrics.getLargeSize() / 2), 0, 0, 0);
		homeButton.setLayoutParams(rParam);
	}

	public void bindListeners()
	{
		// Both fields are assigned in setupViews, so they are null if this runs first.
		homeButton.setOnClickListener(homeClickListener);
		guidePresenter.bindListView(guideList);
	}

	/** The activity that inflates the page and starts what it opens: the group hosting it. */
	Activity host()
	{
		return getParent();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		parentActivity = host();

		// Inflated with the host, not this activity, as context.
		rootView = View.inflate(this.parentActivity, R.layout.service_guide_view, null);
		headerLayout = (RelativeLayout) rootView.findViewById(R.id.relative_top);
		textBackground = (RelativeLayout) rootView.findViewById(R.id.relative_text_bg);

		setContentView(rootView);

		// The presenter also gets the host activity rather than this one.
		guidePresenter = new GuideListPresenter(parentActivity);

		setupViews();
		bindListeners();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		switch (keyCode)
		{
		case KeyEvent.KEYCODE_BACK:
			BoxMainActivityGroup.instance.goBack();
			return true;
		}
		// Every key is reported as handled, so none gets default handling.
		return true;
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}
}
