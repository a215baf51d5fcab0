/*
 * Follows the wallet screen from its first balance read, through the deposit and top-up entries,
 * to a payment and the refreshed balance. The controller is kept so the same WalletActivity can be
 * paused and resumed after paying. waitFor polls the balance text because it is not filled when
 * setup returns.
 */
package com.lorriza.youchichuxing.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.lorriza.youchichuxing.AppTest;
import com.lorriza.youchichuxing.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class WalletActivityTest extends AppTest {

    @Test
    public void balanceShown_topUpReached_balanceReadOnReturn() {
        login("13980000171");
        // Opened as the menu's wallet rows open it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WalletActivity.class).putExtra("boundMessage", "用车前需缴纳保证金1000.00元");
        ActivityController<WalletActivity> controller = Robolectric.buildActivity(WalletActivity.class, intent).setup();
        WalletActivity wallet = controller.get();
        // A fresh account shows 0.00, and the frozen amount is asserted only after the balance has
        // arrived.
        waitFor(() -> "账户余额：0.00元".equals(text(wallet, R.id.tv_wallet_balance)));
        assertEquals("冻结金额：0.00元", text(wallet, R.id.tv_wallet_blocked));
        // The boundMessage extra is shown verbatim in the bound row.
        assertEquals("用车前需缴纳保证金1000.00元", text(wallet, R.id.tv_wallet_bound));
        wallet.findViewById(R.id.tv_wallet_deposit).performClick();
        assertEquals(DepositNewActivity.class.getName(), shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());

        wallet.findViewById(R.id.tv_wallet_recharge).performClick();
        // The top-up screen is built from the intent the wallet started, so it gets exactly the
        // wallet's extras.
        RechargeMoneyActivity topUp = Robolectric.buildActivity(RechargeMoneyActivity.class, shadowOf(wallet).getNextStartedActivity()).setup().get();
        ((EditText) topUp.findViewById(R.id.et_recharge_money)).setText("80");
        topUp.findViewById(R.id.btn_recharge_money).performClick();
        Intent pay = shadowOf(topUp).getNextStartedActivity();
        assertEquals(RechargePayActivity.class.getName(), pay.getComponent().getClassName());
        // The typed amount reaches the pay screen as the string "80", not as a number.
        assertEquals("80", pay.getStringExtra("money"));

        // Paid as RechargePayActivity pays it; the wallet reads the balance again when the user comes back.
        payThroughAlipay("1", "80");
        // Pausing and resuming the same activity is what makes the wallet read the balance again;
        // without it the text stays at 0.00.
        controller.pause().resume();
        // The 80 paid above shows as 80.00 once the new reply lands.
        waitFor(() -> "账户余额：80.00元".equals(text(wallet, R.id.tv_wallet_balance)));
    }

    private static String text(WalletActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
