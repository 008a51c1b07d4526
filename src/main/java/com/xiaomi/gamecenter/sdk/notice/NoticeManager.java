/*
 * A single shared instance GETs /notice on the calling thread and reads the notices array from the
 * JSON answer. It posts one NoticeDialog per entry to MainHandler, each shown in the current
 * context. The RequestListener gets onSuccess after all dialogs are posted, or onFailure with the
 * exception's message.
 */
package com.xiaomi.gamecenter.sdk.notice;

import android.content.Context;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.anti.MiAntiSDK;
import com.xiaomi.gamecenter.sdk.protocol.MessageFactory;
import com.xiaomi.gamecenter.sdk.protocol.result.NoticeConfig;
import com.xiaomi.gamecenter.sdk.ui.notice.dialog.NoticeDialog;
import com.xiaomi.gamecenter.sdk.ui.notice.listener.NoticeListener;

import org.json.JSONArray;
import org.json.JSONObject;

/** Fetches the game's notices from the server and shows each in a notice dialog. */
public class NoticeManager {
    private static final NoticeManager INSTANCE = new NoticeManager();

    private NoticeListener noticeListener;

    public static NoticeManager getInstance() {
        return INSTANCE;
    }

    public void setNoticeListener(NoticeListener listener) {
        noticeListener = listener;
    }

    public void fetchNotice(Context context, RequestListener listener) {
        try {
            JSONObject object = new JSONObject(MessageFactory.request("/notice",
                    MessageFactory.param("appId", MiCommplatform.appInfo.getAppId())
                            + MessageFactory.param("pkg", context.getPackageName())));
            JSONArray notices = object.optJSONArray("notices");
            // A missing or non-array notices field leaves notices null, so the loop ends at once
            // and the call still reports success.
            for (int i = 0; notices != null && i < notices.length(); i++) {
                NoticeConfig config = new NoticeConfig(notices.getJSONObject(i));
                // The lambda reads noticeListener only when it runs, so a listener set after
                // fetchNotice returns still reaches dialogs that are not yet built.
                MiCommplatform.MainHandler.post(() -> new NoticeDialog(MiAntiSDK.getCurrentContext(), config, noticeListener).show());
            }
            listener.onSuccess();
        } catch (Exception e) {
            listener.onFailure(String.valueOf(e.getMessage()));
        }
    }
}
