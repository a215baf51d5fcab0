// Stand-in for AMap's CameraUpdate (com.amap.api.maps): a camera move to a point, a zoom or a bounds.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdate {
    private final LatLng target;
    private final float zoom;
    private final LatLngBounds bounds;
    private final int padding;

    CameraUpdate(LatLng target, float zoom, LatLngBounds bounds, int padding) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.padding = padding;
    }

    /** Screen pixels per degree at a zoom level (256-pixel world at zoom 0). */
    static double scale(float zoom) {
        return 256 * Math.pow(2, zoom) / 360;
    }

    CameraPosition apply(CameraPosition current, int width, int height) {
        if (bounds == null) {
            return new CameraPosition(target != null ? target : current.target, Float.isNaN(zoom) ? current.zoom : zoom);
        }
        LatLng sw = bounds.southwest;
        LatLng ne = bounds.northeast;
        LatLng centre = new LatLng((sw.latitude + ne.latitude) / 2, (sw.longitude + ne.longitude) / 2);
        double spanLat = ne.latitude - sw.latitude;
        double spanLng = ne.longitude - sw.longitude;
        int w = width - 2 * padding;
        int h = height - 2 * padding;
        float newZoom = current.zoom;
        if (w > 0 && h > 0 && (spanLat > 0 || spanLng > 0)) {
            // Fits the box in plain degrees, not Mercator, so away from the equator the zoom comes
            // out tighter than AMap would give.
            double k = Math.min(spanLng > 0 ? w / spanLng : Double.MAX_VALUE, spanLat > 0 ? h / spanLat : Double.MAX_VALUE);
            newZoom = (float) Math.max(3, Math.min(20, Math.log(k * 360 / 256) / Math.log(2)));
        }
        return new CameraPosition(centre, newZoom);
    }
}
