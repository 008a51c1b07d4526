package com.xiaomi.gamecenter.sdk.utils;

import android.content.Context;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.protocol.MessageFactory;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The SDK's web pages ("hy") and its worker threads. */
public class HyUtils {
    /** Where the SDK's web pages live: set at init, and the init answer may move it. */
    public static String urlPrefix;

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public static ExecutorService getExecutor() {
        return EXECUTOR;
    }

    public static String buildUrlSuffix(Context context) {
        return "?" + MessageFactory.param("pkg", context.getPackageName())
                + MessageFactory.param("appId", MiCommplatform.appInfo == null ? "" : MiCommplatform.appInfo.getAppId());
    }

    public static boolean isHyEnabled(Context context) {
        return context.getSharedPreferences(AsyncInitUtils.PREFS, Context.MODE_PRIVATE).getBoolean("hyEnabled", false);
    }
}
