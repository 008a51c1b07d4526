package com.xiaomi.gamecenter.sdk;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

/** After a login through the service: remembers the account and tells the service's log. */
public class LoginAccountTask implements Runnable {
    public final LoginTask task;
    public final MiAccountInfo account;

    public LoginAccountTask(LoginTask task, MiAccountInfo account) {
        this.task = task;
        this.account = account;
    }

    @Override
    public void run() {
        SDKAccountUtil.currentAccount = account.getUid();
        MiCommplatform.getInstance().sendLogToSDKSerivce("login " + account.getUid() + " " + task.loginType);
    }
}
