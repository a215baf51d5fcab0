/*
 * Turns an order payment request into a balance payment. initData first builds the bundle that
 * RechargePayActivity reads. It then asks GET_WALLET_DATA for the wallet, and only when that
 * answers does it add the balance, open RechargePayActivity and close itself. If the wallet call
 * fails, the message is toasted, nothing is opened and this screen stays on top.
 */
package com.lorriza.youchichuxing.activity;

import android.os.Bundle;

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
 * Order payment (extras "payMoney", "orderId", "orderType" or "isWaitCar"): reads the balance and hands the order to
 * RechargePayActivity as OrderDetailActivity does, then closes.
 */
public class PayActivity extends BaseActivity {

    @Override
    protected void initView() {
        setContentView(R.layout.activity_pay);
        setTitleText(getString(R.string.sc_title_pay));
    }

    @Override
    protected void initData() {
        final Bundle bundle = new Bundle();
        // Every occurrence of the R.string.money text is removed, so an amount shown as that text
        // followed by 12.50 reaches the payment screen as "12.50".
        bundle.putString("money", getIntent().getStringExtra("payMoney").replace(getString(R.string.money), ""));
        bundle.putString("orderNo", getIntent().getStringExtra("orderId"));
        // The tag names OrderDetailActivity, not this screen, and typeFlag is "1", so the bundle
        // matches the one that screen sends.
        bundle.putString("tag", "OrderDetailActivity");
        bundle.putString("typeFlag", "1");
        bundle.putString("orderType", getIntent().getStringExtra("orderType"));
        netManager.getData(ServerApi.Api.GET_WALLET_DATA, new UserRequest(ServerApi.USER_ID, ServerApi.TOKEN),
                new JsonCallback<WalletBean>(WalletBean.class) {
            @Override
            public void onSuccess(WalletBean result, Call call, Response response) {
                // The bundle is final and is shared with this callback. The balance is only ever
                // added here, so RechargePayActivity is never opened without it.
                bundle.putString("balance", result.getTotalFee());
                openActivity(RechargePayActivity.class, bundle);
                // Finishing right after opening keeps this screen out of the back stack.
                finish();
            }

            @Override
            public void onErrors(String errorCode, String errorMsg) {
                ToastUtils.show(PayActivity.this, errorMsg);
            }
        });
    }
}
