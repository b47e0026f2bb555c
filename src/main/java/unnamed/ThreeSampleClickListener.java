/*
 * On click restarts the view's progress animation: progress goes to 0, any running
 * ThreeSampleTimerThread is flagged to stop and dropped, and a new timer thread is started.
 */
package unnamed;

import android.view.View;

import com.xj.SGPhone.AYCustomWidget.CurveView.CanvasThreeSampleView;

public class ThreeSampleClickListener implements android.view.View.OnClickListener {
	final CanvasThreeSampleView view;

	public ThreeSampleClickListener(CanvasThreeSampleView view) {
		this.view = view;
		
	}

	public void onClick(View v) {
		CanvasThreeSampleView.setProgress(view, 0);
		
		if (CanvasThreeSampleView.getListener(view) != null) {
			// The old thread stops only at its next loop check, so a refresh it is already
			// sleeping toward can still arrive.
			CanvasThreeSampleView.getListener(view).setStopped(true);
			CanvasThreeSampleView.setListener(view, null);
		}
		if (CanvasThreeSampleView.getListener(view) == null) {
			CanvasThreeSampleView.setListener(view, new ThreeSampleTimerThread(view));
			CanvasThreeSampleView.getListener(view).start();
		}
	}
}
