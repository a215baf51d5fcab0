package com.lorriza.youchichuxing.activity;

import com.lorriza.youchichuxing.R;
import com.lorriza.youchichuxing.base.BaseActivity;

/**
 * Automatic identity review after liveness (extras "turnTag", "filePath", "userInfo"). Only its title is known.
 */
public class AuthenticationAutoActivity extends BaseActivity {

    @Override
    protected void initView() {
        setContentView(R.layout.activity_authentication_auto);
        setTitleText(getString(R.string.sc_title_auth_auto));
    }
}
