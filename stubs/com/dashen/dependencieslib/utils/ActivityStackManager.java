// Stands in for com.dashen.dependencieslib.utils.ActivityStackManager (in-house helper library, not served by any registry).
package com.dashen.dependencieslib.utils;

import android.app.Activity;

/** Works on the activity stack kept by AppManager. */
public class ActivityStackManager {
    private static final ActivityStackManager INSTANCE = new ActivityStackManager();

    public static ActivityStackManager getInstance() {
        return INSTANCE;
    }

    public void finishActivity(Activity activity) {
        AppManager.getInstance().finishActivity(activity);
    }

    public void finishActivityByClass(Class<?> cls) {
        AppManager.getInstance().finishActivity(cls);
    }
}
