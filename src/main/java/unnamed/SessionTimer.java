/*
 * Countdown timer whose ticks keep PayHelper.enableTimeout true and PayContext.resultCode "0000";
 * the request tasks skip sending when enableTimeout is false and choose their dialogs from
 * resultCode.
 */
package unnamed;

import android.os.CountDownTimer;

public class SessionTimer extends CountDownTimer {
    public SessionTimer(long millisInFuture, long intervalInFuture) {
        super(millisInFuture, intervalInFuture);
    }

    // When the timeout is reached, the payHelper.enableTimeout = false and
    // payContext.resultCode = 1010.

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
