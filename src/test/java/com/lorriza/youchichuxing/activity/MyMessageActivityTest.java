/*
 * Tests the message list: pages loaded by scrolling to the end, pull-to-refresh, a loading dialog
 * for a slow refresh, and opening a message. rows counts the wrapped adapter's items only, leaving
 * out the header and footer that LRecyclerViewAdapter adds. pullDown sends one drag from y 10 to y
 * 600 within 100 ms, which the list takes as a refresh gesture, and footerText reads the footer
 * text when it is laid out and visible.
 */
package com.lorriza.youchichuxing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.lorriza.youchichuxing.AppTest;
import com.lorriza.youchichuxing.R;


import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

public class MyMessageActivityTest extends AppTest {

    private static int rows(LRecyclerView list) {
        // The inner adapter holds only message rows, so the count is not thrown off by the refresh
        // header or load-more footer.
        return ((LRecyclerViewAdapter) list.getAdapter()).getInnerAdapter().getItemCount();
    }

    private static void pullDown(LRecyclerView list) {
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 600, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 600, 0));
    }

    @Test
    public void listMessagesPageByPageAndRefresh() {
        login("13970000001");
        for (int i = 0; i < 10; i++) {
            // Ten payments plus the one message every user already has give 11 rows: a first page
            // of 10 and a second page of 1.
            payThroughAlipay("1", "1"); // leaves one "支付成功" message for the user
        }
        MyMessageActivity activity = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
        LRecyclerView list = activity.findViewById(R.id.rvList);
        waitFor(() -> rows(list) == 10);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_nomsg).getVisibility());

        list.scrollToPosition(10);
        waitFor(() -> true);
        // Reporting the idle state with the end in view is what triggers loading the next page.
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        waitFor(() -> rows(list) == 11);
        list.scrollToPosition(11);
        waitFor(() -> true);
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        // After the short second page the footer switches to lrv_load_end and no more rows come.
        waitFor(() -> activity.getString(R.string.lrv_load_end).equals(footerText(list)));
        assertEquals(11, rows(list));

        list.scrollToPosition(0);
        waitFor(() -> true);
        pullDown(list);
        // A refresh reloads only the first page, so the count drops back from 11 to 10.
        waitFor(() -> rows(list) == 10);
    }

    @Test
    public void slowRefreshAfterQuickFirstPageShowsLoading() throws Exception {
        login("13970000003");
        MyMessageActivity activity = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
        LRecyclerView list = activity.findViewById(R.id.rvList);
        waitFor(() -> rows(list) == 1);
        pullDown(list);
        // The refresh is answered after more than a second.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        Thread.sleep(1100);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog);
    }

    private static String footerText(LRecyclerView list) {
        // The last adapter position is the footer; null when it is not laid out, hidden, or not a
        // TextView.
        View last = list.getLayoutManager().findViewByPosition(list.getAdapter().getItemCount() - 1);
        return last instanceof TextView && last.getVisibility() == View.VISIBLE ? ((TextView) last).getText().toString() : null;
    }

    @Test
    public void openMessage() {
        login("13970000002");
        MyMessageActivity activity = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
        LRecyclerView list = activity.findViewById(R.id.rvList);
        waitFor(() -> rows(list) == 1);
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("充值有礼", ((TextView) row.findViewById(R.id.tv_message_title)).getText().toString());

        row.findViewById(R.id.rl_root).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("消息内容", next.getStringExtra("title"));
        // The message with id 1 opens its own page, named after that id.
        assertTrue(next.getStringExtra("url").endsWith("/page/message-1.html"));
    }
}
