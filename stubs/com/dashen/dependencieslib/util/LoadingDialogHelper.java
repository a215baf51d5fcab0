// Stands in for com.dashen.dependencieslib.util.LoadingDialogHelper (in-house helper library, not served by any registry).
package com.dashen.dependencieslib.util;

import android.app.Activity;

/** Modal progress dialog bound to an activity (shared with utils.LoadingDialogManager). */
public class LoadingDialogHelper {
    private static final LoadingDialogHelper INSTANCE = new LoadingDialogHelper();

    public static LoadingDialogHelper getInstance() {
        return INSTANCE;
    }

    public void show(Activity activity) {
        com.dashen.dependencieslib.utils.LoadingDialogManager.getInstance().show(activity);
    }

    public void hide(Activity activity) {
        com.dashen.dependencieslib.utils.LoadingDialogManager.getInstance().dismiss(activity);
    }

    public void hideAll() {
        com.dashen.dependencieslib.utils.LoadingDialogManager.getInstance().dismiss();
    }
}
