package com.xj.SGPhone.AYActivicy;

import android.app.Activity;
import android.view.KeyEvent;

import unnamed.GuideListPresenter;
import unnamed.ServiceMenuBackListener;

/**
 * 服务指南 opened standalone from the home menu: it hosts itself and back closes it.
 */
public class ServiceMenuGuideActivity extends ServiceGuideActivity
{
	@Override
	Activity host()
	{
		return this;
	}

	@Override
	public void bindListeners()
	{
		homeButton.setOnClickListener(new ServiceMenuBackListener(this));
		new GuideListPresenter(parentActivity).bindListView(guideList);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
			finish();
		return true;
	}
}
