/*
 * Hides one view and shows another of the RefreshTask's MainActivity; since it changes visibility,
 * it must run on the UI thread.
 */
package unnamed;

import android.view.View;

import com.hxcr.umspay.activity.MainActivity;

class ViewSwitchRunnable implements Runnable {

	final RefreshTask owner;

	ViewSwitchRunnable(RefreshTask refreshTask) {
		owner = refreshTask;
	}

	public void run() {
		MainActivity.getViewToHide(owner.activity).setVisibility(View.GONE);
		MainActivity.getViewToShow(owner.activity).setVisibility(View.VISIBLE);
	}

}
