/*
 * A single shared instance runs after each login. It asks the set provider whether the user has
 * passed the real-name check and shows a long toast when the user has not.
 */
package com.xiaomi.gamecenter.sdk.anti;

import android.widget.Toast;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.ui.UiUtils;
import com.xiaomi.gamecenter.sdk.utils.HyUtils;

/** After a login, asks for the real-name check when anti-addiction is on. */
public class AntiController {
    private static final AntiController INSTANCE = new AntiController();

    private AppAntiStateChangeListener.VerifyStateProvider verifyStateProvider;

    public static AntiController getInstance() {
        return INSTANCE;
    }

    public void setVerifyStateProvider(AppAntiStateChangeListener.VerifyStateProvider provider) {
        verifyStateProvider = provider;
    }

    public void onLoginSucceeded() {
        // Nothing happens while anti-addiction is off, or before setVerifyStateProvider has been
        // called.
        if (!MiAntiConstants.antiEnabled || verifyStateProvider == null) {
            return;
        }
        // The provider is asked on the HyUtils executor, off the caller's thread. The toast is
        // then posted to MainHandler so it is shown from there.
        HyUtils.getExecutor().execute(() -> {
            boolean verified = verifyStateProvider.isVerified();
            Logger.i(MiCommplatform.TAG, "real-name verified: " + verified);
            if (!verified) {
                MiCommplatform.MainHandler.post(() -> UiUtils.showToast(MiAntiSDK.getCurrentContext(),
                        "Real-name verification is required to keep playing", Toast.LENGTH_LONG));
            }
        });
    }
}
