/*
 * Checks for a fault notice for the game and either shows it or falls back to the regular notice
 * flow. When run, it builds an app entry from the stored app info and sends a fault-notice request
 * whose reply comes back from execute. A reply with code 0 opens ViewFaultNoticeActivity, passing
 * the reply and the entry as extras. A null reply or any other code instead asks NoticeManager for
 * regular notices, with a FaultNoticeRequestListener that logs how that fetch ends. Any exception
 * during these steps is caught and logged, so run never throws.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.Intent;

import com.xiaomi.gamecenter.sdk.anti.MiAntiSDK;
import com.xiaomi.gamecenter.sdk.entry.MiAppEntry;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.notice.NoticeManager;
import com.xiaomi.gamecenter.sdk.protocol.login.FaultInfo;
import com.xiaomi.gamecenter.sdk.protocol.login.MessageRequest_GetFaultNotice;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.fault.ViewFaultNoticeActivity;

import obfuscator.runtime.strings.codec.decode.ByteStringDecoderSecondary;
import obfuscator.runtime.strings.codec.decode.ByteStringDecoder;

public class FaultNoticeFetcher implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Only source of app data for the request, read afresh on every run.
     */
    public final MiAppInfo appInfo;

    public FaultNoticeFetcher(MiCommplatform miCommplatform, MiAppInfo miAppInfo) {
        this.commPlatform = miCommplatform;
        this.appInfo = miAppInfo;
    }

    public final MiCommplatform commPlatform;

    @Override
    public void run() {
        // Returns early when a hot patch takes over this method
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 211, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // One entry is built per run, and the same object goes both to the request and to the
            // fault screen.
            MiAppEntry miAppEntry = new MiAppEntry(this.appInfo);
            FaultInfo faultInfo = new MessageRequest_GetFaultNotice(MiCommplatform.getApplicationContext(), miAppEntry).execute();
            // The reply is logged before it is checked, so a null reply shows up here as the text
            // null.
            Logger.d(MiCommplatform.TAG, ByteStringDecoderSecondary.decode(new byte[0], 60) + faultInfo);
            // A fault notice is shown only for code 0; otherwise the regular notices are requested
            if (faultInfo != null && faultInfo.getCode() == 0) {
                // The screen is started from the context MiAntiSDK reports as current, not from
                // the application context used for the request.
                Intent intent = new Intent(MiAntiSDK.getCurrentContext(), ViewFaultNoticeActivity.class);
                intent.putExtra(ByteStringDecoderSecondary.decode(new byte[0], 187), faultInfo);
                intent.putExtra(ByteStringDecoder.decode(new byte[0], 30), miAppEntry);
                MiAntiSDK.getCurrentContext().startActivity(intent);
                return;
            }
            // Reached for a null reply or for any code other than 0, such as 1.
            NoticeManager.getInstance().fetchNotice(MiCommplatform.sApplication, new FaultNoticeRequestListener(this));
        } catch (Exception e) {
            Logger.e(MiCommplatform.TAG, e.getMessage());
        }
    }
}
