/*
 * Checks that DepositActivity opens without extras and posts exactly one MessageEvent, tagged
 * "DepositActivity_start" with payload "1". The test registers itself on the default EventBus
 * before it builds the activity, because the event is posted during setup, and it unregisters in
 * finally so later tests do not receive events.
 */
package com.lorriza.youchichuxing.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.lorriza.youchichuxing.AppTest;
import com.lorriza.youchichuxing.R;
import com.lorriza.youchichuxing.net.result.MessageEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;

/** Nothing opens this screen; it reads no extras and must open without a crash. */
public class DepositActivityTest extends AppTest {

    /**
     * Every MessageEvent is recorded with no tag filter, so the size check of 1 also shows that no
     * other MessageEvent was posted while the screen opened.
     */
    private final List<MessageEvent> events = new ArrayList<>();

    @Subscribe
    public void onEvent(MessageEvent event) {
        events.add(event);
    }

    @Test
    public void opensAndAnnouncesItsStart() {
        EventBus.getDefault().register(this);
        try {
            DepositActivity activity = Robolectric.buildActivity(DepositActivity.class).setup().get();
            assertEquals("保证金减免", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
            assertEquals(1, events.size());
            assertEquals("DepositActivity_start", events.get(0).getTag());
            assertEquals("1", events.get(0).getT());
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }
}
