/*
 * Starts a walking route from the user's current location to the marker shown in the info window.
 * It sets the routing flag, shows the route bar and hides the info window. It then records the
 * destination marker on the activity and sends the route request, whose result arrives
 * asynchronously.
 */
package unnamed;

import android.view.View;

import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.xj.SGPhone.AYActivicy.NetWorkMainActivity_New;

public class WalkingRouteClickListener implements View.OnClickListener {
    final NetWorkMainActivity_New activity;

    public WalkingRouteClickListener(NetWorkMainActivity_New activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NetWorkMainActivity_New.setRouting(activity, true);
        NetWorkMainActivity_New.getRouteBar(activity).setVisibility(View.VISIBLE);
        NetWorkMainActivity_New.getInfoWindow(activity).setVisibility(View.GONE);
        // The info window's tag must be a Marker, otherwise this cast throws.
        Marker destMarker = (Marker) NetWorkMainActivity_New.getInfoWindow(activity).getTag();
        // The start point comes from the map's current location data, so a location fix must
        // already be set on the map.
        LatLng startLatLng = new LatLng(
                NetWorkMainActivity_New.getBaiduMap(activity).getLocationData().latitude,
                NetWorkMainActivity_New.getBaiduMap(activity).getLocationData().longitude);
        LatLng endLatLng = destMarker.getPosition();
        PlanNode start = PlanNode.withLocation(startLatLng);
        PlanNode end = PlanNode.withLocation(endLatLng);
        WalkingRoutePlanOption option = new WalkingRoutePlanOption().from(start).to(end);
        // The destination marker is stored on the activity before the asynchronous search is
        // started.
        NetWorkMainActivity_New.setSelectedMarker(activity, destMarker);
        NetWorkMainActivity_New.getRouteSearch(activity).walkingSearch(option);
    }
}
