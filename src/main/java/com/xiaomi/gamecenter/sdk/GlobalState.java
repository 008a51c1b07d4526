package com.xiaomi.gamecenter.sdk;

import android.content.Context;

/** Where the game-center service lives, and the device's OAID once fetched. */
public class GlobalState {
    public static String servicePackageName = "com.xiaomi.gamecenter.sdk.service";
    public static String componentPackage = servicePackageName;
    public static String oaid = "";

    public static int getServiceVersionCode(Context context) {
        return SDKConnection.getVersionCode(context, servicePackageName);
    }
}
