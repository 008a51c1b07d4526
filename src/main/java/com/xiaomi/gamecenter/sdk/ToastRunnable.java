/*
 * Runnable that shows one fixed short toast on the given activity when run. Toast.makeText needs a
 * thread with a Looper, so run should be called on the main thread, for example through
 * Activity.runOnUiThread.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.widget.Toast;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import obfuscated.text.obfuscated.decoder.decoder.StringDecoder;

public class ToastRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Context for the toast; holding it keeps the activity reachable while the runnable waits to
     * run.
     */
    public final Activity mActivity;

    public ToastRunnable(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void run() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 313, new Class[0], Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }

        Toast.makeText(mActivity, StringDecoder.decode(new byte[]{}, 115), Toast.LENGTH_SHORT).show();
    }
}
