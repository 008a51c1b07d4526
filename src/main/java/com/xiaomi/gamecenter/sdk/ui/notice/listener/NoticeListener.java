/*
 * Receives one callback for each notice event. The two button callbacks also carry whether the
 * notice's "Don't show again" box was checked; the rest get only the notice config.
 */
package com.xiaomi.gamecenter.sdk.ui.notice.listener;

import com.xiaomi.gamecenter.sdk.protocol.result.NoticeConfig;

/** What a notice dialog tells: shown, and each of its clicks. */
public interface NoticeListener {
    void onNoticeShown(NoticeConfig noticeConfig);

    void onPrimaryButtonClick(NoticeConfig noticeConfig, boolean checked);

    void onNoticeClick(NoticeConfig noticeConfig);

    void onSecondaryButtonClick(NoticeConfig noticeConfig, boolean checked);

    void onContentClick(NoticeConfig noticeConfig);

    void onImageClick(NoticeConfig noticeConfig);

    void onCloseClick(NoticeConfig noticeConfig);
}
