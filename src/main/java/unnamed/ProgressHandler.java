package unnamed;

import android.os.Handler;
import android.os.Message;

/**
 * Closes the progress dialog when its ProgressTask runs out.
 */
public class ProgressHandler extends Handler {
	@Override
	public void handleMessage(Message msg) {
		// Any message closes the dialog; none of its fields are read.
		ProgressDialogHolder.dismissProgress();
	}
}
