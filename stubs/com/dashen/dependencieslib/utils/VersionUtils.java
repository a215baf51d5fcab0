// Stands in for com.dashen.dependencieslib.utils.VersionUtils (in-house helper library, not served by any registry).
package com.dashen.dependencieslib.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class VersionUtils {

    /** versionName of the running app, "" if it cannot be read. */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
