package com.xiaomi.gamecenter.sdk.jar.watcher;

import android.app.Activity;

/** The game's lifecycle as the SDK follows it. */
public interface ActivityLifecycleWatcher {
    void onPackageResumed(String packageName);

    void onPackagePaused(String packageName);

    void onAppExit();

    void onActivityResumed(Activity activity);

    void onActivityPaused(Activity activity);
}
