package com.xiaomi.gamecenter.sdk.statistics;

import android.util.Log;

/**
 * Records the SDK's events, each with the current fuid, in the log under {@link #TAG}.
 * The analytics upload service is not part of this library.
 */
public class DataCollectFactory {
    public static final String TAG = "MiGameStat";
    private static final DataCollectFactory INSTANCE = new DataCollectFactory();

    private volatile String fuid = "";

    public static DataCollectFactory getInstance() {
        return INSTANCE;
    }

    public void trackNum(OneTrackNumBean bean) {
        Log.i(TAG, "fuid=" + fuid + " " + bean);
    }

    public void trackClick(OneTrackEventBean bean) {
        Log.i(TAG, "fuid=" + fuid + " click " + bean);
    }

    public void updateFuid(String fuid) {
        this.fuid = fuid == null ? "" : fuid;
    }
}
