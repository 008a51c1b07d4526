package com.xiaomi.gamecenter.sdk.entry;

/** AUTO logs in with the account last used; MANUAL lets the user choose. */
public enum LoginType {
    AUTO, MANUAL
}
