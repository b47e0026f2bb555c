/*
 * Builds each main-menu grid cell in code as a RelativeLayout, with a square icon on top and a
 * one-line label below. The cell is sized from measurements held by MenuBuilder, and the icon
 * resource and label come from the item map MenuBuilder supplies under fixed keys.
 */
package unnamed;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

class MenuAdapter extends SimpleAdapter {
	final MenuBuilder menu;
	private Context context;

	public MenuAdapter(MenuBuilder menu,
					   Context context,
					   List data,
					   int resource,
					   String[] from,
					   int[] to) {
		super(context, data, resource, from, to);
		this.menu = menu;
		this.context = context;
	}

	private View buildItemView(int position) {
		RelativeLayout layout = new RelativeLayout(context);
		// Cell height leaves room for the square icon, the label text and two margins: itemWidth +
		// textSize + 2 * iconMargin.
		layout.setLayoutParams(new AbsListView.LayoutParams(
				(int) menu.itemWidth,
				(int)(menu.itemWidth + menu.textSize + 2 * menu.iconMargin)
		));

		TextView iconTextView = new TextView(context);
		// The icon is a TextView with the drawable as its background, sized itemWidth by itemWidth
		// and pinned to the top.
		RelativeLayout.LayoutParams iconLayoutParams =
				new RelativeLayout.LayoutParams(
						(int) menu.itemWidth,
						(int) menu.itemWidth);
		iconLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		iconTextView.setLayoutParams(iconLayoutParams);
		layout.addView(iconTextView);

		TextView labelTextView = new TextView(context);
		labelTextView.setTextColor(ColorPalette.DARK_TEXT);
		labelTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, menu.textSize);
		labelTextView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		labelTextView.setSingleLine(true);
		RelativeLayout.LayoutParams labelLayoutParams =
				new RelativeLayout.LayoutParams(
						(int) menu.itemWidth,
						(int)(menu.textSize+menu.iconMargin));
		labelLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		// The label band is textSize + iconMargin tall, pinned to the bottom and raised by one
		// more iconMargin.
		labelLayoutParams.bottomMargin = (int) menu.iconMargin;
		labelTextView.setLayoutParams(labelLayoutParams);
		layout.addView(labelTextView);

		// These keys must match the ones used in MenuBuilder.buildMenuItems; a missing image id
		// fails when the null is unboxed to int.
		Map data = (Map)this.getItem(position);
		int imgId = (Integer) data.get("box_main_item_img");
		String txt = (String) data.get("box_main_item_txt");

		iconTextView.setBackgroundResource(imgId);
		labelTextView.setText(txt);

		return layout;
	}

	/**
	 * convertView is ignored and a new cell is built on every call, so the layout resource and the
	 * from/to mapping given to SimpleAdapter do not shape what is shown.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return buildItemView(position);
	}
}
