/*
 * Holding the meter's lock, posts step numbers 1 through 20 to the meter's handler, about 70 ms
 * apart, driving its fill animation.
 */
package unnamed;

import android.os.Message;

class MeterAnimationThread extends Thread {

	private final MeterView meter;

	MeterAnimationThread(MeterView view) {
		super();
		this.meter = view;
	}

	@Override
	public void run() {
		synchronized (meter.lock) {

			for (int i = 1; i < 21; i++) {
				try {
					sleep(70);
				} catch (InterruptedException ex) {
					
				}
				Message msg = new Message();
				msg.arg1 = i;
				meter.meterHandler.sendMessage(msg);
			}
		}
	}
}
