/*
 * Runs a keyword search around the map centre. It always hides the info window, removes any route
 * and clears the routing flag. Only when the keyword text is non-empty does it also clear the map,
 * start a nearby search at the camera target and show a toast.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.xj.SGPhone.AYActivicy.NetWorkMainActivity_New;

public class SearchClickListener implements View.OnClickListener {
    final NetWorkMainActivity_New activity;

    public SearchClickListener(NetWorkMainActivity_New activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NetWorkMainActivity_New.getInfoWindow(activity).setVisibility(View.GONE);
        NetWorkMainActivity_New.getRouteOverlay(activity).removeFromMap();
        NetWorkMainActivity_New.setRouting(activity, false);
        String keyword = NetWorkMainActivity_New.getKeywordInput(activity).getText().toString();
        // An empty field still drops the route, but it leaves existing markers in place and starts
        // no search.
        if (!TextUtils.isEmpty(keyword)) {
            NetWorkMainActivity_New.getBaiduMap(activity).clear();
            LatLng center = NetWorkMainActivity_New.getBaiduMap(activity).getMapStatus().target;
            activity.searchNearby(center.latitude, center.longitude, keyword);
            Toast.makeText(NetWorkMainActivity_New.getContext(activity), "正在搜索...", Toast.LENGTH_LONG).show();
        }
    }
}
