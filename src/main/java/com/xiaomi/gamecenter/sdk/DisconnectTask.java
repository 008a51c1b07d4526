/*
 * Runs the SDK connection's disconnect while holding MiCommplatform.serviceLock, writing an
 * error-level log line before and after the call.
 */
package com.xiaomi.gamecenter.sdk;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import encrypted.text.runtime.decoder.impl.ByteStringDecoderSecondary;
import encrypted.text.runtime.decoder.impl.ByteStringDecoder;

public class DisconnectTask implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiCommplatform platform;

    public DisconnectTask(MiCommplatform commplatform) {
        platform = commplatform;
    }


    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 191, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Holding serviceLock means the disconnect cannot overlap any other code that synchronizes
        // on the same lock object.
        synchronized (MiCommplatform.serviceLock) {
            Logger.e(MiCommplatform.TAG, ByteStringDecoderSecondary.decode(new byte[]{}, 68));
            SDKConnection.getInstance().disconnect();
            Logger.e(MiCommplatform.TAG, ByteStringDecoder.decode(new byte[]{}, 181));
        }
    }

}
