/*
 * Starts a new background thread running ThreeSampleLayoutTask with this listener on every global
 * layout pass.
 */
package unnamed;

import android.view.ViewTreeObserver;

import com.xj.SGPhone.AYCustomWidget.CurveView.CanvasThreeSampleView;

public class ThreeSampleLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final CanvasThreeSampleView view;
	public ThreeSampleLayoutListener(CanvasThreeSampleView view) {
		this.view = view;
		
	}

	@Override
	public void onGlobalLayout() {
		new Thread(new ThreeSampleLayoutTask(this)).start();
	}
}
