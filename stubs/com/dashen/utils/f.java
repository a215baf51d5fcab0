// Stands in for com.dashen.utils.f (in-house helper library, not served by any registry; the names are kept as the app calls them).
package com.dashen.utils;

import android.util.Log;

/** Network log lines: b at debug level, c at info level. */
public class f {
    private static final String TAG = "HttpLog";

    public static void b(String msg) {
        Log.d(TAG, msg);
    }

    public static void c(String msg) {
        Log.i(TAG, msg);
    }
}
