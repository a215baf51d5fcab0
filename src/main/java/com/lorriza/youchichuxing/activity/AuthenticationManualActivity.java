package com.lorriza.youchichuxing.activity;

import com.lorriza.youchichuxing.R;
import com.lorriza.youchichuxing.base.BaseActivity;

/**
 * Manual identity review (extras "turnTag", "userInfo"). Only its title is known.
 */
public class AuthenticationManualActivity extends BaseActivity {

    @Override
    protected void initView() {
        setContentView(R.layout.activity_authentication_manual);
        setTitleText(getString(R.string.sc_title_auth_manual));
    }
}
