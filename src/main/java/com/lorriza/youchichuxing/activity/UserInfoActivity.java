/*
 * Renders a UserInfo passed in the intent once, in initView, and keeps it so the verification row
 * can pass the same object on; nothing is loaded from the server. An empty avatar falls back to a
 * bundled portrait chosen by sex, and an empty nickname falls back to the phone number.
 */
package com.lorriza.youchichuxing.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorriza.youchichuxing.R;
import com.lorriza.youchichuxing.base.BaseActivity;
import com.lorriza.youchichuxing.net.result.UserInfo;

/**
 * The user profile (extra "userInfo"): avatar, nickname, phone and verification state as the menu shows them; the
 * verification row opens AuthenticationNewActivity (turnTag "UserInfoActivity", "userInfo").
 */
public class UserInfoActivity extends BaseActivity {

    /**
     * Indexed by the verification value, so values 0 to 3 pick these strings in order; for
     * example, 2 shows str_authencation.
     */
    private static final int[] VERIFIED = {R.string.str_unauthencation, R.string.str_vertification,
            R.string.str_authencation, R.string.str_vertification_failed};

    private UserInfo userInfo;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_user_info);
        setTitleText(getString(R.string.sc_title_user_info));
        // Every line below reads this object, so the extra has to be present.
        userInfo = getIntent().getParcelableExtra("userInfo");
        ((SimpleDraweeView) findViewById(R.id.iv_user_avatar)).setImageURI(!TextUtils.isEmpty(userInfo.getAvatar_file_id())
                ? userInfo.getAvatar_file_id()
                : "res:///" + ("2".equals(userInfo.getSex()) ? R.mipmap.ic_portrait_female : R.mipmap.ic_portrait_male));
        String nickName = userInfo.getNick_name();
        ((TextView) findViewById(R.id.tv_user_nickname)).setText(TextUtils.isEmpty(nickName) ? userInfo.getMobile_account() : nickName);
        ((TextView) findViewById(R.id.tv_user_phone)).setText(userInfo.getMobile_account());
        TextView tvVerified = (TextView) findViewById(R.id.tv_user_verified);
        // Out-of-range values, such as -1 or 4, leave the text the layout gave the view.
        if (userInfo.getIs_verfied() >= 0 && userInfo.getIs_verfied() < VERIFIED.length) {
            tvVerified.setText(VERIFIED[userInfo.getIs_verfied()]);
        }
        tvVerified.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_user_verified) {
            Bundle bundle = new Bundle();
            bundle.putString("turnTag", "UserInfoActivity");
            // The same object that was read from the intent is passed on.
            bundle.putParcelable("userInfo", userInfo);
            openActivity(AuthenticationNewActivity.class, bundle);
        } else {
            super.onClick(v);
        }
    }
}
