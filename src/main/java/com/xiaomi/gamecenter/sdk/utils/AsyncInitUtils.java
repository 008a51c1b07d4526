/*
 * Applies the server's init answer. It sets the anti-addiction flag, passes the anti settings to
 * the connected service, stores the web-page switch and address in the PREFS preferences file, and
 * logs the app id.
 */
package com.xiaomi.gamecenter.sdk.utils;

import com.xiaomi.gamecenter.sdk.AntiConnectionHandler;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.SDKConnection;
import com.xiaomi.gamecenter.sdk.anti.MiAntiConstants;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.log.Logger;

import org.json.JSONObject;

/** Applies the server's init answer: anti-addiction, also to the connected service, and the web pages. */
public class AsyncInitUtils {
    public static final String PREFS = "mi_sdk_init";

    public static void applyInitResult(JSONObject result, MiAppInfo appInfo) {
        // Missing keys fall back as follows: antiEnabled counts as true, hyEnabled is stored as
        // false, and hyUrl keeps the current urlPrefix.
        MiAntiConstants.antiEnabled = result.optBoolean("antiEnabled", true);
        AntiConnectionHandler.getInstance().applyAntiSettings(SDKConnection.getService());
        MiCommplatform.sApplication.getSharedPreferences(PREFS, 0).edit()
                .putBoolean("hyEnabled", result.optBoolean("hyEnabled"))
                .putString("hyUrl", result.optString("hyUrl", HyUtils.urlPrefix))
                .apply();
        Logger.d(MiCommplatform.TAG, "init applied for " + appInfo.getAppId());
    }
}
