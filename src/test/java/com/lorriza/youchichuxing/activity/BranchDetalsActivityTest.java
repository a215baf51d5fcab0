/*
 * Drives the branch details screen under Robolectric against the test server, checking what it
 * shows for a known branch and how it reacts to an unknown one. Each test logs in, opens the
 * activity with the same extras the car page sends, and waits for the asynchronous load to fill
 * the views. It then clicks views and takes the next started intent from the activity's shadow, to
 * check which screen opens and what the intent carries.
 */
package com.lorriza.youchichuxing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.lorriza.youchichuxing.AppTest;
import com.lorriza.youchichuxing.R;
import com.lorriza.youchichuxing.RentalApplication;
import com.lorriza.youchichuxing.net.api.ServerApi;
import com.lorriza.youchichuxing.view.ImageCycleView;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class BranchDetalsActivityTest extends AppTest {

    /** Opens the details as the car page does from its branch row. */
    private static BranchDetalsActivity open(String branchId) {
        // The branch id goes under "pickBranchId" with routeType 3, and the first test checks that
        // the route intent passes this routeType on unchanged. setup() takes the activity through
        // create, start and resume, so its load request has already been sent when this returns.
        Intent intent = new Intent(RentalApplication.instance, BranchDetalsActivity.class);
        intent.putExtra("pickBranchId", branchId);
        intent.putExtra("routeType", 3);
        return Robolectric.buildActivity(BranchDetalsActivity.class, intent).setup().get();
    }

    /**
     * The view with this id must be a TextView, or the cast throws ClassCastException.
     */
    private static String text(BranchDetalsActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void branchDetailsPhotosAndRoute() {
        login("13960000191");
        BranchDetalsActivity activity = open("1");
        // The details arrive from the network after setup, so the test polls until the branch name
        // appears before it reads any other field.
        waitFor(() -> "五一广场网点".equals(text(activity, R.id.banch_name)));
        assertEquals("地址 : 福州市鼓楼区五一中路88号", text(activity, R.id.tv_branch_address));
        assertEquals("五一广场地下停车场B1层A区", text(activity, R.id.tv_notice));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_desc).getVisibility());
        assertEquals("6个", text(activity, R.id.tv_charge_stacknum));

        ImageCycleView photos = (ImageCycleView) activity.findViewById(R.id.act_branch_details_image_list);
        // The first child of ImageCycleView is taken to be its ViewPager; an adapter count of 2
        // matches the two photo URLs checked below.
        ViewPager pager = (ViewPager) photos.getChildAt(0);
        assertEquals(2, pager.getAdapter().getCount());
        pager.setCurrentItem(1, false);
        // Idling the main looper for 100 ms lets the switch to page 1 settle, so the last child
        // clicked next is that page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        pager.getChildAt(pager.getChildCount() - 1).performClick();
        Intent look = shadowOf(activity).getNextStartedActivity();
        assertEquals(LookPictureActivity.class.getName(), look.getComponent().getClassName());
        assertEquals(Arrays.asList(ServerApi.HOST + "img/branch-1-1.png", ServerApi.HOST + "img/branch-1-2.png"),
                look.getStringArrayListExtra(activity.getString(R.string.bundle_key_look_picture)));
        // The clicked page index, 1, is passed as the picture to show first, together with the
        // full list of two URLs.
        assertEquals(1, look.getIntExtra(activity.getString(R.string.bundle_key_look_picture_which), -1));

        activity.findViewById(R.id.tv_guide).performClick();
        Intent route = shadowOf(activity).getNextStartedActivity();
        assertEquals(RoutePoiActivity.class.getName(), route.getComponent().getClassName());
        // The route screen gets the coordinates as strings, not as numbers.
        assertEquals("26.0745", route.getStringExtra("endLat"));
        assertEquals("119.306", route.getStringExtra("endLng"));
        assertEquals(3, route.getIntExtra("routeType", 0));
    }

    @Test
    public void unknownBranchHasNoRoute() {
        login("13960000192");
        BranchDetalsActivity activity = open("99");
        // The toast "网点不存在" shows that the load failed, so the activity holds no coordinates; a
        // tap on guide then shows the no_latlng message and starts nothing.
        waitFor(() -> "网点不存在".equals(ShadowToast.getTextOfLatestToast()));
        activity.findViewById(R.id.tv_guide).performClick();
        assertEquals(activity.getString(R.string.no_latlng), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
