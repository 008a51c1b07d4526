/*
 * Implements PatchConfig by supplying request headers, a URL, and a small key-value store backed
 * by private SharedPreferences. getHeaders fills a map from the constructor's appId, the context's
 * package name, ClientInfo values and the device SDK level. getUrl picks one of two decoded
 * strings depending on debug mode. Every overridden method first offers the call to PatchProxy,
 * and a supported result is returned in place of the local work.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.xiaomi.gamecenter.sdk.log.DebugUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchConfig;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.util.HashMap;

import stringprotect.runtime.core.decoder.SecondaryStringDecoder;
import stringprotect.runtime.core.decoder.StringDecoder;

public class SdkPreferences implements PatchConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Sent unchanged as one of the header values.
     */
    public final String appId;
    public final Context context;

    public SdkPreferences(String cp_appId, Context context) {
        this.appId = cp_appId;
        this.context = context;
    }

    @Override
    public HashMap<String, String> getHeaders() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this,changeQuickRedirect, false, 221,new Class[0],HashMap.class);
        if (patchProxyResult.isSupported) {
            return (HashMap<String, String>) patchProxyResult.result;
        }
        // Eight entries are added below. With HashMap's default load factor of 0.75, a capacity of
        // 8 resizes once a seventh entry arrives. Keys are decoded at call time, so two equal
        // decoded keys would leave only the later value.
        HashMap<String, String> headers = new HashMap<>(8);
        headers.put(StringDecoder.decode(new byte[]{}, 9), b());
        headers.put(SecondaryStringDecoder.decode(new byte[]{}, 36), appId);
        headers.put(SecondaryStringDecoder.decode(new byte[]{}, 184), context.getPackageName());
        headers.put(SecondaryStringDecoder.decode(new byte[]{}, 137), ClientInfo.valueFor(context));
        headers.put(StringDecoder.decode(new byte[]{}, 8), ClientInfo.idValue);
        headers.put(StringDecoder.decode(new byte[]{}, 175), ClientInfo.codeValue);
        headers.put(SecondaryStringDecoder.decode(new byte[]{}, 80), ClientInfo.tagValue);
        // The integer API level becomes text through concatenation, so level 33 is sent as "33".
        headers.put(SecondaryStringDecoder.decode(new byte[]{}, 139), "" + Build.VERSION.SDK_INT);

        return headers;
    }

    public String b() {
        return SecondaryStringDecoder.decode(new byte[]{}, 253);
    }

    public String d() {
        return null;
    }

    @Override
    public String getUrl() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this,changeQuickRedirect, false, 220,new Class[0],String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        // DebugUtils.isDebug is checked on every call, so the returned URL follows the current
        // debug state rather than a cached choice.
        return DebugUtils.isDebug() ? StringDecoder.decode(new byte[]{}, 230) : StringDecoder.decode(new byte[]{}, 237);
    }

    @Override
    public void putString(String key, String value) {
        if (PatchProxy.proxy(new Object[]{key, value},this, changeQuickRedirect, false, 222,new Class[]{String.class, String.class},Void.TYPE).isSupported) {
            return;
        }
        // The preferences file name is decoded on each call. apply updates the in-memory copy at
        // once and writes to disk in the background without reporting failure.
        SharedPreferences sp = context.getSharedPreferences(StringDecoder.decode(new byte[]{}, 24), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);

        editor.apply();
    }

    @Override
    public String getString(String key) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{key},this, changeQuickRedirect, false, 224,new Class[]{String.class},String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        SharedPreferences sp = context.getSharedPreferences(StringDecoder.decode(new byte[]{}, 215), Context.MODE_PRIVATE);
        // Returns null when the key has never been stored or has been removed.
        return sp.getString(key, null);
    }

    @Override
    public void remove(String key) {
        // A supported proxy result skips the removal, leaving the stored value in place.
        if (PatchProxy.proxy(new Object[]{key},this, changeQuickRedirect, false, 223, new Class[]{String.class},Void.TYPE).isSupported) {
            return;
        }
        SharedPreferences sp = context.getSharedPreferences(SecondaryStringDecoder.decode(new byte[]{}, 118), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        editor.apply();
    }
}
