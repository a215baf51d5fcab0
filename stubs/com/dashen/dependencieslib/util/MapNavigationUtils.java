// Stands in for com.dashen.dependencieslib.util.MapNavigationUtils (in-house helper library, not served by any registry).
package com.dashen.dependencieslib.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Hands a trip to an installed outside map app: AMap (route planning, GCJ-02) or Baidu Maps (directions, BD-09). */
public class MapNavigationUtils {
    private static final String AMAP = "com.autonavi.minimap";
    private static final String BAIDU = "com.baidu.BaiduMap";

    private static boolean isInstalled(String pkg) {
        try {
            Context app = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            app.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean canStartRouteNavigation() {
        return isInstalled(AMAP);
    }

    public static boolean canStartModeNavigation() {
        return isInstalled(BAIDU);
    }

    /** GCJ-02 to BD-09; returns {lat, lng}. */
    public static double[] convertCoordinate(double lat, double lng) {
        double xPi = Math.PI * 3000.0 / 180.0;
        double z = Math.sqrt(lng * lng + lat * lat) + 0.00002 * Math.sin(lat * xPi);
        double theta = Math.atan2(lat, lng) + 0.000003 * Math.cos(lng * xPi);
        return new double[]{z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065};
    }

    /** AMap route planning from (sLat,sLng) to (dLat,dLng) in GCJ-02; t is AMap's travel-mode code. */
    public static void startRouteNavigation(Context context, String appName, String sLat, String sLng, String sName,
                                            String dLat, String dLng, String dName, String t) {
        String uri = "amapuri://route/plan/?sourceApplication=" + Uri.encode(appName)
                + "&slat=" + sLat + "&slon=" + sLng + "&sname=" + Uri.encode(sName)
                + "&dlat=" + dLat + "&dlon=" + dLng + "&dname=" + Uri.encode(dName) + "&dev=0&t=" + t;
        start(context, AMAP, uri);
    }

    /** Baidu Maps directions between two BD-09 points; mode is "driving" or "walking". */
    public static void startModeNavigation(Context context, String fromLat, String fromLng, String toLat, String toLng, String mode) {
        String uri = "baidumap://map/direction?origin=" + fromLat + "," + fromLng
                + "&destination=" + toLat + "," + toLng + "&mode=" + mode + "&src=" + context.getPackageName();
        start(context, BAIDU, uri);
    }

    private static void start(Context context, String pkg, String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.setPackage(pkg);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
