/*
 * Opens SendGetCarMapActivity with a place name and coordinates under the extras it reads, then
 * checks the result it sets. Dragging the map must turn the new centre into a city name in
 * tv_select_location and, on confirm, return that name with the camera's latitude and longitude
 * and keyDown false. Empty coordinates make the screen geocode the place name instead, and backing
 * out still answers RESULT_OK but with keyDown true.
 */
package com.lorriza.youchichuxing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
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
    public void draggingTheMapAnswersTheNewPointAndItsAddress() {
        SendGetCarMapActivity activity = open("福州市鼓楼区五一中路", "26.08", "119.30");
        MapView map = (MapView) activity.findViewById(R.id.mv_send_get_car);
        // The map follows the finger (up and right), so its centre moves about 0.64° south and 0.29° west, near 莆田.
        map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 6000, -15000, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 13500, -30000, 0));
        // Polls until the new centre's city shows, so the confirm below returns the name for where
        // the map now is.
        waitFor(() -> "莆田市".equals(((TextView) activity.findViewById(R.id.tv_select_location)).getText().toString()));

        activity.findViewById(R.id.btn_select_confirm).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent data = shadowOf(activity).getResultIntent();
        assertEquals("莆田市", data.getStringExtra("select_location"));
        LatLng centre = map.getMap().getCameraPosition().target;
        // Worked numbers: the start point 26.08, 119.30 less the pan of 0.64 and 0.29 gives 25.44,
        // 119.01, checked to 0.01.
        assertEquals(25.44, centre.latitude, 0.01);
        assertEquals(119.01, centre.longitude, 0.01);
        // The returned point must equal the live camera target to 1e-9, so the screen answers
        // where the map now is, not the point it was opened with.
        assertEquals(centre.latitude, data.getDoubleExtra("lat", 0), 1e-9);
        assertEquals(centre.longitude, data.getDoubleExtra("lng", 0), 1e-9);
        assertFalse(data.getBooleanExtra("keyDown", false));
    }

    @Test
    public void withoutPointTheCityIsGeocoded_backOutAnswersKeyDown() {
        SendGetCarMapActivity activity = open("厦门市", "", "");
        // With empty lat and lng there is no point to centre on, so the test polls until the
        // geocoded camera position exists.
        waitFor(() -> ((MapView) activity.findViewById(R.id.mv_send_get_car)).getMap().getCameraPosition() != null);
        assertEquals(24.4798, ((MapView) activity.findViewById(R.id.mv_send_get_car)).getMap().getCameraPosition().target.latitude, 1e-6);

        // Back also finishes with RESULT_OK, so a caller can tell it from a confirm only by the
        // keyDown extra.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("keyDown", false));
    }
}
