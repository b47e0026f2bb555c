/*
 * Drives the verification-code button of the input activity. Each tick blocks new requests, lowers
 * the activity's countdown by one and shows it on the button. On finish the button reads "获取"
 * again, the countdown returns to 60 and requests are allowed. The label counts ticks, not
 * millisUntilFinished.
 */
package unnamed;

import android.os.CountDownTimer;

import com.hxcr.umspay.activity.UmsInputPayActivity;

public class SmsCountDownTimer extends CountDownTimer {

	final UmsInputPayActivity activity;

	public SmsCountDownTimer(UmsInputPayActivity activity, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		UmsInputPayActivity.getCodeButton(this.activity).setText("获取");
		UmsInputPayActivity.setCountdown(this.activity, 60);
		UmsInputPayActivity.setCanRequestCode(this.activity, true);
	}

	@Override
	public void onTick(long millisUntilFinished) {
		UmsInputPayActivity.setCanRequestCode(this.activity, false);
		UmsInputPayActivity.setCountdown(this.activity, UmsInputPayActivity.getCountdown(this.activity) - 1);
		UmsInputPayActivity.getCodeButton(this.activity).setText(UmsInputPayActivity.getCountdown(this.activity) + "");
	}

}
