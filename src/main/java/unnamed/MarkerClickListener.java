/*
 * Routes marker taps. A marker carrying a bundled "data" entry opens its own info window. A marker
 * with no extra info opens the location marker's window, but only if it sits at that marker's
 * position.
 */
package unnamed;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.xj.SGPhone.AYActivicy.NetWorkMainActivity_New;

public class MarkerClickListener implements BaiduMap.OnMarkerClickListener {
    final NetWorkMainActivity_New activity;

    public MarkerClickListener(NetWorkMainActivity_New activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        if (marker.getExtraInfo() == null) {
            LatLng clickedPos = marker.getPosition();
            LatLng locPos = NetWorkMainActivity_New.getLocationMarker(activity).getPosition();
            // Positions count as equal within 5e-5 degrees on both axes. For example, a latitude
            // gap of 0.00003 matches, while a gap of 0.0001 does not.
            if (Math.abs(clickedPos.latitude - locPos.latitude) < 5.0E-5D &&
                    Math.abs(clickedPos.longitude - locPos.longitude) < 5.0E-5D) {
                NetWorkMainActivity_New.showMarkerInfo(activity, NetWorkMainActivity_New.getLocationMarker(activity));
            }
        } else if (marker.getExtraInfo().getSerializable("data") != null) {
            NetWorkMainActivity_New.showMarkerInfo(activity, marker);
        }
        // Returning true tells the map the tap has been handled.
        return true;
    }
}
