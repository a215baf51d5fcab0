/*
 * Drives the profile screen under Robolectric and checks what it renders. Each screen is filled
 * with user info that the test fetches itself after logging in. The test checks the nickname,
 * phone and verification rows, and the intent the verification row starts. open builds every
 * screen the same way, so the two users differ only by the phone they log in with. text reads any
 * TextView on a given screen.
 */
package com.lorriza.youchichuxing.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.lorriza.youchichuxing.AppTest;
import com.lorriza.youchichuxing.R;
import com.lorriza.youchichuxing.net.api.ServerApi;
import com.lorriza.youchichuxing.net.request.UserRequest;
import com.lorriza.youchichuxing.net.result.UserInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class UserInfoActivityTest extends AppTest {

    @Test
    public void profileShown_verificationRowOpensVerification() {
        // This user has a nickname and is verified, and getIs_verfied is expected to reach the
        // verification screen as 2.
        UserInfoActivity profile = open("13800000001");
        assertEquals("测试用户", text(profile, R.id.tv_user_nickname));
        assertEquals("13800000001", text(profile, R.id.tv_user_phone));
        assertEquals("认证成功", text(profile, R.id.tv_user_verified));
        profile.findViewById(R.id.tv_user_verified).performClick();
        // The extras are read from the started intent alone, so the verification screen itself is
        // never built.
        Intent auth = shadowOf(profile).getNextStartedActivity();
        assertEquals(AuthenticationNewActivity.class.getName(), auth.getComponent().getClassName());
        assertEquals("UserInfoActivity", auth.getStringExtra("turnTag"));
        assertEquals(2, ((UserInfo) auth.getParcelableExtra("userInfo")).getIs_verfied());

        // No nickname: the phone stands in, as in the menu.
        UserInfoActivity unnamed = open("13800000002");
        // The second user has no nickname, so the name row shows the phone, and the verification
        // row reads 未认证.
        assertEquals("13800000002", text(unnamed, R.id.tv_user_nickname));
        assertEquals("未认证", text(unnamed, R.id.tv_user_verified));
    }

    /** Opened as the menu's profile row opens it, with the user info the menu loaded. */
    private static UserInfoActivity open(String phone) {
        login(phone);
        // login runs before this request, and the fetched object is passed whole as the parcelable
        // userInfo extra.
        UserInfo userInfo = (UserInfo) send(ServerApi.Api.GET_USER_INFO, new UserRequest(ServerApi.USER_ID, ServerApi.TOKEN), UserInfo.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class).putExtra("userInfo", userInfo);
        // setup() runs the lifecycle through resume, so the rows are filled before open returns.
        return Robolectric.buildActivity(UserInfoActivity.class, intent).setup().get();
    }

    private static String text(UserInfoActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
