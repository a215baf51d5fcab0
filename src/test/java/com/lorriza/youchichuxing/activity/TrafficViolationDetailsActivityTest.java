/*
 * Checks TrafficViolationDetailsActivity: the fields it shows from the TrafficBean under
 * "trafficList", what btn_deal_with does for each status, the customer-service popup, and handling
 * a violation with points through the server. Beans come either from lenient JSON through
 * violation or from the real list through pickViolation, which must run while the owner is logged
 * in; open builds the screen straight from a bean. login switches the user between steps, so later
 * requests from the same screen go out as another user.
 */
package com.lorriza.youchichuxing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lorriza.youchichuxing.AppTest;
import com.lorriza.youchichuxing.R;
import com.lorriza.youchichuxing.net.result.TrafficBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class TrafficViolationDetailsActivityTest extends AppTest {

    /** Opens the user's violation list as the menu does and taps the violation with the id; returns the details intent. */
    private static Intent pickViolation(int violationId) {
        TrafficViolationActivity list = Robolectric.buildActivity(TrafficViolationActivity.class).setup().get();
        ListView rows = (ListView) list.findViewById(R.id.lv_traffic);
        // Polls until the list has rows; the loop then clicks every row whose id matches.
        waitFor(() -> rows.getAdapter().getCount() > 0);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if (((TrafficBean) rows.getAdapter().getItem(i)).getViolationId() == violationId) {
                rows.performItemClick(null, i, i);
            }
        }
        // Returns the intent the tap started, or null when no row carried the id.
        return shadowOf(list).getNextStartedActivity();
    }

    private static TrafficBean violation(String json) {
        // Gson's fromJson on a string reads lenient JSON, so the tests may write unquoted keys and
        // single-quoted values; fields left out stay at their defaults.
        return new Gson().fromJson(json, TrafficBean.class);
    }

    private static TrafficViolationDetailsActivity open(TrafficBean bean) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrafficViolationDetailsActivity.class);
        intent.putExtra("trafficList", bean);
        return Robolectric.buildActivity(TrafficViolationDetailsActivity.class, intent).setup().get();
    }

    private static String text(TrafficViolationDetailsActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void fineWithoutPointsOpensPayment() {
        login("13960000131");
        // Status 'N' with 0 points and a 150 fine is a fine to pay: the button reads replace_fine
        // and opens payment.
        TrafficViolationDetailsActivity activity = open(violation("{violationId:2,status:'N',point:0,payment:'150',"
                + "date:'2024-03-02 18:05:00',orderNo:'YC2024030110000001',userName:'张三',illegalCode:'1039',vehNo:'闽A·F2468',"
                + "vehicleBrand:'大众',vehicleSubType:'朗逸',address:'福州市台江区江滨中大道',reason:'机动车违反规定停放'}"));

        assertEquals("2024-03-02 18:05:00", text(activity, R.id.traffic_date));
        assertEquals("150", text(activity, R.id.tv_fine_num));
        assertEquals("0", text(activity, R.id.traffic_illegal_score));
        // The car line joins the plate, three spaces, then brand and subtype with no gap between
        // them.
        assertEquals("闽A·F2468   大众朗逸", text(activity, R.id.traffic_illegal_car));
        assertEquals("机动车违反规定停放", text(activity, R.id.traffic_illegal_introduction));
        TextView button = (TextView) activity.findViewById(R.id.btn_deal_with);
        assertEquals(View.VISIBLE, button.getVisibility());
        assertEquals(activity.getString(R.string.replace_fine), button.getText().toString());

        button.performClick();
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(RechargePayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("150", pay.getStringExtra("money"));
        assertEquals("YC2024030110000001", pay.getStringExtra("orderNo"));
        // The payment screen gets its origin as the class name under tag, with typeFlag "2" and
        // the amount and order number as strings.
        assertEquals("TrafficViolationDetailsActivity", pay.getStringExtra("tag"));
        assertEquals("2", pay.getStringExtra("typeFlag"));
        assertEquals(2, pay.getIntExtra("violationId", 0));

        // The same violation with status 'Y' hides the button.
        TrafficViolationDetailsActivity done = open(violation("{violationId:2,status:'Y',point:0,payment:'150'}"));
        assertEquals(View.GONE, done.findViewById(R.id.btn_deal_with).getVisibility());
    }

    @Test
    public void noViolationOrStatusOpensWithoutAction() {
        login("13960000131");
        // Without a status the button starts nothing and only toasts not_get_data.
        TrafficViolationDetailsActivity activity = open(violation("{violationId:2,point:0,payment:'150'}"));
        assertEquals("150", text(activity, R.id.tv_fine_num));
        activity.findViewById(R.id.btn_deal_with).performClick();
        assertEquals(activity.getString(R.string.not_get_data), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // An intent with just an int violationId and no bean still opens without finishing.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrafficViolationDetailsActivity.class).putExtra("violationId", 2);
        assertFalse(Robolectric.buildActivity(TrafficViolationDetailsActivity.class, intent).setup().get().isFinishing());
    }

    @Test
    public void callCustomerServiceFromPopup() {
        login("13960000132");
        TrafficViolationDetailsActivity activity = open(violation("{violationId:1,status:'I',point:3,payment:'200'}"));
        awaitReplies();
        activity.findViewById(R.id.iv_right).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals("0591-87654321", ((TextView) popup.getContentView().findViewById(R.id.call_no)).getText().toString());

        popup.getContentView().findViewById(R.id.call_no).performClick();
        // Without CALL_PHONE the tap closes the popup and asks for that permission instead of
        // dialing, and whatever it starts is not ACTION_CALL.
        assertFalse(popup.isShowing());
        assertFalse(Intent.ACTION_CALL.equals(shadowOf(activity).getNextStartedActivity().getAction()));
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        // Once the permission is granted, the popup is opened anew and the tap dials the number as
        // a tel: URI.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        activity.findViewById(R.id.iv_right).performClick();
        popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.call_no).performClick();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0591-87654321", call.getDataString());
    }

    @Test
    public void handleViolationWithPoints() {
        login("13800000001");
        Intent intent = pickViolation(1);
        TrafficViolationDetailsActivity activity = Robolectric.buildActivity(TrafficViolationDetailsActivity.class, intent).setup().get();
        TextView button = (TextView) activity.findViewById(R.id.btn_deal_with);
        // A violation with points gets traffic_dealwith, which sends a handling request after a
        // confirm dialog instead of opening payment.
        assertEquals(activity.getString(R.string.traffic_dealwith), button.getText().toString());
        assertEquals("3", text(activity, R.id.traffic_illegal_score));

        // Another user cannot handle this violation: the server's refusal is shown and the screen stays.
        login("13960000133");
        button.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Cancel only closes the confirm dialog; OK is what sends the request.
        dialog.findViewById(R.id.dialog_cancel).performClick();
        assertFalse(dialog.isShowing());
        button.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        waitFor(() -> "违章记录不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());

        // Back as the owner, OK is accepted: the screen finishes and toasts the server's message.
        login("13800000001");
        button.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        waitFor(activity::isFinishing);
        assertEquals("已受理，请携带驾驶证到交警部门处理", ShadowToast.getTextOfLatestToast());

        // Picking violation 1 from the list again yields a bean whose screen hides the button, so
        // the accepted request shows in the list.
        TrafficViolationDetailsActivity again = Robolectric.buildActivity(TrafficViolationDetailsActivity.class,
                pickViolation(1)).setup().get();
        assertEquals(View.GONE, again.findViewById(R.id.btn_deal_with).getVisibility());
    }
}
