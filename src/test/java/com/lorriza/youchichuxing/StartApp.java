/*
 * Builds MainActivity and lets two seconds of replies arrive. It then draws the window into a
 * bitmap with native graphics on a fixed 360x640 dp extra-high-density screen and writes it as a
 * PNG under target/. The only assertion is that the file is not empty.
 */
package com.lorriza.youchichuxing;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.lorriza.youchichuxing.activity.MainActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The app's start under Robolectric: opens the launcher screen and saves a picture of it under target/. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        long replies = System.currentTimeMillis() + 2000;
        // A condition based only on time keeps the main looper running for two seconds, so network
        // replies can fill the screen; this stays inside waitFor's ten-second limit.
        waitFor(() -> System.currentTimeMillis() > replies);
        View screen = controller.get().getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; at xxhdpi, three pixels per dp, that is
        // 1080 by 1920.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File picture = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Start screen: " + picture.getAbsolutePath());
        assertTrue(picture.length() > 0);
    }
}
