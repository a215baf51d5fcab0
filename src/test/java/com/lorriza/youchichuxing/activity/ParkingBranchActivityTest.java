package com.lorriza.youchichuxing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.lorriza.youchichuxing.AppTest;
import com.lorriza.youchichuxing.R;
import com.lorriza.youchichuxing.RentalApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ParkingBranchActivityTest extends AppTest {

    @Test
    public void j127_j128_parkingLotsOnMapOpenBranchDetails() {
        login("13960000201");
        // The map last centred on 三坊七巷网点.
        RentalApplication.instance.getSharedPreferences("com.lorriza.youchichuxing", 0).edit()
                .putString("map_lat", "26.0850").putString("map_lng", "119.2960").commit();
        Activity caller = Robolectric.setupActivity(Activity.class);
        CarControllerActivity.start(caller, 1001, "YC0", 0, 1, 0);
        Intent controllerIntent = shadowOf(caller).getNextStartedActivity();
        CarControllerActivity controller = Robolectric.buildActivity(CarControllerActivity.class, controllerIntent).setup().get();
        controller.findViewById(R.id.btn_controller_parking).performClick();
        Intent parkingIntent = shadowOf(controller).getNextStartedActivity();
        ParkingBranchActivity activity = Robolectric.buildActivity(ParkingBranchActivity.class, parkingIntent).setup().get();

        MapView map = (MapView) activity.findViewById(R.id.map);
        waitFor(() -> map.getMap().getMapScreenMarkers().size() == 4);
        List<String> lots = new ArrayList<>();
        for (Marker marker : map.getMap().getMapScreenMarkers()) {
            lots.add(((String) marker.getObject()).split(",")[0]);
        }
        assertTrue(lots.containsAll(Arrays.asList("五一广场网点", "福州火车站网点", "三坊七巷网点", "福州南站网点")));

        long now = SystemClock.uptimeMillis();
        float x = map.getWidth() / 2f, y = map.getHeight() / 2f;
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(BranchDetalsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("3", details.getStringExtra("pickBranchId"));
        assertEquals(2, details.getIntExtra("routeType", 0));
    }
}
