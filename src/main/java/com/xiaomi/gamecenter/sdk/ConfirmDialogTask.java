/*
 * Builds and shows a confirmation dialog on the given activity, using a layout and two buttons
 * looked up by resource name through ResourceUtils. Touch handling on the platform singleton is
 * switched off before the dialog appears. Each button's click handling goes to its own listener
 * class, which receives this task and so can reach its public platform and activity fields.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.utils.ResourceUtils;

import stringguard.runtime.strings.codec.decoders.ByteStringDecoderSecondary;
import stringguard.runtime.strings.codec.decoders.ByteStringDecoder;

public class ConfirmDialogTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ConfirmDialogTask(MiCommplatform miCommplatform, Activity activity) {
        this.platform = miCommplatform;
        this.activity = activity;
    }

    public final MiCommplatform platform;
    public final Activity activity;

    @Override
    public void run() {
        // When PatchProxy reports this call as supported, the rest of the method is skipped and no
        // dialog is shown.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 175, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        MiCommplatform.getInstance().setTouch(false);
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        LayoutInflater inflater = LayoutInflater.from(this.activity);
        View view = inflater.inflate(ResourceUtils.getLayoutId(this.activity, ByteStringDecoder.decode(new byte[]{}, 92)), null);
        Button button1 = view.findViewById(ResourceUtils.getViewId(this.activity, ByteStringDecoder.decode(new byte[]{}, 27)));
        Button button2 = view.findViewById(ResourceUtils.getViewId(this.activity, ByteStringDecoderSecondary.decode(new byte[]{}, 208)));
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        // The inflated view is set on the window after show(), and replaces the content the
        // builder would otherwise supply.
        alertDialog.getWindow().setContentView(view);
        alertDialog.getWindow().setGravity(Gravity.CENTER);
        // Neither the back key nor a touch outside closes the dialog, so the user must use one of
        // the two buttons.
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);

        button2.setOnClickListener(new ConfirmDialogSecondButtonListener(this));
        button1.setOnClickListener(new ConfirmDialogFirstButtonListener(this));
    }
}
