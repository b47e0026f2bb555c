package unnamed;

import android.view.View;

class RemoveCardListener implements View.OnClickListener {
	private final int position;
	final CardListAdapter adapter;

	RemoveCardListener(CardListAdapter cardlistadapter, int i) {
		adapter = cardlistadapter;
		position = i;
	}

	@Override
	public void onClick(View view) {
		PayContext.showDeleteCardDialog(position);
	}
}
