/*
 * Turns the outcome of a payment into a result code for the game's OnPayProcessListener, always
 * through SDKPaymentUtil.notifyPayResult. On failure it records a pay step, logs, toasts the
 * message, resets the payment state and reports a negative code. On success it records a step,
 * sends tracking events tagged with the account's type, refreshes the account on the activity and
 * then reports 0.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.widget.Toast;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.pay.PayCallback;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;
import com.xiaomi.gamecenter.sdk.ui.PayStepRecorder;
import com.xiaomi.gamecenter.sdk.utils.AccountType;
import com.xiaomi.gamecenter.sdk.utils.PackgeInfoHelper;

import obfuscated.text.obfuscated.decoder.decoder.StringDecoder2;
import obfuscated.text.obfuscated.decoder.decoder.StringDecoder;

/**
 * callback of pay process
 *
 */
public class PayProcessCallback implements PayCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Activity used for the failure toast and for refreshing the account after success.
     */
    public final Activity mActivity;
    /**
     * Account whose AccountType is looked up on success to tag the tracking event.
     */
    public final String mAccount;
    public final OnPayProcessListener mListener;

    /**
     * @param activity current activity
     * @param listener listener of pay process
     */
    public PayProcessCallback(String account, Activity activity, OnPayProcessListener listener) {
        mAccount = account;
        mActivity = activity;
        mListener = listener;
    }

    /**
     * if pay failed, show the message and call listener with
     * -18005 for codes 713 and 606, else -18003
     */
    @Override
    public void onPayFailed(int code, String message) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(code), message}, this, changeQuickRedirect, false, 315, new Class[]{Integer.TYPE, String.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }

        PayStepRecorder.record(StringDecoder.decode(new byte[]{}, 29));
        Logger.d(Logger.DEF_TAG, StringDecoder2.decode(new byte[]{}, 31) + code + StringDecoder.decode(new byte[]{}, 68) + message);
        Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
        // The payment state is reset before the listener hears the result.
        SDKPaymentUtil.resetPayState();
        // For example, code 606 maps to -18005, while any other code such as 500 maps to -18003.
        SDKPaymentUtil.notifyPayResult(code == 713 || code == 606 ? -18005 : -18003, mListener);
    }

    /**
     * if pay success, call listener with result code 0
     */
    @Override
    public void onPaySuccess(String message) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 314, new Class[]{String.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }

        PayStepRecorder.record(StringDecoder2.decode(new byte[]{}, 230));
        Logger.d(Logger.DEF_TAG, StringDecoder.decode(new byte[]{}, 125) + message);

        // The account type is sent as its enum ordinal in step; when no type is found, a different
        // event type is sent and step is left unset.
        AccountType accountType = PackgeInfoHelper.getInstance().getAccountType(mAccount);
        if (accountType != null) {
            String type = String.valueOf(accountType.ordinal());
            DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(153).eventType(StringDecoder2.decode(new byte[]{}, 250)).step(type).build());
        } else {
            DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(153).eventType(StringDecoder2.decode(new byte[]{}, 44)).build());
        }

        // The account is refreshed and event 3090 is tracked before the listener is notified, so
        // the listener runs after both.
        SDKAccountUtil.refreshAccount(mActivity);
        DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(3090).eventType(StringDecoder2.decode(new byte[]{}, 156)).build());

        SDKPaymentUtil.notifyPayResult(0, mListener);
    }

}
