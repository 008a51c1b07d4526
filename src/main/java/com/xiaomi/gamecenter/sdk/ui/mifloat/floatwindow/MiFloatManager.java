/*
 * Keeps at most one float ball, a TextView in the content frame of the last activity passed to
 * show, in step with the login, dismissal and message-point flags. Public calls only change
 * volatile fields or the activity reference, then post refresh or removeBall to
 * MiCommplatform.MainHandler, so the view is built, changed and removed on that handler's thread.
 * refresh decides from the flags whether the ball should exist, builds it for the current activity
 * when needed, and sets its point text. Tapping the ball opens MiFloatMenuManager's menu over that
 * activity.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.ui.mifloat.menu.MiFloatMenuManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.message.MiMsgManager;

import java.lang.ref.WeakReference;

/**
 * The float ball over the game, shown while the user is logged in; it carries a red
 * point when a message waits and opens the float menu when tapped.
 */
public class MiFloatManager {
    private static final MiFloatManager INSTANCE = new MiFloatManager();

    /**
     * Held weakly, so a finished activity can still be collected. refresh treats a cleared
     * reference like a missing activity and removes the ball.
     */
    private WeakReference<Activity> activity = new WeakReference<>(null);
    private TextView ball;
    private volatile boolean loggedIn;
    /**
     * Set by dismiss and cleared only by onLoginSucceeded, so later show calls keep the ball away
     * until the next login succeeds.
     */
    private volatile boolean dismissed;
    private volatile boolean point;

    public static MiFloatManager getInstance() {
        return INSTANCE;
    }

    public void show(Activity activity) {
        this.activity = new WeakReference<>(activity);
        MiCommplatform.MainHandler.post(this::refresh);
    }

    public void hide() {
        MiCommplatform.MainHandler.post(this::removeBall);
    }

    /** The user closed the float: it stays away until the next login. */
    public void dismiss() {
        dismissed = true;
        MiFloatMenuManager.getInstance().dismiss();
        hide();
    }

    public void onPause() {
        MiFloatMenuManager.getInstance().dismiss();
        hide();
    }

    public void showPoint() {
        point = true;
        MiCommplatform.MainHandler.post(this::refresh);
    }

    public void hidePoint() {
        point = false;
        MiCommplatform.MainHandler.post(this::refresh);
    }

    public void pauseMessages() {
        MiMsgManager.getInstance().clearMarquee();
    }

    public void onLoginSucceeded() {
        loggedIn = true;
        dismissed = false;
        MiCommplatform.MainHandler.post(this::refresh);
    }

    public void onLoginFailed() {
        loggedIn = false;
        hide();
    }

    private void refresh() {
        Activity current = activity.get();
        if (!loggedIn || dismissed || current == null || current.isFinishing()) {
            removeBall();
            return;
        }
        // A ball made for an earlier activity is replaced. For example, after show(A) then
        // show(B), ball.getContext() is A, so the old ball leaves A's content and a new one goes
        // into B's.
        if (ball == null || ball.getContext() != current) {
            removeBall();
            ball = new TextView(current);
            ball.setGravity(Gravity.CENTER);
            ball.setBackgroundColor(Color.rgb(255, 103, 0));
            ball.setOnClickListener(v -> MiFloatMenuManager.getInstance().show(current));
            ((ViewGroup) current.findViewById(android.R.id.content)).addView(ball,
                    new FrameLayout.LayoutParams(96, 96, Gravity.START | Gravity.CENTER_VERTICAL));
        }
        ball.setText(point ? "\u25CF" : "");
        ball.setTextColor(Color.RED);
    }

    private void removeBall() {
        if (ball != null && ball.getParent() != null) {
            ((ViewGroup) ball.getParent()).removeView(ball);
        }
        ball = null;
    }
}
