/*
 * Exercises the hourly tab, page 0 of MainActivity's map pager, through the same MapTabTest
 * helpers. Markers are read from the tab's map, each carrying a comma-separated object that holds
 * its id and kind. Tapping a marker or bt_use_car starts UseCarActivity with an isNear value that
 * depends on what was tapped. The other tests cover recentring, login-gated scan and fault report,
 * the go-to-car mode switched by preference keys and the car-returned event, a city change, and
 * the map rebuilt when the pager detaches and reattaches the tab.
 */
package com.lorriza.youchichuxing.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.lorriza.youchichuxing.R;
import com.lorriza.youchichuxing.activity.CarControllerActivity;
import com.lorriza.youchichuxing.activity.LoginActivity;
import com.lorriza.youchichuxing.activity.MainActivity;
import com.lorriza.youchichuxing.activity.MalfunctionActivity;
import com.lorriza.youchichuxing.activity.ScanActivity;
import com.lorriza.youchichuxing.activity.UseCarActivity;
import com.lorriza.youchichuxing.net.result.MapSelector;
import com.lorriza.youchichuxing.net.result.MessageEvent;

import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Tab 0 (hourly) of MainActivity's map pager. */
public class MapHourFragmentTest extends MapTabTest {

    public MapHourFragmentTest() {
        // 0 is the hourly tab's place in the pager.
        super(MapHourFragment.class, 0);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void hourlyBranchesAndReturnFenceOnMap() {
        // Back on the main screen: MainActivity asks for the status on each resume and hands the return area to the tab.
        controller.pause().resume();
        // awaitReplies lets the status reply arrive before the markers are read.
        awaitReplies();
        Map<String, String> shown = new TreeMap<>();
        for (Marker marker : map().getMapScreenMarkers()) {
            // Field 1 of a marker's object is its id and field 2 its kind; branch 2 is drawn at
            // z-index -2.
            String[] fields = ((String) marker.getObject()).split(",");
            shown.put(fields[1], fields[2]);
            if (fields[1].equals("2")) {
                assertEquals(-2f, marker.getZIndex(), 0f);
            }
        }
        // Branches 1, 2 and 3 show as BRAN and 5 as ELEC, and id 1005 shows with kind 0.
        assertEquals("{1=BRAN, 1005=0, 2=BRAN, 3=BRAN, 5=ELEC}", shown.toString());
        assertTrue(fenceShown());
    }

    @Test
    public void markersAndUseCarButtonOpenUseCar() {
        // Tapping branch 1 sends it as both take and return branch, with its coordinates as
        // strings, rentType 0 and city 1207.
        tap("1");
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(UseCarActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(0, intent.getIntExtra("isNear", -1));
        assertEquals("1", intent.getStringExtra("branchId"));
        assertEquals("1", intent.getStringExtra("retBranchId"));
        assertEquals("26.0745", intent.getStringExtra("branchLat"));
        assertEquals("119.2965", intent.getStringExtra("branchLng"));
        MapSelector selector = intent.getParcelableExtra("mapSelector");
        assertEquals("0", selector.getRentType());
        assertEquals("1207", selector.getCity());

        // Tapping 1005 sends isNear 2 with its own id as branchId.
        tap("1005");
        intent = shadowOf(main).getNextStartedActivity();
        assertEquals(2, intent.getIntExtra("isNear", -1));
        assertEquals("1005", intent.getStringExtra("branchId"));

        // bt_use_car starts UseCarActivity with isNear 1, and no reply is awaited first.
        click(R.id.bt_use_car);
        intent = shadowOf(main).getNextStartedActivity();
        assertEquals(UseCarActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("isNear", -1));
    }

    @Test
    public void tabViewRebuiltByThePagerShowsAndOpensBranchesOnItsNewMap() {
        // A pager drops an off-screen page's view (detach) and builds a new one when the page comes back (attach).
        AMap first = map();
        // All five markers are on the first map before the detach empties it.
        assertEquals(5, first.getMapScreenMarkers().size());
        main.getSupportFragmentManager().beginTransaction().detach(tab).commitNow();
        assertTrue(first.getMapScreenMarkers().isEmpty());
        // The user leaves the app while the page is off-screen, and comes back.
        controller.pause().stop().saveInstanceState(new Bundle()).restart().start().resume();
        main.getSupportFragmentManager().beginTransaction().attach(tab).commitNow();
        awaitReplies();

        // map() now returns the rebuilt map, which must show five markers and open branch 1 when
        // tapped.
        assertEquals(5, map().getMapScreenMarkers().size());
        tap("1");
        assertEquals("1", shadowOf(main).getNextStartedActivity().getStringExtra("branchId"));
    }

    @Test
    public void recentreOnMeOnlyWhileHourTabShows() {
        map().moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(26.0, 119.0), 12));
        click(R.id.sdv_map_location);
        // Recentring lands on 26.0745, 119.2965 at zoom 16.
        assertCamera(26.0745, 119.2965);
        assertEquals(16f, map().getCameraPosition().zoom, 0f);

        ((android.support.v4.view.ViewPager) main.findViewById(R.id.vp_noScroll)).setCurrentItem(1);
        awaitReplies();
        map().moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(26.0, 119.0), 12));
        click(R.id.sdv_map_location);
        assertCamera(26.0, 119.0);
    }

    @Test
    public void scanAndFaultReportNeedLogin() {
        click(R.id.tv_scan);
        // Both scan and fault report send a logged-out user to LoginActivity.
        assertEquals(LoginActivity.class.getName(), nextScreen());
        click(R.id.iv_warn);
        assertEquals(LoginActivity.class.getName(), nextScreen());

        login("13930000001");
        click(R.id.iv_warn);
        assertEquals(MalfunctionActivity.class.getName(), nextScreen());
        click(R.id.tv_scan);
        // The first scan after login asks for CAMERA through the system permission request instead
        // of opening ScanActivity.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(main).getNextStartedActivity().getAction());
        assertEquals(Manifest.permission.CAMERA, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Once CAMERA is granted, scan opens ScanActivity directly.
        click(R.id.tv_scan);
        assertEquals(ScanActivity.class.getName(), nextScreen());
    }

    @Test
    public void goToMyCarModeAndCarReturned() {
        click(R.id.btn_to_car);
        // With no order stored in preferences, btn_to_car starts nothing.
        assertNull(shadowOf(main).getNextStartedActivity());

        main.getSharedPreferences("com.lorriza.youchichuxing", 0).edit().putInt("HOUR_TO_KEY", 1)
                .putInt("publishHourVehId", 1002).putString("hourOrderNo", "YC0001").putInt("hourStatus", 2)
                .putInt("isComeTakeCar", 1).commit();
        // A refresh after storing the order switches the tab: btn_to_car shows, bt_use_car and
        // scan hide, and the markers go.
        click(R.id.rl_refresh);
        awaitReplies();
        assertEquals(View.VISIBLE, view(R.id.btn_to_car).getVisibility());
        assertEquals(View.GONE, view(R.id.bt_use_car).getVisibility());
        assertEquals(View.GONE, view(R.id.tv_scan).getVisibility());
        assertTrue(map().getMapScreenMarkers().isEmpty());

        click(R.id.btn_to_car);
        // Each stored value becomes an extra: publishHourVehId as publishVehicleId, hourOrderNo as
        // orderNo, hourStatus as orderStatus, plus isComeTakeCar and orderType 0.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(CarControllerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1002, intent.getIntExtra("publishVehicleId", 0));
        assertEquals("YC0001", intent.getStringExtra("orderNo"));
        assertEquals(0, intent.getIntExtra("orderType", -1));
        assertEquals(2, intent.getIntExtra("orderStatus", 0));
        assertEquals(1, intent.getIntExtra("isComeTakeCar", 0));

        // The returned-car event for YC0001 restores the renting controls without a refresh.
        EventBus.getDefault().post(new MessageEvent("CarControllerActivity_return_car", "YC0001"));
        assertEquals(View.GONE, view(R.id.btn_to_car).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.bt_use_car).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.ll_check_location).getVisibility());

        main.getSharedPreferences("com.lorriza.youchichuxing", 0).edit().putInt("HOUR_TO_KEY", 0).commit();
        click(R.id.rl_refresh);
        awaitReplies();
        // Clearing HOUR_TO_KEY and refreshing brings back all five markers.
        assertEquals(5, map().getMapScreenMarkers().size());
    }

    @Test
    public void cityChangeReloadsBranches() {
        main.findViewById(R.id.tv_location).performClick();
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        // Picking 上海市 leaves no markers, toasts nodata and moves the camera to 31.2304, 121.4737.
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("picked_city", "上海市"));
        awaitReplies();

        assertTrue(map().getMapScreenMarkers().isEmpty());
        assertEquals(main.getString(R.string.map_text_nodata), ShadowToast.getTextOfLatestToast());
        assertCamera(31.2304, 121.4737);
    }

    private void assertCamera(double lat, double lng) {
        // Compares the camera target to within 1e-6 degrees.
        assertEquals(lat, map().getCameraPosition().target.latitude, 1e-6);
        assertEquals(lng, map().getCameraPosition().target.longitude, 1e-6);
    }

    private String nextScreen() {
        // Throws a NullPointerException when nothing was started, since getNextStartedActivity
        // then returns null.
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }
}
