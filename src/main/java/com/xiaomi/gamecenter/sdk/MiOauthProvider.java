package com.xiaomi.gamecenter.sdk;

import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

import android.content.Context;

/** Starts the SDK for a login by OAuth, where nobody waits on the init: its end is only logged. */
public class MiOauthProvider {
    public void init(Context context, MiAppInfo appInfo) {
        MiCommplatform.init(context, appInfo, new InitLogListener(this));
    }
}
