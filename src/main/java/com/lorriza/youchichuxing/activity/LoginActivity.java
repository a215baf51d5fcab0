/*
 * Runs sign-in by phone number and a 4-digit SMS code. Tapping the code button validates the
 * number, starts a 60-second CodeCountDownTimer that locks that button, and requests a code.
 * Tapping login checks the code's length and calls login, which posts the request, stores the
 * returned session in ServerApi's static fields and SharedPreferences, broadcasts and posts
 * events, then routes on the account's verification state. The two TextWatchers set up in
 * initListeners enable the login button only while the code field holds exactly 4 characters.
 * countDownTimer is created in initData and used by onClick, login and onDestroy, so it must exist
 * before any of those run.
 */
package com.lorriza.youchichuxing.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dashen.dependencieslib.net.callback.JsonCallback;
import com.dashen.dependencieslib.utils.AppManager;
import com.dashen.dependencieslib.utils.CheckUtils;
import com.dashen.dependencieslib.utils.LoadingManager;
import com.dashen.utils.SharedPreferencesCompat;
import com.dashen.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;
import com.lorriza.youchichuxing.R;
import com.lorriza.youchichuxing.base.BaseActivity;
import com.lorriza.youchichuxing.constants.Constants;
import com.lorriza.youchichuxing.net.api.ServerApi;
import com.lorriza.youchichuxing.net.request.LoginRequestNew;
import com.lorriza.youchichuxing.net.request.SendCodeRequest;
import com.lorriza.youchichuxing.net.result.GetCodeBean;
import com.lorriza.youchichuxing.net.result.LoginBean;
import com.lorriza.youchichuxing.net.result.MessageEvent;
import com.lorriza.youchichuxing.utils.CommonUtils;
import com.lorriza.youchichuxing.utils.SharedPreferencesUtils;

import okhttp3.Call;
import okhttp3.Response;

