/*
 * Posts an empty message to the view's refreshHandler about every 20 ms, 52 times in all (i from 0
 * to 51), for roughly one second, and exits early once setStopped(true) has been called.
 */
package unnamed;

import android.os.Message;

import com.xj.SGPhone.AYCustomWidget.CurveView.CanvasThreeSampleView;

public class ThreeSampleTimerThread extends Thread {
	final CanvasThreeSampleView view;
	private boolean stopped;

	ThreeSampleTimerThread(CanvasThreeSampleView view) {
		this.view = view;
		this.stopped = false;
	}

	public void setStopped(boolean stopped) {
		this.stopped = stopped;
	}

	public void run() {
		for (int i = 0; i <= 51; i++) {
			if (this.stopped)
				break;
			if(!this.stopped){
				try {
					Thread.sleep(20L);  
				} catch (Exception e) {
				}
				Message message = new Message();
				this.view.refreshHandler.sendMessage(message);
			}	
		}
	}
}
