// Stand-in for AMap's map controller (com.amap.api.maps.AMap): keeps markers, lines, camera and listeners and draws them plainly.
package com.amap.api.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.location.Location;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class AMap {
    public static final int LOCATION_TYPE_LOCATE = 1;

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    private final MapView view;
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final List<Polygon> polygons = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CameraPosition camera = new CameraPosition(new LatLng(26.0745, 119.2965), 10f);
    private OnMarkerClickListener markerClickListener;
    private OnMapLoadedListener mapLoadedListener;
    private OnCameraChangeListener cameraChangeListener;
    private LocationSource locationSource;
    private AMapLocationClient innerLocationClient;
    private MyLocationStyle myLocationStyle = new MyLocationStyle();
    private boolean myLocationEnabled, locating, loaded;
    private Location myLocation;

    private final LocationSource.OnLocationChangedListener locationChangedListener = new LocationSource.OnLocationChangedListener() {
        @Override
        public void onLocationChanged(Location location) {
            // The camera never moves to the fix, whatever the location type, where AMap's locate
            // type moves the view to it.
            myLocation = location;
            view.invalidate();
        }
    };

    AMap(MapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        mapLoadedListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setMyLocationType(int type) {
        myLocationStyle.myLocationType(type);
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
        view.invalidate();
    }

    public void setLocationSource(LocationSource source) {
        locationSource = source;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        if (enabled) {
            startLocating();
        } else {
            stopLocating();
        }
    }

    public Location getMyLocation() {
        return myLocation;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public List<Marker> getMapScreenMarkers() {
        // Gives every live marker, sorted by z-index, whether on screen or not, where AMap gives
        // only those within the visible screen.
        return liveMarkers();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, view);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options, view);
        polylines.add(polyline);
        view.invalidate();
        return polyline;
    }

    public Polygon addPolygon(PolygonOptions options) {
        Polygon polygon = new Polygon(options, view);
        polygons.add(polygon);
        view.invalidate();
        return polygon;
    }

    public void animateCamera(CameraUpdate update) {
        // Jumps at once with no animation, so the finish callback has already fired when this
        // returns.
        moveCamera(update);
    }

    public void moveCamera(CameraUpdate update) {
        move(update.apply(camera, view.getWidth(), view.getHeight()), true);
    }

    /** Sets the camera and tells the camera listener of the change, and of its end when finished. */
    private void move(CameraPosition position, boolean finished) {
        camera = position;
        view.invalidate();
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(camera);
            if (finished) {
                cameraChangeListener.onCameraChangeFinish(camera);
            }
        }
    }

    /** A finger moved by dx, dy pixels drags the map along: the camera moves the other way. */
    void drag(float dx, float dy, boolean finished) {
        double k = CameraUpdate.scale(camera.zoom);
        move(new CameraPosition(new LatLng(camera.target.latitude + dy / k, camera.target.longitude - dx / k), camera.zoom), finished);
    }

    public void clear() {
        clear(false);
    }

    public void clear(boolean isKeepMyLocationOverlay) {
        for (Marker marker : new ArrayList<>(markers)) {
            marker.remove();
        }
        markers.clear();
        for (Polyline polyline : polylines) {
            polyline.remove();
        }
        polylines.clear();
        for (Polygon polygon : polygons) {
            polygon.remove();
        }
        polygons.clear();
        if (!isKeepMyLocationOverlay) {
            myLocation = null;
        }
        view.invalidate();
    }

    void onLoaded() {
        if (!loaded) {
            loaded = true;
            if (mapLoadedListener != null) {
                mapLoadedListener.onMapLoaded();
            }
        }
    }

    void onResume() {
        if (myLocationEnabled) {
            startLocating();
        }
    }

    void onPause() {
        stopLocating();
    }

    void onDestroy() {
        stopLocating();
        clear();
    }

    double[] saveCamera() {
        return new double[]{camera.target.latitude, camera.target.longitude, camera.zoom};
    }

    void restoreCamera(double[] saved) {
        camera = new CameraPosition(new LatLng(saved[0], saved[1]), (float) saved[2]);
    }

    private void startLocating() {
        if (locating) {
            return;
        }
        locating = true;
        if (locationSource != null) {
            locationSource.activate(locationChangedListener);
            return;
        }
        innerLocationClient = new AMapLocationClient(view.getContext());
        innerLocationClient.setLocationOption(new AMapLocationClientOption().setOnceLocation(true));
        innerLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                if (location.getErrorCode() == 0) {
                    locationChangedListener.onLocationChanged(location);
                }
            }
        });
        innerLocationClient.startLocation();
    }

    private void stopLocating() {
        if (!locating) {
            return;
        }
        locating = false;
        if (innerLocationClient != null) {
            innerLocationClient.onDestroy();
            innerLocationClient = null;
        } else if (locationSource != null) {
            locationSource.deactivate();
        }
    }

    /** Live markers, lowest z-index first (the drawing order). */
    private List<Marker> liveMarkers() {
        for (Iterator<Marker> it = markers.iterator(); it.hasNext(); ) {
            if (it.next().isRemoved()) {
                it.remove();
            }
        }
        List<Marker> sorted = new ArrayList<>(markers);
        Collections.sort(sorted, new Comparator<Marker>() {
            @Override
            public int compare(Marker a, Marker b) {
                int byZ = Float.compare(a.getZIndex(), b.getZIndex());
                return byZ != 0 ? byZ : Long.compare(a.getDrawOrder(), b.getDrawOrder());
            }
        });
        return sorted;
    }

    private PointF toScreen(LatLng point, int width, int height) {
        // A flat degrees-to-pixels projection with no Mercator stretch, so away from the equator
        // north–south distances come out shorter than on AMap's map.
        double k = CameraUpdate.scale(camera.zoom);
        return new PointF((float) (width / 2.0 + (point.longitude - camera.target.longitude) * k),
                (float) (height / 2.0 - (point.latitude - camera.target.latitude) * k));
    }

    /** The centre of the marker's icon on the screen. */
    private PointF iconCentre(Marker marker, int width, int height) {
        PointF p = toScreen(marker.getPosition(), width, height);
        Bitmap icon = marker.getIcons().isEmpty() ? null : marker.getIcons().get(0).getBitmap();
        if (icon != null) {
            p.offset((0.5f - marker.getOptions().getAnchorU()) * icon.getWidth(), (0.5f - marker.getOptions().getAnchorV()) * icon.getHeight());
        }
        return p;
    }

    /** A tap goes to the clickable marker whose icon is nearest; without a listener that consumes it the camera centres on it. */
    void tap(float x, float y, int width, int height) {
        // Any tap anywhere on the map goes to a marker, however far from its icon, where AMap
        // counts only taps on the icon; on a tie the later marker in drawing order, the one on
        // top, wins.
        Marker nearest = null;
        double best = Double.MAX_VALUE;
        for (Marker marker : liveMarkers()) {
            if (!marker.isClickable()) {
                continue;
            }
            PointF p = iconCentre(marker, width, height);
            double d = (p.x - x) * (p.x - x) + (p.y - y) * (p.y - y);
            if (d <= best) {
                best = d;
                nearest = marker;
            }
        }
        if (nearest != null && (markerClickListener == null || !markerClickListener.onMarkerClick(nearest))) {
            move(new CameraPosition(nearest.getPosition(), camera.zoom), true);
        }
    }

    private Path path(List<LatLng> points, int width, int height) {
        Path path = new Path();
        for (int i = 0; i < points.size(); i++) {
            PointF p = toScreen(points.get(i), width, height);
            if (i == 0) {
                path.moveTo(p.x, p.y);
            } else {
                path.lineTo(p.x, p.y);
            }
        }
        return path;
    }

    void draw(Canvas canvas, int width, int height) {
        canvas.drawColor(0xFFF2EFE9);
        for (Polygon polygon : polygons) {
            if (polygon.isRemoved()) {
                continue;
            }
            Path path = path(polygon.getPoints(), width, height);
            path.close();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(polygon.getOptions().getFillColor());
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(polygon.getOptions().getStrokeColor());
            paint.setStrokeWidth(polygon.getOptions().getStrokeWidth());
            canvas.drawPath(path, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        for (Polyline polyline : polylines) {
            if (polyline.isRemoved()) {
                continue;
            }
            paint.setColor(polyline.getOptions().getColor());
            paint.setStrokeWidth(polyline.getOptions().getWidth());
            canvas.drawPath(path(polyline.getPoints(), width, height), paint);
        }
        for (Marker marker : liveMarkers()) {
            // Only a marker's first icon is drawn, where AMap cycles through an icon list at the
            // marker's period.
            Bitmap icon = marker.getIcons().isEmpty() ? null : marker.getIcons().get(0).getBitmap();
            if (icon != null) {
                PointF p = toScreen(marker.getPosition(), width, height);
                canvas.drawBitmap(icon, p.x - marker.getOptions().getAnchorU() * icon.getWidth(),
                        p.y - marker.getOptions().getAnchorV() * icon.getHeight(), null);
            }
        }
        if (myLocationEnabled && myLocation != null) {
            PointF p = toScreen(new LatLng(myLocation.getLatitude(), myLocation.getLongitude()), width, height);
            float radius = (float) (myLocation.getAccuracy() / 111320.0 * CameraUpdate.scale(camera.zoom));
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(myLocationStyle.getRadiusFillColor());
            canvas.drawCircle(p.x, p.y, radius, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(myLocationStyle.getStrokeColor());
            paint.setStrokeWidth(myLocationStyle.getStrokeWidth());
            canvas.drawCircle(p.x, p.y, radius, paint);
            // Without an icon in the style only the accuracy circle shows, where AMap draws its
            // own default location dot.
            BitmapDescriptor icon = myLocationStyle.getMyLocationIcon();
            if (icon != null && icon.getBitmap() != null) {
                canvas.drawBitmap(icon.getBitmap(), p.x - myLocationStyle.getAnchorU() * icon.getWidth(),
                        p.y - myLocationStyle.getAnchorV() * icon.getHeight(), null);
            }
        }
    }
}
