// Stands in for com.dashen.dependencieslib.util.LatLngUtils (in-house helper library, not served by any registry).
package com.dashen.dependencieslib.util;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

public class LatLngUtils {

    public static LatLng toLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }
}
