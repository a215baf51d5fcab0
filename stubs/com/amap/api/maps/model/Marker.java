// Stand-in for AMap's Marker (com.amap.api.maps.model): a marker kept by the AMap stand-in.
package com.amap.api.maps.model;

import android.view.View;

import java.util.ArrayList;

public final class Marker {
    private static long drawCounter;
    private final MarkerOptions options;
    private final View mapView;
    private BitmapDescriptor icon;
    private Object object;
    private float zIndex;
    private long drawOrder = ++drawCounter;
    private boolean clickable = true, removed, destroyed;

    public Marker(MarkerOptions options, View mapView) {
        this.options = options;
        this.mapView = mapView;
        icon = options.getIcon();
    }

    public MarkerOptions getOptions() {
        return options;
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public ArrayList<BitmapDescriptor> getIcons() {
        ArrayList<BitmapDescriptor> icons = new ArrayList<>();
        if (icon != null) {
            icons.add(icon);
        }
        return icons;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
        mapView.invalidate();
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public float getZIndex() {
        return zIndex;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
        mapView.invalidate();
    }

    /** Draws this marker after every other marker of the same z-index. */
    public void setToTop() {
        drawOrder = ++drawCounter;
        mapView.invalidate();
    }

    public long getDrawOrder() {
        return drawOrder;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public boolean isRemoved() {
        return removed;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public void remove() {
        removed = true;
        mapView.invalidate();
    }

    public void destroy() {
        destroyed = true;
        remove();
    }
}
