/*
 * Shows the outcome of a balance payment, built entirely in initView from the intent extras;
 * nothing is fetched or kept.
 */
package com.lorriza.youchichuxing.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lorriza.youchichuxing.R;
import com.lorriza.youchichuxing.base.BaseActivity;

/**
 * Success page after a balance payment (extras "orderNo", "money", "castType", "orderType"): the amount paid and
 * the order number when there is one.
 */
public class PaySucessForBalanceActivity extends BaseActivity {

    @Override
    protected void initView() {
        setContentView(R.layout.activity_pay_sucess_for_balance);
        setTitleText(getString(R.string.sc_title_pay_success));
        ((TextView) findViewById(R.id.tv_pay_money)).setText(getString(R.string.money) + getIntent().getStringExtra("money"));
        String orderNo = getIntent().getStringExtra("orderNo");
        TextView tvOrderNo = (TextView) findViewById(R.id.tv_pay_order_no);
        tvOrderNo.setText(getString(R.string.sc_order_no, orderNo));
        // The order line is formatted even for a null number, but it is hidden whenever the
        // "orderNo" extra is null or empty.
        tvOrderNo.setVisibility(TextUtils.isEmpty(orderNo) ? View.GONE : View.VISIBLE);
    }
}
