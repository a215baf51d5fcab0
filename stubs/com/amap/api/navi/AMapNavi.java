// Stand-in for AMap's navigation SDK (com.amap.api.navi), which no registry serves. Turn-by-turn navigation is a
// renderer and is not rebuilt: this plans no road, it only says whether AMap would route between two points.
package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * A route is calculated when both points lie where AMap routes (latitude 3–54, longitude 73–136), else it fails with
 * code 2; listeners hear it on the main thread. Navigation starts only on a calculated route. Keeps the last route and
 * the navigation state for tests.
 */
public class AMapNavi {
    private static AMapNavi instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AMapNaviListener> listeners = new ArrayList<>();
    private NaviLatLng routeStart, routeEnd;
    private boolean walkRoute, calculated, navigating;
    private int naviType;

    public static synchronized AMapNavi getInstance(Context context) {
        if (instance == null) {
            instance = new AMapNavi();
        }
        return instance;
    }

    public void addAMapNaviListener(AMapNaviListener listener) {
        listeners.add(listener);
    }

    /** Routes from the first start to the first end point; way points and strategy do not change a yes or no. */
    public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, List<NaviLatLng> wayPoints, int strategy) {
        return calculate(from.get(0), to.get(0), false);
    }

    public boolean calculateWalkRoute(NaviLatLng from, NaviLatLng to) {
        return calculate(from, to, true);
    }

    private boolean calculate(NaviLatLng from, NaviLatLng to, boolean walk) {
        routeStart = from;
        routeEnd = to;
        walkRoute = walk;
        calculated = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                calculated = routable(routeStart) && routable(routeEnd);
                for (AMapNaviListener listener : new ArrayList<>(listeners)) {
                    if (calculated) {
                        listener.onCalculateRouteSuccess(new int[]{0});
                    } else {
                        listener.onCalculateRouteFailure(2);
                    }
                }
            }
        });
        return true;
    }

    private static boolean routable(NaviLatLng point) {
        return point.getLatitude() >= 3 && point.getLatitude() <= 54 && point.getLongitude() >= 73 && point.getLongitude() <= 136;
    }

    public boolean startNavi(int naviType) {
        if (calculated) {
            navigating = true;
            this.naviType = naviType;
        }
        return calculated;
    }

    public void stopNavi() {
        navigating = false;
    }

    public void destroy() {
        stopNavi();
        listeners.clear();
        synchronized (AMapNavi.class) {
            instance = null;
        }
    }

    /** For tests: the last route asked for. */
    public NaviLatLng getRouteStart() {
        return routeStart;
    }

    /** For tests. */
    public NaviLatLng getRouteEnd() {
        return routeEnd;
    }

    /** For tests: whether the last route asked for was a walking one. */
    public boolean isWalkRoute() {
        return walkRoute;
    }

    /** For tests: whether navigation runs, and of which type (NaviType). */
    public boolean isNavigating() {
        return navigating;
    }

    /** For tests. */
    public int getNaviType() {
        return naviType;
    }
}
