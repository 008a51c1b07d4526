package com.xiaomi.gamecenter.sdk.utils;

/** Marks when a reported event began, so that its duration can be told. */
public class ReportData {
    public static volatile long eventStart;

    public static void startEvent() {
        eventStart = System.currentTimeMillis();
    }
}
