package com.xiaomi.gamecenter.sdk;

/** The user's fuid as the SDK's statistics carry it. */
public class GeneralStatInfo {
    public static volatile long fuid;

    public static void setFuid(long value) {
        fuid = value;
    }
}
