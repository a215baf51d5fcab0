/*
 * Collects a top-up amount, rejects anything that is not above zero, and passes the typed text on
 * to the payment screen. No network call happens here.
 */
package com.lorriza.youchichuxing.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.dashen.dependencieslib.util.NumberUtils;
import com.dashen.utils.ToastUtils;
import com.lorriza.youchichuxing.R;
import com.lorriza.youchichuxing.base.BaseActivity;

/**
 * Top-up of the balance: the amount typed is paid through RechargePayActivity (tag
 * "RechargeMoneyActivity", "money"), which closes this screen after payment.
 */
public class RechargeMoneyActivity extends BaseActivity {

    private EditText etMoney;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_recharge_money);
        setTitleText(getString(R.string.sc_title_recharge_money));
        etMoney = (EditText) findViewById(R.id.et_recharge_money);
        // The button is routed to this activity's onClick, which passes every other id on to
        // BaseActivity.onClick.
        findViewById(R.id.btn_recharge_money).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_recharge_money) {
            String money = etMoney.getText().toString().trim();
            // Any amount that parses to 0 or less is refused with the hint. For example, "0.00" is
            // refused and "50" goes on.
            if (NumberUtils.parseDouble(money) <= 0) {
                ToastUtils.show(this, getString(R.string.sc_recharge_hint));
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("tag", "RechargeMoneyActivity");
            // The trimmed text is passed on unchanged, so "50.0" arrives as "50.0" and not as a
            // reformatted number.
            bundle.putString("money", money);
            openActivity(RechargePayActivity.class, bundle);
        } else {
            super.onClick(v);
        }
    }
}
