/*
 * Moves the view's value one step toward its extra target per message, then sets status "UPDATE".
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.xj.SGPhone.AYCustomWidget.CurveView.CanvasSampleView;

public class SampleTickHandler extends Handler {
	final CanvasSampleView view;

	public SampleTickHandler(CanvasSampleView view) {
		this.view = view;

	}

	public void handleMessage(Message msg) {
		if (CanvasSampleView.getSelf(view) != null) {
			// Below the target it counts up by 1, e.g. 3 with target 5 becomes 4; at or above it,
			// it snaps straight to the target, e.g. 7 becomes 5.
			if (CanvasSampleView.getExtra(view) > CanvasSampleView.getValue(view)) {
				CanvasSampleView.setValue(view, CanvasSampleView.getValue(view) + 1);
				CanvasSampleView.getSelf(view).setStatus("UPDATE");
			} else {
				CanvasSampleView.setValue(view, CanvasSampleView.getExtra(view));
				CanvasSampleView.getSelf(view).setStatus("UPDATE");
			}
		}
	}
}
