package com.lorriza.youchichuxing.activity;

import com.lorriza.youchichuxing.R;
import com.lorriza.youchichuxing.base.BaseActivity;

/**
 * The wallet (extra "boundMessage"). Only its title is known.
 */
public class WalletActivity extends BaseActivity {

    @Override
    protected void initView() {
        setContentView(R.layout.activity_wallet);
        setTitleText(getString(R.string.sc_title_wallet));
    }
}
