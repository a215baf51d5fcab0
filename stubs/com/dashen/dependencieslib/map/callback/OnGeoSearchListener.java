// Stands in for com.dashen.dependencieslib.map.callback.OnGeoSearchListener (in-house helper library, not served by any registry).
package com.dashen.dependencieslib.map.callback;

import com.amap.api.services.core.LatLonPoint;

public interface OnGeoSearchListener {
    void onSearched(LatLonPoint latLonPoint);
}
