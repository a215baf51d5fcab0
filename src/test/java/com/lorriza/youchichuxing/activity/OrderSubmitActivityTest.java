/*
 * Robolectric tests drive OrderSubmitActivity, the booking form, against the backend. loginAt logs
 * in and writes the preferences the form reads. The form is opened with the same bundle the car
 * list uses, and each test waits until the quote total shows. It then works the switches, time
 * pickers, activity results and the submit button. Every controller opened is kept in opened and
 * every order created in orders. The @After step waits for replies, destroys those screens,
 * cancels those orders and restores the time zone set in @Before. call() sends extra requests
 * through the app's netManager and turns success or error into a plain value.
 */
package com.lorriza.youchichuxing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.Switch;
import android.widget.TextView;

import com.dashen.dependencieslib.net.callback.JsonCallback;
import com.lorriza.youchichuxing.AppTest;
import com.lorriza.youchichuxing.R;
import com.lorriza.youchichuxing.RentalApplication;
import com.lorriza.youchichuxing.constants.Constants;
import com.lorriza.youchichuxing.net.api.ServerApi;
import com.lorriza.youchichuxing.net.request.AskForInvoiceRequest;
import com.lorriza.youchichuxing.net.request.CancelOrderRequest;
import com.lorriza.youchichuxing.net.result.OrderDetails;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import okhttp3.Call;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class OrderSubmitActivityTest extends AppTest {
    /**
     * Filled by open(Class, Intent); every entry is paused, stopped and destroyed after each test.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * Orders created by a test; teardown cancels each, so a test that cancels its own order clears
     * the list.
     */
    private final List<String> orders = new ArrayList<>();

    /** Clock times of the city (no daylight saving), so that a day or a month of rent is whole days. */
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void useCityTime() {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
    }

    @After
    public void closeScreensAndCancelOrders() {
        awaitReplies();
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        for (String orderNo : orders) {
            // The result is ignored: call() turns a refused cancel into an "error: ..." string
            // rather than an exception, so one failing order does not stop the rest.
            call(ServerApi.Api.CANCEL_CALL_CAR, new CancelOrderRequest(ServerApi.USER_ID, ServerApi.TOKEN, "1", "", orderNo,
                    ServerApi.TRACKID, "test"), Object.class);
        }
        // Restored last, after the cancels, so every step of the test and teardown runs in city
        // time.
        TimeZone.setDefault(zone);
    }

    /** Logs in and stores what MainActivity keeps from the user status and the location before renting. */
    private static void loginAt(String phone, String lat, String lng) {
        login(phone);
        // The private preferences file (mode 0). The jifei text is what the hourly form shows in
        // tv_pay, and map_lat comes back as the latitue extra for the delivery map.
        RentalApplication.instance.getSharedPreferences("com.lorriza.youchichuxing", 0).edit()
                .putInt("haveDeposit", 1).putInt("DepositType", 1).putString("jifei", "0.5元/分钟")
                .putString("map_lat", lat).putString("map_lng", lng).commit();
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        // Recorded so teardown can destroy the screen even when the test fails first.
        opened.add(controller);
        return controller.get();
    }

    /** Opens the order form with the bundle of UseCarActivity.goToOrderSubmit. */
    private OrderSubmitActivity open(String rentType, int vehId, int publishVehId, String branchId) {
        Bundle bundle = new Bundle();
        // No take or return place is given, and both branches are the same, as when booking from
        // the car list.
        bundle.putString("takeCar", null);
        bundle.putString("returnCar", null);
        bundle.putString("takeBranchId", branchId);
        bundle.putString("retBranchId", branchId);
        bundle.putInt("vehId", vehId);
        bundle.putInt("publishVehId", publishVehId);
        bundle.putString("rentType", rentType);
        return open(OrderSubmitActivity.class, new Intent(RentalApplication.instance, OrderSubmitActivity.class).putExtras(bundle));
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /**
     * The total shows in two places; the wait is on tv_all, then tv_order_total must agree.
     */
    private static void waitForTotal(OrderSubmitActivity form, String total) {
        waitFor(() -> total.equals(text(form, R.id.tv_all)));
        assertEquals(total, text(form, R.id.tv_order_total));
    }

    /** A follow-up request to the backend: the reply's data, or "error: message". */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object call(ServerApi.Api api, Object request, Class type) {
        // A one-element array lets the anonymous callback hand back a value; null means no reply
        // yet. A success with null data is stored as "" so the wait still ends, which is why a
        // successful cancel compares equal to "".
        final Object[] reply = new Object[1];
        RentalApplication.instance.netManager.getData(api, request, new JsonCallback(type) {
            @Override public void onSuccess(Object data, Call call, Response response) {
                reply[0] = data == null ? "" : data;
            }

            @Override public void onErrors(String code, String message) {
                reply[0] = "error: " + message;
            }
        });
        waitFor(() -> reply[0] != null);
        return reply[0];
    }

    private static AlertDialog pickerStep(String title) {
        waitFor(() -> true);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // A picker step that did not open fails here, because the latest alert dialog then has
        // another title.
        assertEquals(title, shadowOf(dialog).getTitle().toString());
        return dialog;
    }

    @Test
    public void hourlyFormShowsCarQuoteAndExplanations() {
        loginAt("13800000001", "26.0745", "119.2965");
        OrderSubmitActivity form = open("0", 106, 1006, "3");
        // The hourly quote: 48.00 = rental 18.00 + service 10.00 + insurance 20.00. The 30.00
        // worry-free cover is only quoted, and it is added when sw_free is turned on. The deposit
        // is 0.00 while the waiver is on.
        waitForTotal(form, "¥48.00");

        assertEquals("闽A·J3030", text(form, R.id.tv_order_number_new));
        assertEquals("三坊七巷网点", text(form, R.id.tv_order_car_point));
        assertEquals(form.getString(R.string.sure_usecar, "0.5元/分钟"), text(form, R.id.tv_pay));
        assertEquals("预计费用", text(form, R.id.tv_paytotal));
        assertFalse(text(form, R.id.tv_order_taketime).isEmpty());
        assertEquals("¥18.00", text(form, R.id.tv_order_rental));
        assertEquals("¥10.00", text(form, R.id.tv_order_service));
        assertEquals("¥20.00", text(form, R.id.tv_order_assurance));
        assertEquals("¥30.00", text(form, R.id.act_order_submit_text_bjmp_money));
        assertEquals("¥0.00", text(form, R.id.tv_order_deposit));

        form.findViewById(R.id.iv_question_service_fee).performClick();
        View explain = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("服务费说明", text(explain, R.id.tv_dialog_title));
        assertEquals("每笔订单收取服务费10.00元", text(explain, R.id.tv_dialog_message1));
        form.findViewById(R.id.iv_question_send_car).performClick();
        explain = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("送车上门", text(explain, R.id.tv_dialog_title));
    }

    @Test
    public void dayAndMonthFormsQuoteTheirPeriod() {
        loginAt("13800000001", "26.0745", "119.2965");
        OrderSubmitActivity day = open("1", 106, 1006, "3");
        // Day quote: 150.00 = 120.00 rent + 10.00 service + 20.00 insurance.
        waitForTotal(day, "¥150.00");
        assertEquals("¥120.00", text(day, R.id.tv_order_rental));
        assertEquals("费用总计", text(day, R.id.tv_paytotal));

        OrderSubmitActivity month = open("2", 101, 1001, "1");
        // Month quote: 4210.00 = 3600.00 rent + 10.00 service + 600.00 insurance.
        waitForTotal(month, "¥4210.00");
        assertEquals("¥3600.00", text(month, R.id.tv_order_rental));
        assertEquals("¥600.00", text(month, R.id.tv_order_assurance));

        // Opening the return picker leaves the return time as it is until one is picked.
        String back = text(month, R.id.tv_order_returntime);
        month.findViewById(R.id.rl_order_returntime).performClick();
        assertEquals(back, text(month, R.id.tv_order_returntime));
    }

    @Test
    public void orderWithoutQuoteIsHeldBack() {
        loginAt("13800000001", "26.0745", "119.2965");
        Bundle bundle = new Bundle();
        // A company car type instead of vehicle ids. The server refuses to quote it, and the toast
        // shows the form's prefix followed by the server's reason.
        bundle.putString("rentType", "13");
        bundle.putInt("companyVehTypeId", 16);
        bundle.putInt("companyId", 1);
        bundle.putInt("shopId", 3);
        OrderSubmitActivity form = open(OrderSubmitActivity.class, new Intent(RentalApplication.instance, OrderSubmitActivity.class).putExtras(bundle));
        waitFor(() -> "获取订单租金数据失败:该车辆不支持此租赁方式".equals(ShadowToast.getTextOfLatestToast()));
        form.findViewById(R.id.tv_pay).performClick();
        // Submitting without a quote shows only the prefix and starts no screen.
        assertEquals("获取订单租金数据失败", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void pickedTimesRepriceTheOrder() {
        loginAt("13800000001", "26.0745", "119.2965");
        OrderSubmitActivity form = open("0", 106, 1006, "3");
        waitForTotal(form, "¥48.00");
        String take = text(form, R.id.tv_order_taketime);
        String back = text(form, R.id.tv_order_returntime);

        form.findViewById(R.id.rl_order_taketime).performClick();
        // The take time is accepted unchanged. Accepting it opens the return picker by itself,
        // which the next step finds by its title.
        pickerStep(form.getString(R.string.os_text_taketime1)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AlertDialog returnPicker = pickerStep(form.getString(R.string.os_text_returntime1));
        LinearLayout wheels = (LinearLayout) shadowOf(returnPicker).getView();
        ((NumberPicker) wheels.getChildAt(0)).setValue(1);
        returnPicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // One day and 30 minutes: a day's rent plus one started hour, two days of insurance.
        waitForTotal(form, "¥188.00");
        // 138.00 = 120.00 for the day + 18.00 for the started hour; total 188.00 = 138.00 + 10.00
        // service + 2 × 20.00 insurance.
        assertEquals("¥138.00", text(form, R.id.tv_order_rental));
        assertEquals(take, text(form, R.id.tv_order_taketime));
        assertFalse(back.equals(text(form, R.id.tv_order_returntime)));
    }

    @Test
    public void depositWaiverAndWorryFreeCoverMoveTheTotal() {
        loginAt("13800000001", "26.0745", "119.2965");
        OrderSubmitActivity form = open("0", 106, 1006, "3");
        waitForTotal(form, "¥48.00");
        Switch deposit = (Switch) form.findViewById(R.id.sw_deposit);
        // The waiver starts on and clickable, matching the haveDeposit and DepositType values that
        // loginAt stores.
        assertTrue(deposit.isChecked());
        assertTrue(deposit.isClickable());

        // Turning the waiver off shows the 1500.00 deposit row and adds it: 48.00 + 1500.00 =
        // 1548.00.
        deposit.performClick();
        assertEquals("¥1500.00", text(form, R.id.tv_order_deposit));
        assertEquals(View.VISIBLE, form.findViewById(R.id.rl_order_deposit).getVisibility());
        waitForTotal(form, "¥1548.00");
        deposit.performClick();
        waitForTotal(form, "¥48.00");

        form.findViewById(R.id.sw_free).performClick();
        assertEquals("¥30.00", text(form, R.id.tv_order_free));
        // Worry-free cover adds its 30.00: 48.00 + 30.00 = 78.00.
        waitForTotal(form, "¥78.00");
        form.findViewById(R.id.sw_free).performClick();
        waitForTotal(form, "¥48.00");
    }

    @Test
    public void deliveryAndPickUpPriceTheChosenPoint() {
        loginAt("13800000001", "26.0745", "119.2965");
        OrderSubmitActivity form = open("0", 106, 1006, "3");
        waitForTotal(form, "¥48.00");

        form.findViewById(R.id.sw_give).performClick();
        // Delivery opens the map picker for a result with requestCodeOne, centred on the stored
        // map_lat.
        IntentForResult toPicker = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(SendGetCarMapActivity.class.getName(), toPicker.intent.getComponent().getClassName());
        assertEquals(Constants.requestCodeOne, toPicker.requestCode);
        assertEquals("26.0745", toPicker.intent.getStringExtra("latitue"));
        SendGetCarMapActivity picker = open(SendGetCarMapActivity.class, toPicker.intent);
        picker.findViewById(R.id.btn_select_confirm).performClick();
        // The picker's own result code and intent are passed back as the form's activity result.
        // The total becomes 62.00 = 48.00 + 14.00 delivery fee.
        shadowOf(form).receiveResult(toPicker.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        waitForTotal(form, "¥62.00");
        assertEquals("¥14.00", text(form, R.id.tv_order_give));
        assertEquals("福州市", text(form, R.id.tv_order_takecar));

        // A pick-up point 40 km away is out of the service range: the switch goes off again.
        Switch pickUp = (Switch) form.findViewById(R.id.sw_take);
        pickUp.performClick();
        IntentForResult toTake = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(Constants.requestCodeTwo, toTake.requestCode);
        Intent far = new Intent().putExtra("select_location", "长乐国际机场").putExtra("lat", 25.93).putExtra("lng", 119.66);
        // An OK result carrying the place name and coordinates, as the map picker returns them.
        shadowOf(form).receiveResult(toTake.intent, Activity.RESULT_OK, far);
        String exceeds = form.getString(R.string.os_text_exceedsupport);
        waitFor(() -> exceeds.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pickUp.isChecked());
        assertEquals("¥0.00", text(form, R.id.tv_order_take));

        // Backing out of the map picker turns the switch off.
        pickUp.performClick();
        toTake = shadowOf(form).getNextStartedActivityForResult();
        picker = open(SendGetCarMapActivity.class, toTake.intent);
        // Backing out sets the picker's result; handing it back turns pick-up off, while delivery
        // stays on, so the total stays at 62.00.
        picker.onBackPressed();
        shadowOf(form).receiveResult(toTake.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertFalse(pickUp.isChecked());
        waitForTotal(form, "¥62.00");
    }

    @Test
    public void insertOrderOpensOrderDetailOrPayment() {
        loginAt("13800000001", "26.0745", "119.2965");
        OrderSubmitActivity form = open("0", 106, 1006, "3");
        waitForTotal(form, "¥48.00");
        form.findViewById(R.id.ll_order_return).performClick();
        IntentForResult toBranches = shadowOf(form).getNextStartedActivityForResult();
        // Starting for a result also queues the intent among plain started screens; taking it off
        // here keeps the later peek from seeing the branch picker.
        shadowOf(form).getNextStartedActivity();
        assertEquals(FindBranchActivity.class.getName(), toBranches.intent.getComponent().getClassName());
        assertEquals(103, toBranches.requestCode);
        // The branch picker gets branchType 2 and the published vehicle id as a string.
        assertEquals("2", toBranches.intent.getStringExtra("branchType"));
        assertEquals("1006", toBranches.intent.getStringExtra("publishVehId"));
        shadowOf(form).receiveResult(toBranches.intent, Activity.RESULT_OK,
                new Intent().putExtra(Constants.findBranchKey, "五一广场网点").putExtra("branchId", "1"));
        assertEquals("五一广场网点", text(form, R.id.tv_order_returncar));

        form.findViewById(R.id.tv_pay).performClick();
        waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        Intent detail = shadowOf(form).getNextStartedActivity();
        String orderNo = detail.getStringExtra("orderNo");
        // Recorded at once, so teardown cancels the order even if an assertion below fails.
        orders.add(orderNo);
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("flag", 0));
        assertEquals(1, detail.getIntExtra("status", 0));
        assertEquals(0, detail.getIntExtra("orderType", -1));
        assertTrue(form.isFinishing());
        List<Intent> broadcasts = shadowOf(RentalApplication.instance).getBroadcastIntents();
        assertTrue(broadcasts.get(broadcasts.size() - 1).getBooleanExtra("refreshHome", false));
        OrderDetails booked = (OrderDetails) call(ServerApi.Api.GET_ORDER_DETAILS,
                new AskForInvoiceRequest(ServerApi.USER_ID, ServerApi.TOKEN, orderNo), OrderDetails.class);
        // The server keeps the return branch picked on the form.
        assertEquals("五一广场网点", booked.getReturnBranchName());

        // A second order while one is open: the server's message, no next screen.
        OrderSubmitActivity second = open("0", 101, 1001, "1");
        // 45.00 is the hourly quote for car 1001 at branch 1.
        waitForTotal(second, "¥45.00");
        second.findViewById(R.id.tv_pay).performClick();
        waitFor(() -> "您有未完成的订单，请先完成该订单".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(second).getNextStartedActivity());
        // A successful cancel stores "" in call(); the list is then cleared so teardown does not
        // cancel the same order again.
        assertEquals("", call(ServerApi.Api.CANCEL_CALL_CAR, new CancelOrderRequest(ServerApi.USER_ID, ServerApi.TOKEN, "1", "",
                orderNo, ServerApi.TRACKID, "test"), Object.class));
        orders.clear();

        // A day order is paid first: the payment screen gets the total.
        OrderSubmitActivity day = open("1", 106, 1006, "3");
        waitForTotal(day, "¥150.00");
        day.findViewById(R.id.tv_pay).performClick();
        waitFor(() -> shadowOf(day).peekNextStartedActivity() != null);
        Intent pay = shadowOf(day).getNextStartedActivity();
        // A day order's number travels as orderId to the payment screen, and is kept so teardown
        // cancels it.
        orders.add(pay.getStringExtra("orderId"));
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        // payMoney carries the total as shown, with the currency sign.
        assertEquals("¥150.00", pay.getStringExtra("payMoney"));
        assertEquals("1", pay.getStringExtra("orderType"));
    }

    @Test
    public void carGoneOrBalanceShort() {
        loginAt("13800000001", "26.0745", "119.2965");
        OrderSubmitActivity gone = open("0", 999, 9999, "3");
        // An unknown vehicle closes the form after the toast with the server's reason.
        waitFor(gone::isFinishing);
        assertEquals("获取车辆详情数据失败:车辆不存在", ShadowToast.getTextOfLatestToast());

        loginAt("13940000003", "26.0745", "119.2965");
        OrderSubmitActivity form = open("0", 106, 1006, "3");
        // Waits for a dialog that has the dialog_ok button, since the latest dialog alone may be
        // another one.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("账户余额不足20.00元，请先充值", text(dialog.getWindow().getDecorView(), R.id.tv_dialog_message));

        // With no car loaded there are no times yet: both time checks hold the order back.
        form.findViewById(R.id.tv_pay).performClick();
        assertEquals(form.getString(R.string.os_text_taketime), ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.rl_order_returntime).performClick();
        assertEquals(form.getString(R.string.os_text_firsttake), ShadowToast.getTextOfLatestToast());

        // Confirming the low-balance dialog opens the wallet and closes the form.
        dialog.findViewById(R.id.dialog_ok).performClick();
        assertEquals(WalletActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        assertTrue(form.isFinishing());
    }
}
