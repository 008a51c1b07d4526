package com.xiaomi.gamecenter.sdk.ui;

import android.os.Bundle;

public class ActionTransfor {
    /** What goes to a page and what comes back from it. */
    public static class DataAction {
        public final Bundle bundle = new Bundle();
        public int resultCode;
    }

    /** Told the page's result code and what it returned. */
    public interface ActionCallback {
        void onActionResult(int resultCode, Bundle result);
    }
}
