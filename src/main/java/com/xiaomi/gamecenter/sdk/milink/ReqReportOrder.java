/*
 * Sends one GET to /order with the app id, the package name and the order's id, uid and amount,
 * then logs the raw body and returns it.
 */
package com.xiaomi.gamecenter.sdk.milink;

import android.content.Context;

import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiReportOrder;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.protocol.MessageFactory;

/** Reports a delivered order to the server. */
public class ReqReportOrder {
    public static String report(Context context, MiReportOrder order, MiAppInfo appInfo) throws Exception {
        // Network failures are thrown to the caller, but an HTTP error status still returns a
        // body, because request reads the error stream for codes of 400 and up.
        String answer = MessageFactory.request("/order", MessageFactory.param("appId", appInfo.getAppId())
                + MessageFactory.param("pkg", context.getPackageName())
                + MessageFactory.param("cpOrderId", order.getCpOrderId())
                + MessageFactory.param("uid", order.getUid())
                + MessageFactory.param("amount", order.getAmount()));
        Logger.i(Logger.DEF_TAG, "order reported: " + answer);
        return answer;
    }
}
