/*
 * Shows the return-branch change screen with its title only; the order extra is not read and
 * nothing is loaded.
 */
package com.lorriza.youchichuxing.activity;

import com.lorriza.youchichuxing.R;
import com.lorriza.youchichuxing.base.BaseActivity;

/**
 * Change of the return branch of an order (extra "orderBean"). It shows only its title.
 */
public class ChangeReturnActivity extends BaseActivity {

    @Override
    protected void initView() {
        setContentView(R.layout.activity_change_return);
        setTitleText(getString(R.string.sc_title_change_return));
    }
}
