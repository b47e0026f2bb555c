/*
 * Timer task that, on each run, posts a ViewSwitchRunnable to the activity's UI thread, because
 * views must not be touched from the timer thread.
 */
package unnamed;

import com.hxcr.umspay.activity.MainActivity;

import java.util.TimerTask;

public class RefreshTask extends TimerTask {

	public RefreshTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// 在UI线程中执行
		activity.runOnUiThread(new ViewSwitchRunnable(this));
	}
	
	final MainActivity activity;
}
