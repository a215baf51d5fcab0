package com.lorriza.youchichuxing.activity;

import com.lorriza.youchichuxing.R;
import com.lorriza.youchichuxing.base.BaseActivity;

/**
 * Order payment (extras "payMoney", "orderId", "orderType" or "isWaitCar"). Only its title is known.
 */
public class PayActivity extends BaseActivity {

    @Override
    protected void initView() {
        setContentView(R.layout.activity_pay);
        setTitleText(getString(R.string.sc_title_pay));
    }
}
