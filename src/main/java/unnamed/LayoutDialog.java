package unnamed;

import android.app.Dialog;
import android.os.Bundle;

public class LayoutDialog extends Dialog {

	/**
	 * Must be set before the dialog is first shown, since onCreate reads it.
	 */
	int layoutId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(layoutId);
	}

	protected LayoutDialog() {
		// Built on the payment's current context, as the other payment dialogs are.
		super(PayContext.appContext);
	}
}
