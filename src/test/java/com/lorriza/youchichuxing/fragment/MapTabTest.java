/*
 * Gives subclasses a home screen opened on a chosen pager page, with the tab fragment found by
 * class, plus helpers that drive that tab. The constructor fixes the fragment class and the page.
 * openTab builds MainActivity, records the matching fragment in tab and switches the pager.
 * closeMain tears the activity down. Every helper that reads views through view() depends on
 * openTab having run first. The helpers cover the flows a tab starts: choosing a branch in the
 * branch finder and feeding its result back, filling the order form, answering a camera permission
 * request, and reading or tapping map markers by the id held in each marker's object string.
 */
package com.lorriza.youchichuxing.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.lorriza.youchichuxing.AppTest;
import com.lorriza.youchichuxing.R;
import com.lorriza.youchichuxing.activity.FindBranchActivity;
import com.lorriza.youchichuxing.activity.MainActivity;
import com.lorriza.youchichuxing.activity.OrderSubmitActivity;
import com.lorriza.youchichuxing.net.result.FindBranchData;

import java.util.Map;
import java.util.TreeMap;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** Opens the home screen on one of its map tabs; what the three map tabs' tests share. */
public abstract class MapTabTest extends AppTest {
    /**
     * Preferences file that rentFrom writes the deposit flags into, opened with mode 0.
     */
    protected static final String PREFS = "com.lorriza.youchichuxing";
    protected ActivityController<MainActivity> controller;
    protected MainActivity main;
    protected Fragment tab;
    private final Class<? extends Fragment> tabClass;
    /**
     * Pager index that openTab shows once the tab has been found.
     */
    private final int page;

    protected MapTabTest(Class<? extends Fragment> tabClass, int page) {
        this.tabClass = tabClass;
        this.page = page;
    }

