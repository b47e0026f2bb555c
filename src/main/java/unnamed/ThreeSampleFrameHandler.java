/*
 * Adds one to the view's progress per refresh message and redraws; nothing wraps it, so one full
 * timer run raises it by 52.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.xj.SGPhone.AYCustomWidget.CurveView.CanvasThreeSampleView;

public class ThreeSampleFrameHandler extends Handler {
	final CanvasThreeSampleView view;

	public ThreeSampleFrameHandler(CanvasThreeSampleView view) {
		this.view = view;
		
	}

	public void handleMessage(Message msg) {
		CanvasThreeSampleView.setProgress(view, CanvasThreeSampleView.getProgress(view) +1);
		CanvasThreeSampleView.getSelf(view).invalidate();	
	}
}
