/*
 * One shared instance holds the user's login result, level and VIP info, and account properties.
 * Each setter replaces its field, and the fields are volatile, so a value set on one thread is
 * seen by readers on another.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.utils;

import com.xiaomi.gamecenter.sdk.account.MilinkAccountProps;
import com.xiaomi.gamecenter.sdk.entry.LoginResult;
import com.xiaomi.gamecenter.sdk.entry.UserLevelAndVipInfo;

/** The logged-in user as the float menu shows it. */
public class FloatUserInfoHolder {
    private static final FloatUserInfoHolder INSTANCE = new FloatUserInfoHolder();

    private volatile LoginResult loginResult;
    private volatile UserLevelAndVipInfo userLevelAndVipInfo;
    private volatile MilinkAccountProps milinkAccountProps;

    public static FloatUserInfoHolder getInstance() {
        return INSTANCE;
    }

    public void setLoginResult(LoginResult loginResult) {
        this.loginResult = loginResult;
    }

    public void setUserLevelAndVipInfo(UserLevelAndVipInfo info) {
        userLevelAndVipInfo = info;
    }

    public void setMilinkAccountProps(MilinkAccountProps props) {
        milinkAccountProps = props;
    }
}
