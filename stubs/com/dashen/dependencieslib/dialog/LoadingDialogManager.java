// Stands in for com.dashen.dependencieslib.dialog.LoadingDialogManager (in-house helper library, not served by any registry).
package com.dashen.dependencieslib.dialog;

import android.app.Activity;

/** Modal progress dialog bound to an activity (shared with utils.LoadingDialogManager). */
public class LoadingDialogManager {
    private static final LoadingDialogManager INSTANCE = new LoadingDialogManager();

    public static LoadingDialogManager getInstance() {
        return INSTANCE;
    }

    public void show(Activity activity) {
        com.dashen.dependencieslib.utils.LoadingDialogManager.getInstance().show(activity);
    }

    public void dismiss(Activity activity) {
        com.dashen.dependencieslib.utils.LoadingDialogManager.getInstance().dismiss(activity);
    }
}
