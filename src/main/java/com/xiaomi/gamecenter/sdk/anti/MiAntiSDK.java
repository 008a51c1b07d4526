package com.xiaomi.gamecenter.sdk.anti;

import android.app.Activity;
import android.content.Context;

import com.xiaomi.gamecenter.sdk.MiCommplatform;

import java.lang.ref.WeakReference;

/** The anti-addiction module's view of the game: the activity in front. */
public class MiAntiSDK {
    private static WeakReference<Activity> current = new WeakReference<>(null);

    public static void setActivity(Activity activity) {
        current = new WeakReference<>(activity);
    }

    public static Activity getCurrentActivity() {
        return current.get();
    }

    /** The activity in front, or the application when there is none. */
    public static Context getCurrentContext() {
        Activity activity = current.get();
        return activity != null ? activity : MiCommplatform.sApplication;
    }
}
