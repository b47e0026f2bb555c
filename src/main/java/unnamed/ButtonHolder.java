/*
 * Holds a single private Button field, which the constructor sets to null.
 */
package unnamed;

import android.widget.Button;

public class ButtonHolder {

	public ButtonHolder() {
		button = null;
	}

	private Button button;
}
