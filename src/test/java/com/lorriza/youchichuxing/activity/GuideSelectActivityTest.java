/*
 * Checks the navigation chooser that is opened from an order. open deserialises an OrderBean
 * holding both branch names plus any extra JSON fields. The pick and return rows show their branch
 * names, and tapping a row starts RoutePoiActivity with that branch's coordinates as endLat and
 * endLng plus a routeType. An order without coordinates shows a toast and starts nothing.
 */
package com.lorriza.youchichuxing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lorriza.youchichuxing.AppTest;
import com.lorriza.youchichuxing.R;
import com.lorriza.youchichuxing.net.result.OrderBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class GuideSelectActivityTest extends AppTest {

    /** Opens the screen as the order lists' 导航 button does, with the order of the given JSON. */
    private static GuideSelectActivity open(String json) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GuideSelectActivity.class);
        // The json argument is spliced in after the return branch name, so it must either start
        // with a comma or be empty.
        intent.putExtra("orderBean", new Gson().fromJson("{pickupBranchName:'五一广场网点',returnBranchName:'福州火车站网点'"
                + json + "}", OrderBean.class));
        return Robolectric.buildActivity(GuideSelectActivity.class, intent).setup().get();
    }

    @Test
    public void eachBranchRowOpensItsRoute() {
        GuideSelectActivity activity = open(",pickBranchLat:'26.0745',pickBranchLng:'119.306',"
                + "returnBranchLat:'26.112',returnBranchLng:'119.319'");
        // Each row holds the view id, the expected text, the expected end latitude and longitude,
        // and the routeType: 3 for the pick branch and 2 for the return branch.
        Object[][] rows = {{R.id.tv_guide_pick, "取车网点：五一广场网点", "26.0745", "119.306", 3},
                {R.id.tv_guide_return, "还车网点：福州火车站网点", "26.112", "119.319", 2}};
        for (Object[] row : rows) {
            TextView view = activity.findViewById((Integer) row[0]);
            assertEquals(row[1], view.getText().toString());
            view.performClick();
            // getNextStartedActivity takes the Intent off the queue, so each pass of the loop sees
            // only the one its own tap started.
            Intent route = shadowOf(activity).getNextStartedActivity();
            assertEquals(RoutePoiActivity.class.getName(), route.getComponent().getClassName());
            assertEquals(row[2], route.getStringExtra("endLat"));
            assertEquals(row[3], route.getStringExtra("endLng"));
            assertEquals(row[4], route.getIntExtra("routeType", 0));
        }

        // Empty extra JSON leaves all four coordinates unset on the order.
        GuideSelectActivity unplaced = open("");
        unplaced.findViewById(R.id.tv_guide_return).performClick();
        assertEquals("暂无位置信息", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(unplaced).getNextStartedActivity());
    }
}
