package com.xiaomi.gamecenter.sdk.ui.mifloat.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.xiaomi.gamecenter.sdk.ui.mifloat.message.MiMsgManager;
import com.xiaomi.gamecenter.sdk.utils.HyUtils;

public class FloatUtils {
    /** Opens one of the SDK's web pages, with the extra appended to its address. */
    public static void open(Context context, String page, String extra) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(HyUtils.urlPrefix + "/" + page + HyUtils.buildUrlSuffix(context) + extra));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }

    /** Lets go of what the float window holds. */
    public static void release(Context context) {
        MiMsgManager.getInstance().hide();
    }
}
