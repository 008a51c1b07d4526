/*
 * Receives the outcome of the regular notice fetch that FaultNoticeFetcher starts when there is no
 * fault notice to show. onSuccess writes a fixed debug line, and onFailure writes a debug line
 * ending with the message it was given. Neither callback retries the fetch or changes any state.
 */
package com.xiaomi.gamecenter.sdk;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.notice.RequestListener;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import obfuscator.runtime.strings.codec.decode.ByteStringDecoder;

public class FaultNoticeRequestListener extends RequestListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The fetcher that created this listener; neither callback reads it.
     */
    public final FaultNoticeFetcher fetcher;

    @Override
    public void onSuccess() {
        // Returns early when a hot patch takes over this method
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 212, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Logger.d(MiCommplatform.TAG, ByteStringDecoder.decode(new byte[0], 42));
    }

    public FaultNoticeRequestListener(FaultNoticeFetcher faultNoticeFetcher) {
        this.fetcher = faultNoticeFetcher;
    }

    @Override
    public void onFailure(String message) {
        // The flag-free argument list holds only the message, matching the single String parameter
        // of this callback.
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 213, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null message is appended as the text null, so the log line is still written.
        Logger.d(MiCommplatform.TAG, ByteStringDecoder.decode(new byte[0], 117) + message);
    }
}
