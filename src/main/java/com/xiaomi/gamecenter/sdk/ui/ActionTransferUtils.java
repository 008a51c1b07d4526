/*
 * startAction gives each launch a new id from an atomic counter, stores the callback under that id
 * and passes the id to the page in the intent extras. finishAction removes the callback by that id
 * and calls it.
 */
package com.xiaomi.gamecenter.sdk.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/** Opens one of the SDK's pages and hands its result to the action's callback. */
public class ActionTransferUtils {
    public static final String EXTRA_ACTION_ID = "action_id";

    private static final AtomicInteger NEXT_ID = new AtomicInteger();
    private static final Map<Integer, ActionTransfor.ActionCallback> CALLBACKS = new ConcurrentHashMap<>();

    public static void startAction(Activity activity, MiClassKey key, ActionTransfor.DataAction action,
                                   ActionTransfor.ActionCallback callback, boolean newTask) {
        int id = NEXT_ID.incrementAndGet();
        CALLBACKS.put(id, callback);
        Intent intent = new Intent(activity, key.page);
        // The action id is added after the action's extras, so it replaces any action_id the
        // bundle already carries.
        intent.putExtras(action.bundle);
        intent.putExtra(EXTRA_ACTION_ID, id);
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        activity.startActivity(intent);
    }

    /** Called by the page when it is done. */
    public static void finishAction(int id, int resultCode, Bundle result) {
        // remove makes a second finish for the same id, or an unknown id, do nothing; a page that
        // never finishes leaves its callback in the map.
        ActionTransfor.ActionCallback callback = CALLBACKS.remove(id);
        if (callback != null) {
            callback.onActionResult(resultCode, result);
        }
    }
}
