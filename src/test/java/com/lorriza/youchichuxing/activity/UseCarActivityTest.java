/*
 * Builds UseCarActivity from the bundle the hourly map sends and checks its car pager, its modes,
 * the car card's links and the rent and remind-me paths. open records each controller in opened so
 * that after each test closeScreens awaits replies, then pauses, stops and destroys every screen,
 * including order forms a test opens itself. statusPrefs writes the user-status values the rent
 * button reads. login followed by an EventBus post does what the existing comments say
 * LoginActivity does on return, so each test keeps that order.
 */
package com.lorriza.youchichuxing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.lorriza.youchichuxing.AppTest;
import com.lorriza.youchichuxing.R;
import com.lorriza.youchichuxing.RentalApplication;
import com.lorriza.youchichuxing.net.result.MapSelector;
import com.lorriza.youchichuxing.net.result.MessageEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class UseCarActivityTest extends AppTest {
    /**
     * The point every screen is opened at; the near-me search from here finds four cars, while
     * 25.0000, 118.0000 in the same test finds none.
     */
    private static final String LAT = "26.0745";
    private static final String LNG = "119.2965";
    /**
     * Controllers of the screens a test opened, torn down by closeScreens in the order they were
     * opened.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void closeScreens() {
        // Replies are awaited before any screen is torn down.
        awaitReplies();
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
    }

    private UseCarActivity open(int isNear, String branchId, String rentType, String lat, String lng) {
        ActivityController<UseCarActivity> controller = Robolectric.buildActivity(UseCarActivity.class,
                intent(isNear, branchId, rentType, lat, lng)).setup();
        opened.add(controller);
        return controller.get();
    }

    /** The screen with the bundle of MapHourFragment.navigateToUseCar (location and branch point both "here"). */
    static Intent intent(int isNear, String branchId, String rentType, String lat, String lng) {
        Bundle bundle = new Bundle();
        bundle.putInt("isNear", isNear);
        bundle.putString("branchId", branchId);
        bundle.putString("retBranchId", branchId);
        // The selector takes the rent type, then "0", "500", the centre as "lng,lat" such as
        // "119.2965,26.0745", city "1207", "ECON" and "AUTO", in the constructor's order.
        bundle.putParcelable("mapSelector", new MapSelector(rentType, "0", "500", lng + "," + lat, "1207", "ECON", "AUTO"));
        bundle.putString("clickLat", lat);
        bundle.putString("clickLng", lng);
        bundle.putString("branchLat", lat);
        bundle.putString("branchLng", lng);
        // RentalApplication.instance is the context, so the intent can be built before any
        // activity exists.
        return new Intent(RentalApplication.instance, UseCarActivity.class).putExtras(bundle);
    }

    private static ViewPager pager(UseCarActivity activity) {
        return (ViewPager) activity.findViewById(R.id.vp_usercar);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        // Searches the decor view, so any view in the window is found, not only those in the
        // content.
        return text(activity.getWindow().getDecorView(), id);
    }

    /** What MainActivity stores from the user status (GET_SUPPORT) before the map is used. */
    private static SharedPreferences statusPrefs(int haveDeposit) {
        // Mode 0 gives a private file of that name; commit writes synchronously, so the values are
        // in place before the screen that reads them opens.
        SharedPreferences prefs = RentalApplication.instance.getSharedPreferences("com.lorriza.youchichuxing", 0);
        // haveDeposit 1 lets the rent path go on, and 0 stops it with the deposit toast; the other
        // values are the same for every test.
        prefs.edit().putInt("haveDeposit", haveDeposit).putInt("DepositType", 1).putString("jifei", "0.5元/分钟")
                .putString("youchetixing", "15").commit();
        return prefs;
    }

    private static Intent waitForNextScreen(UseCarActivity activity) {
        // peek leaves the intent queued while polling, and get then takes it, so it is consumed
        // once.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void branchCarsFillThePagerAndArrowsBrowse() {
        // isNear 0 with branch 1 lists that branch's two cars.
        UseCarActivity activity = open(0, "1", "0", LAT, LNG);
        waitFor(() -> pager(activity).getAdapter() != null);

        assertEquals(2, pager(activity).getAdapter().getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_no_car).getVisibility());
        assertEquals(activity.getString(R.string.uc_bt_use_car_now), text(activity, R.id.bt_by_car));
        View card = pager(activity).getChildAt(0);
        assertEquals("北汽 EU5", text(card, R.id.tv_title));
        assertEquals("闽A·D1234", text(card, R.id.tv_box_name));
        // On the first page the left arrow is INVISIBLE and the right one shows; on the last page
        // they swap.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.sdv_left).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.sdv_right).getVisibility());

        activity.findViewById(R.id.sdv_right).performClick();
        assertEquals(1, pager(activity).getCurrentItem());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.sdv_left).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.sdv_right).getVisibility());
        activity.findViewById(R.id.sdv_left).performClick();
        assertEquals(0, pager(activity).getCurrentItem());
        // A car marker's object is its pager index; tapping the marker for index 1 is handled,
        // returns true and turns the pager to that car.
        for (Marker marker : ((MapView) activity.findViewById(R.id.map_usecar)).getMap().getMapScreenMarkers()) {
            if (Integer.valueOf(1).equals(marker.getObject())) {
                assertTrue(activity.onMarkerClick(marker));
            }
        }
        assertEquals(1, pager(activity).getCurrentItem());

        activity.findViewById(R.id.ll_image_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void carsNearMeOrOfAClickedCarElseChangeBranch() {
        // isNear 1 with no branch lists the cars near the point: four, the first being the car
        // that heads branch 1's list.
        UseCarActivity near = open(1, "", "0", LAT, LNG);
        waitFor(() -> pager(near).getAdapter() != null);
        assertEquals(4, pager(near).getAdapter().getCount());
        assertEquals("闽A·D1234", text(pager(near).getChildAt(0), R.id.tv_box_name));

        // isNear 2 with 1005, as the scan sends, shows only that car; with one card the right
        // arrow is GONE rather than INVISIBLE.
        UseCarActivity clicked = open(2, "1005", "0", LAT, LNG);
        waitFor(() -> pager(clicked).getAdapter() != null);
        assertEquals(1, pager(clicked).getAdapter().getCount());
        assertEquals("闽A·H9090", text(pager(clicked).getChildAt(0), R.id.tv_box_name));
        assertEquals(View.GONE, clicked.findViewById(R.id.sdv_right).getVisibility());

        // Far from every car the button turns to uc_bt_changebranch over ll_no_car, and a tap on
        // it only closes the screen.
        UseCarActivity far = open(1, "", "0", "25.0000", "118.0000");
        String change = far.getString(R.string.uc_bt_changebranch);
        waitFor(() -> change.equals(text(far, R.id.bt_by_car)));
        assertEquals(View.VISIBLE, far.findViewById(R.id.ll_no_car).getVisibility());
        far.findViewById(R.id.bt_by_car).performClick();
        assertTrue(far.isFinishing());
    }

    @Test
    public void carCardOpensPictureBranchAndNote() {
        UseCarActivity activity = open(0, "3", "0", LAT, LNG);
        waitFor(() -> pager(activity).getAdapter() != null);
        View card = pager(activity).getChildAt(0);

        card.findViewById(R.id.sdv_pic).performClick();
        Intent picture = shadowOf(activity).getNextStartedActivity();
        assertEquals(LookPictureActivity.class.getName(), picture.getComponent().getClassName());
        // The picture screen gets the card's picture list under the key read from
        // bundle_key_look_picture.
        assertTrue(picture.getStringArrayListExtra(activity.getString(R.string.bundle_key_look_picture)).get(0).endsWith(".png"));

        card.findViewById(R.id.layout_internet_point).performClick();
        Intent branch = shadowOf(activity).getNextStartedActivity();
        assertEquals(BranchDetalsActivity.class.getName(), branch.getComponent().getClassName());
        assertEquals("3", branch.getStringExtra("pickBranchId"));
        // Branch details receive branch 3 as pickBranchId, with routeType 3.
        assertEquals(3, branch.getIntExtra("routeType", 0));

        TextView limit = (TextView) card.findViewById(R.id.tv_limit);
        // The pick-up limit reads in minutes, and tapping it shows an alert.
        assertEquals("请在15分钟内取车", limit.getText().toString());
        limit.performClick();
        AlertDialog note = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(note.isShowing());
    }

    @Test
    public void rentOpensTheOrderFormWithTheCar() {
        login("13800000001");
        // A logged-in, verified user with haveDeposit 1 may rent.
        statusPrefs(1);
        UseCarActivity activity = open(0, "3", "0", LAT, LNG);
        waitFor(() -> pager(activity).getAdapter() != null);

        activity.findViewById(R.id.bt_by_car).performClick();
        Intent form = waitForNextScreen(activity);
        assertEquals(OrderSubmitActivity.class.getName(), form.getComponent().getClassName());
        // The form receives the card's vehId 106 and publishVehId 1006 as ints, and branch 3 as
        // both take and return branch.
        assertEquals(106, form.getIntExtra("vehId", -1));
        assertEquals(1006, form.getIntExtra("publishVehId", -1));
        assertEquals("3", form.getStringExtra("takeBranchId"));
        assertEquals("3", form.getStringExtra("retBranchId"));
        assertEquals("0", form.getStringExtra("rentType"));
        assertTrue(form.hasExtra("takeCar"));

        // The form is built from the started intent and kept in opened so it is torn down too; it
        // loads the car's plate and branch name by itself.
        ActivityController<OrderSubmitActivity> controller = Robolectric.buildActivity(OrderSubmitActivity.class, form).setup();
        opened.add(controller);
        OrderSubmitActivity order = controller.get();
        waitFor(() -> !text(order, R.id.tv_order_number_new).isEmpty());
        assertEquals("闽A·J3030", text(order, R.id.tv_order_number_new));
        assertEquals("三坊七巷网点", text(order, R.id.tv_order_car_point));
        assertFalse(order.isFinishing());
    }

    @Test
    public void rentNeedsVerifiedUserWithDeposit() {
        login("13800000001");
        statusPrefs(0);
        // Each refusal shows its toast and starts nothing: first for no deposit, then for a user
        // with a deposit who is not verified.
        UseCarActivity noDeposit = open(0, "3", "0", LAT, LNG);
        waitFor(() -> pager(noDeposit).getAdapter() != null);
        noDeposit.findViewById(R.id.bt_by_car).performClick();
        String deposit = noDeposit.getString(R.string.deopsit);
        waitFor(() -> deposit.equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(noDeposit).getNextStartedActivity());

        login("13940000001");
        statusPrefs(1);
        UseCarActivity unverified = open(0, "3", "0", LAT, LNG);
        waitFor(() -> pager(unverified).getAdapter() != null);
        unverified.findViewById(R.id.bt_by_car).performClick();
        String realName = unverified.getString(R.string.map_text_realname);
        waitFor(() -> realName.equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(unverified).getNextStartedActivity());
    }

    @Test
    public void loggedOutRentAsksLoginThenRentsAfterIt() {
        SharedPreferences prefs = statusPrefs(1);
        UseCarActivity activity = open(0, "3", "0", LAT, LNG);
        waitFor(() -> pager(activity).getAdapter() != null);

        // Logged out, renting opens login and marks the pending action: isMapFindCar true and
        // remindUser false.
        activity.findViewById(R.id.bt_by_car).performClick();
        Intent login = waitForNextScreen(activity);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(prefs.getBoolean("isMapFindCar", false));
        assertFalse(prefs.getBoolean("remindUser", true));

        // LoginActivity, after a verified login, posts GET_SUPPORT for the map's rent to go on.
        login("13800000001");
        // GET_SUPPORT with "1" after a verified login lets the next rent tap open the order form.
        EventBus.getDefault().post(new MessageEvent("GET_SUPPORT", "1"));
        activity.findViewById(R.id.bt_by_car).performClick();
        Intent form = waitForNextScreen(activity);
        assertEquals(OrderSubmitActivity.class.getName(), form.getComponent().getClassName());
        assertEquals(1006, form.getIntExtra("publishVehId", -1));
    }

    @Test
    public void branchWithoutCarsOffersRemindMe() {
        SharedPreferences prefs = statusPrefs(1);
        // Branch 2 has no cars, so the button turns to notice and the address rows describe the
        // branch instead of a car.
        UseCarActivity activity = open(0, "2", "0", LAT, LNG);
        String notice = activity.getString(R.string.notice);
        waitFor(() -> notice.equals(text(activity, R.id.bt_by_car)));
        assertEquals("福州市晋安区华林路502号", text(activity, R.id.tv_car_address));
        assertEquals("福州火车站网点", text(activity, R.id.tv_smalladdress));
        assertEquals(activity.getString(R.string.set_notice, "15"), text(activity, R.id.tv_minitue));
        activity.findViewById(R.id.layout_internet_point).performClick();
        Intent branch = shadowOf(activity).getNextStartedActivity();
        assertEquals(BranchDetalsActivity.class.getName(), branch.getComponent().getClassName());
        assertEquals("2", branch.getStringExtra("pickBranchId"));

        // Logged out: the dialog's OK keeps the branch and asks for a login.
        activity.findViewById(R.id.bt_by_car).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("15", text(dialog.getWindow().getDecorView(), R.id.tv_dialog_message));
        dialog.findViewById(R.id.dialog_ok).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The remind-me path sets the flags the other way round from renting, remindUser true and
        // isMapFindCar false, and stores branch 2 as pickupBranchid.
        assertTrue(prefs.getBoolean("remindUser", false));
        assertFalse(prefs.getBoolean("isMapFindCar", true));
        assertEquals("2", prefs.getString("pickupBranchid", ""));

        // After the login, LoginActivity posts NOTICE_USER: the reminder is booked and the screen closes.
        login("13940000002");
        // NOTICE_USER with "1" books the reminder for the pending branch and closes the screen.
        EventBus.getDefault().post(new MessageEvent("NOTICE_USER", "1"));
        waitFor(activity::isFinishing);

        UseCarActivity loggedIn = open(0, "2", "0", LAT, LNG);
        waitFor(() -> notice.equals(text(loggedIn, R.id.bt_by_car)));
        loggedIn.findViewById(R.id.bt_by_car).performClick();
        // Logged in, OK books the reminder at once and closes without opening login or any other
        // screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        waitFor(loggedIn::isFinishing);
        assertNull(shadowOf(loggedIn).getNextStartedActivity());
    }
}
