/*
 * Keeps one process-wide list of activities. register adds an activity only if it is not already
 * listed, and unregister removes it. finishAll finishes each listed activity that is not already
 * finishing, then empties the list. All three methods lock on the class.
 */
package com.drarario.daily;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录存活的Activity，退出应用时全部关闭。
 */
public class ActivityLifecycle {

    private static final List<Activity> ACTIVITIES = new ArrayList<Activity>();

    public static synchronized void register(Activity activity) {
        if (!ACTIVITIES.contains(activity)) {
            ACTIVITIES.add(activity);
        }
    }

    public static synchronized void unregister(Activity activity) {
        ACTIVITIES.remove(activity);
    }

    public static synchronized void finishAll() {
        for (Activity activity : new ArrayList<Activity>(ACTIVITIES)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        ACTIVITIES.clear();
    }
}
