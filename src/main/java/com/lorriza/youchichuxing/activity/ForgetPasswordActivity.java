/*
 * Reuses RegisterActivity's code-and-password screen for a reset, passing the title, code type "2"
 * and the FORGET_PASSWORD endpoint to its constructor.
 */
package com.lorriza.youchichuxing.activity;

import com.lorriza.youchichuxing.R;
import com.lorriza.youchichuxing.net.api.ServerApi;

/**
 * Password reset (extra "tag"): RegisterActivity's screen asking for a reset code (SEND_CODE type "2") and storing the
 * new password with FORGET_PASSWORD.
 */
public class ForgetPasswordActivity extends RegisterActivity {

    public ForgetPasswordActivity() {
        super(R.string.sc_title_forget_password, "2", ServerApi.Api.FORGET_PASSWORD);
    }
}
