/*
 * Restarts the view's timer: it calls onRestart, flags and stops any running SampleTimerThread,
 * clears that reference and resets the phase to 0.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.xj.SGPhone.AYCustomWidget.CurveView.CanvasSampleView;

public class SampleRestartHandler extends Handler {
	final CanvasSampleView view;

	public SampleRestartHandler(CanvasSampleView view) {
		this.view = view;

	}

	public void handleMessage(Message msg) {
		if (CanvasSampleView.getCallback(view) != null){
			CanvasSampleView.getCallback(view).onRestart();
		}
		if (CanvasSampleView.getListener(view) != null) {
			CanvasSampleView.getListener(view).setStopped(true);
			try {
				CanvasSampleView.getListener(view).stop();
			} catch (Exception e) {
			}
			CanvasSampleView.setListener(view, null);
		}
	   CanvasSampleView.setPhase(view, 0);
		// The listener is always null here, because the block above clears it, so every message
		// starts a fresh timer thread.
		if (CanvasSampleView.getListener(view) == null) {
			CanvasSampleView.setListener(view, new SampleTimerThread(view));
			CanvasSampleView.getListener(view).start();
		}
	}
}
