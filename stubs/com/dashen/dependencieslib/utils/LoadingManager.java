// Stands in for com.dashen.dependencieslib.utils.LoadingManager (in-house helper library, not served by any registry).
package com.dashen.dependencieslib.utils;

import android.app.Activity;

/** Modal progress dialog bound to an activity (shared with utils.LoadingDialogManager). */
public class LoadingManager {
    private static final LoadingManager INSTANCE = new LoadingManager();

    public static LoadingManager getInstance() {
        return INSTANCE;
    }

    public void show(Activity activity) {
        com.dashen.dependencieslib.utils.LoadingDialogManager.getInstance().show(activity);
    }

    public void dismiss(Activity activity) {
        com.dashen.dependencieslib.utils.LoadingDialogManager.getInstance().dismiss(activity);
    }

    public void dismiss() {
        com.dashen.dependencieslib.utils.LoadingDialogManager.getInstance().dismiss();
    }
}
