// Stand-in for the map SDK (stubs/mapsdk): something a BaiduMap holds and its MapView draws.
package com.baidu.mapapi.map;

public abstract class Overlay {
    BaiduMap map;

    /** Takes this overlay off its map. */
    public void remove() {
        if (map != null) {
            map.removeOverlay(this);
        }
    }
}
