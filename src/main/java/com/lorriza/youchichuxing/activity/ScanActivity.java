package com.lorriza.youchichuxing.activity;

import com.lorriza.youchichuxing.R;
import com.lorriza.youchichuxing.base.BaseActivity;

/**
 * QR scan to take a car. Only its title is known.
 */
public class ScanActivity extends BaseActivity {

    @Override
    protected void initView() {
        setContentView(R.layout.activity_scan);
        setTitleText(getString(R.string.sc_title_scan));
    }
}
