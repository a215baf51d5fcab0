/*
 * Checks coupon picking in two contexts. Opened from the menu, a tap neither finishes the screen
 * nor posts anything. Opened from payment with a price, the list is shorter, and a tap posts the
 * chosen coupon under "coupon" and finishes. A user with no coupons sees the empty view.
 */
package com.lorriza.youchichuxing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.lorriza.youchichuxing.AppTest;
import com.lorriza.youchichuxing.R;
import com.lorriza.youchichuxing.net.result.CouponListBean;
import com.lorriza.youchichuxing.net.result.MessageEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class DiscountCouponActivityTest extends AppTest {

    /**
     * Counts only "coupon" events, so other MessageEvents posted during the test do not affect the
     * assertions.
     */
    public static class Events {
        final List<MessageEvent> got = new ArrayList<>();

        @Subscribe
        public void on(MessageEvent event) {
            if ("coupon".equals(event.getTag())) {
                got.add(event);
            }
        }
    }

    /**
     * turnTag names the opening screen and changes how a tap is handled; price may be null, as in
     * the menu case.
     */
    private static DiscountCouponActivity open(String turnTag, String price) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiscountCouponActivity.class);
        intent.putExtra("turnTag", turnTag);
        intent.putExtra("price", price);
        return Robolectric.buildActivity(DiscountCouponActivity.class, intent).setup().get();
    }

    @Test
    public void pickCouponForPayment() {
        login("13800000001");
        Events events = new Events();
        EventBus.getDefault().register(events);
        try {
            DiscountCouponActivity fromMenu = open("NewMenuFragment", null);
            ListView menuList = fromMenu.findViewById(R.id.lv_coupon);
            waitFor(() -> menuList.getAdapter().getCount() > 0);
            shadowOf(menuList).performItemClick(0);
            assertFalse(fromMenu.isFinishing());
            assertTrue(events.got.isEmpty());

            DiscountCouponActivity activity = open("RechargePayActivity", "100");
            ListView list = activity.findViewById(R.id.lv_coupon);
            waitFor(() -> list.getAdapter().getCount() > 0);
            // With price "100" the payment list is shorter than the menu list, and its first
            // coupon must have event id 1 or 2.
            assertTrue(list.getAdapter().getCount() < menuList.getAdapter().getCount());
            CouponListBean.DataBean first = (CouponListBean.DataBean) list.getAdapter().getItem(0);
            assertTrue(first.getEventId() == 1 || first.getEventId() == 2);
            shadowOf(list).performItemClick(0);

            assertTrue(activity.isFinishing());
            assertEquals(1, events.got.size());
            assertEquals("coupon", events.got.get(0).getTag());
            // assertSame shows that the event carries the adapter's own item object.
            assertSame(first, events.got.get(0).getT());
        } finally {
            EventBus.getDefault().unregister(events);
        }
    }

    @Test
    public void userWithoutCouponsSeesEmptyView() {
        login("13970000021");
        DiscountCouponActivity activity = open("RechargePayActivity", "100");
        // An empty result shows up as tv_coupon_empty turning visible while the list adapter stays
        // at zero.
        waitFor(() -> activity.findViewById(R.id.tv_coupon_empty).getVisibility() == View.VISIBLE);
        assertEquals(0, ((ListView) activity.findViewById(R.id.lv_coupon)).getAdapter().getCount());
    }
}
