/*
 * On each message, shows the next entry of the view's valueSamples, wrapping to the first after
 * the last, and requests a redraw.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

class ValueCycleHandler extends Handler {

	final UsageSummaryView view;

	ValueCycleHandler(UsageSummaryView view) {
		super();
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		if (view.sampleIndex == view.valueSamples.length) {
			view.sampleIndex = 0;
		}

		view.value = view.valueSamples[view.sampleIndex];
		view.postInvalidate();

		view.sampleIndex++;
	}

}
