package com.xiaomi.gamecenter.sdk.pay;

/** What the SDK's own pay flow reports. */
public interface PayCallback {
    void onPaySuccess(String message);

    void onPayFailed(int code, String message);
}
