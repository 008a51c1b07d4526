/*
 * Ends a pay flow by clearing the recorded pay steps and, when there is a result, passing its code
 * to the listener.
 */
package com.xiaomi.gamecenter.sdk;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.ui.PayStepRecorder;

public class SDKPaymentUtil {
    public static void onPayFailed() {
        Logger.d(Logger.DEF_TAG, "pay failed");
        resetPayState();
    }

    /** Forgets the steps of the pay that has ended. */
    public static void resetPayState() {
        PayStepRecorder.clear();
    }

    public static void notifyPayResult(int code, OnPayProcessListener listener) {
        // The steps are cleared before the listener runs, so any steps the listener records are
        // kept.
        resetPayState();
        listener.finishPayProcess(code);
    }
}
