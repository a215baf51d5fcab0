/*
 * Robolectric tests drive OrderDetailActivity through the states an order passes through, using
 * the backend that the AppTest helpers reach. Each test logs in and opens the screen through
 * open(), which builds the activity from the extras made by intent(). It then checks texts,
 * explanation dialogs and the next started intent. details() asks the server for the same order,
 * so expectations follow whatever the server holds rather than fixed values. Orders other than
 * SEEDED are made by bookCar1001 and then changed directly on the server by cancel, return-car and
 * balance-pay requests.
 */
package com.lorriza.youchichuxing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lorriza.youchichuxing.AppTest;
import com.lorriza.youchichuxing.R;
import com.lorriza.youchichuxing.constants.Constants;
import com.lorriza.youchichuxing.net.api.ServerApi;
import com.lorriza.youchichuxing.net.request.AskForInvoiceRequest;
import com.lorriza.youchichuxing.net.request.BalancePayRequest2;
import com.lorriza.youchichuxing.net.request.ReturnCarRequest;
import com.lorriza.youchichuxing.net.result.OrderDetails;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class OrderDetailActivityTest extends AppTest {
    /**
     * An order expected on the server with two violations, a paid duration fee of 440.00 and the
     * plate given to open().
     */
    static final String SEEDED = "YC2024030110000001";
    /**
     * Milliseconds in a day: 24 * 3600 = 86400, then times 1000L gives 86,400,000 as a long.
     */
    private static final long DAY = 24 * 3600 * 1000L;

    @Test
    public void finishedOrderWithViolations() {
        login("13800000001");
        // The seeded order's status comes from the server, because it is either 5 or 6 and the
        // last block branches on it.
        int status = details(SEEDED).getStatus();
        OrderDetailActivity activity = open(SEEDED, 2, status, 1, "闽A·F2468").get();

        assertEquals(activity.getString(status == 5 ? R.string.status_dealwith : R.string.status_finish), text(activity, R.id.order_state));
        assertEquals("¥440.00", text(activity, R.id.rent_car_money));
        assertEquals("闽A·F2468", text(activity, R.id.tv_car_no));
        ListView violations = (ListView) activity.findViewById(R.id.lv_breakrule);
        assertEquals(2, violations.getAdapter().getCount());
        View row = violations.getAdapter().getView(0, null, violations);
        assertEquals("2024-03-02", ((TextView) row.findViewById(R.id.tv_break_date)).getText().toString());
        assertEquals("罚款200元", ((TextView) row.findViewById(R.id.tv_break_cost)).getText().toString());
        assertEquals("-3分", ((TextView) row.findViewById(R.id.tv_break_point)).getText().toString());

        activity.findViewById(R.id.iv_question_car_rental).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("车辆租金", text(dialog, R.id.tv_dialog_title));
        // Only the ending is fixed: the last line of the rental explanation names the paid
        // duration fee.
        assertTrue(text(dialog, R.id.tv_dialog_message1).endsWith("时长费（实付）：440.00元\n"));
        dialog.findViewById(R.id.tv_ok).performClick();
        assertFalse(dialog.isShowing());
        // The no-deposit explanation is opened after the rental one is dismissed, so the latest
        // dialog is this one and its second message is hidden.
        activity.findViewById(R.id.iv_question_no_deposit).performClick();
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message2).getVisibility());

        // The contract screen reads the key orderNo while the route screen reads OrderNo; the two
        // assertions keep that case difference.
        activity.findViewById(R.id.look_contract).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LookContractActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(SEEDED, next.getStringExtra("orderNo"));
        assertEquals("查看行程", text(activity, R.id.tv_right));
        activity.findViewById(R.id.tv_right).performClick();
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RouteDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(SEEDED, next.getStringExtra("OrderNo"));

        // Open violations keep the order waiting (5) with a button to them; once none is open it is over (6).
        if (status == 5) {
            assertEquals(activity.getString(R.string.str_violation), text(activity, R.id.btn_confirm_use));
            activity.findViewById(R.id.btn_confirm_use).performClick();
            assertEquals(TrafficViolationActivity.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        } else {
            assertEquals(View.VISIBLE, activity.findViewById(R.id.ask_for_invoice).getVisibility());
        }
    }

    @Test
    public void unknownOrderShowsServerMessage() {
        login("13800000001");
        // Built without open() because open() waits for an order number that an unknown order
        // never shows.
        OrderDetailActivity activity = Robolectric.buildActivity(OrderDetailActivity.class, intent("YC0000", 1, 0, 1, "")).setup().get();
        waitFor(() -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()));
        // Without details the pay button and the contract and invoice rows open nothing.
        for (int id : new int[]{R.id.btn_confirm_use, R.id.look_contract, R.id.ask_for_invoice}) {
            activity.findViewById(id).performClick();
        }
        // A null next intent means none of the three clicks started a screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void orderToPayIsPaidOrCancelled() {
        login("13800000001");
        long now = System.currentTimeMillis();
        // A booking that starts a day from now and lasts one day; the screen is then opened as
        // unpaid (status 0) with orderType 1.
        String orderNo = bookCar1001(1, now + DAY, now + 2 * DAY);
        OrderDetailActivity activity = open(orderNo, 1, 0, 1, "").get();
        // A second screen of the same order, opened before cancelling, so it still offers
        // cancellation afterwards.
        OrderDetailActivity second = open(orderNo, 1, 0, 1, "").get();

        assertEquals(activity.getString(R.string.status_nopay), text(activity, R.id.order_state));
        assertEquals(activity.getString(R.string.str_pay_submit), text(activity, R.id.btn_confirm_use));
        // 210.00 to pay, of which 180.00 is the prepaid duration fee shown below; the pay intent
        // carries the same amount without the currency sign.
        assertEquals("¥210.00", text(activity, R.id.order_pay_num));
        activity.findViewById(R.id.iv_question_car_rental).performClick();
        assertEquals("时长费（预付）：180.00元", text(ShadowDialog.getLatestDialog(), R.id.tv_dialog_message1));
        ShadowDialog.getLatestDialog().dismiss();

        activity.findViewById(R.id.btn_confirm_use).performClick();
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(RechargePayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("210.00", pay.getStringExtra("money"));
        assertEquals(orderNo, pay.getStringExtra("orderNo"));
        assertEquals("OrderDetailActivity", pay.getStringExtra("tag"));
        assertEquals("1", pay.getStringExtra("typeFlag"));
        assertEquals("1", pay.getStringExtra("orderType"));
        // The balance extra is compared with the server's total fee, not with a fixed number.
        assertEquals(details(orderNo).getTotalFee(), pay.getStringExtra("balance"));

        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_right).getVisibility());
        activity.findViewById(R.id.iv_right).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("您确定要取消订单吗？", text(dialog, R.id.tv_dialog_message));
        ((EditText) dialog.findViewById(R.id.et_reason)).setText("行程有变");
        // Confirming with a reason cancels on the server, finishes the screen and leaves the order
        // at status 7.
        dialog.findViewById(R.id.dialog_ok).performClick();
        waitFor(activity::isFinishing);
        assertEquals(7, details(orderNo).getStatus());
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The last broadcast sent is the one checked: action loginKey with refreshHome set.
        Intent refresh = broadcasts.get(broadcasts.size() - 1);
        assertEquals(Constants.loginKey, refresh.getAction());
        assertTrue(refresh.getBooleanExtra("refreshHome", false));

        // The other screen still shows the order as payable: the server refuses and says why.
        second.findViewById(R.id.iv_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        waitFor(() -> "当前订单状态不能取消".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(second.isFinishing());
    }

    @Test
    public void orderInUseThenOwing() {
        login("13800000001");
        long now = System.currentTimeMillis();
        // A booking that starts now and lasts one hour, so the order is already in use when the
        // screen opens.
        String orderNo = bookCar1001(0, now, now + 3600 * 1000L);
        // Opened as the order submit screen opens it after booking: flag 1, status 1.
        ActivityController<OrderDetailActivity> controller = open(orderNo, 1, 1, 0, "");
        OrderDetailActivity activity = controller.get();
        assertEquals(activity.getString(R.string.status_use), text(activity, R.id.order_state));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_currentdata).getVisibility());
        activity.findViewById(R.id.btn_confirm_use).performClick();
        Intent control = shadowOf(activity).getNextStartedActivity();
        assertEquals(CarControllerActivity.class.getName(), control.getComponent().getClassName());
        assertEquals(orderNo, control.getStringExtra(Constants.orderNoKey));
        // The car controller gets the order number and the published vehicle id 1001 that
        // bookCar1001 booked.
        assertEquals(1001, control.getIntExtra(Constants.publishVehicleIdKey, 0));

        // The car is returned on the server, outside the screen; the status changes on screen only
        // after the pause-to-resume cycle below, which the test relies on to reload the details.
        send(ServerApi.Api.RETURN_CAR, new ReturnCarRequest(ServerApi.USER_ID, ServerApi.TOKEN, orderNo));
        controller.pause().stop().restart().start().resume();
        waitFor(() -> activity.getString(R.string.status_debt).equals(text(activity, R.id.order_state)));
        String debt = details(orderNo).getNeedPay();
        assertEquals("¥" + debt, text(activity, R.id.order_debt));
        assertEquals(activity.getString(R.string.str_pay_submit), text(activity, R.id.btn_confirm_use));
        activity.findViewById(R.id.btn_confirm_use).performClick();
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(RechargePayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("3", pay.getStringExtra("typeFlag"));
        assertEquals(orderNo, pay.getStringExtra("orderNo"));
        // Compared as numbers with a 0.001 tolerance, because the money extra and needPay need not
        // be formatted alike.
        assertEquals(Double.parseDouble(debt), Double.parseDouble(pay.getStringExtra("money")), 0.001);

        // The debt is settled on the server with type 3, the same typeFlag the pay screen
        // received.
        send(ServerApi.Api.BALANCE_PAY, new BalancePayRequest2(ServerApi.USER_ID, ServerApi.TOKEN, "3", orderNo, "", debt, ""));
    }

    /**
     * The extras under the keys the activity reads: flag, status, orderNo, orderType and vehNo.
     */
    private static Intent intent(String orderNo, int flag, int status, int orderType, String vehNo) {
        return new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("flag", flag)
                .putExtra("status", status).putExtra("orderNo", orderNo).putExtra("orderType", orderType).putExtra("vehNo", vehNo);
    }

    /**
     * setup() runs the lifecycle up to resume; the wait ends once details_order_no shows the
     * number, which is the sign that details have loaded. The controller is returned so a test can
     * drive the lifecycle later.
     */
    static ActivityController<OrderDetailActivity> open(String orderNo, int flag, int status, int orderType, String vehNo) {
        ActivityController<OrderDetailActivity> controller =
                Robolectric.buildActivity(OrderDetailActivity.class, intent(orderNo, flag, status, orderType, vehNo)).setup();
        waitFor(() -> orderNo.equals(text(controller.get(), R.id.details_order_no)));
        return controller;
    }

    private static String text(OrderDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static OrderDetails details(String orderNo) {
        // AskForInvoiceRequest serves as the request body for order details: it carries the user
        // id, the token and the order number.
        return (OrderDetails) send(ServerApi.Api.GET_ORDER_DETAILS,
                new AskForInvoiceRequest(ServerApi.USER_ID, ServerApi.TOKEN, orderNo), OrderDetails.class);
    }

}
