/*
 * Sets the wait-car layout as content and fills in the title bar. None of the order extras are
 * read.
 */
package com.lorriza.youchichuxing.activity;

import com.lorriza.youchichuxing.R;
import com.lorriza.youchichuxing.base.BaseActivity;

/**
 * Progress of a ride-call order (extras "startParam", "endParam", "orderNo", "orderId", "money"). It shows only its title.
 */
public class WaitCarActivity extends BaseActivity {

    @Override
    protected void initView() {
        // The layout must come first, because BaseActivity's setContentView binds the title bar
        // and setTitleText needs tv_title to exist.
        setContentView(R.layout.activity_wait_car);
        setTitleText(getString(R.string.sc_title_wait_car));
    }
}
