package com.lorriza.youchichuxing.activity;

import com.lorriza.youchichuxing.R;
import com.lorriza.youchichuxing.base.BaseActivity;

/**
 * Fault report for a car. Only its title is known.
 */
public class MalfunctionActivity extends BaseActivity {

    @Override
    protected void initView() {
        setContentView(R.layout.activity_malfunction);
        setTitleText(getString(R.string.sc_title_malfunction));
    }
}
