// Stands in for the route-overlay base of com.dashen.dependencieslib.overlay (in-house helper library, not served by any registry).
package com.dashen.dependencieslib.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

/** Draws a path as a line with start and end dots (and dots at its inner points) on the AMap stand-in. */
public class RouteOverlay {
    private static final int START_COLOR = 0xFF1AAD19, END_COLOR = 0xFFE53935, NODE_COLOR = 0xFF808080;
    private final Context context;
    private final AMap map;
    private final List<LatLonPoint> path;
    private final LatLonPoint start, end;
    private final List<Marker> markers = new ArrayList<>();
    private Polyline line;
    int lineColor;
    boolean nodeIconVisible = true;

    RouteOverlay(Context context, AMap map, List<LatLonPoint> path, LatLonPoint start, LatLonPoint end, int lineColor) {
        this.context = context;
        this.map = map;
        this.path = path;
        this.start = start;
        this.end = end;
        this.lineColor = lineColor;
    }

    public void addToMap() {
        List<LatLng> points = new ArrayList<>();
        for (LatLonPoint point : path) {
            points.add(new LatLng(point.getLatitude(), point.getLongitude()));
        }
        float density = context.getResources().getDisplayMetrics().density;
        line = map.addPolyline(new PolylineOptions().addAll(points).color(lineColor).width(6 * density));
        if (nodeIconVisible) {
            for (int i = 1; i < points.size() - 1; i++) {
                markers.add(map.addMarker(new MarkerOptions().position(points.get(i)).anchor(0.5f, 0.5f).icon(dot(NODE_COLOR, 4 * density))));
            }
        }
        markers.add(map.addMarker(new MarkerOptions().position(new LatLng(start.getLatitude(), start.getLongitude()))
                .anchor(0.5f, 0.5f).icon(dot(START_COLOR, 8 * density))));
        markers.add(map.addMarker(new MarkerOptions().position(new LatLng(end.getLatitude(), end.getLongitude()))
                .anchor(0.5f, 0.5f).icon(dot(END_COLOR, 8 * density))));
    }

    public void removeFromMap() {
        for (Marker marker : markers) {
            marker.remove();
        }
        markers.clear();
        if (line != null) {
            line.remove();
            line = null;
        }
    }

    public void zoomToSpan() {
        LatLngBounds.Builder bounds = LatLngBounds.builder();
        bounds.include(new LatLng(start.getLatitude(), start.getLongitude()));
        bounds.include(new LatLng(end.getLatitude(), end.getLongitude()));
        for (LatLonPoint point : path) {
            bounds.include(new LatLng(point.getLatitude(), point.getLongitude()));
        }
        map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), (int) (50 * context.getResources().getDisplayMetrics().density)));
    }

    private static BitmapDescriptor dot(int color, float radius) {
        int size = Math.max(2, Math.round(radius * 2));
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        new Canvas(bitmap).drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }
}
