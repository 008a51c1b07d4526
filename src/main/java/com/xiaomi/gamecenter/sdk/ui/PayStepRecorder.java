package com.xiaomi.gamecenter.sdk.ui;

import com.xiaomi.gamecenter.sdk.log.Logger;

import java.util.ArrayList;
import java.util.List;

/** The steps of the pay under way, logged as they come. */
public class PayStepRecorder {
    private static final List<String> STEPS = new ArrayList<>();

    public static synchronized void record(String step) {
        STEPS.add(step);
        Logger.d(Logger.DEF_TAG, "pay steps: " + STEPS);
    }

    public static synchronized void clear() {
        STEPS.clear();
    }
}
