/*
 * Tests the fault report screen as the hourly map tab opens it from its warning icon. openReport
 * clicks iv_warn on the main screen, builds MalfunctionActivity from the intent that was started,
 * and waits for the five fault types to load. One test submits a report for a booked car and
 * checks what the Backend received, then returns the car and pays. The other shows that a report
 * with no type chosen is refused before anything is sent.
 */
package com.lorriza.youchichuxing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;

import com.lorriza.youchichuxing.R;
import com.lorriza.youchichuxing.backend.Backend;
import com.lorriza.youchichuxing.fragment.MapHourFragment;
import com.lorriza.youchichuxing.fragment.MapTabTest;
import com.lorriza.youchichuxing.net.api.ServerApi;
import com.lorriza.youchichuxing.net.request.BalancePayRequest2;
import com.lorriza.youchichuxing.net.request.ReturnCarRequest;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** MalfunctionActivity as the hourly map tab's 故障 opens it, logged in. */
public class MalfunctionActivityTest extends MapTabTest {

    public MalfunctionActivityTest() {
        super(MapHourFragment.class, 0);
    }

    @Test
    public void reportWithTwoTypesIsKeptWithTheCarInUse() {
        login("13800000001");
        long now = System.currentTimeMillis();
        // Books car 1001 for one hour from now; the returned order number must appear in the
        // report.
        String orderNo = bookCar1001(0, now, now + 3600 * 1000L);
        // Back on the main screen: it asks for the status again and keeps the car in use and its order.
        controller.pause().resume();
        awaitReplies();
        MalfunctionActivity report = openReport();
        ListView types = (ListView) report.findViewById(R.id.lv_malfunction);
        assertEquals("轮胎异常", types.getItemAtPosition(1));
        // Positions 1 and 2 are selected; they are sent as types "2,3", one more than each
        // position.
        types.performItemClick(null, 1, 1);
        types.performItemClick(null, 2, 2);
        ((EditText) report.findViewById(R.id.et_malfunction)).setText("左前轮漏气，车辆无法启动");
        report.findViewById(R.id.btn_malfunction_submit).performClick();
        waitFor(report::isFinishing);
        assertEquals("故障已上报，我们会尽快处理", ShadowToast.getTextOfLatestToast());
        // The first five stored fields are user id, car, order, types and text, in that order.
        assertEquals(Arrays.asList(ServerApi.USER_ID, "1001", orderNo, "2,3", "左前轮漏气，车辆无法启动"),
                Arrays.asList(Backend.lastFault()).subList(0, 5));

        // Returning the car and paying with type "3" ends the order this test booked.
        send(ServerApi.Api.RETURN_CAR, new ReturnCarRequest(ServerApi.USER_ID, ServerApi.TOKEN, orderNo));
        send(ServerApi.Api.BALANCE_PAY, new BalancePayRequest2(ServerApi.USER_ID, ServerApi.TOKEN, "3", orderNo, "", "", ""));
    }

    @Test
    public void submitWithNoTypeChosenIsRefusedBeforeAnyRequest() {
        login("13930000221");
        MalfunctionActivity report = openReport();
        ((EditText) report.findViewById(R.id.et_malfunction)).setText("车内有异味");
        report.findViewById(R.id.btn_malfunction_submit).performClick();
        // A request sent would come back with the backend's own refusal toasted last.
        awaitReplies();
        // The toast asks for a type to be chosen, and the screen stays open.
        assertEquals(report.getString(R.string.malf_choose_type), ShadowToast.getTextOfLatestToast());
        assertFalse(report.isFinishing());
    }

    private MalfunctionActivity openReport() {
        click(R.id.iv_warn);
        // The main screen's started intent carries whatever the report screen needs from the tab.
        MalfunctionActivity report = Robolectric.buildActivity(MalfunctionActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        waitFor(() -> ((ListView) report.findViewById(R.id.lv_malfunction)).getCount() == 5);
        return report;
    }
}
