/*
 * Exercises the branch picker as the day-rent map opens it for the take branch. Text extras give
 * an empty branch id, the map's last point, the branch type and the city, and the screen loads
 * nearby branches into lv_location. Typing in et_search filters the list and shows the clear icon.
 * No match swaps the list for empty_view, and clearing brings back the full list. Tapping a row
 * finishes with RESULT_OK and returns the branch name, id and coordinates. Loading is
 * asynchronous, so each list check first waits on the adapter count.
 */
package com.lorriza.youchichuxing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lorriza.youchichuxing.AppTest;
import com.lorriza.youchichuxing.R;
import com.lorriza.youchichuxing.RentalApplication;

import org.junit.Test;
import org.robolectric.Robolectric;

public class FindBranchActivityTest extends AppTest {

    /** Opens the picker as the day-rent map does for the take branch, from the map's last point in 福州. */
    private static FindBranchActivity open() {
        // Every value goes in as a string, coordinates included, so the screen receives the point
        // as text, not as doubles.
        Bundle bundle = new Bundle();
        bundle.putString("vehBranchId", "");
        bundle.putString("branchLat", "26.0745");
        bundle.putString("branchLng", "119.2965");
        bundle.putString("branchType", "1");
        bundle.putString("branchCityId", "1207");
        bundle.putString("publishVehId", "");
        Intent intent = new Intent(RentalApplication.instance, FindBranchActivity.class).putExtras(bundle);
        return Robolectric.buildActivity(FindBranchActivity.class, intent).setup().get();
    }

    /** Name, address and distance of a result row as shown. */
    private static String row(ListView list, int position) {
        // The adapter is asked for a new row with no view to reuse, so the texts reflect the
        // adapter's current data.
        View view = list.getAdapter().getView(position, null, list);
        return ((TextView) view.findViewById(R.id.tv_item_result_name)).getText() + "|"
                + ((TextView) view.findViewById(R.id.tv_item_result_details)).getText() + "|"
                + ((TextView) view.findViewById(R.id.tv_item_result_distance)).getText();
    }

    @Test
    public void searchByKeywordAndClear() {
        FindBranchActivity activity = open();
        ListView list = (ListView) activity.findViewById(R.id.lv_location);
        View empty = activity.findViewById(R.id.empty_view);
        View clear = activity.findViewById(R.id.iv_search_clear);
        EditText search = (EditText) activity.findViewById(R.id.et_search);
        // Four branches are expected before any search, and the first two rows show distances 1.0
        // then 1.2 from the start point.
        waitFor(() -> list.getAdapter().getCount() == 4);
        assertEquals("五一广场网点|福州市鼓楼区五一中路88号|1.0", row(list, 0));
        assertEquals("三坊七巷网点|福州市鼓楼区南后街12号|1.2", row(list, 1));
        // With an empty search field the clear icon stays hidden.
        assertEquals(View.GONE, clear.getVisibility());

        search.setText("火车站");
        // A keyword narrows the list to its single match and shows the clear icon.
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("福州火车站网点|福州市晋安区华林路502号|4.8", row(list, 0));
        assertEquals(View.VISIBLE, clear.getVisibility());
        assertEquals(View.GONE, empty.getVisibility());

        search.setText("鼓山");
        // A keyword with no match must hide the list and show the empty view in its place.
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());

        // Clearing empties the field and hides the icon. The search then reruns unfiltered and the
        // four rows come back.
        clear.performClick();
        assertEquals("", search.getText().toString());
        assertEquals(View.GONE, clear.getVisibility());
        waitFor(() -> list.getAdapter().getCount() == 4);
        assertEquals(View.GONE, empty.getVisibility());
    }

    @Test
    public void pickBranchAnswersIt() {
        FindBranchActivity activity = open();
        ListView list = (ListView) activity.findViewById(R.id.lv_location);
        ((EditText) activity.findViewById(R.id.et_search)).setText("南站");
        waitFor(() -> list.getAdapter().getCount() == 1);
        // performItemClick is handed a new row view for position 0, the only match for the
        // keyword.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("福州南站网点", result.getStringExtra("find_branch"));
        assertEquals("4", result.getStringExtra("branchId"));
        // The coordinates come back as strings in the result Intent, the same form the picker was
        // given.
        assertEquals("25.99", result.getStringExtra("branchLat"));
        assertEquals("119.387", result.getStringExtra("branchLng"));
    }
}
