package com.lorriza.youchichuxing.activity;

import com.lorriza.youchichuxing.R;
import com.lorriza.youchichuxing.base.BaseActivity;

/**
 * The trip of an order (extra "OrderNo"). Only its title is known.
 */
public class RouteDetailActivity extends BaseActivity {

    @Override
    protected void initView() {
        setContentView(R.layout.activity_route_detail);
        setTitleText(getString(R.string.sc_title_route_detail));
    }
}
