/*
 * Opens each screen in the table with no extras and checks the text of its tv_title.
 */
package com.lorriza.youchichuxing.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.lorriza.youchichuxing.AppTest;
import com.lorriza.youchichuxing.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The screens whose only job is to open under their title. */
public class TitleOnlyScreensTest extends AppTest {

    @Test
    public void eachScreenOpensWithItsTitle() {
        Object[][] screens = {
                {CarListActivity.class, "车辆列表"}, {ChangeReturnActivity.class, "更改还车网点"}, {WaitCarActivity.class, "叫车订单"}};
        for (Object[] screen : screens) {
            // The table holds Objects, so the class needs an unchecked cast before buildActivity
            // will take it.
            @SuppressWarnings("unchecked")
            Activity activity = Robolectric.buildActivity((Class<? extends Activity>) screen[0]).setup().get();
            // The class name is the failure message, since all screens share one loop and it names
            // which title was wrong.
            assertEquals(screen[0].toString(), screen[1], ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        }
    }
}
