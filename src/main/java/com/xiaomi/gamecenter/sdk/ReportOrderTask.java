/*
 * Reports a payment order in the background. It first records a tracking event with the number
 * 10000, then sends the order through ReqReportOrder using the platform's static application and
 * app info.
 */
package com.xiaomi.gamecenter.sdk;

import com.xiaomi.gamecenter.sdk.entry.MiReportOrder;
import com.xiaomi.gamecenter.sdk.milink.ReqReportOrder;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;

import encrypted.text.runtime.decoder.impl.ByteStringDecoder;

public class ReportOrderTask implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiCommplatform platform;
    public final MiReportOrder order;

    public ReportOrderTask(MiCommplatform commplatform, MiReportOrder reportOrder) {
        platform = commplatform;
        order = reportOrder;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 193, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Tracking and reporting share one try block, so a failure in trackNum also skips the
        // report. Catching Throwable means no error of any kind leaves run.
        try {
            OneTrackNumBean oneTrackNumBean = new OneTrackNumBean.Builder().num(10000).eventType(ByteStringDecoder.decode(new byte[]{}, 169)).build();
            DataCollectFactory.getInstance().trackNum(oneTrackNumBean);
            ReqReportOrder.report(MiCommplatform.sApplication, order, MiCommplatform.appInfo);
        } catch (Throwable th) {
            // do nothing
        }
    }
}
