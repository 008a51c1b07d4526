package com.xiaomi.gamecenter.sdk;

import android.content.Context;
import android.content.pm.PackageInfo;

/** Who the client is: the game's package and version, as the service and servers are told. */
public class ClientInfo {
    public static String idValue = "";
    public static String codeValue = "";
    public static String tagValue = "";

    public final String packageName;

    public ClientInfo(Context context) {
        packageName = context.getPackageName();
    }

    /** Reads the game's version into the values and returns the client's name. */
    public static String valueFor(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            codeValue = String.valueOf(info.versionCode);
            tagValue = String.valueOf(info.versionName);
        } catch (Exception e) {
            codeValue = "0";
        }
        idValue = GlobalState.oaid;
        return context.getPackageName() + "/" + codeValue;
    }
}
