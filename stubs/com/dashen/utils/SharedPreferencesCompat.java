// Stands in for com.dashen.utils.SharedPreferencesCompat (in-house helper library, not served by any registry).
package com.dashen.utils;

import android.content.SharedPreferences;

public class SharedPreferencesCompat {

    public static void apply(SharedPreferences.Editor editor) {
        editor.apply();
    }
}
