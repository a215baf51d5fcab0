package com.lorriza.youchichuxing.activity;

import com.lorriza.youchichuxing.R;
import com.lorriza.youchichuxing.base.BaseActivity;

/**
 * The user profile (extra "userInfo"). Only its title is known.
 */
public class UserInfoActivity extends BaseActivity {

    @Override
    protected void initView() {
        setContentView(R.layout.activity_user_info);
        setTitleText(getString(R.string.sc_title_user_info));
    }
}
