/*
 * Records the spinner's chosen position in its SpinnerBinder and, when a callback is set, hands it
 * the binder's value, label and index.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

/**
 * the spinner select listener.
 * 
 */
public class SpinnerSelectListener implements AdapterView.OnItemSelectedListener {

	final SpinnerBinder owner;

	public SpinnerSelectListener(SpinnerBinder owner) {
		this.owner = owner;

	}

	public void onItemSelected(AdapterView<?> adapter, View v, int position,
			long id) {
		// Stored first so that getSelection reads the newly chosen row.
		owner.selectedIndex = position;
		if (owner.callback != null)
			owner.callback.handle(owner.getSelection());

	}

	public void onNothingSelected(AdapterView<?> parent) {

	}

}
