/*
 * Writes the float config string, as given, under the key config in the application's private
 * preferences file mi_float_config. apply saves it in the background.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.utils;

import android.content.Context;

import com.xiaomi.gamecenter.sdk.MiCommplatform;

/** Keeps the float window's settings from the server's init answer. */
public class FloatConfigStore {
    private static final FloatConfigStore INSTANCE = new FloatConfigStore();

    public static FloatConfigStore getInstance() {
        return INSTANCE;
    }

    public void saveConfig(String config) {
        MiCommplatform.sApplication.getSharedPreferences("mi_float_config", Context.MODE_PRIVATE)
                .edit().putString("config", config).apply();
    }
}
