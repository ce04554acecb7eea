package com.module.base.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Tracks the open BaseActivity screens, which add themselves on create and remove themselves on
 * destroy.
 */
public class ActivityManager {
    private static final ActivityManager INSTANCE = new ActivityManager();
    private final List<Activity> activities = new ArrayList<>();

    private ActivityManager() {
    }

    public static ActivityManager getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Finishes every tracked activity that is not an instance of except.
     */
    public void finishAllActivity(Class<?> except) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (!except.isInstance(activity) && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
