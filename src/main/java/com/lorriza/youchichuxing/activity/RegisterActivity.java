package com.lorriza.youchichuxing.activity;

import com.lorriza.youchichuxing.R;
import com.lorriza.youchichuxing.base.BaseActivity;

/**
 * Registration (extra "tag"). Only its title is known.
 */
public class RegisterActivity extends BaseActivity {

    @Override
    protected void initView() {
        setContentView(R.layout.activity_register);
        setTitleText(getString(R.string.sc_title_register));
    }
}
