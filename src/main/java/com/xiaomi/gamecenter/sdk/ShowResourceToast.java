/*
 * Shows a long toast whose text is a string resource, looked up by a decoded name and using the
 * host handler's context. Any exception from the lookup or the toast is logged rather than thrown.
 */
package com.xiaomi.gamecenter.sdk;

import android.widget.Toast;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.UiUtils;
import com.xiaomi.gamecenter.sdk.utils.ResourceUtils;

import encrypted.text.runtime.decoder.impl.ByteStringDecoderSecondary;

public class ShowResourceToast implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatMsgHandler host;

    public ShowResourceToast(MiFloatMsgHandler handler) {
        host = handler;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 187, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            UiUtils.showToast(host.context, ResourceUtils.getString(host.context, ByteStringDecoderSecondary.decode(new byte[]{}, 5)), Toast.LENGTH_LONG);
        } catch (Exception e) {
            Logger.e(MiCommplatform.TAG, Logger.getStackTraceString(e));
        }
    }

}
