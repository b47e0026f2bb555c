// Stand-in for the location SDK (stubs/mapsdk): one location result as the stand-in LocationClient
// reports it, with the result types that the app's listeners compare (the stand-in's own numbers).
package com.baidu.location;

import java.util.List;

public class BDLocation {
    public static final int TypeGpsLocation = 1;
    public static final int TypeCriteriaException = 2;
    public static final int TypeNetWorkException = 3;
    public static final int TypeOffLineLocation = 4;
    public static final int TypeNetWorkLocation = 5;
    public static final int TypeServerError = 6;

    int locType = TypeCriteriaException;
    double latitude;
    double longitude;
    float radius;
    float direction;
    String time;
    float speed;
    int satelliteNumber;
    double altitude;
    String addrStr;
    String city = "";
    String district = "";
    String locationDescribe;
    List<Poi> poiList;

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    public float getDirection() {
        return direction;
    }

    public String getTime() {
        return time;
    }

    public float getSpeed() {
        return speed;
    }

    public int getSatelliteNumber() {
        return satelliteNumber;
    }

    public double getAltitude() {
        return altitude;
    }

    public String getAddrStr() {
        return addrStr;
    }

    /** The stand-in device has no carrier lookup: always 0 (unknown). */
    public int getOperators() {
        return 0;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getLocationDescribe() {
        return locationDescribe;
    }

    public List<Poi> getPoiList() {
        return poiList;
    }
}
