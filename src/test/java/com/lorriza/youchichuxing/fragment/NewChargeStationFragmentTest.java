/*
 * Checks that pressing back on the home screen steps the charge-station web page back when it has
 * history, instead of leaving or showing a toast. The test finds the station fragment among
 * MainActivity's fragments and confirms it first loads the web host with no history. It then shows
 * pager page 3, pushes two history entries on the shadow WebView and dispatches a back key.
 */
package com.lorriza.youchichuxing.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.lorriza.youchichuxing.AppTest;
import com.lorriza.youchichuxing.R;
import com.lorriza.youchichuxing.activity.MainActivity;
import com.lorriza.youchichuxing.net.api.ServerApi;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class NewChargeStationFragmentTest extends AppTest {

    @Test
    public void backStepsBackInsideThePage() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        NewChargeStationFragment station = null;
        // The last matching fragment is kept. If none is found, station stays null and the next
        // line throws.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof NewChargeStationFragment) {
                station = (NewChargeStationFragment) fragment;
            }
        }
        WebView page = station.getView().findViewById(R.id.wv_charge_station);
        assertEquals(ServerApi.WEB_HOST, shadowOf(page).getLastLoadedUrl());
        assertFalse(station.canGoBack());
        ((ViewPager) activity.findViewById(R.id.vp_noScroll)).setCurrentItem(3);
        waitFor(() -> true);

        // A link followed inside the page.
        shadowOf(page).pushEntryToHistory(ServerApi.WEB_HOST);
        shadowOf(page).pushEntryToHistory(ServerApi.WEB_HOST + "station/5");
        assertTrue(station.canGoBack());
        ShadowToast.reset();
        // The key must be consumed and trigger exactly one goBack. That leaves a single entry, so
        // canGoBack turns false, no toast appears and the activity keeps running.
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadowOf(page).getGoBackInvocations());
        assertFalse(station.canGoBack());
        assertEquals(0, ShadowToast.shownToastCount());
        assertFalse(activity.isFinishing());
    }
}
