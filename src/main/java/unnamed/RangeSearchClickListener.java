/*
 * Searches around the current map centre. It clears the overlays, hides the info window and clicks
 * the route bar so that its own handler runs. It then passes the camera target's coordinates to
 * the activity's range search and shows a long toast.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.xj.SGPhone.AYActivicy.NetWorkMainActivity_New;

public class RangeSearchClickListener implements View.OnClickListener {
    final NetWorkMainActivity_New activity;

    public RangeSearchClickListener(NetWorkMainActivity_New activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NetWorkMainActivity_New.getBaiduMap(activity).clear();
        NetWorkMainActivity_New.getInfoWindow(activity).setVisibility(View.GONE);
        NetWorkMainActivity_New.getRouteBar(activity).performClick();
        // The centre is taken from the map status target, so the search follows what the user is
        // currently viewing.
        double centerLat = NetWorkMainActivity_New.getBaiduMap(activity).getMapStatus().target.latitude;
        double centerLng = NetWorkMainActivity_New.getBaiduMap(activity).getMapStatus().target.longitude;
        activity.searchRange(centerLat, centerLng);
        Toast.makeText(NetWorkMainActivity_New.getContext(activity), "当前范围搜索...", Toast.LENGTH_LONG).show();
    }
}
