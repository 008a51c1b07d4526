/*
 * Sends a reward query through MessageFactory.queryReward with the app id, olderVersion, and the
 * package's versionCode and versionName. It parses the JSON reply and reports the result to a
 * RewardListener. A code of 200 leads to onSuccess with the message, signature and reward flag.
 * Any other code, or any exception while parsing or inside the listener, leads to onError. Each of
 * the three paths records its own tracking number: 2051, 2052 or 2053.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.pm.PackageInfo;

import com.xiaomi.gamecenter.sdk.protocol.MessageFactory;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;

import org.json.JSONObject;

import stringguard.runtime.strings.codec.decoders.ByteStringDecoderSecondary;
import stringguard.runtime.strings.codec.decoders.ByteStringDecoder;

public class RewardQueryTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiCommplatform platform;
    public final String olderVersion;
    public final PackageInfo packageInfo;

    public RewardQueryTask(MiCommplatform miCommplatform, String olderVersion, PackageInfo packageInfo, RewardListener rewardListener) {
        this.platform = miCommplatform;
        this.olderVersion = olderVersion;
        this.packageInfo = packageInfo;
        this.listener = rewardListener;
    }

    public final RewardListener listener;

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 182, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The query runs outside the try block, so an exception thrown by queryReward itself
        // escapes run() without any onError call.
        String response =
                MessageFactory.queryReward(MiCommplatform.sApplication,
                        MiCommplatform.appInfo.getAppId(),
                        this.olderVersion,
                        this.packageInfo.versionCode,
                        this.packageInfo.versionName);
        try {
            // A null or malformed response throws here and ends in onError(-1).
            JSONObject jsonObject = new JSONObject(response);
            // optInt returns 0 when the key is missing or its value cannot be read as a number, so
            // such replies reach the error branch as code 0.
            int code = jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, 114));
            String msg = jsonObject.optString(ByteStringDecoder.decode(new byte[]{}, 71));
            String signature = jsonObject.optString(ByteStringDecoderSecondary.decode(new byte[]{}, 218));
            // The reward flag is false when the key is absent.
            boolean isReward = jsonObject.optBoolean(ByteStringDecoderSecondary.decode(new byte[]{}, 37), false);
            if (200 == code) {
                DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder()
                        .num(2051)
                        .step(String.valueOf(isReward))
                        .build());
                // If onSuccess throws, the catch block still calls onError(-1), so one run can
                // deliver both callbacks.
                this.listener.onSuccess(msg, signature, isReward);
            } else {
                DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder()
                        .num(2052)
                        .step(String.valueOf(code))
                        .build());
                this.listener.onError(code);
            }
        } catch (Exception e) {
            // e.getMessage() can be null and is passed to step unchanged.
            DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(2053).step(e.getMessage()).build());
            e.printStackTrace();
            this.listener.onError(-1);
        }
    }
}
