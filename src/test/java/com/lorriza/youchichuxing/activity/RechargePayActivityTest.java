/*
 * Exercises RechargePayActivity in each way it is opened. The cases are paying a booked order from
 * balance with a coupon picked or handed in, paying a deposit when the balance is short, paying an
 * order online without it being settled, and topping up by Alipay. Every test opens the screen
 * through open(), which turns name/value pairs into string extras. Results are read both from the
 * screen and from the server through details() and send(). Tests that book car 1001 cancel the
 * order at the end, and steps that depend on server replies or delayed main-thread work are
 * awaited with waitFor, idleFor or answered().
 */
package com.lorriza.youchichuxing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.lorriza.youchichuxing.AppTest;
import com.lorriza.youchichuxing.R;
import com.lorriza.youchichuxing.backend.Backend;
import com.lorriza.youchichuxing.net.api.ServerApi;
import com.lorriza.youchichuxing.net.request.AskForInvoiceRequest;
import com.lorriza.youchichuxing.net.request.CancelOrderRequest;
import com.lorriza.youchichuxing.net.request.UserRequest;
import com.lorriza.youchichuxing.net.result.CouponListBean;
import com.lorriza.youchichuxing.net.result.OrderDetails;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class RechargePayActivityTest extends AppTest {
    /**
     * One day in milliseconds; orders are booked from now + DAY to now + 2 * DAY.
     */
    private static final long DAY = 24 * 3600 * 1000L;

    @Test
    public void orderPaidFromBalanceWithCoupon() {
        login("13800000001");
        long now = System.currentTimeMillis();
        String orderNo = bookCar1001(1, now + DAY, now + 2 * DAY);
        RechargePayActivity pay = openForOrder(orderNo);
        assertEquals(pay.getString(R.string.pay), text(pay, R.id.tv_title));
        assertEquals("¥210.00", text(pay, R.id.tv_money_count));
        // Waits for the coupon count from the server before any coupon is picked.
        waitFor(() -> text(pay, R.id.tv_coupon_price).matches("\\d+张可用优惠券"));

        // The type 2 coupon takes 31.5 off 210 (15%), leaving 178.50. Picking type 1 next replaces
        // it rather than stacking, so its fixed 10 comes off the full 210 and gives 200.00, not
        // 168.50.
        pickCoupon(pay, 2);
        assertEquals(pay.getString(R.string.discount_price, "31.5"), text(pay, R.id.tv_coupon_price));
        assertEquals("178.50", text(pay, R.id.tv_money_count));
        pickCoupon(pay, 1);
        assertEquals("- 10.0", text(pay, R.id.tv_coupon_price));
        assertEquals("200.00", text(pay, R.id.tv_money_count));

        // The balance payment finishes after delays, so each wait round advances the main looper
        // by 500 ms until the screen finishes.
        pay.findViewById(R.id.rl_left_pay).performClick();
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return pay.isFinishing();
        });
        Intent done = shadowOf(pay).getNextStartedActivity();
        assertEquals(PaySucessForBalanceActivity.class.getName(), done.getComponent().getClassName());
        assertEquals(orderNo, done.getStringExtra("orderNo"));
        // The success screen receives the amount after the coupon, and the server records the
        // 10.00 coupon on the order with status 1.
        assertEquals("200.00", done.getStringExtra("money"));
        assertEquals("1", done.getStringExtra("castType"));
        OrderDetails order = details(orderNo);
        assertEquals(1, order.getStatus());
        assertEquals("10.00", order.getCouponMoney());
        send(ServerApi.Api.CANCEL_CALL_CAR, new CancelOrderRequest(ServerApi.USER_ID, ServerApi.TOKEN, "1", "", orderNo, 0, ""));
    }

    @Test
    public void couponHandedInIsTakenOff() {
        login("13800000001");
        long now = System.currentTimeMillis();
        String orderNo = bookCar1001(1, now + DAY, now + 2 * DAY);
        Bundle extras = new Bundle();
        // Gson accepts the unquoted keys. This coupon takes a fixed 30, so 210.00 becomes 180.00
        // without the coupon screen ever being opened.
        extras.putSerializable("coupon", new Gson().fromJson("{eventId:3,couponType:1,couponPrice:30}", CouponListBean.DataBean.class));
        RechargePayActivity pay = open(extras, "money", "210.00", "orderNo", orderNo, "tag", "OrderDetailActivity", "typeFlag", "1");
        pay.findViewById(R.id.rl_left_pay).performClick();
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return pay.isFinishing();
        });
        assertEquals("180.00", shadowOf(pay).getNextStartedActivity().getStringExtra("money"));
        assertEquals("30.00", details(orderNo).getCouponMoney());
        send(ServerApi.Api.CANCEL_CALL_CAR, new CancelOrderRequest(ServerApi.USER_ID, ServerApi.TOKEN, "1", "", orderNo, 0, ""));
    }

    @Test
    public void depositFromTooLowBalance() {
        login("13950000001");
        // With the WalletActivity tag and no money extra, the amount comes from the server and
        // shows as ¥1000.0 with one decimal. The coupon row is hidden and balance payment is
        // offered.
        RechargePayActivity pay = open(new Bundle(), "tag", "WalletActivity");
        waitFor(() -> "¥1000.0".equals(text(pay, R.id.tv_money_count)));
        assertEquals(View.GONE, pay.findViewById(R.id.rl_chose_coupon).getVisibility());
        assertEquals(View.VISIBLE, pay.findViewById(R.id.rl_left_pay).getVisibility());

        pay.findViewById(R.id.rl_left_pay).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(pay.getString(R.string.str_leftmoney_pay), ((TextView) confirm.findViewById(R.id.tv_dialog_message)).getText().toString());
        // answered() waits for replies both before and after the tap, because a refused payment
        // leaves nothing else on screen to wait for.
        answered(() -> confirm.findViewById(R.id.dialog_ok).performClick());
        // The server answers 9001 (balance short): its message shows, the loading dialog closes, nothing is paid and the screen stays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("余额不足，请先充值", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(pay).getNextStartedActivity());
        assertFalse(pay.isFinishing());
        // The server's wallet data confirms that no deposit was taken.
        assertEquals(0.0, (Double) ((Map<?, ?>) send(ServerApi.Api.GET_WALLET_DATA,
                new UserRequest(ServerApi.USER_ID, ServerApi.TOKEN))).get("deposit"), 0);

        // Without a login the amount cannot be read: the message is shown and no way to pay is left.
        ServerApi.TOKEN = "";
        RechargePayActivity refused = open(new Bundle(), "tag", "WalletActivity");
        waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(refused.findViewById(R.id.rl_alipay).isEnabled());
        assertFalse(refused.findViewById(R.id.rl_left_pay).isEnabled());
    }

    @Test
    public void orderPaidOnlineStaysUnpaid() {
        login("13800000001");
        long now = System.currentTimeMillis();
        String orderNo = bookCar1001(1, now + DAY, now + 2 * DAY);
        RechargePayActivity pay = openForOrder(orderNo);
        pay.findViewById(R.id.rl_alipay).performClick();
        // The Alipay stand-in answers "cancelled": an empty toast and the screen stays.
        waitFor(() -> "".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pay.isFinishing());
        // The trade number from the Alipay attempt is kept so the test can show that the WeChat
        // attempt makes a new one.
        String tradeNo = Backend.lastTradeNo();
        assertEquals(0, details(orderNo).getStatus());

        // Cleared first, so a null afterwards proves the WeChat tap sent no pay request, not that
        // an earlier test left none.
        WXAPIFactory.lastPaidReq = null;
        pay.findViewById(R.id.rl_weixin).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        // The loading dialog closing marks the end of the WeChat request. A new trade number
        // exists, yet no request reaches WeChat and the order stays at status 0.
        waitFor(() -> !loading.isShowing());
        assertFalse(tradeNo.equals(Backend.lastTradeNo()));
        assertNull(WXAPIFactory.lastPaidReq);
        assertFalse(pay.isFinishing());
        assertEquals(0, details(orderNo).getStatus());
        send(ServerApi.Api.CANCEL_CALL_CAR, new CancelOrderRequest(ServerApi.USER_ID, ServerApi.TOKEN, "1", "", orderNo, 0, ""));
    }

    @Test
    public void topUpByAlipay() {
        login("13950000002");
        RechargeMoneyActivity topUp = Robolectric.buildActivity(RechargeMoneyActivity.class).setup().get();
        ((EditText) topUp.findViewById(R.id.et_recharge_money)).setText("50");
        topUp.findViewById(R.id.btn_recharge_money).performClick();
        Intent next = shadowOf(topUp).getNextStartedActivity();
        assertEquals("RechargeMoneyActivity", next.getStringExtra("tag"));
        RechargePayActivity pay = Robolectric.buildActivity(RechargePayActivity.class, next).setup().get();
        assertEquals(pay.getString(R.string.recharge), text(pay, R.id.tv_title));
        // A top-up amount shows as typed, "¥50" without decimals, unlike order amounts. The coupon
        // and balance rows are hidden.
        assertEquals("¥50", text(pay, R.id.tv_money_count));
        assertEquals(View.GONE, pay.findViewById(R.id.rl_chose_coupon).getVisibility());
        assertEquals(View.GONE, pay.findViewById(R.id.rl_left_pay).getVisibility());

        // Makes Alipay report a payment. It is reset in finally so later tests get the unpaid
        // answer again.
        PayTask.setPaidForTest(true);
        try {
            pay.findViewById(R.id.rl_alipay).performClick();
            // A paid top-up closes both the pay screen and the amount screen behind it.
            waitFor(() -> pay.isFinishing() && topUp.isFinishing());
        } finally {
            PayTask.setPaidForTest(false);
        }
        // Alipay's notice to the server books it.
        assertTrue(Backend.settlePayment(Backend.lastTradeNo()));
        assertEquals("50.00", balance());
    }

    /** Opens the coupon list as the pay screen does and taps the first coupon of the type; it comes back by EventBus. */
    private static void pickCoupon(RechargePayActivity pay, int type) {
        // The coupon screen must receive the pay screen's tag and the full 210.00 price even when
        // a coupon is already chosen. The second pick in the first test relies on this.
        pay.findViewById(R.id.rl_chose_coupon).performClick();
        Intent intent = shadowOf(pay).getNextStartedActivity();
        assertEquals("RechargePayActivity", intent.getStringExtra("turnTag"));
        assertEquals("210.00", intent.getStringExtra("price"));
        DiscountCouponActivity coupons = Robolectric.buildActivity(DiscountCouponActivity.class, intent).setup().get();
        ListView list = (ListView) coupons.findViewById(R.id.lv_coupon);
        waitFor(() -> list.getAdapter().getCount() > 0);
        // Taps the first coupon of the wanted type. If none matches, nothing is tapped and the
        // isFinishing check below fails.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((CouponListBean.DataBean) list.getAdapter().getItem(i)).getCouponType() == type) {
                list.performItemClick(null, i, i);
                break;
            }
        }
        assertTrue(coupons.isFinishing());
        // Runs pending main-looper work so the chosen coupon reaches the pay screen before the
        // caller reads its labels.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opened as the order detail screen opens it for an order to pay. */
    private static RechargePayActivity openForOrder(String orderNo) {
        // The balance extra carries the order's total fee read from the server, so this helper
        // makes a server call, with a login needed, before the screen exists.
        return open(new Bundle(), "money", "210.00", "orderNo", orderNo, "tag", "OrderDetailActivity", "typeFlag", "1",
                "vehNo", "", "orderType", "1", "balance", details(orderNo).getTotalFee());
    }

    private static RechargePayActivity open(Bundle extras, String... pairs) {
        // Pairs are read two at a time, so an odd count throws ArrayIndexOutOfBoundsException.
        // Extras already in the bundle, such as a coupon, are kept.
        for (int i = 0; i < pairs.length; i += 2) {
            extras.putString(pairs[i], pairs[i + 1]);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RechargePayActivity.class).putExtras(extras);
        return Robolectric.buildActivity(RechargePayActivity.class, intent).setup().get();
    }

    /** Runs the action and waits until the request it sends is answered, also when the answer shows nothing. */
    private static void answered(Runnable action) {
        // Waiting before the action stops earlier replies from being taken for the answer to this
        // one.
        awaitReplies();
        action.run();
        awaitReplies();
    }

    private static String text(RechargePayActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static OrderDetails details(String orderNo) {
        // Reads the order back from the server with the current user id and token, so the caller
        // must be logged in.
        return (OrderDetails) send(ServerApi.Api.GET_ORDER_DETAILS,
                new AskForInvoiceRequest(ServerApi.USER_ID, ServerApi.TOKEN, orderNo), OrderDetails.class);
    }

}
