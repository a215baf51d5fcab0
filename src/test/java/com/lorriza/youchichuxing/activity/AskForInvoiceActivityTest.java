/*
 * Drives the invoice form end to end. A finished order is made through the backend and the form is
 * opened from the order detail screen. Each field is filled through the edit screen its row
 * launches, and the submitted invoice is read back by reopening the form. A second test checks
 * that server refusals show a toast and leave the form and its values in place.
 */
package com.lorriza.youchichuxing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.lorriza.youchichuxing.AppTest;
import com.lorriza.youchichuxing.R;
import com.lorriza.youchichuxing.net.api.ServerApi;
import com.lorriza.youchichuxing.net.request.AskForInvoiceRequest;
import com.lorriza.youchichuxing.net.request.BalancePayRequest2;
import com.lorriza.youchichuxing.net.request.ReturnCarRequest;
import com.lorriza.youchichuxing.net.result.OrderDetails;

import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AskForInvoiceActivityTest extends AppTest {

    @Test
    public void invoiceRequestedAndReadBack() {
        login("13800000001");
        String orderNo = finishedOrder();
        ActivityController<AskForInvoiceActivity> controller = openFromDetail(orderNo, "");
        AskForInvoiceActivity form = controller.get();
        // Before the required fields are filled, the submit button has the btn_background colour.
        assertEquals(form.getResources().getColor(R.color.btn_background), buttonColour(form));

        // Submitting with nothing filled only shows a toast.
        form.findViewById(R.id.btn_invoice).performClick();
        assertEquals(form.getString(R.string.str_edit_invoice), ShadowToast.getTextOfLatestToast());
        fill(form, R.id.rl_invoice_name, "1", "李四");
        fill(form, R.id.ll_invoice_title, "2", "榕城科技有限公司");
        fill(form, R.id.ll_invoice_address, "3", "福州市鼓楼区五四路1号");
        // Four rows are filled but the phone row is still empty.
        fill(form, R.id.ll_invoice_no, "5", "91350100MA2XYZ1234");
        form.findViewById(R.id.btn_invoice).performClick();
        // The second toast shows that submit was refused again while the phone was missing.
        assertEquals(2, ShadowToast.shownToastCount());
        fill(form, R.id.ll_invoice_phone, "4", "13800000001");
        // The form goes through pause and resume before its button colour is checked.
        controller.pause().resume();
        assertEquals(form.getResources().getColor(R.color.btn), buttonColour(form));
        // The switch is turned on before submitting; the read-back below expects it checked.
        form.findViewById(R.id.switch_invoice).performClick();
        form.findViewById(R.id.btn_invoice).performClick();
        // The form finishing marks a successful submit.
        waitFor(form::isFinishing);

        // Reopened, the detail screen now shows the applied state instead of the empty text
        // checked the first time.
        AskForInvoiceActivity stored = openFromDetail(orderNo, form.getString(R.string.str_apply)).get();
        // The stored values load asynchronously, so the first field is awaited before the rest are
        // read.
        waitFor(() -> "李四".equals(text(stored, R.id.tv_invoice_name)));
        assertEquals("榕城科技有限公司", text(stored, R.id.tv_invoice_title));
        assertEquals("福州市鼓楼区五四路1号", text(stored, R.id.tv_invoice_address));
        assertEquals("13800000001", text(stored, R.id.tv_invoice_phone));
        assertEquals("91350100MA2XYZ1234", text(stored, R.id.advance_no));
        assertTrue(((Switch) stored.findViewById(R.id.switch_invoice)).isChecked());
        assertEquals(stored.getString(R.string.change_invoice), text(stored, R.id.btn_invoice));

        // After the quick load, a submit that takes over a second shows the loading dialog.
        stored.findViewById(R.id.btn_invoice).performClick();
        // Moving the looper clock on by one second reaches the dialog's delay before the reply has
        // been handled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing());
        waitFor(stored::isFinishing);
    }

    @Test
    public void refusalsAreShownAndFormStays() {
        login("13800000001");
        // The backend has no order YC0000, so loading the form fails with a toast.
        AskForInvoiceActivity form = open("YC0000", 1).get();
        waitFor(() -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()));
        fill(form, R.id.rl_invoice_name, "1", "李四");
        fill(form, R.id.ll_invoice_title, "2", "个人");
        fill(form, R.id.ll_invoice_address, "3", "福州市");
        fill(form, R.id.ll_invoice_phone, "4", "13800000001");
        form.findViewById(R.id.btn_invoice).performClick();
        // The load's toast counts as one, so a count of 2 means the submit's refusal has arrived.
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("订单不存在", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        // The typed values survive the refusal.
        assertEquals("李四", text(form, R.id.tv_invoice_name));
    }

    /** Opens the finished order's detail screen, checks its invoice state and taps the invoice row. */
    private static ActivityController<AskForInvoiceActivity> openFromDetail(String orderNo, String invoiceState) {
        // Extras as the detail screen gets them for a finished order: flag 2, status 6 and
        // orderType 0.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class)
                .putExtra("flag", 2).putExtra("status", 6).putExtra("orderNo", orderNo).putExtra("orderType", 0);
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        View row = detail.findViewById(R.id.ask_for_invoice);
        // Waiting for the row to show ensures the details have loaded before its state text is
        // checked.
        waitFor(() -> row.getVisibility() == View.VISIBLE);
        assertEquals(invoiceState, ((TextView) detail.findViewById(R.id.type_invoice_order)).getText().toString());
        row.performClick();
        // The activity started by the tap is built directly from its intent, because Robolectric
        // records the start but does not launch it.
        return Robolectric.buildActivity(AskForInvoiceActivity.class, shadowOf(detail).getNextStartedActivity()).setup();
    }

    /** Opened as the order detail screen opens it. */
    private static ActivityController<AskForInvoiceActivity> open(String orderNo, int invoiceStatus) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AskForInvoiceActivity.class)
                .putExtra("orderNo", orderNo).putExtra("invoiceStatus", invoiceStatus);
        return Robolectric.buildActivity(AskForInvoiceActivity.class, intent).setup();
    }

    /** Taps a row, types the value on the edit screen it opens, saves and hands the result back. */
    private static void fill(AskForInvoiceActivity form, int row, String tag, String value) {
        form.findViewById(row).performClick();
        // Reads the edit screen the row tap started; its tag tells which field is being edited.
        Intent request = shadowOf(form).getNextStartedActivity();
        assertEquals(EditInvoiceNameActivity.class.getName(), request.getComponent().getClassName());
        assertEquals(tag, request.getStringExtra("tag"));
        EditInvoiceNameActivity edit = Robolectric.buildActivity(EditInvoiceNameActivity.class, request).setup().get();
        ((EditText) edit.findViewById(R.id.et_invoice_value)).setText(value);
        edit.findViewById(R.id.btn_invoice_save).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        // Delivers the edit screen's result intent under the original request, as onActivityResult
        // would receive it.
        shadowOf(form).receiveResult(request, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
    }

    private static int buttonColour(AskForInvoiceActivity form) {
        // The cast requires a plain ColorDrawable background.
        return ((ColorDrawable) form.findViewById(R.id.btn_invoice).getBackground()).getColor();
    }

    private static String text(AskForInvoiceActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static OrderDetails details(String orderNo) {
        // The details query is sent as an AskForInvoiceRequest built from the session and the
        // order number.
        return (OrderDetails) send(ServerApi.Api.GET_ORDER_DETAILS,
                new AskForInvoiceRequest(ServerApi.USER_ID, ServerApi.TOKEN, orderNo), OrderDetails.class);
    }

    /** An hourly order of car 1001, returned and its bill paid from the balance: over (6), no invoice yet. */
    private static String finishedOrder() {
        long now = System.currentTimeMillis();
        // Rent type 0 for one hour from now gives an hourly order, which bookCar1001 leaves in
        // use.
        String orderNo = bookCar1001(0, now, now + 3600 * 1000L);
        settle(orderNo);
        return orderNo;
    }

    /** Returns the car of an order in use and pays what it owes. */
    private static void settle(String orderNo) {
        // For example, status 2 is returned and, if RETURN_CAR answers 3, the bill is paid; any
        // other status is left unchanged.
        double status = details(orderNo).getStatus();
        if (status == 2) {
            status = (Double) ((Map<?, ?>) send(ServerApi.Api.RETURN_CAR,
                    new ReturnCarRequest(ServerApi.USER_ID, ServerApi.TOKEN, orderNo))).get("status");
        }
        if (status == 3) {
            send(ServerApi.Api.BALANCE_PAY, new BalancePayRequest2(ServerApi.USER_ID, ServerApi.TOKEN, "3", orderNo, "", "", ""));
        }
    }
}
