/*
 * Follows a top-up promotion from the promotions list to the pay screen and into the balance. The
 * first of three promotions is tapped, and its event id travels in the intent to
 * RechargePayActivity, which shows 100 to pay. Alipay reports nothing paid, so the trade is
 * settled directly at the backend before the balance is read.
 */
package com.lorriza.youchichuxing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.lorriza.youchichuxing.AppTest;
import com.lorriza.youchichuxing.R;
import com.lorriza.youchichuxing.backend.Backend;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class PrivilegeActivityTest extends AppTest {

    @Test
    public void promotionToppedUpAndCredited() {
        login("13980000172");
        PrivilegeActivity privilege = Robolectric.buildActivity(PrivilegeActivity.class).setup().get();
        ListView list = privilege.findViewById(R.id.lv_privilege);
        // The list fills after a server reply, so the count is awaited before any item is read.
        waitFor(() -> list.getAdapter().getCount() == 3);
        assertEquals("充100元送10元", list.getAdapter().getItem(0));
        list.performItemClick(null, 0, 0);
        Intent next = shadowOf(privilege).getNextStartedActivity();
        assertEquals("PrivilegeFragment", next.getStringExtra("tag"));
        assertEquals("1", next.getStringExtra("eventId"));

        RechargePayActivity pay = Robolectric.buildActivity(RechargePayActivity.class, next).setup().get();
        assertEquals("¥100.00", ((TextView) pay.findViewById(R.id.tv_money_count)).getText().toString());
        pay.findViewById(R.id.rl_alipay).performClick();
        // The Alipay stand-in answers unpaid; the server's payment notice settles it.
        waitFor(() -> "".equals(ShadowToast.getTextOfLatestToast()));
        // Settlement uses the last trade number the backend issued. 110.00 is the 100 paid plus
        // the promotion's 10.
        assertTrue(Backend.settlePayment(Backend.lastTradeNo()));
        assertEquals("110.00", balance());
    }
}
