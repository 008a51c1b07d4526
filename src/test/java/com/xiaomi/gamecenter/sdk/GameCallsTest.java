/*
 * Drives the SDK's game-facing calls against the loopback server from SdkTestBase: an order
 * report, reward queries, the exit dialog and a login with anti-addiction switched on. Each test
 * first inits the SDK for an app id and then calls into MiCommplatform. It then runs the main
 * looper through waitFor until a callback, a server record, a dialog or a toast appears, and only
 * then asserts on it.
 */
package com.xiaomi.gamecenter.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.xiaomi.gamecenter.sdk.anti.MiAntiConstants;
import com.xiaomi.gamecenter.sdk.entry.MiReportOrder;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

public class GameCallsTest extends SdkTestBase {
    @Test
    public void reportOrderReachesTheServer() {
        init("1001", null);
        MiReportOrder order = new MiReportOrder();
        order.setCpOrderId("cp-7");
        order.setUid("42");
        // The server keeps every order's query parameters as strings, so the amount 600 is read
        // back as "600".
        order.setAmount(600);
        MiCommplatform.getInstance().miReportOrder(order);
        waitFor(() -> server.orders.size() == 1);
        assertEquals("cp-7", server.orders.get(0).get("cpOrderId"));
        assertEquals("600", server.orders.get(0).get("amount"));
    }

    /**
     * Asks for the reward with that older version and blocks until one listener method has run. It
     * returns "isReward:signatureLength" on success or "error code" on error.
     */
    private String reward(String olderVersion) throws Exception {
        AtomicReference<String> answer = new AtomicReference<>();
        MiCommplatform.getInstance().requestReward(olderVersion, new RewardListener() {
            @Override
            public void onSuccess(String msg, String signature, boolean isReward) {
                answer.set(isReward + ":" + signature.length());
            }

            @Override
            public void onError(int code) {
                answer.set("error " + code);
            }
        });
        waitFor(() -> answer.get() != null);
        return answer.get();
    }

    @Test
    public void rewardQueryAnswersSuccessOrError() throws Exception {
        init("1001", new JSONObject().put("rewardVersion", 0));
        // The server signs with a hex SHA-256 digest, which is 64 characters long. A non-empty
        // older version with a version code at or above rewardVersion 0 yields true, and an empty
        // one yields false.
        assertEquals("true:64", reward("0.9"));
        assertEquals("false:64", reward(""));
        // With no config the server holds no app 1002, so its reward lookup answers 404.
        init("1002", null);
        assertEquals("error 404", reward("0.9"));
    }

    @Test
    public void rewardWithoutServerIsTrackedAndAnswersError() throws Exception {
        init("1001", null);
        server.stop();
        // With the server stopped the request fails and the listener gets -1. The failure must
        // also be logged under the data-collection tag with that event number.
        assertEquals("error -1", reward("0.9"));
        assertTrue(ShadowLog.getLogsForTag(DataCollectFactory.TAG).stream().anyMatch(l -> l.msg.contains("num=2053")));
    }

    @Test
    public void exitDialogConfirms() {
        init("1001", null);
        MiCommplatform.getInstance().miAppExit(activity);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("hidden_195", ((ShadowAlertDialog) org.robolectric.shadow.api.Shadow.extract(dialog)).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !dialog.isShowing());
    }

    @Test
    public void loginWithAntiAsksForRealNameCheck() throws Exception {
        installService(7000600);
        init("1001", new JSONObject().put("antiEnabled", true));
        assertTrue(MiAntiConstants.antiEnabled);
        AtomicReference<String> uid = new AtomicReference<>();
        MiCommplatform.getInstance().miLogin(activity, (code, account) -> uid.set(account.getUid()));
        waitFor(() -> uid.get() != null && ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().startsWith("Real-name"));
    }
}
