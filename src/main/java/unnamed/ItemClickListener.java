/*
 * Reacts to a tap on a consumer row. It stores the tapped ReadUserInfo as the tag of all three
 * action buttons, marks that row as the only selected one in the adapter and redraws the list. It
 * then shows or hides the buttons according to the selected consumer's type. The buttons' own
 * listeners read that tag later, so a row tap must come before any of them can act.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.xj.SGPhone.AYModel.ReadUserInfo;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final PurchaseView purchaseView;
    private final Button purchaseBtn;
    private final UserListAdapter listAdapter;
    private final Button buyAndWriteBtn;
    private final Button readCardBtn;

    ItemClickListener(PurchaseView view, Button purchaseBtn, UserListAdapter adapter, Button buyAndWriteBtn, Button readCardBtn) {
        this.purchaseView = view;
        this.purchaseBtn = purchaseBtn;
        this.listAdapter = adapter;
        this.buyAndWriteBtn = buyAndWriteBtn;
        this.readCardBtn = readCardBtn;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // If getItem throws or returns something that is not a ReadUserInfo, the error is
        // swallowed and the buttons keep whatever tag they had before.
        try {
            purchaseBtn.setTag((ReadUserInfo) listAdapter.getItem(position));
            buyAndWriteBtn.setTag((ReadUserInfo) listAdapter.getItem(position));
            readCardBtn.setTag((ReadUserInfo) listAdapter.getItem(position));
        } catch (Exception ex) {
        }
        // Gets the tapped row's CONS_TYPE_INT, or 0 when the position matches no row; 0 falls to
        // the default case and hides all three buttons.
        int consType = listAdapter.selectPosition(position);
        listAdapter.notifyDataSetChanged();

        // Button visibility depends on the selected user's type
        switch (consType) {
            // Types 12 and 13 give the same layout, and any type not listed hides every button.
            case 10:
                purchaseBtn.setVisibility(View.VISIBLE);
                buyAndWriteBtn.setVisibility(View.VISIBLE);
                readCardBtn.setVisibility(View.VISIBLE);
                break;
            case 11:
                purchaseBtn.setVisibility(View.VISIBLE);
                buyAndWriteBtn.setVisibility(View.GONE);
                readCardBtn.setVisibility(View.GONE);
                break;
            case 12:
                purchaseBtn.setVisibility(View.GONE);
                buyAndWriteBtn.setVisibility(View.VISIBLE);
                readCardBtn.setVisibility(View.VISIBLE);
                break;
            case 13:
                purchaseBtn.setVisibility(View.GONE);
                buyAndWriteBtn.setVisibility(View.VISIBLE);
                readCardBtn.setVisibility(View.VISIBLE);
                break;
            default:
                purchaseBtn.setVisibility(View.GONE);
                buyAndWriteBtn.setVisibility(View.GONE);
                readCardBtn.setVisibility(View.GONE);
                break;
        }
    }
}
