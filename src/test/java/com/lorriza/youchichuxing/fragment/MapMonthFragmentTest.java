/*
 * Exercises the month-rent tab, page 2 of MainActivity's map pager, through the MapTabTest helpers
 * shared with the day and hour tests. It follows the day tab's flow: the take row comes first, the
 * return row then defaults to it, and both reach the UseCarActivity intent with rentType 2. Only
 * some branches serve this tab, and a take branch outside them must not disturb the markers. The
 * scan entry stays hidden here but is still driven through login, the delayed start after a
 * granted permission, and the dialog after a denied one. Preference keys and the car-returned
 * event switch the go-to-car mode on and off.
 */
package com.lorriza.youchichuxing.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.lorriza.youchichuxing.R;
import com.lorriza.youchichuxing.activity.CarControllerActivity;
import com.lorriza.youchichuxing.activity.FindBranchActivity;
import com.lorriza.youchichuxing.activity.LoginActivity;
import com.lorriza.youchichuxing.activity.MalfunctionActivity;
import com.lorriza.youchichuxing.activity.ScanActivity;
import com.lorriza.youchichuxing.activity.UseCarActivity;
import com.lorriza.youchichuxing.net.result.MapSelector;
import com.lorriza.youchichuxing.net.result.MessageEvent;

import java.time.Duration;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Tab 2 (month rent) of MainActivity's map pager. */
public class MapMonthFragmentTest extends MapTabTest {

