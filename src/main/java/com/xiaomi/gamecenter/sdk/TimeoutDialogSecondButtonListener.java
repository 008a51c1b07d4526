/*
 * This is the click handler for the connect-timeout dialog's second button. It closes the dialog,
 * then finishes the activity in front together with the activities below it that share its
 * affinity.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import com.xiaomi.gamecenter.sdk.anti.MiAntiSDK;

/** Leaves the game from the connect-timeout dialog. */
public class TimeoutDialogSecondButtonListener implements View.OnClickListener {
    public final AntiConnectionHandler handler;
    public final AlertDialog dialog;

    public TimeoutDialogSecondButtonListener(AntiConnectionHandler handler, AlertDialog dialog) {
        this.handler = handler;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // MiAntiSDK holds the activity only weakly, so it may already be gone; in that case only
        // the dialog closes.
        Activity activity = MiAntiSDK.getCurrentActivity();
        if (activity != null) {
            activity.finishAffinity();
        }
    }
}
