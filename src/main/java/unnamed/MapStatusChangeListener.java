/*
 * Reacts only to the end of a map move or zoom. It shows the info window again if the activity's
 * flag says the window should be open, then clears the map-changing flag. Start and in-progress
 * events are ignored.
 */
package unnamed;

import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.xj.SGPhone.AYActivicy.NetWorkMainActivity_New;

public class MapStatusChangeListener implements BaiduMap.OnMapStatusChangeListener {
    final NetWorkMainActivity_New activity;

    public MapStatusChangeListener(NetWorkMainActivity_New activity) {
        this.activity = activity;
    }

    @Override
    public void onMapStatusChange(MapStatus mapStatus) {}

    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
        if (NetWorkMainActivity_New.isShowInfoWindow(activity))
            NetWorkMainActivity_New.getInfoWindow(activity).setVisibility(View.VISIBLE);
        // Cleared whether or not the window is shown, so the flag reads false after every finished
        // change.
        NetWorkMainActivity_New.setMapChanging(activity, false);
    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {}
}