    @Before
    public void openTab() {
        // The location permission is granted before the activity is built, so any check made while
        // it starts up already sees the permission as held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // Every attached fragment is scanned, so if several match, the last one wins. If none
        // match, tab stays null and the first view() lookup fails.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (tabClass.isInstance(fragment)) {
                tab = fragment;
            }
        }
        showPage(page);
    }

    @After
    public void closeMain() {
        // Outstanding replies are allowed to finish while the activity is still alive, before it
        // is paused, stopped and destroyed in lifecycle order.
        awaitReplies();
        controller.pause().stop().destroy();
    }

    /**
     * Switches the noScroll pager to the given index, then waits for replies before any assertion
     * reads the newly shown page.
     */
    protected void showPage(int page) {
        ((ViewPager) main.findViewById(R.id.vp_noScroll)).setCurrentItem(page);
        awaitReplies();
    }

    /** Picks the named branch in the FindBranchActivity that the tab opened, and hands its result back. */
    protected void pick(ShadowActivity.IntentForResult request, String name) {
        // The finder is started with the same intent the tab sent, so it sees the extras the tab
        // chose.
        FindBranchActivity finder = Robolectric.buildActivity(FindBranchActivity.class, request.intent).setup().get();
        ListView list = finder.findViewById(R.id.lv_location);
        // Items arrive asynchronously, so the loop below would find nothing if it ran before the
        // adapter held at least one branch.
        waitFor(() -> list.getAdapter().getCount() > 0);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(((FindBranchData.DataBean) list.getAdapter().getItem(i)).getBranchName())) {
                // Every item whose branch name matches is clicked. A name with no match clicks
                // nothing, and the finder's result stays unset.
                list.performItemClick(null, i, i);
            }
        }
        // The finder's result code and data are handed to main against the original request, as
        // the system would do when the finder finishes.
        shadowOf(main).receiveResult(request.intent, shadowOf(finder).getResultCode(), shadowOf(finder).getResultIntent());
        awaitReplies();
    }

    /** Rents from the UseCarActivity that the tab opened, as a verified user with a deposit; the order form's branch rows. */
    protected String rentFrom(Intent useCar) {
        // Both deposit flags are set to 1 and committed before the form is built, so they are
        // already in place when it starts.
        login("13800000001");
        main.getSharedPreferences(PREFS, 0).edit().putInt("haveDeposit", 1).putInt("DepositType", 1).commit();
        ActivityController<OrderSubmitActivity> form = Robolectric.buildActivity(OrderSubmitActivity.class, orderFormFrom(useCar)).setup();
        View page = form.get().getWindow().getDecorView();
        // A non-empty order number shows the form has loaded. Reading the rows earlier could
        // return empty text.
        waitFor(() -> ((TextView) page.findViewById(R.id.tv_order_number_new)).length() > 0);
        // Joins the pickup and return rows. For example, rows reading A and B give "A → B".
        String rows = ((TextView) page.findViewById(R.id.tv_order_takecar)).getText() + " → "
                + ((TextView) page.findViewById(R.id.tv_order_returncar)).getText();
        awaitReplies();
        form.pause().stop().destroy();
        return rows;
    }

    /** Answers the camera request that the tab made, as the system's permission screen does. */
    protected void answerPermission(int result) {
        // The next started activity is taken as the permission screen's intent. It is answered
        // with RESULT_OK and parallel name and result arrays, so result is a PackageManager grant
        // constant such as PERMISSION_GRANTED or PERMISSION_DENIED.
        Intent asked = shadowOf(main).getNextStartedActivity();
        // Fails unless the first permission in the last request is CAMERA.
        assertEquals(Manifest.permission.CAMERA, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(main).receiveResult(asked, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[]{Manifest.permission.CAMERA})
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{result}));
    }

    protected CheckBox sameBranch() {
        return (CheckBox) view(R.id.cb_same);
    }

    protected String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    protected AMap map() {
        return ((TextureMapView) view(R.id.map)).getMap();
    }

    /** Each marker's branch (or car) id and type, as a tap reads them. */
    protected String shownBranches() {
        Map<String, String> shown = new TreeMap<>();
        for (Marker marker : map().getMapScreenMarkers()) {
            // A marker's object is a comma-separated string: field 1 is the id and field 2 the
            // type. A string with fewer fields throws.
            String[] fields = ((String) marker.getObject()).split(",");
            // The TreeMap keys by id as text, so the output is sorted and stable whatever the
            // marker order. A repeated id keeps only the last type. For example, ids 7 and 12 with
            // types 2 and 1 print as {12=1, 7=2}.
            shown.put(fields[1], fields[2]);
        }
        return shown.toString();
    }

    protected View view(int id) {
        // Looks only inside the tab's own view, so ids resolve within that fragment rather than
        // across the whole activity.
        return tab.getView().findViewById(id);
    }

    protected void click(int id) {
        view(id).performClick();
    }

    /** Taps the map where the marker of the branch (or car) sits. */
    protected void tap(String id) {
        for (Marker marker : map().getMapScreenMarkers()) {
            // Centres the camera on the matching marker at zoom 18. With no match, the camera
            // stays where it is, but the touch below still fires.
            if (((String) marker.getObject()).split(",")[1].equals(id)) {
                map().moveCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), 18));
            }
        }
        View mapView = view(R.id.map);
        // A single ACTION_UP at the view's centre, where the matching marker now sits, serves as
        // the tap.
        mapView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, mapView.getWidth() / 2f, mapView.getHeight() / 2f, 0));
    }

    /** Whether the return area tints the map at a spot inside it, away from any branch. */
    protected boolean fenceShown() {
        View mapView = view(R.id.map);
        // Moves the camera to one fixed spot at zoom 16 before drawing, so the sampled pixel
        // always reflects the same area.
        map().moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(26.05, 119.28), 16));
        Bitmap bitmap = Bitmap.createBitmap(mapView.getWidth(), mapView.getHeight(), Bitmap.Config.ARGB_8888);
        mapView.draw(new Canvas(bitmap));
        // The pixel at (2,2) is compared with one fixed opaque ARGB colour. Any other colour there
        // counts as the area being drawn.
        return bitmap.getPixel(2, 2) != 0xFFF2EFE9;
    }
}
