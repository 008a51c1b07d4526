/*
 * Parses the init answer into a code, 0 when missing, and an optional crashNotice object whose
 * status and message become a CrashNotice.
 */
package com.xiaomi.gamecenter.sdk.protocol.result;

import org.json.JSONObject;

import java.io.Serializable;

public class SdkInitResult {
    private final int code;
    private final CrashNotice crashNotice;

    public SdkInitResult(JSONObject object) {
        code = object.optInt("code");
        JSONObject notice = object.optJSONObject("crashNotice");
        // When the answer has no crashNotice object, getCrashNotice returns null, so callers must
        // check for null before reading the status.
        crashNotice = notice == null ? null : new CrashNotice(notice.optInt("status"), notice.optString("message"));
    }

    public int getCode() {
        return code;
    }

    public CrashNotice getCrashNotice() {
        return crashNotice;
    }

    /** A notice that the game is down: with status 1 it blocks the game. */
    public static class CrashNotice implements Serializable {
        private final int status;
        public final String message;

        public CrashNotice(int status, String message) {
            this.status = status;
            this.message = message;
        }

        public int getStatus() {
            return status;
        }
    }
}
