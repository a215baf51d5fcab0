// Stands in for com.dashen.dependencieslib.utils.LoadingDialogManager (in-house helper library, not served by any registry).
package com.dashen.dependencieslib.utils;

import android.app.Activity;
import android.app.ProgressDialog;

import java.util.ArrayList;
import java.util.Map;
import java.util.WeakHashMap;

/** Modal progress dialogs, one per activity; the other loader classes of the library share these. */
public class LoadingDialogManager {
    private static final LoadingDialogManager INSTANCE = new LoadingDialogManager();
    private static final Map<Activity, ProgressDialog> DIALOGS = new WeakHashMap<>();

    public static LoadingDialogManager getInstance() {
        return INSTANCE;
    }

    public void show(Activity activity) {
        if (activity.isFinishing()) {
            return;
        }
        ProgressDialog dialog = DIALOGS.get(activity);
        if (dialog == null) {
            dialog = new ProgressDialog(activity);
            dialog.setMessage("加载中...");
            dialog.setCancelable(false);
            DIALOGS.put(activity, dialog);
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss(Activity activity) {
        ProgressDialog dialog = DIALOGS.remove(activity);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /** Closes every open loader. */
    public void dismiss() {
        for (Activity activity : new ArrayList<>(DIALOGS.keySet())) {
            dismiss(activity);
        }
    }

    public void showLoading(Activity activity) {
        show(activity);
    }

    public void hideLoading(Activity activity) {
        dismiss(activity);
    }
}
