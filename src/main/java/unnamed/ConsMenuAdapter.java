/*
 * Supplies the rows of the account menu list. Each row is built in code as a fixed-height white
 * bar holding an icon, a thin vertical divider, a title and a trailing arrow, with a light strip
 * showing below it. Rows come from the ConsMenuItem list passed in and are looked up by position.
 * getItemId returns the position itself, and the click listener uses getItem with that position to
 * find the tapped entry.
 */
package unnamed;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xj.SGPhone.AYActivicy.R;

import java.util.ArrayList;

public class ConsMenuAdapter extends BaseAdapter {
    final ConsMenuView owner;
    /**
     * Raw list of ConsMenuItem objects; buildItemView casts each entry, so any other element type
     * throws ClassCastException.
     */
    private ArrayList items;

    public ConsMenuAdapter(ConsMenuView view, ArrayList items) {
        this.owner = view;
        this.items = items;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Delegates to buildItemView, which constructs a new row tree for this position on every
        // call.
        return buildItemView(position);
    }

    private View buildItemView(int index) {

        RelativeLayout mhLinear = new RelativeLayout(owner.context);
        // The outer row is 2 px taller than the inner bar, and the inner bar's 2 px bottom margin
        // leaves that strip showing the outer LIGHT_BACKGROUND colour as a row divider; if
        // scaleToScreen(87) gives 100, the outer row is 102 and the inner bar 100.
        AbsListView.LayoutParams mhLP = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT,
                (int) ScreenMetrics.scaleToScreen(87) + 2);
        mhLinear.setLayoutParams(mhLP);
        mhLinear.setBackgroundColor(ColorPalette.LIGHT_BACKGROUND);

        RelativeLayout mLinear = new RelativeLayout(owner.context);
        RelativeLayout.LayoutParams mLP = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                (int) ScreenMetrics.scaleToScreen(87));
        mLP.setMargins(0, 0, 0, 2);
        mLinear.setLayoutParams(mLP);
        mLinear.setBackgroundColor(ColorPalette.WHITE);
        TextView left_icon_text = new TextView(owner.context);
        // RelativeLayout rules such as RIGHT_OF and LEFT_OF refer to siblings by id, so the icon,
        // divider and arrow get ids; the title gets none because nothing is positioned against it.
        left_icon_text.setId(65772821);
        left_icon_text.setGravity(Gravity.TOP | Gravity.LEFT);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int) ScreenMetrics.scaleToScreen(67),
                (int) ScreenMetrics.scaleToScreen(67));
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        left_icon_text.setBackgroundResource(R.drawable.img_65655_06);
        // Horizontal margins are raw 10 px while vertical ones are scaled, so the square icon sits
        // a scaled 10 below the top edge.
        lp.setMargins(10, (int) ScreenMetrics.scaleToScreen(10), 10, (int) ScreenMetrics.scaleToScreen(10));
        left_icon_text.setLayoutParams(lp);
        mLinear.addView(left_icon_text);
        TextView ver_sep = new TextView(owner.context);
        ver_sep.setId(65772822);
        ver_sep.setTextColor(ColorPalette.BORDER_GRAY);
        ver_sep.setGravity(Gravity.TOP | Gravity.LEFT);
        ver_sep.setBackgroundColor(ColorPalette.LIGHT_BACKGROUND);
        ver_sep.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenMetrics.scaleToScreen(25));
        // A 2 px wide, full-height view placed right of the icon; only its background colour
        // shows, forming a vertical divider.
        RelativeLayout.LayoutParams vslp = new RelativeLayout.LayoutParams(2, (int) ScreenMetrics.scaleToScreen(87));
        vslp.addRule(RelativeLayout.RIGHT_OF, left_icon_text.getId());
        vslp.setMargins(0, 0, 0, 0);
        ver_sep.setLayoutParams(vslp);
        mLinear.addView(ver_sep);
        TextView right_icon_text = new TextView(owner.context);
        right_icon_text.setId(65772823);
        right_icon_text.setGravity(Gravity.TOP | Gravity.LEFT);
        right_icon_text.setTextColor(ColorPalette.BORDER_GRAY);
        right_icon_text.setBackgroundResource(R.drawable.jiantou9);
        right_icon_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenMetrics.scaleToScreen(25));
        RelativeLayout.LayoutParams rslp = new RelativeLayout.LayoutParams((int) ScreenMetrics.scaleToScreen(24),
                (int) ScreenMetrics.scaleToScreen(24));
        // The arrow is pinned to the right edge and centred vertically, independent of the icon.
        rslp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rslp.addRule(RelativeLayout.CENTER_VERTICAL);
        rslp.rightMargin = 10;
        right_icon_text.setLayoutParams(rslp);
        mLinear.addView(right_icon_text);
        TextView title_text = new TextView(owner.context);
        title_text.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        title_text.setTextColor(ColorPalette.BORDER_GRAY);
        title_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenMetrics.scaleToScreen(25));
        RelativeLayout.LayoutParams tlp = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Anchoring between the divider and the arrow keeps long titles from running under the
        // arrow; with MATCH_PARENT width the title fills exactly that gap.
        tlp.addRule(RelativeLayout.LEFT_OF, right_icon_text.getId());
        tlp.addRule(RelativeLayout.RIGHT_OF, ver_sep.getId());
        tlp.addRule(RelativeLayout.CENTER_VERTICAL);
        tlp.rightMargin = 10;
        tlp.leftMargin = 10;
        title_text.setLayoutParams(tlp);

        title_text.setText("12345");

        mLinear.addView(title_text);

        mhLinear.addView(mLinear);
        ConsMenuItem item = (ConsMenuItem) items.get(index);
        // A null entry leaves the default icon and text set above on the row.
        if (item != null) {
            // iconRes is unboxed here, so a null icon would throw.
            left_icon_text.setBackgroundResource(item.iconRes);
            title_text.setText(item.title);
        }
        return mhLinear;
    }

}
