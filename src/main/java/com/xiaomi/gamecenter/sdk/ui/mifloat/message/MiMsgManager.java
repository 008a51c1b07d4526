/*
 * Places a single-line marquee TextView at the top of the attached activity's content frame, and
 * stores the MiMsgListener that others register. attach only records a weak reference to the
 * activity. showMarquee and clearMarquee post their work to MiCommplatform.MainHandler, so the
 * marquee field is handled on that thread. hide clears the marquee and forgets the activity, so
 * later marquees are dropped until attach is called again.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.message;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.xiaomi.gamecenter.sdk.MiCommplatform;

import java.lang.ref.WeakReference;

/** Shows the marquee at the top of the game's activity, and holds the listener of the service's messages. */
public class MiMsgManager {
    private static final MiMsgManager INSTANCE = new MiMsgManager();

    private WeakReference<Activity> activity = new WeakReference<>(null);
    private TextView marquee;
    private MiMsgListener listener;

    public static MiMsgManager getInstance() {
        return INSTANCE;
    }

    public MiMsgListener getListener() {
        return listener;
    }

    public void setListener(MiMsgListener listener) {
        this.listener = listener;
    }

    public void attach(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    public void showMarquee(String msg) {
        MiCommplatform.MainHandler.post(() -> {
            Activity current = activity.get();
            // With no activity attached, or with the activity collected, the message is dropped,
            // not queued.
            if (current == null) {
                return;
            }
            // Any earlier marquee is removed first, so only one shows at a time.
            removeMarquee();
            marquee = new TextView(current);
            marquee.setText(msg);
            marquee.setSingleLine(true);
            marquee.setTextColor(Color.WHITE);
            marquee.setBackgroundColor(Color.argb(200, 0, 0, 0));
            ((ViewGroup) current.findViewById(android.R.id.content)).addView(marquee, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        });
    }

    public void clearMarquee() {
        MiCommplatform.MainHandler.post(this::removeMarquee);
    }

    public void hide() {
        clearMarquee();
        activity = new WeakReference<>(null);
    }

    private void removeMarquee() {
        if (marquee != null && marquee.getParent() != null) {
            ((ViewGroup) marquee.getParent()).removeView(marquee);
        }
        marquee = null;
    }
}
