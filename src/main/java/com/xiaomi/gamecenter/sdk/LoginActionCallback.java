/*
 * Hands the login page's answer back to the LoginResultHandler thread that waits on lock. The code
 * and any extras are written into the shared action under that lock, and notifyAll wakes the
 * waiter.
 */
package com.xiaomi.gamecenter.sdk;

import android.os.Bundle;

import com.xiaomi.gamecenter.sdk.ui.ActionTransfor;

/** Stores the login page's result in the handler's action and wakes the waiting handler. */
public class LoginActionCallback implements ActionTransfor.ActionCallback {
    public final LoginResultHandler handler;
    public final ActionTransfor.DataAction action;
    public final byte[] lock;

    public LoginActionCallback(LoginResultHandler handler, ActionTransfor.DataAction action, byte[] lock) {
        this.handler = handler;
        this.action = action;
        this.lock = lock;
    }

    @Override
    public void onActionResult(int resultCode, Bundle result) {
        synchronized (lock) {
            action.resultCode = resultCode;
            // A null result leaves the extras already in the action's bundle untouched.
            if (result != null) {
                action.bundle.putAll(result);
            }
            lock.notifyAll();
        }
    }
}
