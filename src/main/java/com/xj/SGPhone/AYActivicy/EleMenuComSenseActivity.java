package com.xj.SGPhone.AYActivicy;

import android.widget.TextView;

import unnamed.EleMenuBackListener;
import unnamed.GeneralListLoader;

/**
 * 用电常识 opened standalone from the home menu: it hosts itself and back closes it.
 */
public class EleMenuComSenseActivity extends ServiceMenuGuideActivity
{
	/**
	 * As in EleComSenseActivity, but back uses EleMenuBackListener, since this page hosts itself.
	 */
	@Override
	public void bindListeners()
	{
		((TextView) findViewById(R.id.txt_cons_logo)).setText(R.string.box_title_sense);
		homeButton.setOnClickListener(new EleMenuBackListener(this));
		new GeneralListLoader(parentActivity).bindListView(guideList);
	}
}
