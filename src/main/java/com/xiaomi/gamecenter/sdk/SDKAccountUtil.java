/*
 * Keeps the uid of the logged-in account in currentAccount, where the login pages read it. A
 * successful login or pay copies the uid from the platform's account and keeps the old value when
 * there is no account. retryLogin starts a new LoginTask on the executor.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.entry.LoginType;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.utils.HyUtils;

/** The account the game is logged in with, as the login pages are given it. */
public class SDKAccountUtil {
    public static volatile String currentAccount;

    public static void onLoginSucceeded() {
        refreshAccount(null);
    }

    public static void retryLogin(Activity activity, OnLoginProcessListener listener, LoginType loginType, String extra) {
        HyUtils.getExecutor().execute(new LoginTask(activity, listener, loginType, extra));
    }

    public static void onPaySuccess(Activity activity) {
        refreshAccount(activity);
    }

    public static void refreshAccount(Activity activity) {
        MiAccountInfo account = MiCommplatform.getInstance().getMiAccountInfo();
        if (account != null) {
            currentAccount = account.getUid();
        }
    }
}
