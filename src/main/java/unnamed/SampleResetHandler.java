/*
 * On each message sets the view's value to 0, calls onReset when a callback is set, and then
 * starts a new background thread running SampleResetTask with this handler.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.xj.SGPhone.AYCustomWidget.CurveView.CanvasSampleView;

public class SampleResetHandler extends Handler {
	final CanvasSampleView view;

	public SampleResetHandler(CanvasSampleView view) {
		this.view = view;

	}

	public void handleMessage(Message msg) {
		CanvasSampleView.setValue(view, 0);
		if (CanvasSampleView.getCallback(view) != null){
			CanvasSampleView.getCallback(view).onReset();
		}
		new Thread(new SampleResetTask(this)).start();
	}
}
