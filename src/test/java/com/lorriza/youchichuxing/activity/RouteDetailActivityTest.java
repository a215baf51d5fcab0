/*
 * Checks the trip-details screen reached from an order's detail page. It loads the order by number
 * and fills in the car, places, times, duration and mileage. For an unknown order it shows the
 * server's message and leaves the fields blank.
 */
package com.lorriza.youchichuxing.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.lorriza.youchichuxing.AppTest;
import com.lorriza.youchichuxing.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class RouteDetailActivityTest extends AppTest {

    private static String text(RouteDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void returnedOrdersTripShowsCarPlacesTimesDurationAndMileage() {
        login("13800000001");
        // The seeded returned order, opened with the arguments OrderDetailActivityTest uses.
        OrderDetailActivity order = OrderDetailActivityTest.open(OrderDetailActivityTest.SEEDED, 2, 5, 1, "闽A·F2468").get();
        order.findViewById(R.id.tv_right).performClick();
        RouteDetailActivity activity = Robolectric.buildActivity(RouteDetailActivity.class,
                shadowOf(order).getNextStartedActivity()).setup().get();
        // Data arrives after setup, and a filled car number marks the load as done.
        waitFor(() -> !text(activity, R.id.tv_car_no).isEmpty());

        assertEquals("行程详情", text(activity, R.id.tv_title));
        assertEquals("闽A·F2468", text(activity, R.id.tv_car_no));
        assertEquals("福州火车站网点", text(activity, R.id.get_car_address));
        assertEquals("福州火车站网点", text(activity, R.id.return_car_address));
        assertEquals("2024-03-01 10:02:00", text(activity, R.id.get_car_time));
        assertEquals("2024-03-03 09:30:00", text(activity, R.id.return_car_time));
        // Pick-up at 10:02 and return at 09:30 two days later give 2 × 1440 − 32 = 2848 minutes.
        assertEquals("2848分钟", text(activity, R.id.user_car_time));
        assertEquals("86公里", text(activity, R.id.user_car_mile));
    }

    @Test
    public void unknownOrderIsToasted() {
        login("13800000001");
        // The extra key is "OrderNo" with a capital O, as the screen reads it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RouteDetailActivity.class).putExtra("OrderNo", "YC0000");
        RouteDetailActivity activity = Robolectric.buildActivity(RouteDetailActivity.class, intent).setup().get();
        waitFor(() -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", text(activity, R.id.tv_car_no));
    }
}
