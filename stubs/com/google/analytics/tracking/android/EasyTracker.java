// Stand-in for Google Analytics v3's EasyTracker (not served): it keeps the activities it was told
// have started and not yet stopped, and sends nothing.
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public class EasyTracker {

    private static EasyTracker instance;
    private final Set<Activity> started = new HashSet<Activity>();

    private EasyTracker() {
    }

    /**
     * Context is ignored here; the real EasyTracker uses it to read the app's analytics settings.
     */
    public static synchronized EasyTracker getInstance(Context context) {
        if (instance == null) {
            instance = new EasyTracker();
        }
        return instance;
    }

    public void activityStart(Activity activity) {
        started.add(activity);
    }

    public void activityStop(Activity activity) {
        started.remove(activity);
    }
}
