/*
 * Checks the feedback form. Blank or whitespace-only text is refused on the spot with a toast and
 * the screen stays open. Real text is sent, and the screen finishes once the answer arrives. A
 * signed-out user's submission is refused with a login prompt, and the typed text is kept.
 */
package com.lorriza.youchichuxing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import com.lorriza.youchichuxing.AppTest;
import com.lorriza.youchichuxing.R;
import com.lorriza.youchichuxing.RentalApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class FeedbackActivityTest extends AppTest {

    @Test
    public void sendFeedback() {
        login("13960000171");
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        EditText text = (EditText) activity.findViewById(R.id.et_feedback);
        // Three spaces count as empty, so the content is trimmed before the emptiness check.
        text.setText("   ");
        activity.findViewById(R.id.btn_feerback_submit).performClick();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        text.setText("还车网点太少");
        activity.findViewById(R.id.btn_feerback_submit).performClick();
        // The submission is answered asynchronously, so the test waits for finishing instead of
        // asserting at once.
        waitFor(activity::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusedFeedbackKeepsTheText() {
        login("13960000172");
        // Logging out after login leaves the app signed out before the screen opens. The refusal
        // arrives asynchronously, so the test waits on the toast.
        RentalApplication.instance.logout();
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        EditText text = (EditText) activity.findViewById(R.id.et_feedback);
        text.setText("还车网点太少");
        activity.findViewById(R.id.btn_feerback_submit).performClick();
        waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        // The refused text must still be in the field, so the user can send it again after logging
        // in.
        assertEquals("还车网点太少", text.getText().toString());
    }
}
