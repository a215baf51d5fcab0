// Stands in for com.dashen.dependencieslib.map.listener.GeoQueryListener (in-house helper library, not served by any registry).
package com.dashen.dependencieslib.map.listener;

import com.amap.api.services.core.LatLonPoint;

public interface GeoQueryListener {
    void onGeoQuerySuccess(LatLonPoint latLonPoint);
}
