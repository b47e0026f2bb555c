/*
 * Zooms the map out by one level with an animation. The current status is copied through
 * MapStatus.Builder and only the zoom changes, to the current value minus one; for example, 15
 * becomes 14.
 */
package unnamed;

import android.view.View;

import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.xj.SGPhone.AYActivicy.NetWorkMainActivity_New;

public class ZoomOutClickListener implements View.OnClickListener {
    final NetWorkMainActivity_New activity;

    public ZoomOutClickListener(NetWorkMainActivity_New activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Taken fresh on every tap rather than cached, so it reflects any pinch zoom made in
        // between.
        float currentZoom = NetWorkMainActivity_New.getBaiduMap(activity).getMapStatus().zoom;
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(
                new MapStatus.Builder(NetWorkMainActivity_New.getBaiduMap(activity).getMapStatus())
                        .zoom(currentZoom - 1)
                        .build());
        NetWorkMainActivity_New.getBaiduMap(activity).animateMapStatus(mapStatusUpdate);
    }
}
