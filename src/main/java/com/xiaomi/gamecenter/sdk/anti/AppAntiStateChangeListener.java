package com.xiaomi.gamecenter.sdk.anti;

public interface AppAntiStateChangeListener {
    /** Tells the anti-addiction module whether the user has passed the real-name check. */
    interface VerifyStateProvider {
        boolean isVerified();
    }
}
