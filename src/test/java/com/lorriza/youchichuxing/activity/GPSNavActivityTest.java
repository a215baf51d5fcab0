/*
 * Checks that the route screen's in-app navigation row starts GPSNavActivity. That activity hands
 * its start and end points to the AMapNavi singleton and starts GPS navigation, by car first and
 * on foot once walking is chosen. navigate taps the start button, picks the first choice row
 * through RoutePoiActivityTest.choose, and builds the activity from the Intent the route screen
 * started. Destroying the activity must stop navigation, so each pass of the loop begins with the
 * navigator stopped. An end point outside the area AMap can route shows the no_result toast, and
 * nothing starts.
 */
package com.lorriza.youchichuxing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.enums.NaviType;
import com.lorriza.youchichuxing.AppTest;
import com.lorriza.youchichuxing.R;
import com.lorriza.youchichuxing.RentalApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class GPSNavActivityTest extends AppTest {

    /** Taps the route screen's 开始导航 and its in-app row (the only one without map apps); opens what that started. */
    private static ActivityController<GPSNavActivity> navigate(RoutePoiActivity route) {
        route.findViewById(R.id.btn_to_guide).performClick();
        RoutePoiActivityTest.choose(0);
        ActivityController<GPSNavActivity> controller =
                Robolectric.buildActivity(GPSNavActivity.class, shadowOf(route).getNextStartedActivity()).setup();
        // Idling the main looper runs the work the activity posted during setup before the caller
        // inspects the navigator.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    @Test
    public void inAppRowNavigatesDrivingThenWalkingBetweenTheHandedPoints() {
        RoutePoiActivity route = RoutePoiActivityTest.open("26.0745", "119.306");
        route.findViewById(R.id.tv_car).performClick();
        // The first pass drives and the second walks. The walk button is tapped at the end of the
        // first pass, so it is already selected when the second pass navigates.
        for (boolean walk : new boolean[]{false, true}) {
            ActivityController<GPSNavActivity> controller = navigate(route);
            AMapNavi navi = AMapNavi.getInstance(RentalApplication.instance);
            assertEquals(walk, navi.isWalkRoute());
            assertEquals(26.0745, navi.getRouteStart().getLatitude(), 1e-9);
            // The start differs from open's arguments, which become the end. The route screen
            // supplies its own start point.
            assertEquals(119.2965, navi.getRouteStart().getLongitude(), 1e-9);
            assertEquals(26.0745, navi.getRouteEnd().getLatitude(), 1e-9);
            assertEquals(119.306, navi.getRouteEnd().getLongitude(), 1e-9);
            assertTrue(navi.isNavigating());
            assertEquals(NaviType.GPS, navi.getNaviType());

            // Running the full teardown is what stops navigation. Without it the next pass would
            // find the navigator still running.
            controller.pause().stop().destroy();
            assertFalse(navi.isNavigating());
            route.findViewById(R.id.tv_walk).performClick();
        }
    }

    @Test
    public void endOutsideAMapsRoutesIsToastedAndNothingStarts() {
        // These coordinates lie outside the area the navigator can route, which is the failing
        // case under test.
        RoutePoiActivity route = RoutePoiActivityTest.open("1.2903", "103.8519");
        route.findViewById(R.id.tv_car).performClick();
        ActivityController<GPSNavActivity> controller = navigate(route);
        assertEquals(controller.get().getString(R.string.no_result), ShadowToast.getTextOfLatestToast());
        // No navigation may be left running after the failed route.
        assertFalse(AMapNavi.getInstance(RentalApplication.instance).isNavigating());
        controller.destroy();
    }
}
