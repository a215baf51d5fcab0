// Stands in for com.dashen.dependencieslib.utils.AppManager (in-house helper library, not served by any registry).
package com.dashen.dependencieslib.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** The stack of live activities; the library's other stack managers work on this same list. */
public class AppManager {
    private static final AppManager INSTANCE = new AppManager();
    private final List<Activity> stack = new ArrayList<>();

    public static AppManager getInstance() {
        return INSTANCE;
    }

    /** Pushes an activity (once) and drops those already finishing or destroyed. */
    public synchronized void addActivity(Activity activity) {
        for (Iterator<Activity> it = stack.iterator(); it.hasNext(); ) {
            Activity a = it.next();
            if (a == activity || a.isFinishing() || a.isDestroyed()) {
                it.remove();
            }
        }
        stack.add(activity);
    }

    public synchronized void finishActivity(Activity activity) {
        stack.remove(activity);
        activity.finish();
    }

    /** Finishes every instance of the class on the stack. */
    public synchronized void finishActivity(Class<?> cls) {
        for (Activity a : new ArrayList<>(stack)) {
            if (a.getClass().equals(cls)) {
                finishActivity(a);
            }
        }
    }

    public void finishActivityByClass(Class<?> cls) {
        finishActivity(cls);
    }
}
