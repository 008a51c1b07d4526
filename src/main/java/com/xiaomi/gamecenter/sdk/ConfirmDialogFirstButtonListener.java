package com.xiaomi.gamecenter.sdk;

import android.content.Intent;
import android.view.View;

/** The user changed in the game-center service: restarts the game so that it logs in again. */
public class ConfirmDialogFirstButtonListener implements View.OnClickListener {
    public final ConfirmDialogTask task;

    public ConfirmDialogFirstButtonListener(ConfirmDialogTask task) {
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        Intent launch = task.activity.getPackageManager().getLaunchIntentForPackage(task.activity.getPackageName());
        task.activity.finishAffinity();
        if (launch != null) {
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            task.activity.startActivity(launch);
        }
    }
}
