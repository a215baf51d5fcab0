/*
 * Checks that the parking-lot map opened from the car controller shows every lot and that tapping
 * a lot opens its details. open() logs in, saves a map centre in the app's preferences, and goes
 * from a plain activity through CarControllerActivity's parking button to ParkingBranchActivity.
 * It then waits for the four lot markers, and tapCentre() taps whichever marker lies at the map
 * centre. The second test renames lot 3 inside the backend's store through reflection. The same
 * tap then shows that the lot's id still reaches the details screen when its name contains a
 * comma.
 */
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
import com.lorriza.youchichuxing.backend.Backend;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ParkingBranchActivityTest extends AppTest {

    /** Opens the parking lots of car 1001 as the car controller does, the map last centred on 三坊七巷网点. */
    private static ParkingBranchActivity open() {
        login("13960000201");
        // The centre must be saved before the parking screen is built, because tapCentre relies on
        // the lot 3 marker lying under the centre. commit() writes before it returns, so the
        // screen reads the new values.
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
        // Markers arrive after the screen is set up, so without this wait callers could see an
        // empty map. Four is the number of seeded lots checked by name in the first test.
        waitFor(() -> map.getMap().getMapScreenMarkers().size() == 4);
        return activity;
    }

    /** Taps the centre of the map; returns the screen it started. */
    private static Intent tapCentre(ParkingBranchActivity activity) {
        MapView map = (MapView) activity.findViewById(R.id.map);
        long now = SystemClock.uptimeMillis();
        float x = map.getWidth() / 2f, y = map.getHeight() / 2f;
        // A down and an up at the same point and time form a single tap, not a drag, on the marker
        // at the centre.
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void parkingLotsOnMapOpenBranchDetails() {
        ParkingBranchActivity activity = open();
        MapView map = (MapView) activity.findViewById(R.id.map);
        List<String> lots = new ArrayList<>();
        for (Marker marker : map.getMap().getMapScreenMarkers()) {
            // Each marker carries a comma-separated string, and only its first field, the lot
            // name, is compared.
            lots.add(((String) marker.getObject()).split(",")[0]);
        }
        assertTrue(lots.containsAll(Arrays.asList("五一广场网点", "福州火车站网点", "三坊七巷网点", "福州南站网点")));

        Intent details = tapCentre(activity);
        assertEquals(BranchDetalsActivity.class.getName(), details.getComponent().getClassName());
        // Lot 3 is the lot the saved centre points at, so its id is the one the tap must pass on.
        assertEquals("3", details.getStringExtra("pickBranchId"));
        assertEquals(2, details.getIntExtra("routeType", 0));
    }

    /** A lot whose name holds a comma opens its own details. */
    @Test
    public void lotNameWithCommaOpensItsDetails() throws Exception {
        Field store = Backend.class.getDeclaredField("store");
        store.setAccessible(true);
        Method find = store.getType().getDeclaredMethod("branch", int.class);
        find.setAccessible(true);
        Object branch = find.invoke(store.get(null), 3);
        Field name = branch.getClass().getDeclaredField("name");
        name.setAccessible(true);
        // The name is changed while holding the Backend class lock. The finally block restores it
        // the same way, so later tests see the seeded name even when the assertion fails.
        synchronized (Backend.class) {
            name.set(branch, "三坊七巷,南后街网点");
        }
        try {
            assertEquals("3", tapCentre(open()).getStringExtra("pickBranchId"));
        } finally {
            synchronized (Backend.class) {
                name.set(branch, "三坊七巷网点");
            }
        }
    }
}
