// Stands in for com.dashen.dependencieslib.utils.LoadingDialogUtils (in-house helper library, not served by any registry).
package com.dashen.dependencieslib.utils;

import android.app.Activity;

/** Modal progress dialog bound to an activity (shared with utils.LoadingDialogManager). */
public class LoadingDialogUtils {
    private static final LoadingDialogUtils INSTANCE = new LoadingDialogUtils();

    public static LoadingDialogUtils getInstance() {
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
