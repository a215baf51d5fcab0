/*
 * Covers the SMS-code login screen. The send-code button checks the phone locally, then counts
 * down and stays unclickable until its timer runs out. Login becomes clickable only while phone
 * and code both pass their length checks. A wrong code clears the field and resets the code
 * button. A right one stores the user id, token, phone and an MD5 of the code, broadcasts "login"
 * and posts EventBus tags, then finishes or sends a new user on to verification. Events records
 * every tag posted between setUp and tearDown.
 */
package com.lorriza.youchichuxing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.lorriza.youchichuxing.AppTest;
import com.lorriza.youchichuxing.R;
import com.lorriza.youchichuxing.RentalApplication;
import com.lorriza.youchichuxing.net.api.ServerApi;
import com.lorriza.youchichuxing.net.result.MessageEvent;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.codec.digest.DigestUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends AppTest {
    /**
     * There is one recorder per test instance. Registering it in setUp and unregistering it in
     * tearDown keeps one test's tags out of the next and avoids registering the same object twice.
     */
    private final Events events = new Events();
    private LoginActivity activity;
    private SharedPreferences prefs;

    public static class Events {
        final List<String> tags = new ArrayList<>();

        @Subscribe
        public void on(MessageEvent event) {
            // Tests only check membership with contains, so the order of tags and any duplicates
            // do not matter.
            tags.add(event.getTag());
        }
    }

    @Before
    public void setUp() {
        EventBus.getDefault().register(events);
        // This is the preferences file the login flow writes to, opened in private mode 0.
        prefs = RentalApplication.instance.getSharedPreferences("com.lorriza.youchichuxing", 0);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(events);
    }

    private void open() {
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private TextView view(int id) {
        return (TextView) activity.findViewById(id);
    }

    @Test
    public void requestSmsCode() {
        open();
        TextView code = view(R.id.tv_code);
        // An empty phone and then a ten-digit one each get their own toast and leave the code
        // button clickable.
        code.performClick();
        assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());
        view(R.id.et_phone).setText("1391234567");
        code.performClick();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        assertTrue(code.isClickable());

        // A valid number sends a code. The test only needs it to be non-null here, because the
        // countdown is what is being checked.
        assertNotNull(requestCode(activity, "13920000101"));
        // While counting down, the text carries the seconds remaining and the button ignores
        // clicks.
        assertTrue(code.getText().toString().matches("重新发送\\d+s"));
        assertFalse(code.isClickable());

        // Idling 61 seconds of simulated time runs the whole countdown out, so the text resets to
        // 重新获取 and the button is clickable again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("重新获取", code.getText().toString());
        assertTrue(code.isClickable());
    }

    @Test
    public void codeChecksAndButtonWatchers() {
        open();
        TextView login = view(R.id.btn_login);
        EditText phone = (EditText) view(R.id.et_phone);
        EditText code = (EditText) view(R.id.et_password);
        assertFalse(login.isClickable());
        phone.setText("13920000102");
        // A three-digit code keeps login unclickable. performClick still reaches the click
        // handler, which makes its own check and shows 验证码错误.
        code.setText("123");
        assertFalse(login.isClickable());
        login.performClick();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        code.setText("1234");
        assertTrue(login.isClickable());
        // Dropping the phone to ten digits disables login again, so the watchers check again on
        // every text change.
        phone.setText("1392000010");
        assertFalse(login.isClickable());

        String sent = requestCode(activity, "13920000102");
        // This picks whichever of two codes differs from the one sent, which guarantees a wrong
        // code whatever was generated.
        code.setText("1234".equals(sent) ? "4321" : "1234");
        login.performClick();
        waitFor(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
        // After the rejection the code field is empty, login is disabled again, and the countdown
        // has already been reset to 重新获取.
        assertEquals("", code.getText().toString());
        assertFalse(login.isClickable());
        assertEquals("重新获取", view(R.id.tv_code).getText().toString());
        assertFalse(activity.isFinishing());
        assertFalse(RentalApplication.instance.isLoggedIn());
    }

    @Test
    public void afterAFailedLoginCodeCanBeResentAndSlowRetryShowsLoading() throws Exception {
        open();
        String sent = requestCode(activity, "13920000105");
        String wrong = "1234".equals(sent) ? "4321" : "1234";
        view(R.id.et_password).setText(wrong);
        view(R.id.btn_login).performClick();
        waitFor(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
        // Two simulated seconds let posted UI work settle before the resend button is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("重新获取", view(R.id.tv_code).getText().toString());
        assertTrue(view(R.id.tv_code).isClickable());

        // The retry is answered after more than a second.
        ShadowToast.reset();
        view(R.id.et_password).setText(wrong);
        view(R.id.btn_login).performClick();
        // The answer then comes later than one second by both the simulated clock and the real
        // clock. That is the case in which a ProgressDialog must have been shown.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        Thread.sleep(1100);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
    }

    @Test
    public void verifiedUserLogsIn() {
        // The seeded flags show what login changes: isMapFindCar ends up false, and remindUser is
        // reset after the second login.
        prefs.edit().putBoolean("isMapFindCar", true).putBoolean("remindUser", true).commit();
        open();
        String code = requestCode(activity, "13800000001");
        view(R.id.et_password).setText(code);
        view(R.id.btn_login).performClick();
        waitFor(() -> activity.isFinishing());

        // ServerApi.USER_ID is a static field, so the id stays set for later requests in the same
        // process.
        assertEquals("10001", ServerApi.USER_ID);
        assertTrue(RentalApplication.instance.isLoggedIn());
        assertEquals("10001", prefs.getString("user_id", ""));
        assertEquals(ServerApi.TOKEN, prefs.getString("token", ""));
        assertEquals("13800000001", prefs.getString("phone", ""));
        // The stored password is the MD5 hex of the SMS code, not the code itself.
        assertEquals(DigestUtils.md5Hex(code), prefs.getString("password", ""));
        assertTrue(prefs.getBoolean("isLogins", false));
        Intent broadcast = shadowOf(RentalApplication.instance).getBroadcastIntents().get(0);
        assertEquals("login", broadcast.getAction());
        assertTrue(broadcast.getBooleanExtra("refreshHome", false));
        assertTrue(events.tags.contains("getPushMessage"));
        assertTrue(events.tags.contains("LoginActivity_login_in"));
        assertTrue(events.tags.contains("GET_SUPPORT"));
        // This first login posts GET_SUPPORT and not NOTICE_USER.
        assertFalse(events.tags.contains("NOTICE_USER"));
        assertFalse(prefs.getBoolean("isMapFindCar", true));
        // A verified user's login finishes the screen without starting another one.
        assertNull(shadowOf(activity).getNextStartedActivity());

        events.tags.clear();
        // The second login posts NOTICE_USER instead of GET_SUPPORT and leaves remindUser false.
        open();
        logIn(activity, "13800000001");
        assertTrue(events.tags.contains("NOTICE_USER"));
        assertFalse(events.tags.contains("GET_SUPPORT"));
        assertFalse(prefs.getBoolean("remindUser", true));
    }

    @Test
    public void newUserGoesToVerification() {
        open();
        // An unknown number still logs in, so the user counts as logged in, but the screen then
        // starts AuthenticationNewActivity with turnTag RegisterActivity.
        logIn(activity, "13920000103");

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AuthenticationNewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("RegisterActivity", next.getStringExtra("turnTag"));
        assertTrue(RentalApplication.instance.isLoggedIn());
        assertEquals("13920000103", ServerApi.USER_PHONE);
    }

    @Test
    public void registerForgetAndAgreements() {
        open();
        // Each link starts its screen with an extra naming it. The two agreement links open
        // WebViewActivity with a url and a title.
        view(R.id.tv_register).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("RegisterActivity", next.getStringExtra("tag"));
        view(R.id.tv_forget).performClick();
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ForgetPasswordActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("ForgetPasswordActivity", next.getStringExtra("tag"));
        view(R.id.tv_reminder).performClick();
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://www.carrental.example//agreement/user.html", next.getStringExtra("url"));
        assertEquals("用户协议", next.getStringExtra("title"));
        view(R.id.rent_deal).performClick();
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals("http://www.carrental.example//agreement/service.html", next.getStringExtra("url"));
        assertEquals("服务协议", next.getStringExtra("title"));
    }
}
