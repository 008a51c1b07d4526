/*
 * Click handler for the browser button of the timeout dialog. It records tracking event 2206, the
 * same number the download button uses, then tries to open the URL from HyUtils.urlPrefix plus
 * buildUrlSuffix(mContext), showing a short toast when nothing can handle it.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;
import com.xiaomi.gamecenter.sdk.utils.HyUtils;

import obfuscated.text.obfuscated.decoder.decoder.StringDecoder2;

public class BrowserLinkClickListener implements View.OnClickListener{
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Context for building the URL suffix, starting the activity and showing the toast;
     * AntiConnectionHandler passes the current activity.
     */
    public final Context mContext;
    public final AntiConnectionHandler mController;

    public BrowserLinkClickListener(AntiConnectionHandler controller, Context context){
        mController = controller;
        mContext = context;
    }

    @Override
    public void onClick(View v) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 303, new Class[]{View.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }

        OneTrackNumBean bean = new OneTrackNumBean.Builder().num(2206).build();
        DataCollectFactory.getInstance().trackNum(bean);
        Intent intent = new Intent(StringDecoder2.decode(new byte[]{}, 217), Uri.parse(HyUtils.urlPrefix + HyUtils.buildUrlSuffix(mContext)));
        // NEW_TASK lets startActivity succeed even if the stored context is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // When no installed app resolves the intent, startActivity would throw
        // ActivityNotFoundException, so the toast is shown instead.
        if(intent.resolveActivity(mContext.getPackageManager()) != null){
            mContext.startActivity(intent);
        } else {
            Toast.makeText(mContext, StringDecoder2.decode(new byte[]{}, 12), Toast.LENGTH_SHORT).show();
        }
    }
}
