package com.xiaomi.gamecenter.sdk.anti.core.reporter;

public class HeartBeatTimeReporter {
    /** Whether play time is reported for anti-addiction. */
    public static volatile boolean reportEnabled = true;
}
