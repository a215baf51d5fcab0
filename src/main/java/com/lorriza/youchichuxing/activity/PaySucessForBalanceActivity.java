package com.lorriza.youchichuxing.activity;

import com.lorriza.youchichuxing.R;
import com.lorriza.youchichuxing.base.BaseActivity;

/**
 * Success page after a balance payment (extras "orderNo", "money", "castType", "orderType"). Only its title is known.
 */
public class PaySucessForBalanceActivity extends BaseActivity {

    @Override
    protected void initView() {
        setContentView(R.layout.activity_pay_sucess_for_balance);
        setTitleText(getString(R.string.sc_title_pay_success));
    }
}
