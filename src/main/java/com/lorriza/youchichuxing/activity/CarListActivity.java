/*
 * Shows the car list screen with its title only; the rent-type extra is not read and no data is
 * loaded.
 */
package com.lorriza.youchichuxing.activity;

import com.lorriza.youchichuxing.R;
import com.lorriza.youchichuxing.base.BaseActivity;

/**
 * The car list of one rent type (extra "Rent_Type"). It shows only its title.
 */
public class CarListActivity extends BaseActivity {

    @Override
    protected void initView() {
        setContentView(R.layout.activity_car_list);
        setTitleText(getString(R.string.sc_title_car_list));
    }
}
