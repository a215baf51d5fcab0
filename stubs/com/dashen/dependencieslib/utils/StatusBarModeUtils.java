// Stands in for com.dashen.dependencieslib.utils.StatusBarModeUtils (in-house helper library, not served by any registry).
package com.dashen.dependencieslib.utils;

import android.view.Window;

/** Dark status-bar text on Flyme and MIUI (same work as util.StatusBarModeUtils). */
public class StatusBarModeUtils {

    public static boolean setFlymeDarkMode(Window window, boolean dark) {
        return com.dashen.dependencieslib.util.StatusBarModeUtils.setFlymeStatusBarMode(window, dark);
    }

    public static boolean setMiuiDarkMode(Window window, boolean dark) {
        return com.dashen.dependencieslib.util.StatusBarModeUtils.setMiuiStatusBarMode(window, dark);
    }
}
