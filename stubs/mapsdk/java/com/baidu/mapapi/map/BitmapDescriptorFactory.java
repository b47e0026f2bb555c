// Stand-in for the map SDK (stubs/mapsdk): makes marker icons from the app's drawables.
package com.baidu.mapapi.map;

public class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
