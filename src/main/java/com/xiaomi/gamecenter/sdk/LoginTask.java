/*
 * Performs one login attempt against the game center service on a background thread and reports
 * the outcome through the listener. It may first launch a service activity, fails fast with -102
 * when the service connection result is non-zero, then calls miLogin under
 * MiCommplatform.serviceLock and stores any returned account on the app info. Errcode 0 records
 * statistics and the fuid, and a returned account starts LoginAccountTask and the login-succeeded
 * hooks before the listener gets the code. On an exception it reports -102, or, if the service is
 * absent, waits for the activity to regain focus and retries only if the service then exists. The
 * finally block resets touch state on every path.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.xiaomi.gamecenter.sdk.account.MilinkAccountProps;
import com.xiaomi.gamecenter.sdk.anti.AntiController;
import com.xiaomi.gamecenter.sdk.entry.LoginResult;
import com.xiaomi.gamecenter.sdk.entry.LoginType;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;
import com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow.MiFloatManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatUserInfoHolder;
import com.xiaomi.gamecenter.sdk.utils.HyUtils;
import com.xiaomi.gamecenter.sdk.utils.OSUtils;

import strings.decoder.strings.codec.codec.ByteStringDecoder;
import strings.decoder.strings.codec.codec.ByteStringDecoderSecondary;

/**
 * 登录任务
 */
public class LoginTask implements Runnable {
    /**
     * Used to start the service activity, check whether the service exists, and poll window focus
     * during the retry wait.
     */
    public final Activity activity;

    public final OnLoginProcessListener listener;

    public final LoginType loginType;

    /**
     * Optional; added to the login bundle only when non-empty.
     */
    public final String extra;

    public LoginTask(Activity activity, OnLoginProcessListener listener, LoginType loginType, String extra) {
        this.activity = activity;
        this.listener = listener;
        this.loginType = loginType;
        this.extra = extra;
    }

