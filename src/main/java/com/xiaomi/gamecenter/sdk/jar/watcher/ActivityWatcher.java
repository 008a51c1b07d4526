/*
 * Two counters turn per-activity callbacks into app-level events. started counts activities
 * between onStart and onStop, and its 0-to-1 and 1-to-0 edges mark the game coming to the front
 * and leaving it. created counts live activities.
 */
package com.xiaomi.gamecenter.sdk.jar.watcher;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.xiaomi.gamecenter.sdk.anti.MiAntiSDK;

/**
 * Registered with the application: tells the watcher when an activity resumes or pauses,
 * when the game comes to the front or leaves it, and when its last activity is gone.
 */
public class ActivityWatcher implements Application.ActivityLifecycleCallbacks {
    private final ActivityLifecycleWatcher watcher;
    private final Runnable onExit;
    private int created;
    private int started;

    public ActivityWatcher(ActivityLifecycleWatcher watcher, Runnable onExit) {
        this.watcher = watcher;
        this.onExit = onExit;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        created++;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The post-increment compares the old value, so only the 0-to-1 start reports the package
        // resumed. When moving between activities, the new one starts before the old one stops, so
        // the count does not pass through zero.
        if (started++ == 0) {
            watcher.onPackageResumed(activity.getPackageName());
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        MiAntiSDK.setActivity(activity);
        watcher.onActivityResumed(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        watcher.onActivityPaused(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (--started == 0) {
            watcher.onPackagePaused(activity.getPackageName());
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // The count is reset to 0, so a destroy that had no counted create still reports exit but
        // cannot leave the count negative.
        if (--created <= 0) {
            created = 0;
            watcher.onAppExit();
            onExit.run();
        }
    }
}
