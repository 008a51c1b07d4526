package com.xiaomi.gamecenter.sdk.entry;

import java.io.Serializable;

/** The app info as the SDK's requests and pages carry it. */
public class MiAppEntry implements Serializable {
    public final String appId;
    public final String appKey;

    public MiAppEntry(MiAppInfo info) {
        appId = info.getAppId();
        appKey = info.getAppKey();
    }
}
