// Stands in for com.dashen.dependencieslib.manager.ActivityStackManager (in-house helper library, not served by any registry).
package com.dashen.dependencieslib.manager;

import android.app.Activity;

import com.dashen.dependencieslib.utils.AppManager;

/** Works on the activity stack kept by utils.AppManager. */
public class ActivityStackManager {
    private static final ActivityStackManager INSTANCE = new ActivityStackManager();

    public static ActivityStackManager getInstance() {
        return INSTANCE;
    }

    public void finishActivity(Activity activity) {
        AppManager.getInstance().finishActivity(activity);
    }
}
