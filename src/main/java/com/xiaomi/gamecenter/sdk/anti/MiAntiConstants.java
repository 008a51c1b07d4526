package com.xiaomi.gamecenter.sdk.anti;

public class MiAntiConstants {
    /** Whether anti-addiction is on for this game; the server's init answer sets it. */
    public static volatile boolean antiEnabled = true;
}
