package com.xiaomi.gamecenter.sdk.ui;

import com.xiaomi.gamecenter.sdk.ui.login.LoginPageActivity;

/** The SDK's pages that an action can open. */
public enum MiClassKey {
    LOGIN(LoginPageActivity.class);

    public final Class<?> page;

    MiClassKey(Class<?> page) {
        this.page = page;
    }
}
