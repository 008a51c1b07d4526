/*
 * Listens for the end of the init process. When no patch redirect handles finishInitProcess, it
 * writes one debug log line made from two decoded strings, and the steps and code arguments are
 * not read. The splash-end callback has an empty body.
 */
package com.xiaomi.gamecenter.sdk;

import android.util.Log;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import java.util.List;

import stringprotect.runtime.core.decoder.SecondaryStringDecoder;

public class InitLogListener implements OnInitProcessListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiOauthProvider provider;

    public InitLogListener(MiOauthProvider provider) {
        this.provider = provider;
    }

    @Override
    public void finishInitProcess(List<String> steps, int code) {
        // When the proxy reports the call as supported, the body is skipped and no log line is
        // written.
        if (PatchProxy.proxy(new Object[]{steps,new Integer(code)},this,changeQuickRedirect,false,240,new Class[]{List.class,Integer.TYPE},Void.TYPE).isSupported) {
            return;
        }
        Log.d(SecondaryStringDecoder.decode(new byte[]{}, 146), SecondaryStringDecoder.decode(new byte[]{}, 157));
    }

    @Override
    public void onMiSplashEnd() {
    }
}
