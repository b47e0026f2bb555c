/*
 * Turns the static MainActivity.savedCards list into list rows. Each row shows one saved entry and
 * a remove icon whose click goes to a RemoveCardListener holding that row's position. Layout and
 * view ids are looked up by name through PayHelper.readStaticInt.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hxcr.umspay.activity.MainActivity;

public class CardListAdapter extends BaseAdapter {

	public CardListAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows instead of failing.
		return MainActivity.savedCards == null ? 0: MainActivity.savedCards.size();
	}

	@Override
	public Object getItem(int position) {
		return MainActivity.savedCards == null ? null : MainActivity.savedCards.get(position);
	}

	@Override
	public long getItemId(int position) {
		return MainActivity.savedCards == null ? 0l : position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup viewgroup) {
		// A new row is inflated on every call, and the recycled view passed in is replaced rather
		// than reused.
		view = LayoutInflater.from(context).inflate(PayHelper.readStaticInt(PayHelper.rPackageName, "layout", "umspay_card_item"), null);
		TextView textview = (TextView) view.findViewById(PayHelper.readStaticInt(PayHelper.rPackageName, "id", "card_info"));
		final ImageView removeCard = (ImageView) view.findViewById(PayHelper.readStaticInt(PayHelper.rPackageName, "id", "img_remove_card"));

		// The entry is cast to CharSequence, so savedCards must hold strings or other character
		// sequences.
		textview.setText((CharSequence) MainActivity.savedCards.get(position));
		removeCard.setOnClickListener(new RemoveCardListener(this, position));
		return view;
	}
	
	Context context;
}
