package com.xiaomi.gamecenter.sdk;

import android.app.AlertDialog;
import android.view.View;

/** Closes the connect-timeout dialog and lets the game go on waiting for the service. */
public class TimeoutDialogFirstButtonListener implements View.OnClickListener {
    public final AntiConnectionHandler handler;
    public final AlertDialog dialog;

    public TimeoutDialogFirstButtonListener(AntiConnectionHandler handler, AlertDialog dialog) {
        this.handler = handler;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
