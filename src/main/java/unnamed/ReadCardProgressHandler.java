package unnamed;

import android.os.Message;

/**
 * Closes the card-reading progress dialog when its ProgressTask runs out and says so.
 */
public class ReadCardProgressHandler extends ProgressHandler {
	@Override
	public void handleMessage(Message msg) {
		// The dialog closes first, then the timeout tip appears over the screen.
		super.handleMessage(msg);
		DialogUtil.showTipDialog(ProgressDialogHolder.context, "读卡超时，请检查读卡器后重试！", null);
	}
}
