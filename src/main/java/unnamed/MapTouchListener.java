/*
 * Hides the info window on any touch on the map. MapStatusChangeListener may show it again once a
 * resulting map move finishes, depending on the activity's flag.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.xj.SGPhone.AYActivicy.NetWorkMainActivity_New;

public class MapTouchListener implements BaiduMap.OnMapTouchListener {
    final NetWorkMainActivity_New activity;

    public MapTouchListener(NetWorkMainActivity_New activity) {
        this.activity = activity;
    }

    @Override
    public void onTouch(MotionEvent motionEvent) {
        NetWorkMainActivity_New.getInfoWindow(activity).setVisibility(View.GONE);
    }
}
