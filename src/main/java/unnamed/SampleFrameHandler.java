/*
 * Advances the view's animation phase by one per message and asks it to redraw; the phase wraps
 * back to 0 once it passes 11, so 11 becomes 12 and then 0.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.xj.SGPhone.AYCustomWidget.CurveView.CanvasSampleView;

public class SampleFrameHandler extends Handler {
	final CanvasSampleView view;

	public SampleFrameHandler(CanvasSampleView view) {
		this.view = view;

	}

	public void handleMessage(Message msg) {
		  CanvasSampleView.setPhase(view, CanvasSampleView.getPhase(view) + 1);
		  if (11 < CanvasSampleView.getPhase(view)) {
			  CanvasSampleView.setPhase(view, 0);
		  }
		  CanvasSampleView.getSelf(view).invalidate();
	}
}
