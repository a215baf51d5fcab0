package com.lorriza.youchichuxing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.amap.api.maps.MapView;
import com.lorriza.youchichuxing.AppTest;
import com.lorriza.youchichuxing.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class SendGetCarMapActivityTest extends AppTest {

    private static SendGetCarMapActivity open(String place, String lat, String lng) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SendGetCarMapActivity.class);
        intent.putExtra("locationCity", place);
        intent.putExtra("latitue", lat);
        intent.putExtra("longitude", lng);
        return Robolectric.buildActivity(SendGetCarMapActivity.class, intent).setup().get();
    }

    @Test
    public void confirmThePointHandedIn() {
        SendGetCarMapActivity activity = open("福州市鼓楼区五一中路", "26.08", "119.30");
        activity.findViewById(R.id.btn_select_confirm).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent data = shadowOf(activity).getResultIntent();
        assertEquals("福州市鼓楼区五一中路", data.getStringExtra("select_location"));
        assertEquals(26.08, data.getDoubleExtra("lat", 0), 1e-9);
        assertEquals(119.30, data.getDoubleExtra("lng", 0), 1e-9);
        assertFalse(data.getBooleanExtra("keyDown", false));
    }

    @Test
    public void withoutPointTheCityIsGeocoded_backOutAnswersKeyDown() {
        SendGetCarMapActivity activity = open("厦门市", "", "");
        waitFor(() -> ((MapView) activity.findViewById(R.id.mv_send_get_car)).getMap().getCameraPosition() != null);
        assertEquals(24.4798, ((MapView) activity.findViewById(R.id.mv_send_get_car)).getMap().getCameraPosition().target.latitude, 1e-6);

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("keyDown", false));
    }
}
