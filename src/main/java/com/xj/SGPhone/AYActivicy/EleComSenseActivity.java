package com.xj.SGPhone.AYActivicy;

import android.widget.TextView;

import unnamed.EleComSenseBackListener;
import unnamed.GeneralListLoader;

/**
 * 用电常识 inside the BOX group: the service guide page listing the GENERAL titles.
 */
public class EleComSenseActivity extends ServiceGuideActivity
{
	/**
	 * Puts the 用电常识 title, a back action for the BOX group and the GENERAL list in place of the
	 * guide's own.
	 */
	@Override
	public void bindListeners()
	{
		((TextView) findViewById(R.id.txt_cons_logo)).setText(R.string.box_title_sense);
		homeButton.setOnClickListener(new EleComSenseBackListener(this));
		new GeneralListLoader(parentActivity).bindListView(guideList);
	}
}
