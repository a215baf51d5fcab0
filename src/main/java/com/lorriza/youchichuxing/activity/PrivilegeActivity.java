package com.lorriza.youchichuxing.activity;

import com.lorriza.youchichuxing.R;
import com.lorriza.youchichuxing.base.BaseActivity;

/**
 * Promotions. Only its title is known.
 */
public class PrivilegeActivity extends BaseActivity {

    @Override
    protected void initView() {
        setContentView(R.layout.activity_privilege);
        setTitleText(getString(R.string.sc_title_privilege));
    }
}
