package com.xiaomi.gamecenter.sdk;

import android.view.View;

/** The user changed in the game-center service: leaves the game. */
public class ConfirmDialogSecondButtonListener implements View.OnClickListener {
    public final ConfirmDialogTask task;

    public ConfirmDialogSecondButtonListener(ConfirmDialogTask task) {
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        task.activity.finishAffinity();
    }
}
