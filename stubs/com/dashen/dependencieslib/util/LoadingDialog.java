// Stands in for com.dashen.dependencieslib.util.LoadingDialog (in-house helper library, not served by any registry).
package com.dashen.dependencieslib.util;

import android.app.Activity;

/** Modal progress dialog bound to an activity (shared with utils.LoadingDialogManager). */
public class LoadingDialog {
    private static final LoadingDialog INSTANCE = new LoadingDialog();

    public static LoadingDialog getInstance() {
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
