package com.lorriza.youchichuxing.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dashen.dependencieslib.utils.VersionUtils;
import com.lorriza.youchichuxing.R;
import com.lorriza.youchichuxing.base.BaseActivity;

/**
 * About screen that shows the app name and the installed version name.
 */
public class AboutUsActivity extends BaseActivity {

    @BindView(R.id.ll_image_back)
    LinearLayout llImageBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_toolbar)
    RelativeLayout rlToolbar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.img_tel)
    ImageView imgTel;
    @BindView(R.id.img_weichat)
    ImageView imgWeichat;

    @Override
    protected void initView() {
        // The layout must be set before ButterKnife.bind looks up views in it. setListeners then
        // needs those bound fields to be non-null.
        setContentView(R.layout.activity_aboutus);
        ButterKnife.bind(this);
        setListeners();
        setTitleText(getResources().getString(R.string.str_about));
        setBarColor(getResources().getColor(R.color.white), 0);

    }

    private void setListeners() {
        imgTel.setOnClickListener(this);
        imgWeichat.setOnClickListener(this);
        llImageBack.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        tvName.setText(getResources().getString(R.string.app_name));
        String version = VersionUtils.getVersionName(getApplicationContext());
        // str versioncode is used as a format pattern, with the version name as its only argument.
        tvVersion.setText(String.format(getResources().getString(R.string.versioncode), version));
    }

    @Override
    public void onClick(View v) {
        // Only the back row is handled. Other ids fall through with no action.
        switch (v.getId()) {
            case R.id.ll_image_back:
                finish();
                break;
        }
    }
}
