// Stand-in for outside code that is not to be had here; the README lists the stand-ins.
package com.xiaomi.gamecenter.sdk.jar.oaid;

import android.content.Context;
import android.provider.Settings;

/**
 * Stand-in for the OAID reader of the device vendors' identifier services: with none
 * here, it answers the device's Android id, or null when there is none.
 */
public class OaidUtil {
    private static final OaidUtil INSTANCE = new OaidUtil();

    public static OaidUtil getInstance() {
        return INSTANCE;
    }

    public String getOaid(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
