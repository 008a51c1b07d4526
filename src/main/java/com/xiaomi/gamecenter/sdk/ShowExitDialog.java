/*
 * Builds and shows an alert dialog on the given activity when run, with a decoded title, message
 * and positive-button label. The button's ExitConfirmListener receives this object so it can reach
 * the activity. No negative button is set here.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.AlertDialog;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import stringprotect.runtime.core.decoder.StringDecoder;

public class ShowExitDialog implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;

    public final MiCommplatform commplatform;
    /**
     * Serves both as the dialog builder's context and, through ExitConfirmListener, as the
     * activity passed to FloatUtils.open.
     */
    public final Activity activity;

    public ShowExitDialog(MiCommplatform commplatform, Activity activity) {
        this.commplatform = commplatform;
        this.activity = activity;
    }

    @Override
    public void run() {
        // A supported patch result skips building and showing the dialog entirely.
        if (PatchProxy.proxy(new Object[0], this,changeQuickRedirect, false, 216,new Class[0],Void.TYPE).isSupported) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(StringDecoder.decode(new byte[]{}, 110));
        builder.setMessage(StringDecoder.decode(new byte[]{}, 195));
        builder.setPositiveButton(StringDecoder.decode(new byte[]{}, 184), new ExitConfirmListener(this));
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
}
