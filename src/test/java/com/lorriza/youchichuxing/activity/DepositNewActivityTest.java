/*
 * Covers the deposit screen in both directions: paying a deposit leads to the recharge screen, and
 * withdrawing moves the deposit back into the wallet balance. The screen reads the stored
 * "haveDeposit" flag when it opens and loads the wallet from the server. So open writes the flag
 * first and waits until the shown amount matches, and wallet() fetches the server's state
 * afterwards to check the effects. Further cases cover a flag that disagrees with the server and a
 * flag that is missing.
 */
package com.lorriza.youchichuxing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.dashen.dependencieslib.net.callback.JsonCallback;
import com.lorriza.youchichuxing.AppTest;
import com.lorriza.youchichuxing.R;
import com.lorriza.youchichuxing.RentalApplication;
import com.lorriza.youchichuxing.net.api.ServerApi;
import com.lorriza.youchichuxing.net.request.UserRequest;
import com.lorriza.youchichuxing.net.result.WalletBean;
import com.lorriza.youchichuxing.utils.SharedPreferencesUtils;

import okhttp3.Call;
import okhttp3.Response;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class DepositNewActivityTest extends AppTest {

    /** Opens the screen from the menu, which first stores whether the user has paid a deposit. */
    private static DepositNewActivity open(int haveDeposit, String shownAmount) {
        // The flag must be stored before the build because the activity reads it when it is
        // created.
        SharedPreferencesUtils.put(RentalApplication.instance, "haveDeposit", haveDeposit);
        DepositNewActivity activity = Robolectric.buildActivity(DepositNewActivity.class).setup().get();
        // The shown amount is the only sign that the wallet load has finished; it must match the
        // string exactly, such as "0.0" or "1000.0".
        waitFor(() -> shownAmount.equals(text(activity, R.id.tv_total_fee)));
        return activity;
    }

    private static String text(DepositNewActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Asks the server for the wallet and returns it. */
    private static WalletBean wallet() {
        // onErrors leaves the reply null, so a failed request keeps waitFor polling instead of
        // returning.
        WalletBean[] reply = new WalletBean[1];
        RentalApplication.instance.netManager.getData(ServerApi.Api.GET_WALLET_DATA, new UserRequest(ServerApi.USER_ID, ServerApi.TOKEN),
                new JsonCallback<WalletBean>(WalletBean.class) {
                    @Override public void onSuccess(WalletBean bean, Call call, Response response) {
                        reply[0] = bean;
                    }

                    @Override public void onErrors(String code, String message) {
                    }
                });
        waitFor(() -> reply[0] != null);
        return reply[0];
    }

    @Test
    public void payDepositOrToldItIsPaid() {
        login("13960000141");
        // With flag 0 and no deposit, the status shows not handled and the button offers to pay
        // the amount "1000.0".
        DepositNewActivity activity = open(0, "0.0");
        assertEquals(activity.getString(R.string.deposit_no_handle), text(activity, R.id.tv_deposit_status));
        assertEquals(activity.getString(R.string.str_deposit_count, "1000.0"), text(activity, R.id.btn_deposit));

        activity.findViewById(R.id.btn_deposit).performClick();
        // The payment screen starts only after an asynchronous step, so the test waits for a
        // pending intent before taking it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(RechargePayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("WalletActivity", pay.getStringExtra("tag"));

        // A user who has paid (the flag not yet refreshed) is told so and no payment opens.
        login("13800000001");
        DepositNewActivity paid = open(0, "1000.0");
        paid.findViewById(R.id.btn_deposit).performClick();
        waitFor(() -> "您已缴纳保证金1000.00元，无需重复缴纳".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(paid).getNextStartedActivity());
    }

    @Test
    public void withdrawDepositIntoBalance() {
        login("13960000142");
        // Pays the deposit first, so the screen opens showing "1000.0".
        payThroughAlipay("2", "");
        DepositNewActivity activity = open(1, "1000.0");
        // A second instance opened before the withdrawal keeps its old state, and the test uses it
        // below to withdraw a deposit that is already gone.
        DepositNewActivity stale = open(1, "1000.0");
        assertEquals(activity.getString(R.string.deposit_yes_handele), text(activity, R.id.tv_deposit_status));
        assertEquals(activity.getString(R.string.str_deposit_back), text(activity, R.id.btn_deposit));

        activity.findViewById(R.id.btn_deposit).performClick();
        // An accepted withdrawal leaves the button unclickable and showing the processing text.
        waitFor(() -> !activity.findViewById(R.id.btn_deposit).isClickable());
        assertEquals(activity.getString(R.string.str_margin_dealwith), text(activity, R.id.btn_deposit));
        WalletBean wallet = wallet();
        // The 1000 now shows in the wallet total as "1000.00", and the deposit is 0.
        assertEquals("1000.00", wallet.getTotalFee());
        assertEquals(0.0, wallet.getDeposit(), 0);

        stale.findViewById(R.id.btn_deposit).performClick();
        // The server refuses the stale instance's withdrawal, and its button stays clickable.
        waitFor(() -> "您还没有缴纳保证金".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(stale.findViewById(R.id.btn_deposit).isClickable());

        // Reopening with flag 1 while the deposit is 0 still shows the processing text with the
        // button disabled.
        DepositNewActivity again = open(1, "0.0");
        assertEquals(activity.getString(R.string.str_margin_dealwith), text(again, R.id.btn_deposit));
        assertFalse(again.findViewById(R.id.btn_deposit).isClickable());
    }

    @Test
    public void withdrawWhenTheDepositFlagIsNotStored() {
        login("13960000143");
        payThroughAlipay("2", "");
        // The key is removed directly from the preferences file (mode 0 is MODE_PRIVATE), and
        // commit is synchronous, so the flag is gone before the activity is built; the screen
        // still offers the withdrawal.
        RentalApplication.instance.getSharedPreferences("com.lorriza.youchichuxing", 0).edit().remove("haveDeposit").commit();
        DepositNewActivity activity = Robolectric.buildActivity(DepositNewActivity.class).setup().get();
        waitFor(() -> "1000.0".equals(text(activity, R.id.tv_total_fee)));
        assertEquals(activity.getString(R.string.str_deposit_back), text(activity, R.id.btn_deposit));
        activity.findViewById(R.id.btn_deposit).performClick();
        waitFor(() -> !activity.findViewById(R.id.btn_deposit).isClickable());
        assertEquals(0.0, wallet().getDeposit(), 0);
    }
}
