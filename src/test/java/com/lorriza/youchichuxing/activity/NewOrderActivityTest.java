/*
 * Tests the order list screen: its in-progress and history tabs, the order detail intents their
 * rows start, and the buttons each order type and status shows. call sends one request through the
 * app's netManager and waits for the callback, so a test can create or cancel an order before and
 * after the screen runs. The later tests set hand-built OrderBean lists straight into the adapters
 * once the tab's own reply has arrived, so that reply cannot replace them. list, row and clicked
 * find a tab's RecyclerView, lay out one row, and report what a click on it started.
 */
package com.lorriza.youchichuxing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dashen.dependencieslib.net.callback.JsonCallback;
import com.google.gson.Gson;
import com.lorriza.youchichuxing.AppTest;
import com.lorriza.youchichuxing.R;
import com.lorriza.youchichuxing.RentalApplication;
import com.lorriza.youchichuxing.adapter.OrderFinishAdapter;
import com.lorriza.youchichuxing.adapter.OrderRentingAdapter;
import com.lorriza.youchichuxing.fragment.OrderFinishedFragment;
import com.lorriza.youchichuxing.fragment.OrderRentingFragment;
import com.lorriza.youchichuxing.net.api.ServerApi;
import com.lorriza.youchichuxing.net.request.CancelOrderRequest;
import com.lorriza.youchichuxing.net.request.CreateOrderRequest;
import com.lorriza.youchichuxing.net.result.OrderBean;
import com.lorriza.youchichuxing.net.result.WaitCarParams;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Response;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class NewOrderActivityTest extends AppTest {

    /** The reply of one request: its data, or the error message. */
    private static Object call(ServerApi.Api api, Object request) {
        // A one-element array lets the callback hand its result back out of the anonymous class.
        final Object[] reply = new Object[1];
        RentalApplication.instance.netManager.getData(api, request, new JsonCallback<Object>(Object.class) {
            @Override public void onSuccess(Object o, Call call, Response response) {
                // An empty success becomes "" so that reply is set and the wait below still ends.
                reply[0] = o == null ? "" : o;
            }

            @Override public void onErrors(String code, String message) {
                // Errors come back as text, so a failed call shows its message in the caller's
                // assertion instead of hanging.
                reply[0] = "error " + message;
            }
        });
        waitFor(() -> reply[0] != null);
        return reply[0];
    }

    private static RecyclerView list(NewOrderActivity activity, Class<? extends Fragment> type) {
        // Searches the attached fragments for the first of the given type; if none is attached the
        // AssertionError names the type.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView().findViewById(R.id.rv_orders);
            }
        }
        throw new AssertionError(type.getSimpleName());
    }

    private static View row(RecyclerView list, int position) {
        // A view holder exists only for a laid-out position, so the row is scrolled into view
        // first.
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static Intent clicked(NewOrderActivity activity, View row, int id) {
        row.findViewById(id).performClick();
        // null if the click started no activity.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void twoTabsOfANewUserAreEmpty() {
        login("13970000011");
        NewOrderActivity activity = Robolectric.buildActivity(NewOrderActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.sliding_tabs);
        assertEquals("进行中", tabs.getTabAt(0).getText().toString());
        assertEquals("历史订单", tabs.getTabAt(1).getText().toString());
        for (Class<? extends Fragment> type : Arrays.asList(OrderRentingFragment.class, OrderFinishedFragment.class)) {
            View empty = ((View) list(activity, type).getParent()).findViewById(R.id.tv_orders_empty);
            // Each tab shows its empty text once its own empty reply has arrived.
            waitFor(() -> empty.getVisibility() == View.VISIBLE);
        }
    }

    @Test
    public void openOrderDetailFromEitherTab() {
        login("13800000001");
        // Seconds are written as 00, so times are whole minutes.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:00", Locale.US);
        // Pick-up is two hours from now and return one day later.
        long take = System.currentTimeMillis() + 2 * 3600000L;
        Object orderNo = call(ServerApi.Api.INSERT_ORDER, new CreateOrderRequest(format.format(new Date(take)),
                format.format(new Date(take + 86400000L)), "1002", "1", ServerApi.USER_ID, ServerApi.TOKEN, "", "1", "1",
                "0", "", "0", "0", "", "0", "0", "", "0", "0", "", "", "", "", "1", "1", "", "AA", "", "", ServerApi.TRACKID));
        // An order number starting with YC means the order was created; otherwise the message
        // shows the error text.
        assertTrue(String.valueOf(orderNo), String.valueOf(orderNo).startsWith("YC"));
        // The finally block cancels the order even if an assertion fails, so it does not stay in
        // progress for other tests.
        try {
            NewOrderActivity activity = Robolectric.buildActivity(NewOrderActivity.class).setup().get();
            RecyclerView renting = list(activity, OrderRentingFragment.class);
            waitFor(() -> renting.getAdapter().getItemCount() == 1);
            Intent detail = clicked(activity, row(renting, 0), R.id.itemtype1_btn);
            assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
            // Rows in the in-progress tab pass flag 1, rows in the history tab flag 2.
            assertEquals(1, detail.getIntExtra("flag", 0));
            assertEquals(0, detail.getIntExtra("status", -1));
            assertEquals(orderNo, detail.getStringExtra("orderNo"));
            assertEquals(1, detail.getIntExtra("orderType", -1));
            assertEquals("闽A·E5678", detail.getStringExtra("vehNo"));

            ((TabLayout) activity.findViewById(R.id.sliding_tabs)).getTabAt(1).select();
            RecyclerView finished = list(activity, OrderFinishedFragment.class);
            waitFor(() -> finished.getAdapter().getItemCount() > 0);
            // The last row is the finished order the Backend starts with, checked by its fixed
            // number.
            int seed = finished.getAdapter().getItemCount() - 1;
            detail = clicked(activity, row(finished, seed), R.id.itemtype1_btn);
            assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
            assertEquals(2, detail.getIntExtra("flag", 0));
            assertEquals("YC2024030110000001", detail.getStringExtra("orderNo"));
            assertEquals(1, detail.getIntExtra("orderType", -1));
            assertTrue(detail.getIntExtra("status", -1) >= 5);
        } finally {
            call(ServerApi.Api.CANCEL_CALL_CAR, new CancelOrderRequest(ServerApi.USER_ID, ServerApi.TOKEN, "1", "",
                    (String) orderNo, ServerApi.TRACKID, ""));
        }
    }

    private static OrderBean order(String json) {
        // Every order shares these fields (number YC1, id 7, price 36.50, both branches and their
        // coordinates); the given fields are added before the closing brace.
        return new Gson().fromJson("{\"orderNo\":\"YC1\",\"orderId\":\"7\",\"price\":\"36.50\",\"pickupBranch\":\"五一广场网点\","
                + "\"pickBranchLat\":\"26.0745\",\"pickBranchLng\":\"119.306\",\"returnBranch\":\"福州火车站网点\","
                + "\"returnBranchLat\":\"26.112\",\"returnBranchLng\":\"119.319\"," + json + "}", OrderBean.class);
    }

    /** Rows of kinds the backend stand-in never lists (order types 3, 9, 10 and 6), as the server would send them. */
    @Test
    public void rowButtonsOfCurrentOrders() {
        login("13970000012");
        NewOrderActivity activity = Robolectric.buildActivity(NewOrderActivity.class).setup().get();
        RecyclerView renting = list(activity, OrderRentingFragment.class);
        awaitReplies(); // the tab's own (empty) list comes back first, else it would replace the rows set below
        ((OrderRentingAdapter) renting.getAdapter()).setOrders(Arrays.asList(
                order("\"orderType\":9,\"status\":1,\"isComeTakeCar\":0"),
                order("\"orderType\":3,\"status\":1,\"isComeTakeCar\":0"),
                order("\"orderType\":10,\"status\":2,\"isComeTakeCar\":1"),
                order("\"orderType\":3,\"status\":2,\"isComeTakeCar\":1"),
                order("\"orderType\":6,\"status\":2"),
                order("\"orderType\":6,\"status\":7"),
                order("\"orderType\":6,\"status\":6")));

        View first = row(renting, 0);
        // The first row (type 9, status 1) shows the change-or-guide area.
        assertEquals(View.VISIBLE, first.findViewById(R.id.change_guide).getVisibility());
        Intent guide = clicked(activity, first, R.id.order_list_guidance);
        assertEquals(GuideSelectActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals("YC1", ((OrderBean) guide.getParcelableExtra("orderBean")).getOrderNo());

        // Rows 0 to 3 each show one of these four toasts, in row order, when the change button is
        // pressed, and start nothing.
        int[] toasts = {R.string.order_remainder, R.string.order_remainder2, R.string.order_remainder3, R.string.order_remiander4};
        for (int i = 0; i < toasts.length; i++) {
            assertNull(clicked(activity, row(renting, i), R.id.order_list_change));
            assertEquals(activity.getString(toasts[i]), ShadowToast.getTextOfLatestToast());
        }

        // Type 6 with status 2 opens WaitCarActivity with the pick-up branch as start and the
        // return branch (latitude 26.112) as end.
        Intent waitCar = clicked(activity, row(renting, 4), R.id.item_type2);
        assertEquals(WaitCarActivity.class.getName(), waitCar.getComponent().getClassName());
        assertEquals("五一广场网点", ((WaitCarParams) waitCar.getParcelableExtra("startParam")).getBranchName());
        assertEquals("26.112", ((WaitCarParams) waitCar.getParcelableExtra("endParam")).getLat());
        assertEquals("YC1", waitCar.getStringExtra("orderNo"));
        assertEquals("7", waitCar.getStringExtra("orderId"));
        assertEquals("36.50", waitCar.getStringExtra("money"));

        // Type 6 with status 7 opens payment for the order's price, marked as a wait-car payment.
        Intent pay = clicked(activity, row(renting, 5), R.id.item_type2);
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("36.50", pay.getStringExtra("payMoney"));
        assertEquals("7", pay.getStringExtra("orderId"));
        assertTrue(pay.getBooleanExtra("isWaitCar", false));

        // Type 6 with status 6 starts nothing.
        assertNull(clicked(activity, row(renting, 6), R.id.item_type2));
    }

    /** A refreshed list binds its rows again to other orders: each row shows its new order's type label and buttons. */
    @Test
    public void reboundRowsShowTheirNewOrder() {
        login("13970000012");
        NewOrderActivity activity = Robolectric.buildActivity(NewOrderActivity.class).setup().get();
        RecyclerView renting = list(activity, OrderRentingFragment.class);
        // The tab's own empty reply must come back first, or it would replace the rows set below.
        awaitReplies();
        OrderRentingAdapter rentingAdapter = (OrderRentingAdapter) renting.getAdapter();
        rentingAdapter.setOrders(Arrays.asList(order("\"orderType\":0,\"status\":1"), order("\"orderType\":3,\"status\":5")));
        // Laying out row 1 binds both rows to the first list, so the second list below rebinds
        // existing holders.
        row(renting, 1);
        rentingAdapter.setOrders(Arrays.asList(order("\"orderType\":9,\"status\":1"), order("\"orderType\":3,\"status\":1")));
        for (int i = 0; i < 2; i++) {
            View row = row(renting, i);
            // Types 9 and 3 show no type label, whatever the rows showed before.
            assertEquals("", ((TextView) row.findViewById(R.id.tv_order_type)).getText().toString());
            assertEquals(View.VISIBLE, row.findViewById(R.id.change_guide).getVisibility());
            assertEquals(View.VISIBLE, row.findViewById(R.id.line_change_guide).getVisibility());
        }

        ((TabLayout) activity.findViewById(R.id.sliding_tabs)).getTabAt(1).select();
        RecyclerView finished = list(activity, OrderFinishedFragment.class);
        // Waited for so the history tab's own reply cannot replace the rows set below.
        awaitReplies();
        OrderFinishAdapter finishAdapter = (OrderFinishAdapter) finished.getAdapter();
        finishAdapter.setOrders(Arrays.asList(order("\"orderType\":0,\"status\":6"), order("\"orderType\":1,\"status\":6")));
        row(finished, 1);
        finishAdapter.setOrders(Arrays.asList(order("\"orderType\":9,\"status\":6"), order("\"orderType\":10,\"status\":6")));
        for (int i = 0; i < 2; i++) {
            // Types 9 and 10 clear the label left by the earlier types 0 and 1.
            assertEquals("", ((TextView) row(finished, i).findViewById(R.id.tv_order_type)).getText().toString());
        }
    }
}
