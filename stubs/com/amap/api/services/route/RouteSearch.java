// Stand-in for AMap search's RouteSearch (com.amap.api.services.route): plans drive and walk routes as straight lines.
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Routes run straight between the points; length by the haversine formula, time from a fixed speed. Answers on the main
 * thread with code 1000 (1901 for a missing point, 3003 for a walk over 100 km).
 */
public class RouteSearch {
    private static final double EARTH_RADIUS = 6371000;
    private static final double DRIVE_SPEED = 30 / 3.6;
    private static final double WALK_SPEED = 1.2;
    private static final double WALK_LIMIT = 100000;

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int errorCode);

        void onDriveRouteSearched(DriveRouteResult result, int errorCode);

        void onWalkRouteSearched(WalkRouteResult result, int errorCode);

        void onRideRouteSearched(RideRouteResult result, int errorCode);
    }

    public static class FromAndTo {
        private final LatLonPoint from;
        private final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }

        public LatLonPoint getFrom() {
            return from;
        }

        public LatLonPoint getTo() {
            return to;
        }
    }

    public static class DriveRouteQuery {
        private final FromAndTo fromAndTo;
        private final List<LatLonPoint> passedByPoints;

        /** Mode, avoided areas and avoided road do not change a straight-line route. */
        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints, List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
            this.passedByPoints = passedByPoints;
        }
    }

    public static class WalkRouteQuery {
        private final FromAndTo fromAndTo;

        public WalkRouteQuery(FromAndTo fromAndTo, int mode) {
            this.fromAndTo = fromAndTo;
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    public void calculateDriveRouteAsyn(final DriveRouteQuery query) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                List<LatLonPoint> points = points(query.fromAndTo, query.passedByPoints);
                if (listener == null) {
                    return;
                }
                if (points == null) {
                    listener.onDriveRouteSearched(null, 1901);
                    return;
                }
                double distance = length(points);
                // Time here is the straight-line distance at a steady 30 km/h (about 8.33 m/s), so
                // 10 km gives 1200 s. AMap's route service instead reports its own estimate for
                // the road path it finds.
                DrivePath path = new DrivePath(points, (float) distance, Math.round(distance / DRIVE_SPEED));
                listener.onDriveRouteSearched(new DriveRouteResult(query.fromAndTo.getFrom(), query.fromAndTo.getTo(),
                        Collections.singletonList(path)), 1000);
            }
        });
    }

    public void calculateWalkRouteAsyn(final WalkRouteQuery query) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                List<LatLonPoint> points = points(query.fromAndTo, null);
                if (listener == null) {
                    return;
                }
                if (points == null) {
                    listener.onWalkRouteSearched(null, 1901);
                    return;
                }
                double distance = length(points);
                if (distance > WALK_LIMIT) {
                    listener.onWalkRouteSearched(null, 3003);
                    return;
                }
                // Walking time uses a fixed 1.2 m/s, so 1.2 km gives 1000 s, unlike AMap's
                // service, which times the footpath it plans.
                WalkPath path = new WalkPath(points, (float) distance, Math.round(distance / WALK_SPEED));
                listener.onWalkRouteSearched(new WalkRouteResult(query.fromAndTo.getFrom(), query.fromAndTo.getTo(),
                        Collections.singletonList(path)), 1000);
            }
        });
    }

    private static List<LatLonPoint> points(FromAndTo fromAndTo, List<LatLonPoint> passedBy) {
        if (fromAndTo == null || fromAndTo.getFrom() == null || fromAndTo.getTo() == null) {
            return null;
        }
        List<LatLonPoint> points = new ArrayList<>();
        points.add(fromAndTo.getFrom());
        if (passedBy != null) {
            points.addAll(passedBy);
        }
        points.add(fromAndTo.getTo());
        return points;
    }

    private static double length(List<LatLonPoint> points) {
        double total = 0;
        for (int i = 1; i < points.size(); i++) {
            LatLonPoint a = points.get(i - 1);
            LatLonPoint b = points.get(i);
            double dLat = Math.toRadians(b.getLatitude() - a.getLatitude());
            double dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
            double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(a.getLatitude()))
                    * Math.cos(Math.toRadians(b.getLatitude())) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
            total += 2 * EARTH_RADIUS * Math.asin(Math.sqrt(h));
        }
        return total;
    }
}
