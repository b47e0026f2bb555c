/*
 * Handles a tap in the saved-card list. It looks up the card number at the tapped position in
 * MainActivity.cardNumbers, shows it masked, stores it on the activity and then notifies the
 * activity.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.hxcr.umspay.activity.MainActivity;

public class CardItemClickListener implements AdapterView.OnItemClickListener {

	public CardItemClickListener(MainActivity mainActivity) {
		activity = mainActivity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		String card = (String) MainActivity.cardNumbers.get(position);
		// Keeps the first six and last two characters, e.g. 1234567890123456 shows as
		// 123456********56; a number shorter than six characters throws
		// StringIndexOutOfBoundsException.
		MainActivity.getCardNumberView(activity).setText(new StringBuilder(String.valueOf(card.substring(0, 6))).append("********").append(card.substring(card.length() - 2))
				.toString());
		activity.cardNumber = card;
		activity.selectedCardNumber = card;
		MainActivity.onCardSelected(activity);
	}
	final MainActivity activity;
}
