package com.lorriza.youchichuxing.activity;

import com.lorriza.youchichuxing.R;
import com.lorriza.youchichuxing.base.BaseActivity;

/**
 * In-app navigation (start and end points, "mode"). Only its title is known.
 */
public class GPSNavActivity extends BaseActivity {

    @Override
    protected void initView() {
        setContentView(R.layout.activity_gps_nav);
        setTitleText(getString(R.string.sc_title_gps_nav));
    }
}
