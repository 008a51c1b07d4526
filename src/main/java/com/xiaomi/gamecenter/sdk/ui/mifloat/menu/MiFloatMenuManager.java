/*
 * Keeps the latest message given to updateMenu and shows it in a popup over an activity's decor
 * view. show first dismisses any open popup, so at most one is tracked at a time. The popup is
 * dismissed later, on MiCommplatform.MainHandler.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.menu;

import android.app.Activity;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.ui.mifloat.message.MiMsgEntity;

/** The menu the float ball opens: it shows the latest message. */
public class MiFloatMenuManager {
    private static final MiFloatMenuManager INSTANCE = new MiFloatMenuManager();

    private volatile MiMsgEntity latest;
    private PopupWindow popup;

    public static MiFloatMenuManager getInstance() {
        return INSTANCE;
    }

    public void updateMenu(MiMsgEntity entity) {
        latest = entity;
    }

    public void show(Activity activity) {
        dismiss();
        TextView text = new TextView(activity);
        // A null entity, or one with no marquee text, gives an empty popup.
        text.setText(latest == null || latest.getMarqueeMsg() == null ? "" : latest.getMarqueeMsg());
        popup = new PopupWindow(text, 400, 200, true);
        popup.showAtLocation(activity.getWindow().getDecorView(), 0, 0, 0);
    }

    public void dismiss() {
        PopupWindow open = popup;
        popup = null;
        if (open != null) {
            MiCommplatform.MainHandler.post(open::dismiss);
        }
    }
}
