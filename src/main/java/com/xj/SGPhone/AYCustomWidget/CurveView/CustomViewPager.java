/*
 * A view pager whose swiping can be switched off. setEnabled sets a flag that decides whether
 * touches reach the pager's own paging logic, while setCurrentItem still changes pages.
 */
package com.xj.SGPhone.AYCustomWidget.CurveView;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomViewPager extends ViewPager {

	private boolean swipeEnabled = true;
	
	public CustomViewPager(Context context) {
		super(context);
	}
	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// When disabled, returning false from both touch methods means the pager neither
		// intercepts nor consumes touches, so child views still get them.
		return this.swipeEnabled ? super.onInterceptTouchEvent(ev) : false;
	}
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return this.swipeEnabled ? super.onTouchEvent(ev) : false;
	}
	
	@Override
	public void setCurrentItem(int value){
		super.setCurrentItem(value);
	}
	
	@Override
	public void setEnabled(boolean enabled) {
		// Only the swipe flag changes; super.setEnabled is not called, so the view's own enabled
		// state stays as it was.
		this.swipeEnabled = enabled;
	}
}
