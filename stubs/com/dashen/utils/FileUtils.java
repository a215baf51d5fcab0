// Stands in for com.dashen.utils.FileUtils (in-house helper library, not served by any registry).
package com.dashen.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class FileUtils {

    /** The app-update download target: update.apk in the app's external download dir (internal files dir if none). */
    public static File getApkFile() {
        Context app;
        try {
            app = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        File dir = app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = app.getFilesDir();
        }
        dir.mkdirs();
        return new File(dir, "update.apk");
    }
}
