/*
 * Builds the SDK init request from a context and an app entry. request() GETs /init with the app
 * id, package name, client info and oaid, and parses the body as JSON.
 */
package com.xiaomi.gamecenter.sdk.protocol;

import android.content.Context;

import com.xiaomi.gamecenter.sdk.ClientInfo;
import com.xiaomi.gamecenter.sdk.GlobalState;
import com.xiaomi.gamecenter.sdk.entry.MiAppEntry;

import org.json.JSONObject;

/** The server init of the SDK for this game. */
public class ReqSdkInit {
    private final Context context;
    private final MiAppEntry entry;

    public ReqSdkInit(Context context, MiAppEntry entry) {
        this.context = context;
        this.entry = entry;
    }

    public JSONObject request() throws Exception {
        // A body that is not JSON makes the JSONObject constructor throw, and request() passes
        // that on just like a network error.
        return new JSONObject(MessageFactory.request("/init", MessageFactory.param("appId", entry.appId)
                + MessageFactory.param("pkg", context.getPackageName())
                + MessageFactory.param("client", ClientInfo.valueFor(context))
                + MessageFactory.param("oaid", GlobalState.oaid)));
    }
}
