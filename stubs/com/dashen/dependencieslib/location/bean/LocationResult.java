// Stands in for com.dashen.dependencieslib.location.bean.LocationResult (in-house helper library, not served by any registry).
package com.dashen.dependencieslib.location.bean;

import com.amap.api.location.AMapLocation;

public class LocationResult {
    public String city;
    private final double latitude;
    private final double longitude;
    private final String address;

    public LocationResult(AMapLocation location) {
        city = location.getCity();
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        address = location.getAddress();
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAddress() {
        return address;
    }
}
