package com.xiaomi.gamecenter.sdk;

import java.util.List;

/** Told when the SDK's init is done. */
public interface OnInitProcessListener {
    /**
     * @param steps the parts of the init that ran
     * @param code  0 when the game-center service is connected, -1 when it is not
     */
    void finishInitProcess(List<String> steps, int code);

    void onMiSplashEnd();
}
