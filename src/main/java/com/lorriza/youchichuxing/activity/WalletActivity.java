/*
 * Shows the wallet's balance and blocked amount, fetched from GET_WALLET_DATA with the stored user
 * id and token, next to the bound message passed in. The views are looked up once in initView,
 * which BaseActivity.onCreate runs before the first onResume, so the callback can always write
 * into them. Fetching in onResume rather than initData refreshes the figures each time the screen
 * comes back, for example after a top-up. Taps on the two rows open the next screens, and any
 * other click falls through to BaseActivity.
 */
package com.lorriza.youchichuxing.activity;

import android.view.View;
import android.widget.TextView;

import com.dashen.dependencieslib.net.callback.JsonCallback;
import com.dashen.utils.ToastUtils;
import com.lorriza.youchichuxing.R;
import com.lorriza.youchichuxing.base.BaseActivity;
import com.lorriza.youchichuxing.net.api.ServerApi;
import com.lorriza.youchichuxing.net.request.UserRequest;
import com.lorriza.youchichuxing.net.result.WalletBean;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The wallet (extra "boundMessage"): balance and blocked amount, read again on each return, with rows to top up
 * (RechargeMoneyActivity) and to the deposit (DepositNewActivity).
 */
public class WalletActivity extends BaseActivity {

    /**
     * Written only by the wallet callback, and looked up in initView before any request is made.
     */
    private TextView tvBalance;
    private TextView tvBlocked;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_wallet);
        setTitleText(getString(R.string.sc_title_wallet));
        tvBalance = (TextView) findViewById(R.id.tv_wallet_balance);
        tvBlocked = (TextView) findViewById(R.id.tv_wallet_blocked);
        ((TextView) findViewById(R.id.tv_wallet_bound)).setText(getIntent().getStringExtra("boundMessage"));
        // Both rows send their clicks to this activity's onClick, which switches on the view id.
        findViewById(R.id.tv_wallet_recharge).setOnClickListener(this);
        findViewById(R.id.tv_wallet_deposit).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The request is sent on every return to the screen, so several can be in flight if the
        // user leaves and comes back quickly.
        netManager.getData(ServerApi.Api.GET_WALLET_DATA, new UserRequest(ServerApi.USER_ID, ServerApi.TOKEN),
                new JsonCallback<WalletBean>(WalletBean.class) {
            @Override
            public void onSuccess(WalletBean result, Call call, Response response) {
                // The amounts are put into the format arguments of the string resources exactly as
                // the server returned them.
                tvBalance.setText(getString(R.string.sc_wallet_balance, result.getTotalFee()));
                tvBlocked.setText(getString(R.string.sc_wallet_blocked, result.getBlockedFee()));
            }

            @Override
            public void onErrors(String errorCode, String errorMsg) {
                // On failure the figures already shown stay as they are, and only the server's
                // message is shown.
                ToastUtils.show(WalletActivity.this, errorMsg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_wallet_recharge:
                openActivity(RechargeMoneyActivity.class);
                break;
            case R.id.tv_wallet_deposit:
                openActivity(DepositNewActivity.class);
                break;
            default:
                // Other ids, such as the back area that BaseActivity binds, reach the base
                // handler, which finishes the screen on back.
                super.onClick(v);
                break;
        }
    }
}