import org.apache.commons.codec.digest.DigestUtils;
import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.btn_checkbox)
    CheckBox btn_checkbox;
    @BindView(R.id.rent_deal)
    TextView rent_deal;
    @BindView(R.id.tv_reminder)
    TextView tv_reminder;
    @BindView(R.id.tv_code)
    TextView tvCode;
    /**
     * A single timer shared by the code button, the login callbacks and onDestroy; it is started,
     * cancelled and finished from all of them.
     */
    private CodeCountDownTimer countDownTimer;

    /**
     * Read by the delayed Runnable in login: the dialog appears only if this is still true one
     * second after the request was sent.
     */
    private boolean showLoading = true;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.tv_forget)
    TextView tvForget;
    @BindView(R.id.btn_login)
    TextView btnLogin;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_password)
    EditText etPassword;
    /**
     * Trimmed text of etPassword, captured in onClick just before login sends it with the phone
     * number.
     */
    private String verifyCode;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        initTitleBar(getString(R.string.str_login));
        setTitleBarColor(getResources().getColor(R.color.white));
        initListeners();
        btn_checkbox.setClickable(false);

    }

    @Override
    protected void initData() {
        // 60 000 ms in total with 1 000 ms ticks, so tvCode counts down roughly 60 seconds before
        // onFinish re-enables it.
        countDownTimer=new CodeCountDownTimer(1000*60,1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A countdown still running would go on updating this closed screen.
        countDownTimer.cancel();
    }

    private void login() {
        // Both callbacks compare the current time with this value to decide whether the loading
        // dialog has appeared yet.
        final long startTime = System.currentTimeMillis();
        showLoading = true;

        // The no-argument Handler uses the looper of the thread that calls login, which is the UI
        // thread here because login runs from onClick.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (showLoading) {
                    LoadingManager.getInstance().show(LoginActivity.this);
                }
            }
        }, 1000);

        LoginRequestNew loginRequest = new LoginRequestNew(etPhone.getText().toString(), verifyCode);
        netManager.getData(ServerApi.Api.LOGIN_BY_CODE, loginRequest, new JsonCallback<LoginBean>(LoginBean.class) {
            @Override
            public void onSuccess(LoginBean bean, Call call, Response response) {
                // A reply under 1 second clears showLoading so the delayed dialog never shows; a
                // slower reply dismisses the dialog already on screen. Each login sets showLoading
                // back to true.
                if (System.currentTimeMillis() - startTime < 1000) {
                    showLoading = false;
                } else {
                    LoadingManager.getInstance().dismiss(LoginActivity.this);
                }

                // These static fields hold the session for the rest of the app. USER_PASSWORD is
                // the 32-character MD5 hex of the trimmed code field, not the text that was typed.
                ServerApi.USER_PHONE = etPhone.getText().toString().trim();
                ServerApi.USER_PASSWORD = DigestUtils.md5Hex(etPassword.getText().toString().trim());
                ServerApi.USER_ID = bean.getUserId();
                ServerApi.TOKEN = bean.getToken();
                ServerApi.HUANXIN_PASSWORD = bean.getPassword();
                ServerApi.ISRREPAY = bean.getIsRrepay();

                afterLogin();
                CommonUtils.UmengMap(LoginActivity.this, "user_login", "userid", ServerApi.USER_ID);
                MobclickAgent.onProfileSignIn(ServerApi.USER_ID);
                // The same session values are also written to SharedPreferences, together with an
                // isLogins flag, so they are still there after a restart.
                SharedPreferencesUtils.put(LoginActivity.this, "isRrepay", ServerApi.ISRREPAY);
                SharedPreferencesUtils.put(LoginActivity.this, "isLogins", true);
                SharedPreferencesUtils.put(LoginActivity.this, Constants.userIdKey, ServerApi.USER_ID);
                SharedPreferencesUtils.put(LoginActivity.this, Constants.tokenKey, ServerApi.TOKEN);
                SharedPreferencesUtils.put(LoginActivity.this, Constants.phoneKey, ServerApi.USER_PHONE);
                SharedPreferencesUtils.put(LoginActivity.this, Constants.passwordKey, ServerApi.USER_PASSWORD);
                SharedPreferencesUtils.put(LoginActivity.this, Constants.hxPasswordKey, ServerApi.HUANXIN_PASSWORD);
                application.refreshLoginState();

                // Receivers registered for Constants.loginKey get the refreshHome extra set to
                // true.
                Intent intent = new Intent();
                intent.setAction(Constants.loginKey);
                intent.putExtra("refreshHome", true);
                sendBroadcast(intent);

                EventBus.getDefault().post(new MessageEvent("getPushMessage", "1"));
                EventBus.getDefault().post(new MessageEvent("LoginActivity_login_in", "1"));

                // Any loginType other than 0 or 1 matches neither branch, so this screen stays
                // open even though the session has already been saved.
                int loginType = bean.getLoginType();//0未实名，1已实名
                if (loginType == 1) {//1已实名
                    //地图找车登录之后，会执行这个操作
                    boolean isMapFindCar = (boolean) SharedPreferencesUtils.get(LoginActivity.this, "isMapFindCar", false);
                    // Each one-shot flag is posted as an event and then reset to false, so it
                    // fires on one login only. When isMapFindCar is set, remindUser is neither
                    // checked nor cleared on that login.
                    if (isMapFindCar) {
                        EventBus.getDefault().post(new MessageEvent("GET_SUPPORT", "1"));
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putBoolean("isMapFindCar", false);
                        SharedPreferencesCompat.apply(editor);
                    } else {
                        boolean remindUser = sharedPreferences.getBoolean("remindUser", false);
                        if (remindUser) {
                            EventBus.getDefault().post(new MessageEvent("NOTICE_USER", "1"));
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putBoolean("remindUser", false);
                            SharedPreferencesCompat.apply(editor);
                        }
                    }
                    AppManager.getInstance().finishActivityByClass(LoginActivity.class);
                } else if (loginType == 0) {//0未实名
                    Bundle bundle = new Bundle();
                    bundle.putString("turnTag", "RegisterActivity");
                    openActivity(AuthenticationNewActivity.class, bundle);
                    AppManager.getInstance().finishActivityByClass(LoginActivity.class);
                }

                // A successful login stops the countdown without calling onFinish, so tvCode keeps
                // its last countdown text.
                countDownTimer.cancel();

            }

            @Override
            public void onErrors(String code, String message) {
                // Uses the same one-second rule as onSuccess to choose between suppressing the
                // dialog and dismissing it.
                if (System.currentTimeMillis() - startTime < 1000) {
                    showLoading = false;
                } else {
                    LoadingManager.getInstance().dismiss(LoginActivity.this);
                }
                ToastUtils.show(LoginActivity.this, message);
                // Clearing the code field fires its TextWatcher, which greys out and disables the
                // login button until a new 4-character code is entered.
                etPassword.setText("");
                // Stops the countdown and calls onFinish directly so the code button switches at
                // once to its resend state.
                countDownTimer.cancel();
                countDownTimer.onFinish();
            }
        });

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_login:
                verifyCode = etPassword.getText().toString().trim();
                // Only a code of exactly 4 characters reaches login. For example, "123" or "12345"
                // shows the error toast and sends nothing.
                if (verifyCode == null || verifyCode.length() != 4) {
                    ToastUtils.show(LoginActivity.this, "验证码错误");
                } else {
                    login();
                }
                break;
            case R.id.tv_code://获取验证码
                String number = etPhone.getText().toString().trim();
                // Empty and malformed numbers get different toasts; only a valid number starts the
                // timer and sends a request.
                if (TextUtils.isEmpty(number)) {
                    ToastUtils.show(LoginActivity.this, getString(R.string.str_tishi));
                } else if (!CheckUtils.isMobileNumber(number)) {
                    ToastUtils.show(LoginActivity.this, getString(R.string.error_phonenumber));
                } else {
                    // The timer starts before the request is sent, so the button locks at once,
                    // and a failed request does not stop the countdown.
                    countDownTimer.start();
                    sendVerifyCode(number);
                }
                break;
            case R.id.tv_register://注册
                Bundle bundle = new Bundle();
                bundle.putString("tag", "RegisterActivity");
                openActivity(RegisterActivity.class, bundle);
                break;
            case R.id.tv_forget://忘记密码
                MobclickAgent.onEvent(this, "user_forgetpwd");
                Bundle bundle2 = new Bundle();
                bundle2.putString("tag", "ForgetPasswordActivity");
                openActivity(ForgetPasswordActivity.class, bundle2);
                break;
            // Both agreement links record an analytics event tagged with the agreement's name,
            // then open that agreement in a web page.
            case R.id.tv_reminder:
                CommonUtils.UmengMap(LoginActivity.this, "btn_sidebar_systemSettings_agreement", "tag", "userprotocol");
                openWebPage("http://www.carrental.example//agreement/user.html", "用户协议");
                break;
            case R.id.rent_deal:
                CommonUtils.UmengMap(LoginActivity.this, "btn_sidebar_systemSettings_agreement", "tag", "rentprotocol");
                openWebPage("http://www.carrental.example//agreement/service.html", "服务协议");
                break;
        }

    }

    private void sendVerifyCode(String number) {
        SendCodeRequest request = new SendCodeRequest(number, "1");
        netManager.getData(ServerApi.Api.GET_CODE_FOR_LOGIN, request, new JsonCallback<GetCodeBean>(GetCodeBean.class) {
            @Override
            public void onSuccess(GetCodeBean getCodeBean, Call call, Response response) {
                // A reply whose errcode is not 0 shows no toast at all.
                if (getCodeBean.getErrcode() == 0) {
                    ToastUtils.show(LoginActivity.this, "发送验证码成功");
                }
            }

            @Override
            public void onErrors(String code, String message) {
                ToastUtils.show(LoginActivity.this, message);
            }
        });
    }

    /**
     * An inner class, so its callbacks can reach tvCode and the activity's resources; onTick and
     * onFinish drive the code button's locked and unlocked states.
     */
    class CodeCountDownTimer extends CountDownTimer {

        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {

            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            tvCode.setText(R.string.verify_again);
            tvCode.setClickable(true);
            tvCode.setTextColor(getResources().getColor(R.color.white));
            tvCode.setBackgroundResource(R.drawable.btn_radiu_bg);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tvCode.setClickable(false);
            tvCode.setText(getString(R.string.str_send) + millisUntilFinished / 1000L + "s");
            tvCode.setTextColor(getResources().getColor(R.color.white));
            tvCode.setBackgroundResource(R.drawable.btn_radiu_bg);
        }
    }

    private void initListeners() {
        tv_reminder.setOnClickListener(this);
        rent_deal.setOnClickListener(this);
        tvCode.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        tvRegister.setOnClickListener(this);
        tvForget.setOnClickListener(this);
        // setOnClickListener makes a view clickable, so disabling the login button has to come
        // after its listener is set.
        btnLogin.setClickable(false);
        btnLogin.setBackgroundResource(R.drawable.btn_radiu_bg_gray);
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The phone must be longer than 10 characters and the code exactly 4. An 11-digit
                // number with "1234" enables the button, but a 10-digit number does not.
                if (s.length() > 10 && etPassword.getText().length() == 4) {
                    btnLogin.setClickable(true);
                    btnLogin.setBackgroundResource(R.drawable.btn_radiu_bg_blue);
                } else {
                    btnLogin.setClickable(false);
                    btnLogin.setBackgroundResource(R.drawable.btn_radiu_bg_gray);
                }
            }
        });
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This watcher checks only the code's length, so the button's state follows
                // whichever field was edited last.
                if (s.length() == 4) {
                    btnLogin.setClickable(true);
                    btnLogin.setBackgroundResource(R.drawable.btn_radiu_bg_blue);
                } else {
                    btnLogin.setClickable(false);
                    btnLogin.setBackgroundResource(R.drawable.btn_radiu_bg_gray);
                }
            }
        });
    }
}
