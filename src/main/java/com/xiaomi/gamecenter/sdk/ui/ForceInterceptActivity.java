package com.xiaomi.gamecenter.sdk.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.xiaomi.gamecenter.sdk.protocol.result.SdkInitResult;

/** Blocks the game while a crash notice stands: shows its message and does not go back. */
public class ForceInterceptActivity extends Activity {
    public static final String EXTRA_NOTICE = "crash_notice";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SdkInitResult.CrashNotice notice = (SdkInitResult.CrashNotice) getIntent().getSerializableExtra(EXTRA_NOTICE);
        TextView text = new TextView(this);
        text.setText(notice == null ? "" : notice.message);
        setContentView(text);
    }

    @Override
    public void onBackPressed() {
    }
}
