// Stands in for com.dashen.dependencieslib.overlay.DrivingRouteOverlay (in-house helper library, not served by any registry).
package com.dashen.dependencieslib.overlay;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;

import java.util.List;

/** A drive path, through its pass points, drawn on the AMap stand-in. */
public class DrivingRouteOverlay extends RouteOverlay {
    private static final int LINE_COLOR = 0xFF537EDC, COLORFUL_LINE_COLOR = 0xFF00B050;

    /** The path already runs through the pass points, so they are not needed again. */
    public DrivingRouteOverlay(Context context, AMap map, DrivePath path, LatLonPoint start, LatLonPoint end, List<LatLonPoint> throughPoints) {
        super(context, map, path.getPolyline(), start, end, LINE_COLOR);
    }

    public void setNodeIconVisible(boolean visible) {
        nodeIconVisible = visible;
    }

    /** The stand-in has no traffic data: a colourful line is drawn in the free-flow colour. */
    public void setColorfulLine(boolean colorful) {
        lineColor = colorful ? COLORFUL_LINE_COLOR : LINE_COLOR;
    }
}
