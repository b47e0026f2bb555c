// Stand-in for the location SDK (stubs/mapsdk): the callback a LocationClient hands its results to.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
