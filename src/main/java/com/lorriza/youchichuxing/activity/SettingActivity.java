/*
 * A menu screen whose two rows each open another screen with no extras; all other clicks go to
 * BaseActivity.
 */
package com.lorriza.youchichuxing.activity;

import android.view.View;

import com.lorriza.youchichuxing.R;
import com.lorriza.youchichuxing.base.BaseActivity;

/**
 * Settings: rows opening AboutUsActivity and FeedbackActivity.
 */
public class SettingActivity extends BaseActivity {

    @Override
    protected void initView() {
        setContentView(R.layout.activity_setting);
        setTitleText(getString(R.string.sc_title_setting));
        // Both rows use this activity as their listener, so onClick tells them apart by view id.
        findViewById(R.id.tv_setting_about).setOnClickListener(this);
        findViewById(R.id.tv_setting_feedback).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_setting_about:
                openActivity(AboutUsActivity.class);
                break;
            case R.id.tv_setting_feedback:
                openActivity(FeedbackActivity.class);
                break;
            default:
                // Any other id is passed on to BaseActivity unchanged.
                super.onClick(v);
                break;
        }
    }
}
