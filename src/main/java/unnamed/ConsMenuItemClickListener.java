/*
 * Opens the screen for a tapped account menu row once a login session exists. The row's
 * ConsMenuItem is read from the same adapter the list displays, and its type picks one of four
 * activities, each started from the owner's context. Any other type does nothing.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.xj.SGPhone.AYActivicy.ConsConfigActivity;
import com.xj.SGPhone.AYActivicy.ConsLogoAddConsNOActivity;
import com.xj.SGPhone.AYActivicy.ConsOrderActivity;
import com.xj.SGPhone.AYActivicy.ConsUpdatePasswordActivity;
import com.xj.SGPhone.AYModel.AyUser;

class ConsMenuItemClickListener implements AdapterView.OnItemClickListener {
    final ConsMenuView owner;
    private final ConsMenuAdapter adapter;
    ConsMenuItemClickListener(ConsMenuView view, ConsMenuAdapter adapter) {
        this.owner = view;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Without a session this starts login instead of the chosen screen.
        if (AyUser.getSESSION_KEY() == null || AyUser.getSESSION_KEY().equals("")) {
            SessionManager.redirectToLogin();
            return;
        }
        // The position maps straight to the adapter's list index, so this is the item drawn at the
        // tapped row.
        ConsMenuItem item = (ConsMenuItem) adapter.getItem(position);

        switch (item.type) {
            case 0:
                // The refresh handler is registered before the activity starts, so a refresh
                // triggered there sends the broadcast through this view's context.
                ConsLogoAddConsNOActivity.setRefreshListener(new RefreshBroadcastHandler(owner));
                Intent intent = new Intent(owner.context, ConsLogoAddConsNOActivity.class);
                owner.context.startActivity(intent);
                break;
            case 1:
                Intent configIntent = new Intent(owner.context, ConsConfigActivity.class);
                owner.context.startActivity(configIntent);
                break;
            case 2:
                Intent passwordIntent = new Intent(owner.context, ConsUpdatePasswordActivity.class);
                owner.context.startActivity(passwordIntent);
                break;
            case 3:
                Intent orderIntent = new Intent(owner.context, ConsOrderActivity.class);
                owner.context.startActivity(orderIntent);
                break;
            // Types match the indices set in ConsMenuView.buildMenuItems, so only 0 to 3 occur
            // from that list.
            default:
                break;
        }
    }
}
