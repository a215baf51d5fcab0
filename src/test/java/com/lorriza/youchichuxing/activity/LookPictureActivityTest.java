/*
 * Checks the picture viewer. It reads a string list of picture URLs and a start index from extras
 * whose keys are string resources. It fills an ImageViewPager with one page per picture, opens on
 * that index, and finishes when a MessageEvent tagged "finish" is posted on the default EventBus.
 * Given the index but no list, it shows no pages rather than failing.
 */
package com.lorriza.youchichuxing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.dashen.dependencieslib.lookpicture.ImageViewPager;
import com.lorriza.youchichuxing.AppTest;
import com.lorriza.youchichuxing.R;
import com.lorriza.youchichuxing.net.api.ServerApi;
import com.lorriza.youchichuxing.net.result.MessageEvent;

import java.util.ArrayList;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class LookPictureActivityTest extends AppTest {

    @Test
    public void picturesOpenAtTheTappedOneAndCloseOnFinishEvent() {
        // As the branch detail screen passes its pictures and the one tapped.
        Bundle bundle = new Bundle();
        ArrayList<String> pictures = new ArrayList<>(Arrays.asList(ServerApi.HOST + "img/branch-1-1.png",
                ServerApi.HOST + "img/branch-1-2.png", ServerApi.HOST + "img/branch-1-3.png"));
        // Both keys come from resources, so the sender and the viewer must use the same string
        // ids. Index 2 is the third picture, the last one.
        bundle.putInt(RuntimeEnvironment.getApplication().getString(R.string.bundle_key_look_picture_which), 2);
        bundle.putStringArrayList(RuntimeEnvironment.getApplication().getString(R.string.bundle_key_look_picture), pictures);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LookPictureActivity.class).putExtras(bundle);
        LookPictureActivity activity = Robolectric.buildActivity(LookPictureActivity.class, intent).setup().get();

        ImageViewPager pager = (ImageViewPager) activity.findViewById(R.id.imageViewPager);
        assertEquals(3, pager.getAdapter().getCount());
        // The pager opens on the tapped picture rather than the first.
        assertEquals(2, pager.getCurrentItem());
        assertFalse(activity.isFinishing());

        // The assertion straight after the post shows the event is handled within the post call
        // itself.
        EventBus.getDefault().post(new MessageEvent("finish", null));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void onlyThePositionGivenShowsNoPictures() {
        // Only the index extra is set, and the picture list is absent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LookPictureActivity.class)
                .putExtra(RuntimeEnvironment.getApplication().getString(R.string.bundle_key_look_picture_which), 1);
        LookPictureActivity activity = Robolectric.buildActivity(LookPictureActivity.class, intent).setup().get();
        // A missing list gives an adapter with zero pages.
        assertEquals(0, ((ImageViewPager) activity.findViewById(R.id.imageViewPager)).getAdapter().getCount());
    }
}
