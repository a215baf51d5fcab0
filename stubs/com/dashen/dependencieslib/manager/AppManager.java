// Stands in for com.dashen.dependencieslib.manager.AppManager (in-house helper library, not served by any registry).
package com.dashen.dependencieslib.manager;

/** Works on the activity stack kept by utils.AppManager. */
public class AppManager {
    private static final AppManager INSTANCE = new AppManager();

    public static AppManager getInstance() {
        return INSTANCE;
    }

    public void finishActivity(Class<?> cls) {
        com.dashen.dependencieslib.utils.AppManager.getInstance().finishActivity(cls);
    }
}
