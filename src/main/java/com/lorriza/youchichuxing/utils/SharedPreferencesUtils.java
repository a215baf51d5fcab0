/*
 * put and get share FILE_NAME; get chooses the type from the default value, so a key must be read
 * with a default of the type it was written with.
 */
package com.lorriza.youchichuxing.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the app preference file "com.lorriza.youchichuxing", the same file RentalApplication clears on
 * logout. Values are stored by their type (String, Integer, Boolean, Float, Long); any other object is stored as its
 * text, and null removes the key.
 */
public class SharedPreferencesUtils {
    private static final String FILE_NAME = "com.lorriza.youchichuxing";

    public static void put(Context context, String key, Object value) {
        // MODE_PRIVATE keeps the file readable only by this app.
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Types outside the four above end up here: a Double 1.5 is stored as the text "1.5"
            // and must be read back with a String default.
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply updates memory at once and writes to disk in the background, so a get right after
        // put already sees the value.
        editor.apply();
    }

    /** Returns the stored value read as the default value's type, or the default when the key is absent. */
    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if (defaultValue instanceof Integer) {
            // If the key holds another type, SharedPreferences throws ClassCastException.
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        }
        // Any other default, including a Double, reads as a String: get(ctx, k, 0.0) returns the
        // stored text, or "0.0" if the key is absent.
        return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
    }
}
