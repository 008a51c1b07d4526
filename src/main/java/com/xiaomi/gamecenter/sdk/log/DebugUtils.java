package com.xiaomi.gamecenter.sdk.log;

import android.util.Log;

public class DebugUtils {
    /** Debug mode is on when the SDK's log tag is set to DEBUG on the device. */
    public static boolean isDebug() {
        return Log.isLoggable(Logger.DEF_TAG, Log.DEBUG);
    }
}
