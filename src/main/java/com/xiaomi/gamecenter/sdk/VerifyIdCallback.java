/*
 * Passes the real-name check's result to a thread that waits on the latch: the answer goes into
 * the shared one-element array, then the latch is counted down.
 */
package com.xiaomi.gamecenter.sdk;

import com.xiaomi.gamecenter.sdk.verifyid.VerifyID;

import java.util.concurrent.CountDownLatch;

/** Stores the real-name check's outcome and lets the waiting listener go on. */
public class VerifyIdCallback implements VerifyID.Callback {
    public final VerifyIdListener listener;
    public final boolean[] verified;
    public final CountDownLatch latch;

    public VerifyIdCallback(VerifyIdListener listener, boolean[] verified, CountDownLatch latch) {
        this.listener = listener;
        this.verified = verified;
        this.latch = latch;
    }

    @Override
    public void onResult(boolean passed) {
        // This is written before countDown, so a thread that returns from await sees the value.
        verified[0] = passed;
        latch.countDown();
    }
}
