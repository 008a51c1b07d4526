/*
 * Reacts to lifecycle events from the activity watcher to keep the SDK's on-screen UI tied to the
 * current activity. On resume it shows the float window, attaches the message manager and records
 * the activity as the foreground one; on pause it dismisses the timeout dialog, pauses the SDK
 * connection and tells the float manager. On app exit it clears the anti SDK's activity and hides
 * or dismisses all floating UI. It shares the static foregroundActivity and crashNotice fields on
 * MiCommplatform with SdkInitTask: a notice stored by that task before an activity exists is shown
 * here on the next resume.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.anti.MiAntiSDK;
import com.xiaomi.gamecenter.sdk.jar.watcher.ActivityLifecycleWatcher;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.ForceInterceptActivity;
import com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow.MiFloatManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.menu.MiFloatMenuManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.message.MiMsgManager;

import java.lang.ref.WeakReference;

import encrypted.text.runtime.decoder.impl.ByteStringDecoder;

public class ActivityWatcherListener implements ActivityLifecycleWatcher {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiCommplatform platform;

    public ActivityWatcherListener(MiCommplatform commplatform) {
        platform = commplatform;
    }

    @Override
    public void onPackageResumed(String str) {
    }

    @Override
    public void onPackagePaused(String str) {
    }

    @Override
    public void onAppExit() {
        // When the patch proxy reports the call as handled, the method returns without running its
        // own body; every run method in these files follows this pattern.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 199, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Passing null stops the anti SDK from holding on to an activity after the app has exited.
        MiAntiSDK.setActivity(null);
        MiMsgManager.getInstance().hide();
        MiFloatManager.getInstance().hide();
        MiFloatMenuManager.getInstance().dismiss();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 197, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        MiFloatManager.getInstance().show(activity);
        MiMsgManager.getInstance().attach(activity);
        // A weak reference lets the static field point at the activity without keeping it alive
        // after it is destroyed.
        MiCommplatform.foregroundActivity = new WeakReference<>(activity);
        // The crash notice opens the intercept screen only for status 1, which is the same status
        // SdkInitTask checks before storing it. Resuming the activity whose local class name
        // matches the decoded string is excluded.
        if (!activity.getLocalClassName().equals(ByteStringDecoder.decode(new byte[]{}, 138)) && MiCommplatform.crashNotice != null && MiCommplatform.crashNotice.getStatus() == 1) {
            MiCommplatform.openWithNotice(activity, ForceInterceptActivity.class, MiCommplatform.crashNotice);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 198, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        AntiConnectionHandler.getInstance().dismissTimeoutDialog();
        SDKConnection.getInstance().pause();
        MiFloatManager.getInstance().onPause();
    }
}
