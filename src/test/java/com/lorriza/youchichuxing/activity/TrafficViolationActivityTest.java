/*
 * Checks TrafficViolationActivity for two logged-in users: one with two violations, where tapping
 * a row opens the details with that row's TrafficBean under "trafficList", and one with none, who
 * gets the empty view.
 */
package com.lorriza.youchichuxing.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.lorriza.youchichuxing.AppTest;
import com.lorriza.youchichuxing.R;
import com.lorriza.youchichuxing.net.result.TrafficBean;

import org.junit.Test;
import org.robolectric.Robolectric;

public class TrafficViolationActivityTest extends AppTest {

    @Test
    public void tapViolationOpensDetails() {
        login("13800000001");
        TrafficViolationActivity activity = Robolectric.buildActivity(TrafficViolationActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.lv_traffic);
        // The list fills only after the reply arrives, so the test polls for both rows before
        // tapping.
        waitFor(() -> list.getAdapter().getCount() == 2);

        // The row is found by its reason text rather than its position, and it must be violation
        // 2.
        shadowOf(list).clickFirstItemContainingText("机动车违反规定停放");

        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(TrafficViolationDetailsActivity.class.getName(), details.getComponent().getClassName());
        TrafficBean violation = details.getParcelableExtra("trafficList");
        assertEquals(2, violation.getViolationId());
        assertEquals("YC2024030110000001", violation.getOrderNo());
    }

    @Test
    public void userWithoutViolationsSeesEmptyView() {
        login("13970000031");
        TrafficViolationActivity activity = Robolectric.buildActivity(TrafficViolationActivity.class).setup().get();
        waitFor(() -> activity.findViewById(R.id.tv_traffic_empty).getVisibility() == View.VISIBLE);
    }
}
