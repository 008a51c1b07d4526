/*
 * Reads one notice from its JSON object. optString and optInt give an empty string or 0 for absent
 * fields, so a notice without a type reads as text.
 */
package com.xiaomi.gamecenter.sdk.protocol.result;

import org.json.JSONObject;

/** One notice to show: type 0 text, 1 image, 2 link. */
public class NoticeConfig {
    private final String noticeId;
    public final int type;
    public final String title;
    public final String content;

    public NoticeConfig(JSONObject object) {
        noticeId = object.optString("id");
        type = object.optInt("type");
        title = object.optString("title");
        content = object.optString("content");
    }

    public String getNoticeId() {
        return noticeId;
    }

    @Override
    public String toString() {
        return "NoticeConfig{id=" + noticeId + ", type=" + type + "}";
    }
}
