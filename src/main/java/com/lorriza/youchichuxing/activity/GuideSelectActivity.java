package com.lorriza.youchichuxing.activity;

import com.lorriza.youchichuxing.R;
import com.lorriza.youchichuxing.base.BaseActivity;

/**
 * Navigation sharing for an order (extra "orderBean"). Only its title is known.
 */
public class GuideSelectActivity extends BaseActivity {

    @Override
    protected void initView() {
        setContentView(R.layout.activity_guide_select);
        setTitleText(getString(R.string.sc_title_guide_select));
    }
}
