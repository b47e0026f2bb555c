package unnamed;

import android.app.Dialog;
import android.content.Context;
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

	protected LayoutDialog(Context context) {
		// Built on the context its caller hands in, as ConfirmDialog is.
		super(context);
	}
}
