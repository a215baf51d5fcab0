/*
 * Pays a newly booked order through PayActivity, which hands over at once to RechargePayActivity.
 * The test then checks that the order became paid and that the balance fell by the fare. The
 * balance is read from the server before and after. The order is cancelled at the end so the
 * booking does not remain on car 1001.
 */
package com.lorriza.youchichuxing.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.lorriza.youchichuxing.AppTest;
import com.lorriza.youchichuxing.R;
import com.lorriza.youchichuxing.net.api.ServerApi;
import com.lorriza.youchichuxing.net.request.AskForInvoiceRequest;
import com.lorriza.youchichuxing.net.request.CancelOrderRequest;
import com.lorriza.youchichuxing.net.result.OrderDetails;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class PayActivityTest extends AppTest {

    @Test
    public void orderFromTheFormPaidFromBalance() {
        login("13800000001");
        long now = System.currentTimeMillis();
        // The order is booked from one to two days ahead. The screen is told ¥210.00, the amount
        // the later assertions expect.
        String orderNo = bookCar1001(1, now + 24 * 3600 * 1000L, now + 48 * 3600 * 1000L);
        String balance = balance();
        // Opened as OrderSubmitActivity opens it for an order paid ahead.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class)
                .putExtra("payMoney", "¥210.00").putExtra("orderId", orderNo).putExtra("orderType", "1");
        PayActivity screen = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
        // PayActivity finishes itself after starting the pay screen, and the intent it started is
        // used to build RechargePayActivity.
        waitFor(screen::isFinishing);
        RechargePayActivity pay = Robolectric.buildActivity(RechargePayActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        assertEquals("¥210.00", text(pay, R.id.tv_money_count));
        // The balance label ends with a closing bracket, so the plain server balance plus ")" must
        // match it.
        assertEquals(balance + ")", text(pay, R.id.text_user_balance));

        pay.findViewById(R.id.rl_left_pay).performClick();
        // Each round advances the main looper by 500 ms so that delayed work after the balance
        // payment can run. Without this the screen would never reach finishing.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return pay.isFinishing();
        });
        assertEquals(PaySucessForBalanceActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, ((OrderDetails) send(ServerApi.Api.GET_ORDER_DETAILS,
                new AskForInvoiceRequest(ServerApi.USER_ID, ServerApi.TOKEN, orderNo), OrderDetails.class)).getStatus());
        // For example, a balance of 500 must read 290 after paying 210. The 0.001 tolerance
        // absorbs double rounding.
        assertEquals(Double.parseDouble(balance) - 210, Double.parseDouble(balance()), 0.001);
        send(ServerApi.Api.CANCEL_CALL_CAR, new CancelOrderRequest(ServerApi.USER_ID, ServerApi.TOKEN, "1", "", orderNo, 0, ""));
    }

    private static String text(RechargePayActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
