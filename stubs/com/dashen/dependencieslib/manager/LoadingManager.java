// Stands in for com.dashen.dependencieslib.manager.LoadingManager (in-house helper library, not served by any registry).
package com.dashen.dependencieslib.manager;

import android.app.Activity;

/** Modal progress dialog bound to an activity (shared with utils.LoadingDialogManager). */
public class LoadingManager {
    private static final LoadingManager INSTANCE = new LoadingManager();

    public static LoadingManager getInstance() {
        return INSTANCE;
    }

    public void showLoading(Activity activity) {
        com.dashen.dependencieslib.utils.LoadingDialogManager.getInstance().show(activity);
    }

    public void dismissLoading(Activity activity) {
        com.dashen.dependencieslib.utils.LoadingDialogManager.getInstance().dismiss(activity);
    }

    public void dismissLoading() {
        com.dashen.dependencieslib.utils.LoadingDialogManager.getInstance().dismiss();
    }
}
