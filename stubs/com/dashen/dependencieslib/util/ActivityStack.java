// Stands in for com.dashen.dependencieslib.util.ActivityStack (in-house helper library, not served by any registry).
package com.dashen.dependencieslib.util;

import android.app.Activity;

import com.dashen.dependencieslib.utils.AppManager;

/** Works on the activity stack kept by utils.AppManager. */
public class ActivityStack {
    private static final ActivityStack INSTANCE = new ActivityStack();

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    public void finishActivity(Activity activity) {
        AppManager.getInstance().finishActivity(activity);
    }
}
