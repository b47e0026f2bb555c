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
		// Passes a null Context, which Dialog needs.
		super(null);
	}
}
