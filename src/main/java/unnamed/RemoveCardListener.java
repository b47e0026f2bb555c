/*
 * Click handler for a row's remove icon that passes the row position captured at creation to
 * PayContext.showDeleteCardDialog.
 */
package unnamed;

import android.view.View;

class RemoveCardListener implements View.OnClickListener {
	private final int position;
	final CardListAdapter adapter;

	RemoveCardListener(CardListAdapter cardlistadapter, int position) {
		adapter = cardlistadapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		PayContext.showDeleteCardDialog(position);
	}
}
