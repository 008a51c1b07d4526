/*
 * Handles the positive button of the dialog built by ShowExitDialog. Unless a patch redirect takes
 * over the click, it calls FloatUtils.open with the parent's activity, a decoded string and an
 * empty string, and then dismisses the dialog.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.DialogInterface;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatUtils;

import stringprotect.runtime.core.decoder.SecondaryStringDecoder;

public class ExitConfirmListener implements DialogInterface.OnClickListener{
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Gives access to the activity that the click handler passes to FloatUtils.open.
     */
    public final ShowExitDialog parent;

    public ExitConfirmListener(ShowExitDialog parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (PatchProxy.proxy(new Object[]{dialog,new Integer(which)}, this, changeQuickRedirect, false, 217,new Class[]{DialogInterface.class,int.class},Void.TYPE).isSupported) {
            return;
        }
        FloatUtils.open(parent.activity,SecondaryStringDecoder.decode(new byte[]{}, 131),"");
        dialog.dismiss();
    }
}
