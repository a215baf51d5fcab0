/*
 * Drives phone sign-up in two server steps over one form. The code button sends SEND_CODE for the
 * phone and starts a one-minute countdown. The confirm button sends the phone, the code and an MD5
 * hex digest of the password to confirmApi. The protected constructor fixes the title, the code
 * type and the confirming api, so a subclass reuses the whole flow by passing its own. onClick
 * validates in a fixed order before any request, and send routes every answer to a toast; only a
 * successful confirmation stops the timer and closes the screen.
 */
package com.lorriza.youchichuxing.activity;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dashen.dependencieslib.net.callback.JsonCallback;
import com.dashen.dependencieslib.utils.CheckUtils;
import com.dashen.utils.ToastUtils;
import com.lorriza.youchichuxing.R;
import com.lorriza.youchichuxing.base.BaseActivity;
import com.lorriza.youchichuxing.net.api.ServerApi;
import com.lorriza.youchichuxing.net.request.PasswordRequest;
import com.lorriza.youchichuxing.net.request.SendCodeRequest;

import okhttp3.Call;
import okhttp3.Response;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * Registration (extra "tag"): phone, an SMS code (SEND_CODE type "1") and a password sent with REGISTER; on success
 * the server's message is shown and the screen closes, back on the login screen. ForgetPasswordActivity is this screen
 * for a password reset.
 */
public class RegisterActivity extends BaseActivity {

    /**
     * Set once by the constructor: title is read in initView, and codeType and confirmApi in
     * onClick.
     */
    private final int title;
    private final String codeType;
    private final ServerApi.Api confirmApi;
    private EditText etPhone;
    private EditText etCode;
    private EditText etPassword;
    private TextView tvCode;
    private CountDownTimer countDownTimer;

    /**
     * Android creates activities through a public no-argument constructor, and this one fixes the
     * registration title, code type "1" and REGISTER.
     */
    public RegisterActivity() {
        this(R.string.sc_title_register, "1", ServerApi.Api.REGISTER);
    }

    /** The screen under the title, asking for codes of the type and confirming with the api. */
    protected RegisterActivity(int title, String codeType, ServerApi.Api confirmApi) {
        this.title = title;
        this.codeType = codeType;
        this.confirmApi = confirmApi;
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_register);
        setTitleText(getString(title));
        etPhone = (EditText) findViewById(R.id.et_phone);
        etCode = (EditText) findViewById(R.id.et_code);
        etPassword = (EditText) findViewById(R.id.et_password);
        tvCode = (TextView) findViewById(R.id.tv_code);
        tvCode.setOnClickListener(this);
        findViewById(R.id.btn_confirm).setOnClickListener(this);
        // As on the login screen: the code button shows the seconds left for a minute, then offers a new code.
        countDownTimer = new CountDownTimer(1000 * 60, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Clicks stay blocked for as long as the timer runs, so no second code can be
                // asked for until onFinish makes the view clickable again.
                tvCode.setClickable(false);
                // Integer division drops the fraction; for example, 42500 ms left shows the send
                // text followed by "42s".
                tvCode.setText(getString(R.string.str_send) + millisUntilFinished / 1000L + "s");
            }

            @Override
            public void onFinish() {
                tvCode.setClickable(true);
                tvCode.setText(R.string.verify_again);
            }
        };
    }

    @Override
    public void onClick(View v) {
        // All three fields are read on every click, even for clicks that end up in super.
        String phone = etPhone.getText().toString().trim();
        String code = etCode.getText().toString().trim();
        String password = etPassword.getText().toString().trim();
        // Ids other than the two buttons go to BaseActivity untouched. The phone check that
        // follows gates both buttons, so neither a code nor a confirmation is sent for an invalid
        // number.
        if (v.getId() != R.id.tv_code && v.getId() != R.id.btn_confirm) {
            super.onClick(v);
        } else if (!CheckUtils.isMobileNumber(phone)) {
            ToastUtils.show(this, getString(R.string.error_phonenumber));
        } else if (v.getId() == R.id.tv_code) {
            // The countdown starts before the request is sent, so it runs whatever the server
            // answers.
            countDownTimer.start();
            send(ServerApi.Api.SEND_CODE, new SendCodeRequest(phone, codeType), false);
        } else if (code.isEmpty()) {
            ToastUtils.show(this, getString(R.string.sc_code_hint));
        } else if (password.isEmpty()) {
            ToastUtils.show(this, getString(R.string.sc_password_hint));
        } else {
            // The trimmed password is hashed, so leading and trailing spaces never become part of
            // the digest that is sent.
            send(confirmApi, new PasswordRequest(phone, code, DigestUtils.md5Hex(password)), true);
        }
    }

    /** Shows the server's message or refusal; a confirmation that goes through closes the screen. */
    private void send(ServerApi.Api api, Object request, final boolean confirm) {
        netManager.getData(api, request, new JsonCallback<Object>(Object.class) {
            @Override
            public void onMessage(String code, String message) {
                // Refusals come to onErrors as well.
                if ("0".equals(code)) {
                    // Messages with any other code are left to onErrors, so each refusal is
                    // toasted only once.
                    ToastUtils.show(RegisterActivity.this, message);
                }
            }

            @Override
            public void onSuccess(Object result, Call call, Response response) {
                // Code requests pass confirm as false, so their success leaves both the screen and
                // the running countdown alone.
                if (confirm) {
                    // The timer is cancelled before finishing, so no later tick or onFinish
                    // touches tvCode after the screen has closed.
                    countDownTimer.cancel();
                    finish();
                }
            }

            @Override
            public void onErrors(String code, String message) {
                ToastUtils.show(RegisterActivity.this, message);
            }
        });
    }
}
