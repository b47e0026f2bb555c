package unnamed;

import android.os.Message;

/**
 * Times out the progress dialog: after duration ticks of 100 ms it messages
 * ProgressDialogHolder.handler, unless it was cancelled first.
 */
public class ProgressTask extends Thread {
	private boolean cancelled = false;
	private int duration;

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public void run() {
		// Cancel is checked on every tick, so a cancelled task stops within about 100 ms. A
		// duration of 50 gives 5 s.
		for (int i = 0; i < duration && !cancelled; i++) {
			try {
				Thread.sleep(100L);
			} catch (Exception e) {
			}
		}
		if (!cancelled && ProgressDialogHolder.handler != null) {
			ProgressDialogHolder.handler.sendMessage(new Message());
		}
	}
}
