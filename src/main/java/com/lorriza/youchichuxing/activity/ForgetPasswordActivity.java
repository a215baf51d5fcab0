package com.lorriza.youchichuxing.activity;

import com.lorriza.youchichuxing.R;
import com.lorriza.youchichuxing.base.BaseActivity;

/**
 * Password reset (extra "tag"). Only its title is known.
 */
public class ForgetPasswordActivity extends BaseActivity {

    @Override
    protected void initView() {
        setContentView(R.layout.activity_forget_password);
        setTitleText(getString(R.string.sc_title_forget_password));
    }
}
