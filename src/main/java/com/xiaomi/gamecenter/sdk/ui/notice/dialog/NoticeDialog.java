/*
 * Builds an AlertDialog for one NoticeConfig from a vertical layout: title, an optional coloured
 * image block, content text and a "Don't show again" check box. Every click goes to the given
 * NoticeListener with that config. The OK and Later buttons also pass the check box state at the
 * moment of the click; Close and the view clicks pass only the config.
 */
package com.xiaomi.gamecenter.sdk.ui.notice.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xiaomi.gamecenter.sdk.protocol.result.NoticeConfig;
import com.xiaomi.gamecenter.sdk.ui.notice.listener.NoticeListener;

/** Shows one notice: its title, its text, an image for an image notice, and its buttons. */
public class NoticeDialog {
    private final AlertDialog dialog;
    private final NoticeConfig config;
    private final NoticeListener listener;

    public NoticeDialog(Context context, NoticeConfig config, NoticeListener listener) {
        this.config = config;
        this.listener = listener;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(context);
        title.setText(config.title);
        title.setOnClickListener(v -> listener.onNoticeClick(config));
        layout.addView(title);
        // Only type 1 gets the image block. For types 0 and 2, and for -1, the content follows the
        // title directly.
        if (DialogUtils.getNoticeType(config) == 1) {
            View image = new View(context);
            image.setBackgroundColor(Color.rgb(70, 130, 180));
            image.setMinimumHeight(200);
            image.setOnClickListener(v -> listener.onImageClick(config));
            layout.addView(image);
        }
        TextView content = new TextView(context);
        content.setText(config.content);
        content.setOnClickListener(v -> listener.onContentClick(config));
        layout.addView(content);
        CheckBox noMore = new CheckBox(context);
        noMore.setText("Don't show again");
        layout.addView(noMore);
        dialog = new AlertDialog.Builder(context).setView(layout)
                .setPositiveButton("OK", (d, w) -> listener.onPrimaryButtonClick(config, noMore.isChecked()))
                .setNegativeButton("Later", (d, w) -> listener.onSecondaryButtonClick(config, noMore.isChecked()))
                .setNeutralButton("Close", (d, w) -> listener.onCloseClick(config))
                .create();
    }

    /**
     * The listener hears onNoticeShown after the dialog is shown, once for each call to show.
     */
    public void show() {
        dialog.show();
        listener.onNoticeShown(config);
    }
}
