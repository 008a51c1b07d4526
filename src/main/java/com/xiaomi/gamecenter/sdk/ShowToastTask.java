/*
 * Shows a short toast with a decoded message, using the context of the SdkInitTask that created
 * it; SdkInitTask posts it to the main handler when init returns code 1549.
 */
package com.xiaomi.gamecenter.sdk;

import android.widget.Toast;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import encrypted.text.runtime.decoder.impl.ByteStringDecoder;

public class ShowToastTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final SdkInitTask initTask;

    public ShowToastTask(SdkInitTask task) {
        initTask = task;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 190, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Toast.makeText(initTask.context, ByteStringDecoder.decode(new byte[]{}, 219), Toast.LENGTH_SHORT).show();
    }
}
