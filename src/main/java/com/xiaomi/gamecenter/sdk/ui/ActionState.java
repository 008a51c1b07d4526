/*
 * Tracks the open SDK pages as an EnumSet of MiClassKey, with both methods synchronized on the
 * class. Marking a key twice keeps one entry, so a single markEnd clears it.
 */
package com.xiaomi.gamecenter.sdk.ui;

import com.xiaomi.gamecenter.sdk.log.Logger;

import java.util.EnumSet;
import java.util.Set;

/** Which of the SDK's pages are open. */
public class ActionState {
    private static final Set<MiClassKey> RUNNING = EnumSet.noneOf(MiClassKey.class);

    public static synchronized void markStart(MiClassKey key) {
        RUNNING.add(key);
        Logger.d(Logger.DEF_TAG, "action start " + key + ", open: " + RUNNING);
    }

    public static synchronized void markEnd(MiClassKey key) {
        RUNNING.remove(key);
        Logger.d(Logger.DEF_TAG, "action end " + key + ", open: " + RUNNING);
    }
}