    @Override
    public void run() {
        try {
            Logger.d(Logger.DEF_TAG, ByteStringDecoder.decode(new byte[]{ 82, 122, 78, 83, 73, 70, 82, 48, 71, 72, 99, 81, 101, 82, 99, 51, 86, 83,
                    119, 77, 102, 120, 112, 111, 72, 110, 99, 85, 99, 81, 61, 61, 10 }, 52));
            // Cleared first so the flag stays false on every failure path; it becomes true only
            // once an account has been stored.
            MiCommplatform.IS_LOGGED_IN = false;
            OSUtils.ROM rom = OSUtils.getRom();
            // On ROMs matching neither name, a service component is started and this thread pauses
            // 500 ms; a failure to start is only printed and the login continues.
            if (!ByteStringDecoder.decode(new byte[]{ }, 67).equalsIgnoreCase(rom.name()) &&
                    !ByteStringDecoder.decode(new byte[]{ }, 52).equalsIgnoreCase(rom.name())) {
                Intent intent = new Intent();
                ComponentName component = new ComponentName(GlobalState.servicePackageName,
                        ByteStringDecoderSecondary.decode(new byte[]{ }, 172));
                try {
                    intent.setComponent(component);
                    intent.setAction(ByteStringDecoderSecondary.decode(new byte[]{ }, 76));
                    activity.startActivity(intent);
                    Thread.sleep(500);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            MiCommplatform platform = MiCommplatform.getInstance();
            // A non-zero connect result means there is no usable service, so -102 is reported
            // without calling miLogin.
            if (SDKConnection.getConnectResult() != 0) {
                MiCommplatform.getInstance().setTouch(false);
                OneTrackNumBean bean = new OneTrackNumBean.Builder().num(4010).build();
                DataCollectFactory.getInstance().trackNum(bean);
                listener.finishLoginProcess(-102, null);
                MiFloatManager.getInstance().onLoginFailed();
                return;
            }
            OneTrackNumBean bean = new OneTrackNumBean.Builder().num(2011).build();
            DataCollectFactory.getInstance().trackNum(bean);
            Bundle bundle = new Bundle();
            bundle.putString(ByteStringDecoder.decode(new byte[]{ }, 105), loginType.toString());
            if (!TextUtils.isEmpty(extra)) {
                bundle.putString(ByteStringDecoder.decode(new byte[]{ }, 30), extra);
            }
            bundle.putString(ByteStringDecoder.decode(new byte[]{ }, 239),
                    ByteStringDecoderSecondary.decode(new byte[]{ }, 119));

            LoginResult result;
            MiAccountInfo accountInfo = null;
            // The lock serializes use of the shared service, and the account is written to the app
            // info while it is still held; errcode -116 results never store an account.
            synchronized (MiCommplatform.serviceLock) {
                Logger.e(MiCommplatform.TAG,
                        ByteStringDecoder.decode(new byte[]{ }, 173));
                result = SDKConnection.getService().miLogin(platform.getVersion(),
                        null, bundle);
                Logger.e(MiCommplatform.TAG,
                        ByteStringDecoder.decode(new byte[]{ }, 50));
                if (result != null && result.getErrcode() != -116) {
                    accountInfo = result.getAccount();
                    if (accountInfo != null) {
                        platform.getMiAppInfo().setAccount(accountInfo);
                    }
                }
            }
            Logger.d(ByteStringDecoderSecondary.decode(new byte[]{ }, 127) + result);
            // Stored even when result is null.
            FloatUserInfoHolder.getInstance().setLoginResult(result);
            bean = new OneTrackNumBean.Builder().num(2012).build();
            DataCollectFactory.getInstance().trackNum(bean);
            platform.setTouch(false);

            // A null result from the service is reported to the listener as -102.
            if (null == result) {
                bean = new OneTrackNumBean.Builder().num(4012).build();
                DataCollectFactory.getInstance().trackNum(bean);
                listener.finishLoginProcess(-102, null);
                MiFloatManager.getInstance().onLoginFailed();
                return;
            } else if (result.getErrcode() != -18008) {
                if (result.getErrcode() == 0) {
                    bean = new OneTrackNumBean.Builder().num(20).step(result.getAccount().getUid()).build();
                    DataCollectFactory.getInstance().trackNum(bean);

                    bean = new OneTrackNumBean.Builder().num(2100).step(result.getAccount().getUid()).build();
                    DataCollectFactory.getInstance().trackNum(bean);

                    // Example: fuid "123" sets 123; "abc" makes parseLong throw, so 0 is set; an
                    // empty or null fuid also sets 0.
                    String fuid = platform.getFuidFromService();
                    AntiController.getInstance().onLoginSucceeded();
                    DataCollectFactory.getInstance().updateFuid(fuid);
                    if (!TextUtils.isEmpty(fuid)) {
                        try {
                            GeneralStatInfo.setFuid(Long.parseLong(fuid));
                        } catch (Exception e) {
                            GeneralStatInfo.setFuid(0);
                        }
                    } else {
                        GeneralStatInfo.setFuid(0);
                    }
                } else {
                    // Other non-zero codes are tracked as failures here, but the listener still
                    // receives the service's own errcode below.
                    bean = new OneTrackNumBean.Builder().num(4012).build();
                    DataCollectFactory.getInstance().trackNum(bean);
                    MiFloatManager.getInstance().onLoginFailed();
                }

                // For -116 no account was stored, so the listener gets whatever account the
                // platform already holds, which may be null.
                if (result.getErrcode() != -116) {
                    // This branch depends only on an account having been returned, not on errcode
                    // 0; without an account the listener still gets result.getAccount(), which is
                    // null.
                    if (accountInfo != null) {
                        // Clears user level and VIP info left from an earlier login before the new
                        // account's details are filled in.
                        FloatUserInfoHolder.getInstance().setUserLevelAndVipInfo(null);
                        MilinkAccountProps milinkAccountProps = platform.getMilinkAccountProps();
                        if (null != milinkAccountProps) {
                            FloatUserInfoHolder.getInstance().setMilinkAccountProps(milinkAccountProps);
                        }
                        // LoginAccountTask runs asynchronously on the shared executor, so the
                        // listener below may be called before it finishes.
                        HyUtils.getExecutor().submit(new LoginAccountTask(this,accountInfo));
                        SDKConnection.getInstance().onLoginSucceeded();
                        SDKAccountUtil.onLoginSucceeded();
                        MiCommplatform.IS_LOGGED_IN = true;
                        MiFloatManager.getInstance().onLoginSucceeded();
                    }
                    Logger.e(ByteStringDecoderSecondary.decode(new byte[]{ }, 156),
                            ByteStringDecoderSecondary.decode(new byte[]{ }, 248) + result.getErrcode() +
                                    ByteStringDecoderSecondary.decode(new byte[]{ }, 242) + (result.getAccount() == null));
                    listener.finishLoginProcess(result.getErrcode(), result.getAccount());
                } else {
                    Logger.e(ByteStringDecoder.decode(new byte[]{ }, 101),
                            ByteStringDecoder.decode(new byte[]{ }, 221) + result.getErrcode() + ByteStringDecoderSecondary.decode(new byte[]{ }, 94) +
                                    (platform.getMiAccountInfo() == null));
                    listener.finishLoginProcess(result.getErrcode(), platform.getMiAccountInfo());
                }
            } else {
                platform.sendToastMsg();
                bean = new OneTrackNumBean.Builder().num(4011).build();
                DataCollectFactory.getInstance().trackNum(bean);
                listener.finishLoginProcess(-102, null);
                MiFloatManager.getInstance().onLoginFailed();
                return;
            }
        } catch (final Exception e) {
            Logger.e(Logger.getStackTraceString(e));
            MiCommplatform.getInstance().setTouch(false);
            // When the service is installed, the exception is treated as a plain failure and its
            // stack trace is tracked with code 4013.
            if (MiCommplatform.isSdkServiceExist(activity)) {
                OneTrackNumBean bean = new OneTrackNumBean.Builder().num(4013).exStack(Logger.getStackTraceString(e)).build();
                DataCollectFactory.getInstance().trackNum(bean);
                listener.finishLoginProcess(-102, null);
                MiFloatManager.getInstance().onLoginFailed();
                return;
            }

            try {
                // Polls every 500 ms until the activity has focus or is finishing or destroyed; an
                // interrupt restores the interrupt flag and ends the wait.
                while (!activity.hasWindowFocus() && !activity.isFinishing() && !activity.isDestroyed()) {
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e1) {
                        Thread.currentThread().interrupt();
                        break;
                    }
                }
                // Checks again after the wait, and retries with the same activity, listener, type
                // and extra only if the service is now present.
                if (MiCommplatform.isSdkServiceExist(activity)) {
                    OneTrackNumBean bean = new OneTrackNumBean.Builder().num(2010).build();
                    DataCollectFactory.getInstance().trackNum(bean);
                    SDKAccountUtil.retryLogin(activity, listener, loginType, extra);
                } else {
                    OneTrackNumBean bean = new OneTrackNumBean.Builder().num(4014).build();
                    DataCollectFactory.getInstance().trackNum(bean);
                    listener.finishLoginProcess(-102, null);
                    MiFloatManager.getInstance().onLoginFailed();
                }
            } catch (Exception e1) {
                // Any failure during the wait or retry falls back to reporting -102.
                listener.finishLoginProcess(-102, null);
                MiFloatManager.getInstance().onLoginFailed();
                e1.printStackTrace();
            }
        } finally {
            // Runs after every return as well, so touch is reset even on paths that already called
            // setTouch(false).
            MiCommplatform.getInstance().setTouch(false);
        }
    }
}
