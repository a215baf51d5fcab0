/*
 * Checks the city picker: it lists 49 cities, the search box filters them, and picking one
 * finishes with RESULT_OK and the name under "picked_city".
 */
package com.lorriza.youchichuxing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lorriza.youchichuxing.AppTest;
import com.lorriza.youchichuxing.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class CityLocationActivityTest extends AppTest {

    @Test
    public void searchAndPickCity() {
        CityLocationActivity activity = Robolectric.buildActivity(CityLocationActivity.class).setup().get();
        assertEquals("选择城市", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        ListView cities = activity.findViewById(R.id.lv_city);
        assertEquals(49, cities.getAdapter().getCount());
        EditText search = activity.findViewById(R.id.et_city_search);

        // A name that matches nothing empties the adapter.
        search.setText("火星");
        assertEquals(0, cities.getAdapter().getCount());
        // The spaces around the query show that it is trimmed before matching; one row remains,
        // and clicking it returns the full name "福州市".
        search.setText(" 福州 ");
        assertEquals(1, cities.getAdapter().getCount());
        shadowOf(cities).clickFirstItemContainingText("福州市");

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("福州市", shadowOf(activity).getResultIntent().getStringExtra("picked_city"));
    }
}
