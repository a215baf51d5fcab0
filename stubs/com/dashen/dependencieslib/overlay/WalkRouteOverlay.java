// Stands in for com.dashen.dependencieslib.overlay.WalkRouteOverlay (in-house helper library, not served by any registry).
package com.dashen.dependencieslib.overlay;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.WalkPath;

/** A walk path drawn on the AMap stand-in. */
public class WalkRouteOverlay extends RouteOverlay {
    public WalkRouteOverlay(Context context, AMap map, WalkPath path, LatLonPoint start, LatLonPoint end) {
        super(context, map, path.getPolyline(), start, end, 0xFF6DB74D);
    }
}
