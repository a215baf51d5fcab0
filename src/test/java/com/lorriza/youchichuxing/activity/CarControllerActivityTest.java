/*
 * Exercises returning the car of a booked day order through CarControllerActivity against the test
 * server. A generic call helper turns the callback-based netManager into a blocking call, and
 * bookedDayOrder uses it to create an order for car 1006, top up the balance and pay. The test
 * opens the controller through its static start method, checks the header and the parking intent,
 * returns the car, then checks the toast, a single EventBus event and the order status read back
 * from the server. A second return of the same order must be refused, and the finally block
 * unregisters the listener and sends a return request again as cleanup.
 */
package com.lorriza.youchichuxing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.dashen.dependencieslib.net.callback.JsonCallback;
import com.lorriza.youchichuxing.AppTest;
import com.lorriza.youchichuxing.R;
import com.lorriza.youchichuxing.RentalApplication;
import com.lorriza.youchichuxing.net.api.ServerApi;
import com.lorriza.youchichuxing.net.request.BalancePayRequest2;
import com.lorriza.youchichuxing.net.request.CreateOrderRequest;
import com.lorriza.youchichuxing.net.request.OrderListRequest;
import com.lorriza.youchichuxing.net.request.ReturnCarRequest;
import com.lorriza.youchichuxing.net.result.MessageEvent;
import com.lorriza.youchichuxing.net.result.OrderBean;
import com.lorriza.youchichuxing.net.result.OrderListBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class CarControllerActivityTest extends AppTest {

    /**
     * Keeps only events tagged "CarControllerActivity_return_car", so other MessageEvents posted
     * during the test do not change the counts asserted.
     */
    public static class Events {
        final List<MessageEvent> got = new ArrayList<>();

        @Subscribe
        public void on(MessageEvent event) {
            if ("CarControllerActivity_return_car".equals(event.getTag())) {
                got.add(event);
            }
        }
    }

    /** The reply of one request: its data, or "error " and the message. */
    private static <T> Object call(ServerApi.Api api, Object request, Class<T> type) {
        // The one-element array lets the anonymous callback store the reply, and null means still
        // pending.
        final Object[] reply = new Object[1];
        RentalApplication.instance.netManager.getData(api, request, new JsonCallback<T>(type) {
            @Override public void onSuccess(T o, Call call, Response response) {
                // A success without data is stored as "" so the wait can end; callers compare
                // against "" to mean success with no body.
                reply[0] = o == null ? "" : o;
            }

            @Override public void onErrors(String code, String message) {
                // The "error " prefix keeps a failure apart from real data and puts the server
                // message into any assertion text that shows the reply.
                reply[0] = "error " + message;
            }
        });
        // Blocks until one of the two callbacks has set the reply.
        waitFor(() -> reply[0] != null);
        return reply[0];
    }

    /** A booked day order of car 1006, paid from the balance (topped up by the same amount first). */
    private static String bookedDayOrder() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:00", Locale.US);
        // Pickup is two hours from now and return 86400000 ms (24 hours) later, which makes a
        // one-day order; the format pins the seconds to 00.
        long take = System.currentTimeMillis() + 2 * 3600000L;
        // The reply is read as a plain Object and turned into a string, so the order number is
        // whatever the data holds; the next line expects it to start with "YC" and shows it as the
        // failure message.
        String orderNo = String.valueOf(call(ServerApi.Api.INSERT_ORDER, new CreateOrderRequest(format.format(new Date(take)),
                format.format(new Date(take + 86400000L)), "1006", "1", ServerApi.USER_ID, ServerApi.TOKEN, "", "3", "3",
                "0", "", "0", "0", "", "0", "0", "", "0", "0", "", "", "", "", "1", "3", "", "AA", "", "", ServerApi.TRACKID),
                Object.class));
        assertTrue(orderNo, orderNo.startsWith("YC"));
        // Topping up first gives the balance the 150 that BALANCE_PAY then charges, and an empty
        // reply from that call means the payment succeeded.
        payThroughAlipay("1", "150");
        assertEquals("", call(ServerApi.Api.BALANCE_PAY,
                new BalancePayRequest2(ServerApi.USER_ID, ServerApi.TOKEN, "1", orderNo, "", "150", ""), Object.class));
        return orderNo;
    }

    private static CarControllerActivity open(String orderNo) {
        // start needs a caller activity; the intent it records is then used to build the real
        // screen, so the test uses exactly the extras that start puts in.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        CarControllerActivity.start(caller, 1006, orderNo, 1, 1, 0);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        return Robolectric.buildActivity(CarControllerActivity.class, intent).setup().get();
    }

    private static int status(String orderNo) {
        // If the call failed, the reply is an error string and this cast throws; if the order is
        // missing from the list, the AssertionError carries its number.
        OrderListBean list = (OrderListBean) call(ServerApi.Api.ORDER_LIST,
                new OrderListRequest(ServerApi.USER_ID, ServerApi.TOKEN, ""), OrderListBean.class);
        for (OrderBean order : list.getData()) {
            if (order.getOrderNo().equals(orderNo)) {
                return order.getStatus();
            }
        }
        throw new AssertionError(orderNo);
    }

    @Test
    public void returnCarOfADayOrder_parking() {
        login("13800000001");
        String orderNo = bookedDayOrder();
        Events events = new Events();
        EventBus.getDefault().register(events);
        try {
            CarControllerActivity activity = open(orderNo);
            assertEquals("订单号：" + orderNo, ((TextView) activity.findViewById(R.id.tv_controller_order_no)).getText().toString());
            assertEquals("日租", ((TextView) activity.findViewById(R.id.tv_controller_type)).getText().toString());
            assertEquals("已预约", ((TextView) activity.findViewById(R.id.tv_controller_status)).getText().toString());

            // The parking button opens ParkingBranchActivity with the vehicle id as a string and
            // routeType 2.
            activity.findViewById(R.id.btn_controller_parking).performClick();
            Intent parking = shadowOf(activity).getNextStartedActivity();
            assertEquals(ParkingBranchActivity.class.getName(), parking.getComponent().getClassName());
            assertEquals("1006", parking.getStringExtra("publishVehicleId"));
            assertEquals(2, parking.getIntExtra("routeType", 0));

            activity.findViewById(R.id.btn_controller_return).performClick();
            // The activity finishes only after the server has accepted the return.
            waitFor(activity::isFinishing);
            assertEquals("还车成功", ShadowToast.getTextOfLatestToast());
            assertEquals(1, events.got.size());
            assertEquals("CarControllerActivity_return_car", events.got.get(0).getTag());
            assertEquals(orderNo, events.got.get(0).getT());
            assertEquals(6, status(orderNo));

            // A fresh controller on the same order is refused by the server: it stays open and
            // posts no second event, so the count stays at 1.
            CarControllerActivity again = open(orderNo);
            again.findViewById(R.id.btn_controller_return).performClick();
            waitFor(() -> "当前订单不能还车".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(again.isFinishing());
            assertEquals(1, events.got.size());
        } finally {
            // Unregistering in finally keeps a failed assertion from leaving this listener on the
            // default bus for later tests; the return request also covers a test that failed
            // before returning the car, and its reply is ignored.
            EventBus.getDefault().unregister(events);
            call(ServerApi.Api.RETURN_FOR_DAY_OR_MONTH, new ReturnCarRequest(ServerApi.USER_ID, ServerApi.TOKEN, orderNo), Object.class);
        }
    }
}
