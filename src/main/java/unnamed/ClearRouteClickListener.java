/*
 * Click handler that takes the walking-route overlay off the map, clears the activity's routing
 * flag and hides the clicked view itself.
 */
package unnamed;

import android.view.View;

import com.xj.SGPhone.AYActivicy.NetWorkMainActivity_New;

public class ClearRouteClickListener implements View.OnClickListener {
    final NetWorkMainActivity_New activity;

    public ClearRouteClickListener(NetWorkMainActivity_New activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NetWorkMainActivity_New.getRouteOverlay(activity).removeFromMap();
        NetWorkMainActivity_New.setRouting(activity, false);
        view.setVisibility(View.GONE);
    }
}
