/*
 * Backs the purchase view's consumer list with the ReadUserInfo items it was given and builds each
 * row in code. selectPosition marks at most one item as selected and returns its consumer type,
 * and the item listener then calls notifyDataSetChanged. Because getView builds a new row on every
 * call, each row's highlight is recomputed from its item's IS_SELECTED flag. The list is held by
 * reference, so changes to its items show on the next redraw.
 */
package unnamed;

import android.content.Context;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xj.SGPhone.AYActivicy.R;
import com.xj.SGPhone.AYModel.ReadUserInfo;

import java.util.ArrayList;

/**
 * Adapter for consumer/user list in the purchase view.
 */
public class UserListAdapter extends BaseAdapter {
    final PurchaseView purchaseView;
    public Context context;
    /**
     * getView and selectPosition cast every element to ReadUserInfo; createItemView tolerates a
     * null element, but selectPosition dereferences each one.
     */
    private ArrayList users;

    public UserListAdapter(PurchaseView view, Context ctx, ArrayList list) {
        this.purchaseView = view;
        this.context = ctx;
        this.users = list;
    }

    private View createItemView(int position) {
        // Create main container
        RelativeLayout itemView = new RelativeLayout(this.context);
        // The row height is 160 scaled to the screen.
        itemView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int) ScreenMetrics.scaleToScreen(160.0F)));
        // This padding is 10 raw pixels, not scaled like the other sizes.
        itemView.setPadding(10, 10, 10, 10);

        // Consumer number text view
        TextView txtConsNo = new TextView(purchaseView.context);
        txtConsNo.setText("用电户号:");
        txtConsNo.setId(65772821);
        txtConsNo.setGravity(Gravity.LEFT | Gravity.TOP);
        txtConsNo.setTextColor(ColorPalette.BLACK);
        txtConsNo.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenMetrics.scaleToScreen(25.0F));
        RelativeLayout.LayoutParams consNoParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        consNoParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // The scaled right margin of 80 keeps the text clear of the icon, which takes 60 plus a 10
        // margin, leaving a gap of 10 scaled units.
        consNoParams.setMargins(0, 0, (int) ScreenMetrics.scaleToScreen(80.0F), (int) ScreenMetrics.getHairlineSize());
        txtConsNo.setLayoutParams(consNoParams);
        itemView.addView(txtConsNo);

        // Consumer name text view
        TextView txtConsName = new TextView(purchaseView.context);
        txtConsName.setText("用户名称:");
        txtConsName.setId(65772822);
        txtConsName.setTextColor(ColorPalette.BLACK);
        txtConsName.setGravity(Gravity.LEFT | Gravity.TOP);
        txtConsName.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenMetrics.scaleToScreen(25.0F));
        RelativeLayout.LayoutParams consNameParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The texts stack by id, with the name below the number and the note below the name.
        consNameParams.addRule(RelativeLayout.BELOW, txtConsNo.getId());
        consNameParams.setMargins(0, 0, (int) ScreenMetrics.scaleToScreen(80.0F), (int) ScreenMetrics.getHairlineSize());
        txtConsName.setLayoutParams(consNameParams);
        itemView.addView(txtConsName);

        // Note text view
        TextView txtNote = new TextView(purchaseView.context);
        txtNote.setText("");
        txtNote.setId(65772823);
        txtNote.setGravity(Gravity.LEFT | Gravity.TOP);
        txtNote.setTextColor(ColorPalette.ORANGE);
        txtNote.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenMetrics.scaleToScreen(25.0F));
        RelativeLayout.LayoutParams noteParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        noteParams.setMargins(0, 0, (int) ScreenMetrics.scaleToScreen(80.0F), 0);
        noteParams.addRule(RelativeLayout.BELOW, txtConsName.getId());
        txtNote.setLayoutParams(noteParams);
        itemView.addView(txtNote);

        // Icon on the right side
        ImageView imgArrow = new ImageView(purchaseView.context);
        imgArrow.setImageResource(R.drawable.goudb_btn);
        RelativeLayout.LayoutParams arrowParams = new RelativeLayout.LayoutParams((int) ScreenMetrics.scaleToScreen(60.0F), (int) ScreenMetrics.scaleToScreen(60.0F));
        arrowParams.setMargins(0, 0, (int) ScreenMetrics.scaleToScreen(10.0F), 0);
        arrowParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        arrowParams.addRule(RelativeLayout.CENTER_VERTICAL);
        imgArrow.setLayoutParams(arrowParams);
        itemView.addView(imgArrow);

        // Set data from UserInfo
        ReadUserInfo userInfo = (ReadUserInfo) getItem(position);
        if (userInfo != null) {
            txtConsNo.setText("用电户号:" + userInfo.CONS_NO_TXT);
            // The name goes through Html.fromHtml, so any markup in CONS_NAME is rendered instead
            // of shown as text.
            txtConsName.setText(Html.fromHtml("用户名称:" + userInfo.CONS_NAME));
            txtNote.setText("注：" + userInfo.CONS_NOTE);

            // Unselected rows keep the default black and orange text because each row is newly
            // built; only the selected row gets the blue background and white text.
            if (userInfo.IS_SELECTED) {
                itemView.setBackgroundColor(ColorPalette.ACCENT_BLUE);
                txtConsNo.setTextColor(ColorPalette.WHITE);
                txtConsName.setTextColor(ColorPalette.WHITE);
                txtNote.setTextColor(ColorPalette.WHITE);
            }
        }

        return itemView;
    }

    /**
     * Walks every item, setting IS_SELECTED true at position and false everywhere else, and
     * returns that item's CONS_TYPE_INT. With three items and position 1, items 0 and 2 are
     * cleared, item 1 is set and its type is returned. A position outside the list clears every
     * item and returns 0.
     */
    public int selectPosition(int position) {
        int result = 0;
        for (int i = 0; i < this.users.size(); i++) {
            ReadUserInfo userInfo = (ReadUserInfo) this.users.get(i);
            if (i == position) {
                result = userInfo.CONS_TYPE_INT;
                userInfo.IS_SELECTED = true;
            } else {
                userInfo.IS_SELECTED = false;
            }
        }
        return result;
    }

    @Override
    public int getCount() {
        return this.users.size();
    }

    @Override
    public Object getItem(int position) {
        // An out-of-range position throws from the list; ItemClickListener catches that while
        // tagging its buttons.
        return this.users.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so a new row is built for every call and no state carries over
        // from a recycled view.
        return createItemView(position);
    }
}
