package com.lorriza.youchichuxing.activity;

import com.lorriza.youchichuxing.R;
import com.lorriza.youchichuxing.base.BaseActivity;

/**
 * Customer service contact. Only its title is known.
 */
public class ContactServiceActivity extends BaseActivity {

    @Override
    protected void initView() {
        setContentView(R.layout.activity_contact_service);
        setTitleText(getString(R.string.sc_title_contact_service));
    }
}
