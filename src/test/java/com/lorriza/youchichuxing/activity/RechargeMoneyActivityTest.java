/*
 * Checks the top-up amount screen. An empty or zero amount is refused with a toast and starts
 * nothing. A valid amount opens RechargePayActivity with the amount as typed and the caller's tag.
 */
package com.lorriza.youchichuxing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.lorriza.youchichuxing.AppTest;
import com.lorriza.youchichuxing.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class RechargeMoneyActivityTest extends AppTest {

    @Test
    public void amountGoesToPayment_noAmountIsRefused() {
        RechargeMoneyActivity activity = Robolectric.buildActivity(RechargeMoneyActivity.class).setup().get();
        EditText money = activity.findViewById(R.id.et_recharge_money);
        // Both inputs must show the same prompt and leave no started activity.
        // getNextStartedActivity removes what it returns, so any screen started by a refused input
        // would be caught here at once.
        for (String refused : new String[]{"", "0"}) {
            money.setText(refused);
            activity.findViewById(R.id.btn_recharge_money).performClick();
            assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(activity).getNextStartedActivity());
        }

        money.setText("100");
        activity.findViewById(R.id.btn_recharge_money).performClick();
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(RechargePayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("RechargeMoneyActivity", pay.getStringExtra("tag"));
        // The amount is passed on as the typed string "100", not formatted as money.
        assertEquals("100", pay.getStringExtra("money"));
    }
}
