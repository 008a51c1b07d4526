/*
 * Resolves the device OAID into the shared GlobalState.oaid field. It tries IdentifierManager
 * first when that reports support, and falls back to OaidUtil when the field is still empty. Once
 * the body runs, the field is never left null: an empty result or any Throwable sets it to the
 * empty string.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.gamecenter.sdk.jar.oaid.OaidUtil;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import stringguard.runtime.strings.codec.decoders.ByteStringDecoderSecondary;
import stringguard.runtime.strings.codec.decoders.ByteStringDecoder;

public class OaidFetchTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public OaidFetchTask(Context context) {
        this.context = context;
    }
    public final Context context;

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            if (IdentifierManager.isSupported()) {
                GlobalState.oaid = IdentifierManager.getOaid(context);
            }
            Logger.e(ByteStringDecoderSecondary.decode(new byte[]{}, 232), ByteStringDecoder.decode(new byte[]{}, 45) + GlobalState.oaid);

            // When IdentifierManager is unsupported, this check sees whatever value the field
            // already held, so an earlier non-empty value skips the fallback.
            if (TextUtils.isEmpty(GlobalState.oaid)) {
                GlobalState.oaid = OaidUtil.getInstance().getOaid(context);
                Logger.e(ByteStringDecoderSecondary.decode(new byte[]{}, 224), ByteStringDecoderSecondary.decode(new byte[]{}, 170) + GlobalState.oaid);
            }
            if (TextUtils.isEmpty(GlobalState.oaid)) {
                GlobalState.oaid = "";
            }
        } catch (Throwable th) {
            // Catching Throwable also covers errors, not just exceptions. Any value assigned
            // before the failure is discarded.
            GlobalState.oaid = "";
        }
    }
}
