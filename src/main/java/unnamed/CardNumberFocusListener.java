/*
 * Shows the clear button only while the card number field has focus and holds text. Losing focus
 * or an empty field sets it to GONE, so it also takes no layout space.
 */
package unnamed;

import android.view.View;

import com.hxcr.umspay.activity.MainActivity;

public class CardNumberFocusListener implements View.OnFocusChangeListener {
	public CardNumberFocusListener(MainActivity mainactivity) {
		activity = mainactivity;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		// For example, gaining focus on an empty field still hides the button.
		if (hasFocus && MainActivity.getCardNumberEdit(activity).getText().toString() != null && !MainActivity.getCardNumberEdit(activity).getText().toString().equals("")) {
			MainActivity.getClearButton(activity).setVisibility(View.VISIBLE);
			return;
		} else {
			MainActivity.getClearButton(activity).setVisibility(View.GONE);
			return;
		}
	}

	final MainActivity activity;
}
