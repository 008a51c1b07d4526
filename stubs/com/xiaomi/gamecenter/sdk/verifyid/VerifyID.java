// Stand-in for outside code that is not to be had here; the README lists the stand-ins.
package com.xiaomi.gamecenter.sdk.verifyid;

import android.content.Context;

/**
 * Stand-in for the real-name verification service: it holds no identity records, so
 * no user has passed; it answers on its own thread, as the service would.
 */
public class VerifyID {
    public interface Callback {
        void onResult(boolean verified);
    }

    public static void verify(Context context, String scene, int code, Callback callback) {
        new Thread(() -> callback.onResult(false)).start();
    }
}