    public MapMonthFragmentTest() {
        // 2 is the month tab's place in the pager.
        super(MapMonthFragment.class, 2);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void monthReturnBranchesAndReturnFenceOnMap() {
        // Only branches 1, 2 and 4 show on this tab; branch 3 does not.
        assertEquals("{1=BRAN, 2=BRAN, 4=BRAN}", shownBranches());
        assertTrue(fenceShown());
    }

    @Test
    public void pickTakeThenReturnBranchAndRent() {
        // Until a take branch exists, the return row only toasts firsttake.
        click(R.id.ll_return_car);
        assertEquals(main.getString(R.string.map_text_firsttake), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivityForResult());

        click(R.id.ll_take_car);
        ShadowActivity.IntentForResult take = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(FindBranchActivity.class.getName(), take.intent.getComponent().getClassName());
        // The take row sends branchType 1 and city 1207, as on the day tab.
        assertEquals("1", take.intent.getStringExtra("branchType"));
        assertEquals("1207", take.intent.getStringExtra("branchCityId"));
        pick(take, "福州火车站网点");
        // The chosen take branch also fills the return row and ticks the same-branch box.
        assertEquals("福州火车站网点", text(R.id.tv_take_car));
        assertEquals("福州火车站网点", text(R.id.tv_return_car));
        assertTrue(sameBranch().isChecked());
        sameBranch().performClick();
        assertEquals("", text(R.id.tv_return_car));
        sameBranch().performClick();
        assertEquals("福州火车站网点", text(R.id.tv_return_car));

        click(R.id.ll_return_car);
        ShadowActivity.IntentForResult back = shadowOf(main).getNextStartedActivityForResult();
        // The return picker is given take branch 2 as vehBranchId, with branchType 2.
        assertEquals("2", back.intent.getStringExtra("vehBranchId"));
        assertEquals("2", back.intent.getStringExtra("branchType"));
        pick(back, "五一广场网点");
        assertEquals("福州火车站网点", text(R.id.tv_take_car));
        assertEquals("五一广场网点", text(R.id.tv_return_car));
        assertFalse(sameBranch().isChecked());

        click(R.id.bt_use_car);
        awaitReplies();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(UseCarActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(0, intent.getIntExtra("isNear", -1));
        // Take branch 2 goes as branchId and return branch 1 as retBranchId; clickLat is the
        // string 26.112.
        assertEquals("2", intent.getStringExtra("branchId"));
        assertEquals("1", intent.getStringExtra("retBranchId"));
        assertEquals("福州火车站网点", intent.getStringExtra("takeCar"));
        assertEquals("五一广场网点", intent.getStringExtra("returnCar"));
        assertEquals("26.112", intent.getStringExtra("clickLat"));
        // rentType 2 marks the month tab.
        assertEquals("2", ((MapSelector) intent.getParcelableExtra("mapSelector")).getRentType());
        assertEquals("福州火车站网点 → 五一广场网点", rentFrom(intent));
    }

    @Test
    public void takeBranchNotForMonthLeavesEveryMarkerItsOwnBranch() {
        click(R.id.ll_take_car);
        // 三坊七巷网点 is not among this tab's branches, yet picking it and toggling the box must leave
        // the three markers keyed to their own ids.
        pick(shadowOf(main).getNextStartedActivityForResult(), "三坊七巷网点");
        sameBranch().performClick();
        sameBranch().performClick();
        assertEquals("{1=BRAN, 2=BRAN, 4=BRAN}", shownBranches());
    }

    @Test
    public void markerOpensUseCarAndRecentreOnMe() {
        // Tapping branch 2's marker sends its id, its latitude as text and isNear 0.
        tap("2");
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(UseCarActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(0, intent.getIntExtra("isNear", -1));
        assertEquals("2", intent.getStringExtra("branchId"));
        assertEquals("26.0745", intent.getStringExtra("branchLat"));
        assertEquals("2", ((MapSelector) intent.getParcelableExtra("mapSelector")).getRentType());

        map().moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(26.0, 119.0), 12));
        // The location button brings the camera back to 26.0745, 119.2965.
        click(R.id.sdv_map_location);
        assertEquals(26.0745, map().getCameraPosition().target.latitude, 1e-6);
        assertEquals(119.2965, map().getCameraPosition().target.longitude, 1e-6);
    }

    @Test
    public void scanGoToCarAndReportFault() {
        // The scan entry is hidden on this tab, yet clicking it still reaches its handler, so the
        // login and permission paths run.
        assertEquals(View.GONE, view(R.id.tv_scan).getVisibility());
        click(R.id.tv_scan);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        login("13930000201");
        click(R.id.tv_scan);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        answerPermission(PackageManager.PERMISSION_GRANTED);
        // After a granted answer, ScanActivity appears only once the main looper has run for 300
        // ms.
        assertNull(shadowOf(main).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(ScanActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        click(R.id.tv_scan);
        answerPermission(PackageManager.PERMISSION_DENIED);
        // A denied answer shows a dialog titled 权限请求.
        assertEquals("权限请求", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        // Granting afterwards and clicking again opens ScanActivity at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(R.id.tv_scan);
        assertEquals(ScanActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // commit writes at once, so btn_to_car sends the stored vehicle id, order number and
        // status.
        main.getSharedPreferences(PREFS, 0).edit().putInt("HOUR_TO_KEY", 1).putInt("publishHourVehId", 1001)
                .putString("hourOrderNo", "YC0002").putInt("hourStatus", 1).commit();
        click(R.id.btn_to_car);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(CarControllerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1001, intent.getIntExtra("publishVehicleId", 0));
        assertEquals("YC0002", intent.getStringExtra("orderNo"));
        assertEquals(1, intent.getIntExtra("orderStatus", 0));

        click(R.id.iv_warn);
        assertEquals(MalfunctionActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refreshResetsChoiceAndShowsGoToCar() {
        click(R.id.ll_take_car);
        pick(shadowOf(main).getNextStartedActivityForResult(), "福州火车站网点");
        // A refresh with HOUR_TO_KEY 1 clears the take choice, shows btn_to_car and removes the
        // markers.
        main.getSharedPreferences(PREFS, 0).edit().putInt("HOUR_TO_KEY", 1).commit();
        click(R.id.rl_refresh);
        awaitReplies();
        assertEquals("", text(R.id.tv_take_car));
        assertEquals(View.VISIBLE, view(R.id.btn_to_car).getVisibility());
        assertTrue(map().getMapScreenMarkers().isEmpty());

        // The returned-car event for YC0002 hides btn_to_car again.
        EventBus.getDefault().post(new MessageEvent("CarControllerActivity_return_car", "YC0002"));
        assertEquals(View.GONE, view(R.id.btn_to_car).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.ll_check_location).getVisibility());

        main.getSharedPreferences(PREFS, 0).edit().putInt("HOUR_TO_KEY", 0).commit();
        click(R.id.rl_refresh);
        awaitReplies();
        // With HOUR_TO_KEY at 0, a refresh restores the three month branches.
        assertEquals(3, map().getMapScreenMarkers().size());
    }

    @Test
    public void leavingTabOrChangingCityResetsChoice() {
        click(R.id.ll_take_car);
        pick(shadowOf(main).getNextStartedActivityForResult(), "福州火车站网点");
        // Leaving for page 1 is enough to clear the take row.
        showPage(1);
        assertEquals("", text(R.id.tv_take_car));

        showPage(2);
        click(R.id.ll_take_car);
        pick(shadowOf(main).getNextStartedActivityForResult(), "福州火车站网点");
        main.findViewById(R.id.tv_location).performClick();
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        // Picking 上海市 clears the choice, leaves no markers and toasts nodata.
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("picked_city", "上海市"));
        awaitReplies();
        assertEquals("", text(R.id.tv_take_car));
        assertTrue(map().getMapScreenMarkers().isEmpty());
        assertEquals(main.getString(R.string.map_text_nodata), ShadowToast.getTextOfLatestToast());
    }
}
