/*
 * GETs /fault with the app id and package name and turns the JSON answer into a FaultInfo; network
 * and JSON errors are thrown to the caller.
 */
package com.xiaomi.gamecenter.sdk.protocol.login;

import android.content.Context;

import com.xiaomi.gamecenter.sdk.entry.MiAppEntry;
import com.xiaomi.gamecenter.sdk.protocol.MessageFactory;

import org.json.JSONObject;

/** Asks the server whether the game has a fault notice. */
public class MessageRequest_GetFaultNotice {
    private final Context context;
    private final MiAppEntry entry;

    public MessageRequest_GetFaultNotice(Context context, MiAppEntry entry) {
        this.context = context;
        this.entry = entry;
    }

    public FaultInfo execute() throws Exception {
        JSONObject object = new JSONObject(MessageFactory.request("/fault",
                MessageFactory.param("appId", entry.appId) + MessageFactory.param("pkg", context.getPackageName())));
        // Missing fields become code -1 and an empty title and content, so an answer without a
        // code is not taken for a notice to show.
        return new FaultInfo(object.optInt("code", -1), object.optString("title"), object.optString("content"));
    }
}
