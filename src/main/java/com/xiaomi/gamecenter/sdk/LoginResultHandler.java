/*
 * Runs one login attempt: it opens the login page through ActionTransferUtils, blocks on a private
 * monitor until LoginActionCallback reports back, then reads the account and result code from the
 * shared DataAction bundle. Depending on that result it either restarts login through
 * MiCommplatform or records tracking counts and updates the shared login state, and finally
 * reports to the listener. MiCommplatform.IS_LOGGED_IN is shared static state that run clears
 * first and sets true only when an account arrives with result code 0.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;
import com.xiaomi.gamecenter.sdk.ui.ActionState;
import com.xiaomi.gamecenter.sdk.ui.ActionTransferUtils;
import com.xiaomi.gamecenter.sdk.ui.ActionTransfor;
import com.xiaomi.gamecenter.sdk.ui.MiClassKey;
import com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow.MiFloatManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatUserInfoHolder;

import stringcodec.runtime.support.decoder.impl.ByteStringDecoderSecondary;
import stringcodec.runtime.support.decoder.impl.ByteStringDecoder;

/**
 * run blocks its thread with lock.wait(), so it needs a thread that is allowed to wait for the
 * login page.
 */
public class LoginResultHandler implements Runnable {
    /**
     * When PatchProxy.proxy reports isSupported for this field, run returns at once and none of
     * the login flow below executes.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public final boolean autoLogin;
    public final Activity activity;
    public final OnLoginProcessListener listener;

    public LoginResultHandler(boolean autoLogin, Activity activity, OnLoginProcessListener listener) {
        this.autoLogin = autoLogin;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void run() {
        // Hot-patch hook: a patched implementation replaces this method when supported
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 265, new Class[0], void.class).isSupported) {
            return;
        }
        // Cleared before the page opens, so a retried or failed attempt cannot leave an earlier
        // logged-in flag set.
        MiCommplatform.IS_LOGGED_IN = false;
        // The zero-length array exists only as a monitor; the callback gets this same lock and the
        // same DataAction, which carries both the input flags and the results.
        final byte[] lock = new byte[0];
        ActionTransfor.DataAction da = new ActionTransfor.DataAction();
        da.bundle.putBoolean(ByteStringDecoderSecondary.decode(new byte[]{}, 102), autoLogin);
        da.bundle.putString(ByteStringDecoder.decode(new byte[]{}, 247), SDKAccountUtil.currentAccount);
        Logger.e(ByteStringDecoderSecondary.decode(new byte[]{}, 189), ByteStringDecoder.decode(new byte[]{}, 165));

        // Paired with markEnd after the wait, so the marked span covers the whole time the login
        // page is open.
        ActionState.markStart(MiClassKey.LOGIN);
        ActionTransferUtils.startAction(
                activity,
                MiClassKey.LOGIN,
                da,
                new LoginActionCallback(this, da, lock),
                true);

        // Block until the callback signals that the login page has returned a result
        synchronized (lock) {
            try {
                // An exception here is swallowed, and the code below then reads whatever results
                // da holds at that moment.
                lock.wait();
            } catch (Exception e) {
            }
        }

        ActionState.markEnd(MiClassKey.LOGIN);
        // Both values come from the bundle the callback filled; code is used only as the step of
        // one tracking event.
        MiAccountInfo account = da.bundle.getParcelable(ByteStringDecoder.decode(new byte[]{}, 198));
        int code = da.bundle.getInt(ByteStringDecoder.decode(new byte[]{}, 192));

        // With no account, codes -15, -16 and -17 restart login with the statically stored
        // activity and listener, differing only in the third argument; each returns early, so this
        // listener is not called.
        if (account == null) {
            if (da.resultCode == -15) {
                MiCommplatform.getInstance().setTouch(false);
                MiCommplatform.getInstance().miLogin(
                        MiCommplatform.sLoginActivity,
                        MiCommplatform.sOnLoginProcessListener, ByteStringDecoder.decode(new byte[]{}, 58));
                return;
            } else if (da.resultCode == -16) {
                MiCommplatform.getInstance().setTouch(false);
                MiCommplatform.getInstance().miLogin(
                        MiCommplatform.sLoginActivity, MiCommplatform.sOnLoginProcessListener, ByteStringDecoder.decode(new byte[]{}, 130));
                return;
            } else if (da.resultCode == -17) {
                MiCommplatform.getInstance().setTouch(false);
                MiCommplatform.getInstance().miLogin(MiCommplatform.sLoginActivity, MiCommplatform.sOnLoginProcessListener, null);
                return;
            } else {
                // Any other code without an account is counted and falls through, so the listener
                // receives that code with a null account.
                OneTrackNumBean bean = new OneTrackNumBean.Builder().num(2047).build();
                DataCollectFactory.getInstance().trackNum(bean);
            }

        } else {
            // Success needs both a non-null account and result code 0.
            if (da.resultCode == 0) {
                try {
                    Logger.e(ByteStringDecoderSecondary.decode(new byte[]{}, 249), ByteStringDecoderSecondary.decode(new byte[]{}, 170) + activity.getPackageName()
                            + ByteStringDecoder.decode(new byte[]{}, 148) + da.resultCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                OneTrackNumBean bean1 = new OneTrackNumBean.Builder().num(20).step(String.valueOf(code)).build();
                DataCollectFactory.getInstance().trackNum(bean1);
                OneTrackNumBean bean2 = new OneTrackNumBean.Builder().num(2045).build();
                DataCollectFactory.getInstance().trackNum(bean2);

                OneTrackNumBean bean3 = new OneTrackNumBean.Builder().num(2100).build();
                DataCollectFactory.getInstance().trackNum(bean3);
                // The account is stored on the app info, cached float user info is reset and the
                // float manager is told that login succeeded.
                MiCommplatform.getInstance().getMiAppInfo().setAccount(account);
                FloatUserInfoHolder.getInstance().setUserLevelAndVipInfo(null);
                MiCommplatform.IS_LOGGED_IN = true;
                MiFloatManager.getInstance().onLoginSucceeded();

            } else {
                OneTrackNumBean bean;
                // Reached with an account but a non-zero code; -12 is counted separately from
                // every other code.
                if (da.resultCode == -12) {
                    bean = new OneTrackNumBean.Builder().num(10).build();
                } else {
                    bean = new OneTrackNumBean.Builder().num(2046).build();
                }
                DataCollectFactory.getInstance().trackNum(bean);
            }
        }

        // Every path that gets here clears touch, as each early retry also does first.
        MiCommplatform.getInstance().setTouch(false);
        // For example, an account with result code -12 ends with IS_LOGGED_IN false.
        if (account == null || da.resultCode != 0) {
            MiCommplatform.IS_LOGGED_IN = false;
            Logger.e(ByteStringDecoder.decode(new byte[]{}, 143), ByteStringDecoderSecondary.decode(new byte[]{}, 184));
        } else {
            MiCommplatform.IS_LOGGED_IN = true;
            Logger.e(ByteStringDecoder.decode(new byte[]{}, 237), ByteStringDecoderSecondary.decode(new byte[]{}, 241));
        }
        // 告知开发者登录结果
        listener.finishLoginProcess(da.resultCode, account);
    }
}
