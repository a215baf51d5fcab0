/*
 * Covers the register and forgot-password screens, both RegisterActivity types opened from the
 * login screen's links. open() keeps the login activity in a field so a test can log in from it
 * afterwards. sendCode() asks for an SMS code and returns the one the backend recorded, and
 * enter() fills the three fields and taps a button. Results are checked through toasts, whether
 * the screen finishes, and the MD5 hex of the password the backend stored.
 */
package com.lorriza.youchichuxing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.lorriza.youchichuxing.AppTest;
import com.lorriza.youchichuxing.R;
import com.lorriza.youchichuxing.backend.Backend;

import org.apache.commons.codec.digest.DigestUtils;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** RegisterActivity and ForgetPasswordActivity, one screen opened from the login screen's two links. */
public class RegisterActivityTest extends AppTest {
    private LoginActivity login;

    private <T extends RegisterActivity> T open(int link, Class<T> type) {
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(link).performClick();
        // The class passed in must match the link tapped, because the intent the login screen
        // started is given to that class.
        return Robolectric.buildActivity(type, shadowOf(login).getNextStartedActivity()).setup().get();
    }

    private static String text(RegisterActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Types phone, code and password and taps the button. */
    private static void enter(RegisterActivity screen, String phone, String code, String password, int button) {
        ((TextView) screen.findViewById(R.id.et_phone)).setText(phone);
        ((TextView) screen.findViewById(R.id.et_code)).setText(code);
        ((TextView) screen.findViewById(R.id.et_password)).setText(password);
        screen.findViewById(button).performClick();
    }

    /** Asks for a code for the phone and returns the one the backend sent. */
    private static String sendCode(RegisterActivity screen, String phone) {
        // Cleared so the wait below cannot be met by a sent-code toast from an earlier request.
        ShadowToast.reset();
        enter(screen, phone, "", "", R.id.tv_code);
        waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        return Backend.lastSmsCode(phone);
    }

    @Test
    public void newPhoneRegistersThenLogsInByCode() {
        RegisterActivity screen = open(R.id.tv_register, RegisterActivity.class);
        assertEquals("注册", text(screen, R.id.tv_title));
        String code = sendCode(screen, "13930000001");
        // Once a code is sent, the code button shows a countdown in seconds in place of its idle
        // label.
        assertTrue(text(screen, R.id.tv_code).matches("重新发送\\d+s"));
        enter(screen, "13930000001", code, "secret1", R.id.btn_confirm);
        waitFor(screen::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertEquals(DigestUtils.md5Hex("secret1"), Backend.password("13930000001"));

        // A newly registered user is sent on to identity verification, tagged RegisterActivity.
        logIn(login, "13930000001");
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(AuthenticationNewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("RegisterActivity", next.getStringExtra("turnTag"));
    }

    @Test
    public void badInputSendsNothingAndAWrongCodeIsRefused() {
        RegisterActivity screen = open(R.id.tv_register, RegisterActivity.class);
        // A ten-digit phone is refused before any request is sent, and the code button keeps its
        // idle label.
        enter(screen, "1393000000", "", "", R.id.tv_code);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        assertEquals("获取验证码", text(screen, R.id.tv_code));

        String code = sendCode(screen, "13930000002");
        String[][] refused = {{"1393000000", code, "secret2", "请输入正确的手机号码"}, {"13930000002", "", "secret2", "请输入验证码"},
                {"13930000002", code, "", "请输入密码"}};
        for (String[] input : refused) {
            enter(screen, input[0], input[1], input[2], R.id.btn_confirm);
            // Lets any request that might have been sent be answered before the toast is read, so
            // a late reply cannot hide a wrong one.
            awaitReplies();
            assertEquals(input[3], ShadowToast.getTextOfLatestToast());
        }

        // Picks a code that is sure to differ from the real one: 4321 when the real code is 1234,
        // otherwise 1234.
        enter(screen, "13930000002", "1234".equals(code) ? "4321" : "1234", "secret2", R.id.btn_confirm);
        waitFor(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        // No stored password means no account was created.
        assertNull(Backend.password("13930000002"));
    }

    @Test
    public void resetStoresThePasswordOfAKnownPhoneOnly() {
        ForgetPasswordActivity screen = open(R.id.tv_forget, ForgetPasswordActivity.class);
        assertEquals("忘记密码", text(screen, R.id.tv_title));
        // The code is fetched first, because arguments are evaluated before enter fills the
        // fields. The phone is unknown, so the reset is refused.
        enter(screen, "13930000003", sendCode(screen, "13930000003"), "secret3", R.id.btn_confirm);
        waitFor(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());

        // A fresh screen is needed, as the first stayed open. This time the seeded phone's
        // password is replaced.
        screen = open(R.id.tv_forget, ForgetPasswordActivity.class);
        enter(screen, "13800000001", sendCode(screen, "13800000001"), "secret3", R.id.btn_confirm);
        waitFor(screen::isFinishing);
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());
        assertEquals(DigestUtils.md5Hex("secret3"), Backend.password("13800000001"));
    }
}
