/*
 * Reacts to floating-window events by driving the float window, marquee and menu singletons. A
 * paused flag, set by onFloatPause and cleared by onFloatDismiss, stops onMessage from showing
 * marquees; point and menu updates still go through. onFloatShow only posts a ShowResourceToast to
 * the main handler. The other callbacks log and swallow exceptions, so a failing UI call does not
 * reach their caller.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.Context;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow.MiFloatManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.menu.MiFloatMenuManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.message.MiMsgEntity;
import com.xiaomi.gamecenter.sdk.ui.mifloat.message.MiMsgListener;
import com.xiaomi.gamecenter.sdk.ui.mifloat.message.MiMsgManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatUtils;

import stringguard.runtime.strings.codec.decoders.ByteStringDecoderSecondary;
import stringguard.runtime.strings.codec.decoders.ByteStringDecoder;

public class MiFloatMsgHandler implements MiMsgListener {
    /**
     * True from onFloatPause until the next onFloatDismiss; onFloatShow does not reset it.
     */
    private boolean paused;
    public static ChangeQuickRedirect changeQuickRedirect;

    public MiFloatMsgHandler(MiCommplatform miCommplatform, Context context) {
        this.platform = miCommplatform;
        this.context = context;
        this.paused = false;
    }

    public final MiCommplatform platform;
    public final Context context;

    @Override
    public void onFloatShow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 183, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Logger.d(MiCommplatform.TAG, ByteStringDecoderSecondary.decode(new byte[]{}, 18));
        // The toast work runs later on the thread of MiCommplatform.MainHandler, not inside this
        // callback.
        MiCommplatform.MainHandler.post(new ShowResourceToast(this));
    }

    @Override
    public void onMessage(MiMsgEntity msgEntity) {
        if (PatchProxy.proxy(new Object[]{msgEntity}, this, changeQuickRedirect, false, 184, new Class[]{MiMsgEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        Logger.d(MiCommplatform.TAG, ByteStringDecoder.decode(new byte[]{}, 247) + msgEntity);
        // A null entity has already been logged above and is otherwise ignored.
        if (msgEntity == null) {
            return;
        }
        try {
            // The old marquee is cleared before the new one is shown. While paused, the marquee
            // text is dropped, not queued for later.
            if (msgEntity.getMarqueeMsg() != null && !this.paused) {
                MiMsgManager.getInstance().clearMarquee();
                MiMsgManager.getInstance().showMarquee(msgEntity.getMarqueeMsg());
            }
            // The point on the float follows isMifloatPoint on every message, whether or not a
            // marquee was present.
            if (msgEntity.isMifloatPoint()) {
                MiFloatManager.getInstance().showPoint();
            } else {
                MiFloatManager.getInstance().hidePoint();
            }
            MiFloatMenuManager.getInstance().updateMenu(msgEntity);
        } catch (Exception e) {
            // A failure here skips the remaining steps of the try block, so the menu may not be
            // updated.
            Logger.e(MiCommplatform.TAG, ByteStringDecoder.decode(new byte[]{}, 250) + Logger.getStackTraceString(e));
        }
    }

    @Override
    public void onFloatDismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 185, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Logger.d(MiCommplatform.TAG, ByteStringDecoderSecondary.decode(new byte[]{}, 8));
        try {
            // Clearing the pause on dismissal lets a later float show marquees again.
            this.paused = false;
            MiFloatManager.getInstance().dismiss();
            // release gets the application from MiCommplatform.sApplication, not this handler's
            // context.
            FloatUtils.release(MiCommplatform.sApplication);
        } catch (Exception e) {
            Logger.e(MiCommplatform.TAG, Logger.getStackTraceString(e));
        }
    }

    @Override
    public void onFloatPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 186, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Logger.d(MiCommplatform.TAG, ByteStringDecoderSecondary.decode(new byte[]{}, 132));
        try {
            // The flag is set before the manager calls, so it stays true even if either of them
            // throws.
            this.paused = true;
            MiFloatManager.getInstance().pauseMessages();
            MiFloatManager.getInstance().hide();
        } catch (Exception e) {
            Logger.e(MiCommplatform.TAG, Logger.getStackTraceString(e));
        }
    }
}
