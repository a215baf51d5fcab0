/*
 * Logs in, opens ShareActivity and checks three things: the invitation page for that user loads,
 * the reward text is shown, and the title bar's right button shares the same page link through a
 * chooser.
 */
package com.lorriza.youchichuxing.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.lorriza.youchichuxing.AppTest;
import com.lorriza.youchichuxing.R;
import com.lorriza.youchichuxing.net.api.ServerApi;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ShareActivityTest extends AppTest {

    @Test
    public void invitationPageRewardAndShareSheet() {
        login("13930000011");
        ShareActivity activity = Robolectric.buildActivity(ShareActivity.class).setup().get();
        WebView page = activity.findViewById(R.id.web_view);
        waitFor(() -> shadowOf(page).getLastLoadedUrl() != null);
        // One address serves as both the loaded page and, below, the shared text, built from
        // ServerApi.HOST and ServerApi.USER_ID after the login.
        String url = ServerApi.HOST + "page/recommend-" + ServerApi.USER_ID + ".html";
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
        TextView reward = activity.findViewById(R.id.tv_share_reward);
        assertEquals(View.VISIBLE, reward.getVisibility());
        // The line shows both amounts to two decimals: 20.00 for the friend and 10.00 for the
        // user.
        assertEquals("好友注册得20.00元，您得10.00元", reward.getText().toString());

        activity.findViewById(R.id.tv_right).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(url, send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
