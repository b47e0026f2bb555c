// Stand-in for the map SDK's route overlay helper (stubs/mapsdk): keeps one walking route and puts
// it on its map as a line, for the MapView to draw.
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.search.route.WalkingRouteLine;

public class WalkingRouteOverlay {
    private final BaiduMap map;
    private WalkingRouteLine line;
    private Overlay drawn;

    public WalkingRouteOverlay(BaiduMap map) {
        this.map = map;
    }

    public void setData(WalkingRouteLine line) {
        this.line = line;
    }

    /**
     * Line only; the SDK also marks both ends.
     */
    public void addToMap() {
        removeFromMap();
        if (line != null) {
            drawn = map.addOverlay(new PolylineOptions().points(line.getPoints()));
        }
    }

    public void removeFromMap() {
        if (drawn != null) {
            drawn.remove();
            drawn = null;
        }
    }
}
