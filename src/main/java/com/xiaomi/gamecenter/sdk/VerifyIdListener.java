/*
 * Answers isVerified synchronously even though VerifyID.verify reports asynchronously. It starts
 * verification, hands a VerifyIdCallback a one-element result array and a latch with count 1, and
 * then blocks on the latch before returning the array's value.
 */
package com.xiaomi.gamecenter.sdk;

import com.xiaomi.gamecenter.sdk.anti.AppAntiStateChangeListener;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;
import com.xiaomi.gamecenter.sdk.verifyid.VerifyID;

import java.util.concurrent.CountDownLatch;

import encrypted.text.runtime.decoder.impl.ByteStringDecoderSecondary;

public class VerifyIdListener implements AppAntiStateChangeListener.VerifyStateProvider {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiCommplatform platform;

    public VerifyIdListener(MiCommplatform commplatform) {
        platform = commplatform;
    }

    @Override
    public boolean isVerified() {
        // Here the patch proxy can also supply the boolean result itself, which is returned
        // unchanged.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 194, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // A one-element array is used because a final local cannot be reassigned, but the callback
        // can still write to its first slot.
        final boolean[] verified = {false};
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        // blocks until the callback has stored the outcome and counted down
        VerifyID.verify(MiCommplatform.getApplicationContext(), ByteStringDecoderSecondary.decode(new byte[]{}, 10), 404, new VerifyIdCallback(this, verified, countDownLatch));
        try {
            // The wait has no timeout. If the thread is interrupted, the wait ends early and
            // verified[0] is returned as it stands, which is false unless the callback already set
            // it.
            countDownLatch.await();
        } catch (InterruptedException e) {
            // ignore
        }
        return verified[0];
    }
}
