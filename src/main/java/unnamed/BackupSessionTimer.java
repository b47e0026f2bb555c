/*
 * Countdown timer that keeps PayHelper.enableTimeout true and PayContext.resultCode "0000" on each
 * tick, then sets them to false and "1010" on finish.
 */
package unnamed;

import android.os.CountDownTimer;

public class BackupSessionTimer extends CountDownTimer {
	public BackupSessionTimer(long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
	}

	@Override
	public void onFinish() {
        PayHelper.enableTimeout = false;
		PayContext.resultCode = "1010";
	}

	@Override
	public void onTick(long millisUntilFinished) {
        PayHelper.enableTimeout = true;
        PayContext.resultCode = "0000";
	}
}
