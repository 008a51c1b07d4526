/*
 * Retry button of the connect-failed dialog: it closes the dialog, then runs SDKConnection.connect
 * on the HyUtils executor. Running it there keeps the main thread free while connect blocks
 * waiting for the service.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import com.xiaomi.gamecenter.sdk.utils.HyUtils;

/** Closes the connect-failed dialog and tries to connect to the service again. */
public class ConnectFailedDialogFirstButtonListener implements View.OnClickListener {
    public final AntiConnectionHandler handler;
    public final Activity activity;
    public final AlertDialog dialog;

    public ConnectFailedDialogFirstButtonListener(AntiConnectionHandler handler, Activity activity, AlertDialog dialog) {
        this.handler = handler;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        HyUtils.getExecutor().execute(SDKConnection::connect);
    }
}
