// Stand-in for the map SDK (stubs/mapsdk): a marker icon, kept as the app's drawable id.
package com.baidu.mapapi.map;

public class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
