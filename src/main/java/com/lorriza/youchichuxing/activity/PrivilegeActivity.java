/*
 * Only sets the layout and title; the listing belongs to the layout's fragment, so this class
 * holds no data and makes no calls.
 */
package com.lorriza.youchichuxing.activity;

import com.lorriza.youchichuxing.R;
import com.lorriza.youchichuxing.base.BaseActivity;

/**
 * Recharge promotions, listed by the PrivilegeFragment of its layout.
 */
public class PrivilegeActivity extends BaseActivity {

    @Override
    protected void initView() {
        setContentView(R.layout.activity_privilege);
        setTitleText(getString(R.string.sc_title_privilege));
    }
}
