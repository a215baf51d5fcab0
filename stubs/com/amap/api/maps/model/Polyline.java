// Stand-in for AMap's Polyline (com.amap.api.maps.model): a line kept by the AMap stand-in.
package com.amap.api.maps.model;

import android.view.View;

import java.util.List;

public final class Polyline {
    private final PolylineOptions options;
    private final View mapView;
    private boolean removed;

    public Polyline(PolylineOptions options, View mapView) {
        this.options = options;
        this.mapView = mapView;
    }

    public PolylineOptions getOptions() {
        return options;
    }

    public List<LatLng> getPoints() {
        return options.getPoints();
    }

    public boolean isRemoved() {
        return removed;
    }

    public void remove() {
        removed = true;
        mapView.invalidate();
    }
}
