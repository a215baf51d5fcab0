/*
 * Tests route planning from the user's located position to a destination. It covers walking versus
 * driving routes on the map and the navigation chooser, which lists installed map apps beside
 * in-app navigation. open() starts the screen with a destination and routeType 3, markers() lets
 * delayed route work run and counts map markers, and choose() finds the chooser's list in the
 * latest dialog and taps a row. The rows follow the installed apps: in-app alone; Amap first and
 * Baidu second when both are present; Baidu then in-app when only Baidu is present. A system
 * property turns location off for the last test.
 */
package com.lorriza.youchichuxing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.lorriza.youchichuxing.AppTest;
import com.lorriza.youchichuxing.R;
import com.lorriza.youchichuxing.RentalApplication;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class RoutePoiActivityTest extends AppTest {

    /** Opens route planning as the branch details do; the location stand-in puts the user at 26.0745,119.2965. */
    static RoutePoiActivity open(String endLat, String endLng) {
        Bundle bundle = new Bundle();
        bundle.putString("endLat", endLat);
        bundle.putString("endLng", endLng);
        bundle.putInt("routeType", 3);
        Intent intent = new Intent(RentalApplication.instance, RoutePoiActivity.class).putExtras(bundle);
        return Robolectric.buildActivity(RoutePoiActivity.class, intent).setup().get();
    }

    private static int markers(RoutePoiActivity activity) {
        // Route results land after a delay, so 200 ms of main-looper time is run before counting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return ((MapView) activity.findViewById(R.id.guide_map)).getMap().getMapScreenMarkers().size();
    }

    private static int color(RoutePoiActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getCurrentTextColor();
    }

    /** Taps the row of the navigation chooser now shown; returns how many rows it had. */
    static int choose(int row) {
        // The chooser's list lies somewhere in the dialog's view tree, so it is searched for
        // rather than looked up by id.
        ListView list = find(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        int count = list.getAdapter().getCount();
        // A row view built by the adapter is passed together with the row as both position and id.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        return count;
    }

    private static ListView find(View view) {
        // Depth-first search: the first ListView in child order wins, and a leaf that is not a
        // ListView gives null.
        if (view instanceof ListView) {
            return (ListView) view;
        }
        // The instanceof check in the loop condition ends the loop at once for views that are not
        // groups.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void walkTooFarThenDrive() {
        // The destination is far from the user. Walking gives one marker and leaves the guide
        // button unclickable, while driving gives three markers and enables it.
        RoutePoiActivity activity = open("24.4798", "118.0894");
        View guide = activity.findViewById(R.id.btn_to_guide);
        // The chosen mode's label takes the btn colour, and the other label returns to text_grey.
        int chosen = activity.getResources().getColor(R.color.btn);
        assertEquals(1, markers(activity));
        assertFalse(guide.isClickable());
        assertEquals(chosen, color(activity, R.id.tv_walk));

        activity.findViewById(R.id.tv_car).performClick();
        assertEquals(3, markers(activity));
        assertTrue(guide.isClickable());
        assertEquals(chosen, color(activity, R.id.tv_car));
        assertEquals(activity.getResources().getColor(R.color.text_grey), color(activity, R.id.tv_walk));

        activity.findViewById(R.id.tv_walk).performClick();
        assertEquals(1, markers(activity));
        assertFalse(guide.isClickable());
    }

    @Test
    public void walkRouteAndNavigationChooser() {
        RoutePoiActivity activity = open("26.0745", "119.306");
        assertEquals(3, markers(activity));
        activity.findViewById(R.id.btn_to_guide).performClick();
        // With no map app installed, the chooser has a single row, in-app navigation. It starts
        // GPSNavActivity from the user's fix to the destination.
        assertEquals(1, choose(0));
        Intent nav = shadowOf(activity).getNextStartedActivity();
        assertEquals(GPSNavActivity.class.getName(), nav.getComponent().getClassName());
        assertEquals(26.0745, nav.getDoubleExtra("mStartLat", 0), 1e-9);
        assertEquals(119.2965, nav.getDoubleExtra("mStartLng", 0), 1e-9);
        assertEquals(119.306, nav.getDoubleExtra("mEndLng", 0), 1e-9);
        assertEquals(1, nav.getIntExtra("mode", -1));

        for (String app : new String[]{"com.autonavi.minimap", "com.baidu.BaiduMap"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = app;
            // Registering the packages with the shadow package manager is what makes the chooser
            // list them.
            shadowOf(RentalApplication.instance.getPackageManager()).installPackage(info);
        }
        activity.findViewById(R.id.btn_to_guide).performClick();
        assertEquals(3, choose(0));
        Intent amap = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", amap.getPackage());
        // Amap receives the destination as dlat and dlon in its URI.
        assertTrue(amap.getDataString(), amap.getDataString().contains("dlat=26.0745&dlon=119.306&dname=&dev=0&t=4"));

        // Switching to driving before opening the chooser makes Baidu's URI end with mode=driving
        // and the app's package name as src.
        activity.findViewById(R.id.tv_car).performClick();
        activity.findViewById(R.id.btn_to_guide).performClick();
        choose(1);
        Intent baidu = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.baidu.BaiduMap", baidu.getPackage());
        assertTrue(baidu.getDataString(), baidu.getDataString().endsWith("&mode=driving&src=" + activity.getPackageName()));
    }

    @Test
    public void inAppNavigationBesideBaiduOnly() {
        RoutePoiActivity activity = open("26.0745", "119.306");
        PackageInfo info = new PackageInfo();
        info.packageName = "com.baidu.BaiduMap";
        shadowOf(RentalApplication.instance.getPackageManager()).installPackage(info);
        activity.findViewById(R.id.btn_to_guide).performClick();
        assertEquals(2, choose(1));
        assertEquals(GPSNavActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noRouteNorNavigationBeforeLocationFix() {
        // Set before open so the screen starts without a fix, and cleared in finally so later
        // tests get their location.
        System.setProperty("rental.location.off", "true");
        try {
            RoutePoiActivity activity = open("26.0745", "119.306");
            activity.findViewById(R.id.tv_car).performClick();
            // Without a fix no route is planned, so even driving gives zero markers, and tapping
            // the guide button opens no chooser.
            assertEquals(0, markers(activity));
            activity.findViewById(R.id.btn_to_guide).performClick();
            assertNull(ShadowDialog.getLatestDialog());
        } finally {
            System.clearProperty("rental.location.off");
        }
    }
}
