/*
 * Performs one payment. It may first launch a component in GlobalState.componentPackage, then
 * validates the buy info, connects to the SDK service and calls miUniPay, reporting the outcome to
 * the OnPayProcessListener. Invalid input, a failed connection or an exception each call
 * SDKPaymentUtil.onPayFailed and report -18003. After the patch check, the finally block switches
 * touch off on every exit. When checkUserChanged accepts the result, the task returns without
 * notifying the listener.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;
import com.xiaomi.gamecenter.sdk.utils.OSUtils;

import stringguard.runtime.strings.codec.decoders.ByteStringDecoderSecondary;
import stringguard.runtime.strings.codec.decoders.ByteStringDecoder;

public class PaymentTask implements Runnable {
    public PaymentTask(Activity activity, MiBuyInfo miBuyInfo, OnPayProcessListener onPayProcessListener) {
        this.activity = activity;
        this.buyInfo = miBuyInfo;
        this.listener = onPayProcessListener;
    }

    public final Activity activity;
    public final MiBuyInfo buyInfo;
    public final OnPayProcessListener listener;
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 317, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        OSUtils.ROM rom = OSUtils.getRom();
        // On the other ROMs, start the component first and give it time to come up
        if (!ByteStringDecoderSecondary.decode(new byte[]{}, 204).equalsIgnoreCase(rom.name()) && !ByteStringDecoder.decode(new byte[]{}, 64).equalsIgnoreCase(rom.name())) {
            Intent intent = new Intent();
            ComponentName componentName = new ComponentName(GlobalState.componentPackage, ByteStringDecoderSecondary.decode(new byte[]{}, 9));
            try {
                intent.setComponent(componentName);
                intent.setAction(ByteStringDecoderSecondary.decode(new byte[]{}, 35));
                activity.startActivity(intent);
                // The fixed 500 ms pause blocks this thread. If startActivity throws, the sleep is
                // skipped and the payment still goes ahead.
                Thread.sleep(500L);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        MiCommplatform miCommplatform = MiCommplatform.getInstance();
        try {
            // An invalid buy info never reaches the service and falls through to the -18003 path
            // at the end of the try block.
            if (this.buyInfo.isValid()) {
                // Only a connect result of 0 reaches miUniPay; any other value takes the same
                // -18003 path as invalid input.
                if (SDKConnection.connect() == 0) {
                    int payResult = SDKConnection.getService().miUniPay(this.buyInfo, miCommplatform.getVersion(), null);
                    miCommplatform.setTouch(false);
                    // -18008 triggers a toast and is passed to the listener as -18003, so the
                    // listener never receives -18008 from this task.
                    if (payResult == -18008) {
                        miCommplatform.sendToastMsg();
                        SDKPaymentUtil.onPayFailed();
                        this.listener.finishPayProcess(-18003);
                    } else if (miCommplatform.checkUserChanged(this.activity, payResult)) {
                        return;
                    } else {
                        // Only 0 counts as success: it records two tracking events, numbered 153
                        // and 3091, and calls onPaySuccess. Any other code calls onPayFailed. In
                        // both cases the raw code goes to the listener and to the service log.
                        if (payResult == 0) {
                            DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder()
                                    .num(153)
                                    .eventType(ByteStringDecoderSecondary.decode(new byte[]{}, 97))
                                    .build());
                            DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder()
                                    .num(3091)
                                    .eventType(ByteStringDecoder.decode(new byte[]{}, 223))
                                    .build());
                            SDKAccountUtil.onPaySuccess(this.activity);
                        } else {
                            SDKPaymentUtil.onPayFailed();
                        }
                        this.listener.finishPayProcess(payResult);
                        miCommplatform.sendLogToSDKSerivce(ByteStringDecoder.decode(new byte[]{}, 91) + payResult);
                    }
                    return;
                }
                miCommplatform.setTouch(false);
                SDKPaymentUtil.onPayFailed();
                this.listener.finishPayProcess(-18003);
                return;
            }
            miCommplatform.setTouch(false);
            SDKPaymentUtil.onPayFailed();
            this.listener.finishPayProcess(-18003);
            return;
        } catch (Exception e) {
            miCommplatform.sendLogToSDKSerivce(ByteStringDecoder.decode(new byte[]{}, 200) + e.toString());
            e.printStackTrace();
            // The failure reporting is wrapped again so that an exception from the listener does
            // not escape run(). The finally block still turns touch off.
            try {
                miCommplatform.setTouch(false);
                SDKPaymentUtil.onPayFailed();
                this.listener.finishPayProcess(-18003);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        } finally {
            miCommplatform.setTouch(false);
        }
    }
}
