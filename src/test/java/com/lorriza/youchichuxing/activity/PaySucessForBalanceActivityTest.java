/*
 * Shows that the balance-payment success screen prints the amount with a ¥ sign and the order
 * number from its intent. It also shows that the order-number line is hidden for a deposit
 * (castType "4"), which has no order. Both screens are built directly from intents shaped like the
 * one RechargePayActivity sends.
 */
package com.lorriza.youchichuxing.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lorriza.youchichuxing.AppTest;
import com.lorriza.youchichuxing.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class PaySucessForBalanceActivityTest extends AppTest {

    @Test
    public void amountAndOrderShown_depositHasNoOrder() {
        PaySucessForBalanceActivity order = open("YC2024030110000009", "200.00", "1");
        assertEquals("¥200.00", text(order, R.id.tv_pay_money));
        assertEquals("订单号：YC2024030110000009", text(order, R.id.tv_pay_order_no));

        // A null orderNo with castType "4" must leave the order line GONE rather than show an
        // empty number.
        PaySucessForBalanceActivity deposit = open(null, "1000.00", "4");
        assertEquals("¥1000.00", text(deposit, R.id.tv_pay_money));
        assertEquals(View.GONE, deposit.findViewById(R.id.tv_pay_order_no).getVisibility());
    }

    /** Opened as RechargePayActivity opens it after a balance payment. */
    private static PaySucessForBalanceActivity open(String orderNo, String money, String castType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaySucessForBalanceActivity.class)
                .putExtra("orderNo", orderNo).putExtra("money", money).putExtra("castType", castType).putExtra("orderType", "1");
        return Robolectric.buildActivity(PaySucessForBalanceActivity.class, intent).setup().get();
    }

    private static String text(PaySucessForBalanceActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
