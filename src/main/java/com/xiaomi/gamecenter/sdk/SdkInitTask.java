/*
 * Requests SDK initialisation for the given app info and applies the server's answer. On code 200
 * it applies the init result and saves the float window configuration, and it loads Hy pages if
 * they are enabled. With a status-1 crash notice, it stores the notice, tracks event 4160 and
 * shows the notice at once if a foreground activity is still alive; otherwise
 * ActivityWatcherListener shows it on the next resume. Code 1549 posts a ShowToastTask to the main
 * handler, and any other code is ignored.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.Context;

import com.xiaomi.gamecenter.sdk.entry.MiAppEntry;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.protocol.ReqSdkInit;
import com.xiaomi.gamecenter.sdk.protocol.result.SdkInitResult;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatConfigStore;
import com.xiaomi.gamecenter.sdk.utils.AsyncInitUtils;
import com.xiaomi.gamecenter.sdk.utils.HyUtils;

import org.json.JSONObject;

import encrypted.text.runtime.decoder.impl.ByteStringDecoderSecondary;
import encrypted.text.runtime.decoder.impl.ByteStringDecoder;

public class SdkInitTask implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiCommplatform platform;
    public final MiAppInfo appInfo;
    public final Context context;

    public SdkInitTask(MiCommplatform commplatform, MiAppInfo info, Context ctx) {
        platform = commplatform;
        appInfo = info;
        context = ctx;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 189, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Any exception in a step ends the task at that point and is only logged, so later steps
        // such as saving the float config or storing the crash notice are skipped.
        try {
            MiAppEntry entry = new MiAppEntry(appInfo);
            JSONObject object = new ReqSdkInit(context, entry).request();
            SdkInitResult result = new SdkInitResult(object);
            Logger.d(MiCommplatform.TAG, ByteStringDecoder.decode(new byte[]{}, 188) + object.toString());
            if (result.getCode() == 200) {
                AsyncInitUtils.applyInitResult(object, appInfo);
                FloatConfigStore.getInstance().saveConfig(object.optString(ByteStringDecoder.decode(new byte[]{}, 86)));
                if (HyUtils.isHyEnabled(MiCommplatform.sApplication)) {
                    platform.loadHyPages();
                }
                SdkInitResult.CrashNotice notice = result.getCrashNotice();
                if (notice != null && notice.getStatus() == 1) {
                    Logger.i(ByteStringDecoder.decode(new byte[]{}, 22));
                    // Storing the notice in the static field lets ActivityWatcherListener open it
                    // on a later resume when no activity is available now.
                    MiCommplatform.crashNotice = notice;
                    OneTrackNumBean oneTrackNumBean = new OneTrackNumBean.Builder().num(4160).build();
                    DataCollectFactory.getInstance().trackNum(oneTrackNumBean);
                    Logger.i(ByteStringDecoderSecondary.decode(new byte[]{}, 204) + MiCommplatform.foregroundActivity);
                    // Both the reference and its referent are checked, since the activity may
                    // already have been collected.
                    if (MiCommplatform.foregroundActivity != null && MiCommplatform.foregroundActivity.get() != null) {
                        MiCommplatform.showCrashNotice(MiCommplatform.foregroundActivity.get(), notice);
                    }
                }
                Logger.e(ByteStringDecoderSecondary.decode(new byte[]{}, 27));
            } else if (result.getCode() == 1549) {
                // The toast is posted to the main handler rather than shown here, and if
                // MainHandler is null it is silently skipped.
                if (MiCommplatform.MainHandler != null) {
                    MiCommplatform.MainHandler.post(new ShowToastTask(this));
                }
            }
        } catch (Exception e) {
            Logger.e(MiCommplatform.TAG, ByteStringDecoderSecondary.decode(new byte[]{}, 116) + Logger.getStackTraceString(e));
        }
    }
}
