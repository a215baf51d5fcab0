// Stand-in for AMap's Polygon (com.amap.api.maps.model): an area kept by the AMap stand-in.
package com.amap.api.maps.model;

import android.view.View;

import java.util.List;

public final class Polygon {
    private final PolygonOptions options;
    private final View mapView;
    private boolean removed;

    public Polygon(PolygonOptions options, View mapView) {
        this.options = options;
        this.mapView = mapView;
    }

    public PolygonOptions getOptions() {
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
