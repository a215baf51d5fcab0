// Stands in for com.dashen.utils.LogUtils (in-house helper library, not served by any registry).
package com.dashen.utils;

import android.util.Log;

/** Writes a line when its priority (android.util.Log levels) is at least {@link #level}; 0 logs everything. */
public class LogUtils {
    private static final String TAG = "LogUtils";

    public static int level = Log.INFO;

    private static void write(int priority, String msg) {
        if (priority >= level) {
            Log.println(priority, TAG, String.valueOf(msg));
        }
    }

    public static void log(String msg) {
        write(Log.VERBOSE, msg);
    }

    public static void d(String msg) {
        write(Log.DEBUG, msg);
    }

    public static void debug(String msg) {
        write(Log.DEBUG, msg);
    }

    public static void i(String msg) {
        write(Log.INFO, msg);
    }

    public static void info(String msg) {
        write(Log.INFO, msg);
    }

    public static void error(String msg) {
        write(Log.ERROR, msg);
    }
}
