/*
 * Displays a fault notice passed in the starting intent. It reads the serialized FaultInfo extra,
 * uses its title as the activity title and puts its content in a single TextView that is the whole
 * layout.
 */
package com.xiaomi.gamecenter.sdk.ui.fault;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.xiaomi.gamecenter.sdk.protocol.login.FaultInfo;

import obfuscator.runtime.strings.codec.decode.ByteStringDecoderSecondary;

/** Shows the game's fault notice. */
public class ViewFaultNoticeActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FaultInfo info = (FaultInfo) getIntent().getSerializableExtra(ByteStringDecoderSecondary.decode(new byte[0], 187));
        setTitle(info.title);
        TextView text = new TextView(this);
        text.setText(info.content);
        setContentView(text);
    }
}
