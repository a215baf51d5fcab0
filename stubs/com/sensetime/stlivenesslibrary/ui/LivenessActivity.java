// Stand-in for SenseTime's LivenessActivity (com.sensetime.stlivenesslibrary.ui), a camera device: passes every check at once.
package com.sensetime.stlivenesslibrary.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.List;

/**
 * Answers RESULT_OK with "filePath" (a plain grey JPEG it writes to the cache folder), and for each motion asked for in
 * the space-separated "com.sensetime.liveness.motionSequence" (up to four) "motionN" (its index in BLINK, MOUTH, NOD,
 * YAW) and "imageN" (the JPEG bytes).
 */
public class LivenessActivity extends Activity {
    public static final String SEQUENCE_JSON = "com.sensetime.liveness.sequenceJson";
    private static final String MOTION_SEQUENCE = "com.sensetime.liveness.motionSequence";
    private static final List<String> MOTIONS = Arrays.asList("BLINK", "MOUTH", "NOD", "YAW");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bitmap face = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        new Canvas(face).drawColor(Color.GRAY);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        face.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        byte[] image = jpeg.toByteArray();
        File file = new File(getCacheDir(), "liveness_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(image);
        } catch (IOException e) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        Intent data = new Intent();
        data.putExtra("filePath", file.getAbsolutePath());
        String sequence = getIntent().getStringExtra(MOTION_SEQUENCE);
        String[] motions = sequence == null ? new String[0] : sequence.trim().split("\\s+");
        for (int i = 0; i < Math.min(4, motions.length); i++) {
            data.putExtra("motion" + i, MOTIONS.indexOf(motions[i]));
            data.putExtra("image" + i, image);
        }
        setResult(RESULT_OK, data);
        finish();
    }
}
