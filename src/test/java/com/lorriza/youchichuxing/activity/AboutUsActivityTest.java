/*
 * Opens the About screen, checks its title, app name and version texts, and checks that the back
 * control finishes the activity.
 */
package com.lorriza.youchichuxing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.lorriza.youchichuxing.AppTest;
import com.lorriza.youchichuxing.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AboutUsActivityTest extends AppTest {

    @Test
    public void showAppNameAndVersion() {
        AboutUsActivity activity = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertEquals(activity.getString(R.string.str_about), ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("租车", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("版本号：1.0", ((TextView) activity.findViewById(R.id.tv_version)).getText().toString());

        // performClick runs the listener at once on this thread, so the finish shows on the next
        // line.
        activity.findViewById(R.id.ll_image_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
