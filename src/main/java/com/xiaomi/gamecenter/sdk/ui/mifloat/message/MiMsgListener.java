package com.xiaomi.gamecenter.sdk.ui.mifloat.message;

/** What the game-center service tells the float window. */
public interface MiMsgListener {
    void onFloatShow();

    void onMessage(MiMsgEntity msgEntity);

    void onFloatDismiss();

    void onFloatPause();
}
