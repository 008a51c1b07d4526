/*
 * Reports user actions on notice dialogs to the analytics collector from DataCollectFactory. Each
 * callback first defers to a patched version if one is installed, then sends a click event keyed
 * by the notice id. Shown, primary-button, secondary-button and notice clicks also send a numeric
 * step chosen from the notice type that DialogUtils returns. For types 0, 1 and 2 the codes form a
 * pattern: shown gives 200, 210 and 220, primary adds 1, and secondary adds 2. A notice click uses
 * 2020 for any type of 0 or more. Content, image and close clicks send only the click event.
 */
package com.xiaomi.gamecenter.sdk;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.protocol.result.NoticeConfig;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackEventBean;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;
import com.xiaomi.gamecenter.sdk.ui.notice.dialog.DialogUtils;
import com.xiaomi.gamecenter.sdk.ui.notice.listener.NoticeListener;
import com.xiaomi.gamecenter.sdk.utils.ReportData;

import obfuscator.runtime.strings.codec.decode.ByteStringDecoderSecondary;
import obfuscator.runtime.strings.codec.decode.ByteStringDecoder;

public class NoticeTracker implements NoticeListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stored at construction; none of the callbacks reads it.
     */
    public final MiCommplatform commPlatform;

    public NoticeTracker(MiCommplatform miCommplatform) {
        this.commPlatform = miCommplatform;
    }

    @Override
    public void onNoticeShown(NoticeConfig noticeConfig) {
        // Returns early when a hot patch takes over this method
        if (PatchProxy.proxy(new Object[]{noticeConfig}, this, changeQuickRedirect, false, 205, new Class[]{NoticeConfig.class}, Void.TYPE).isSupported) {
            return;
        }
        // The type decides both the event name and the numeric code below.
        int noticeType = DialogUtils.getNoticeType(noticeConfig);
        Logger.d(MiCommplatform.TAG, ByteStringDecoderSecondary.decode(new byte[0], 255) + noticeConfig);
        // Runs only on show, before both tracking calls.
        ReportData.startEvent();
        String eventName = null;
        int num = -1;
        // A type outside 0 to 2 leaves the event name null and the code at -1, and both are still
        // sent below.
        if (noticeType != 0) {
            if (noticeType != 1) {
                if (noticeType == 2) {
                    eventName = ByteStringDecoderSecondary.decode(new byte[0], 253);
                    num = 220;
                }
            } else {
                eventName = ByteStringDecoder.decode(new byte[0], 106);
                num = 210;
            }
        } else {
            eventName = ByteStringDecoder.decode(new byte[0], 232);
            num = 200;
        }
        DataCollectFactory.getInstance().trackClick(new OneTrackEventBean.Builder().curpageName(ByteStringDecoderSecondary.decode(new byte[0], 159)).curpageId(noticeConfig.getNoticeId()).curpageEventName(eventName).build());
        // Unlike the button callbacks, this numeric event is sent even when the type is -1.
        DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(num).step(noticeConfig.getNoticeId()).build());
    }

    @Override
    public void onPrimaryButtonClick(NoticeConfig noticeConfig, boolean checked) {
        // The boolean travels to the patch proxy as a Byte, 1 for true and 0 for false, next to
        // its declared type Boolean.TYPE.
        if (PatchProxy.proxy(new Object[]{noticeConfig, new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 204, new Class[]{NoticeConfig.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        OneTrackEventBean.Builder builder;
        String eventName;
        // The checkbox state picks a different page name and event name pair, but the numeric code
        // below ignores it.
        if (checked) {
            builder = new OneTrackEventBean.Builder().curpageName(ByteStringDecoderSecondary.decode(new byte[0], 242)).curpageId(noticeConfig.getNoticeId());
            eventName = ByteStringDecoder.decode(new byte[0], 123);
        } else {
            builder = new OneTrackEventBean.Builder().curpageName(ByteStringDecoder.decode(new byte[0], 96)).curpageId(noticeConfig.getNoticeId());
            eventName = ByteStringDecoder.decode(new byte[0], 188);
        }
        DataCollectFactory.getInstance().trackClick(builder.curpageEventName(eventName).build());
        int noticeType = DialogUtils.getNoticeType(noticeConfig);
        // A negative type skips the numeric event. Type 3 passes this check but gets the code -1
        // from the chain, while type 1 gives 211.
        if (noticeType > -1) {
            DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(noticeType == 0 ? 201 : noticeType == 2 ? 221 : noticeType == 1 ? 211 : -1).step(noticeConfig.getNoticeId()).build());
        }
    }

    @Override
    public void onNoticeClick(NoticeConfig noticeConfig) {
        if (PatchProxy.proxy(new Object[]{noticeConfig}, this, changeQuickRedirect, false, 206, new Class[]{NoticeConfig.class}, Void.TYPE).isSupported) {
            return;
        }
        DataCollectFactory.getInstance().trackClick(new OneTrackEventBean.Builder().curpageName(ByteStringDecoderSecondary.decode(new byte[0], 124)).curpageId(noticeConfig.getNoticeId()).curpageEventName(ByteStringDecoder.decode(new byte[0], 186)).build());
        // The code 2020 is the same for every type of 0 or more, so it does not tell the types
        // apart.
        if (DialogUtils.getNoticeType(noticeConfig) > -1) {
            DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(2020).step(noticeConfig.getNoticeId()).build());
        }
    }

    @Override
    public void onSecondaryButtonClick(NoticeConfig noticeConfig, boolean checked) {
        if (PatchProxy.proxy(new Object[]{noticeConfig, new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 207, new Class[]{NoticeConfig.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        OneTrackEventBean.Builder builder;
        String eventName;
        // Mirrors the primary-button handler, with its own page names and event names for the
        // checked and unchecked states.
        if (checked) {
            builder = new OneTrackEventBean.Builder().curpageName(ByteStringDecoderSecondary.decode(new byte[0], 68)).curpageId(noticeConfig.getNoticeId());
            eventName = ByteStringDecoder.decode(new byte[0], 147);
        } else {
            builder = new OneTrackEventBean.Builder().curpageName(ByteStringDecoder.decode(new byte[0], 15)).curpageId(noticeConfig.getNoticeId());
            eventName = ByteStringDecoderSecondary.decode(new byte[0], 51);
        }
        DataCollectFactory.getInstance().trackClick(builder.curpageEventName(eventName).build());
        int noticeType = DialogUtils.getNoticeType(noticeConfig);
        // Same guard as the primary button. For example, type 2 gives 222 here, where the primary
        // button gives 221.
        if (noticeType > -1) {
            DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(noticeType == 0 ? 202 : noticeType == 2 ? 222 : noticeType == 1 ? 212 : -1).step(noticeConfig.getNoticeId()).build());
        }
    }

    @Override
    public void onContentClick(NoticeConfig noticeConfig) {
        if (PatchProxy.proxy(new Object[]{noticeConfig}, this, changeQuickRedirect, false, 208, new Class[]{NoticeConfig.class}, Void.TYPE).isSupported) {
            return;
        }
        // No event name is set, so the page name and notice id are all that identify this click.
        DataCollectFactory.getInstance().trackClick(new OneTrackEventBean.Builder().curpageName(ByteStringDecoderSecondary.decode(new byte[0], 145)).curpageId(noticeConfig.getNoticeId()).build());
    }

    @Override
    public void onImageClick(NoticeConfig noticeConfig) {
        if (PatchProxy.proxy(new Object[]{noticeConfig}, this, changeQuickRedirect, false, 209, new Class[]{NoticeConfig.class}, Void.TYPE).isSupported) {
            return;
        }
        // Like the content click, this sends no numeric step.
        DataCollectFactory.getInstance().trackClick(new OneTrackEventBean.Builder().curpageName(ByteStringDecoder.decode(new byte[0], 215)).curpageId(noticeConfig.getNoticeId()).build());
    }

    @Override
    public void onCloseClick(NoticeConfig noticeConfig) {
        if (PatchProxy.proxy(new Object[]{noticeConfig}, this, changeQuickRedirect, false, 210, new Class[]{NoticeConfig.class}, Void.TYPE).isSupported) {
            return;
        }
        // Closing the dialog is recorded only as a click, with no numeric step.
        DataCollectFactory.getInstance().trackClick(new OneTrackEventBean.Builder().curpageName(ByteStringDecoderSecondary.decode(new byte[0], 187)).curpageId(noticeConfig.getNoticeId()).build());
    }
}
