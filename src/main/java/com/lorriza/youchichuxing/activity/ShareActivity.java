package com.lorriza.youchichuxing.activity;

import com.lorriza.youchichuxing.R;
import com.lorriza.youchichuxing.base.BaseActivity;

/**
 * Recommend the app. Only its title is known.
 */
public class ShareActivity extends BaseActivity {

    @Override
    protected void initView() {
        setContentView(R.layout.activity_share);
        setTitleText(getString(R.string.sc_title_share));
    }
}
