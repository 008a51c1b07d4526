// Stand-in for outside code that is not to be had here; the README lists the stand-ins.
package com.xiaomi.gamecenter.sdk;

import android.content.Context;

/**
 * Stand-in for the phone maker's device-identifier service, which no served package
 * provides: it is not on this device, so it answers that it is not supported.
 */
public class IdentifierManager {
    public static boolean isSupported() {
        return false;
    }

    public static String getOaid(Context context) {
        return null;
    }
}
