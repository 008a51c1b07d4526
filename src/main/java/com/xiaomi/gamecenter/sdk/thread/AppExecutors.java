/*
 * A singleton holding one single-thread executor, so the tasks given to it run one at a time in
 * the order they were submitted.
 */
package com.xiaomi.gamecenter.sdk.thread;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class AppExecutors {
    private static final AppExecutors INSTANCE = new AppExecutors();

    private final Executor workExecutor = Executors.newSingleThreadExecutor();

    public static AppExecutors getInstance() {
        return INSTANCE;
    }

    /** One worker thread, for the service connection's work. */
    public Executor getWorkExecutor() {
        return workExecutor;
    }
}
