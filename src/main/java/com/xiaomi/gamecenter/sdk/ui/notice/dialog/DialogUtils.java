package com.xiaomi.gamecenter.sdk.ui.notice.dialog;

import com.xiaomi.gamecenter.sdk.protocol.result.NoticeConfig;

public class DialogUtils {
    /** The notice's type: 0 text, 1 image, 2 link; -1 for none known. */
    public static int getNoticeType(NoticeConfig noticeConfig) {
        return noticeConfig.type >= 0 && noticeConfig.type <= 2 ? noticeConfig.type : -1;
    }
}
