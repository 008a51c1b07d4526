// Stand-in for outside code that is not to be had here; the README lists the stand-ins.
package com.xiaomi.gamecenter.sdk.ui.login;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.ui.ActionTransferUtils;

import java.util.UUID;

import stringcodec.runtime.support.decoder.impl.ByteStringDecoder;

/**
 * Stand-in for the SDK's login page, a sign-in service: it signs in the account it is
 * given with a new session, and answers -12 (cancelled) when it is given none.
 */
public class LoginPageActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String account = getIntent().getStringExtra(ByteStringDecoder.decode(new byte[]{}, 247));
        Bundle result = new Bundle();
        int code = -12;
        if (!TextUtils.isEmpty(account)) {
            code = 0;
            result.putParcelable(ByteStringDecoder.decode(new byte[]{}, 198),
                    new MiAccountInfo(account, UUID.randomUUID().toString(), account));
            result.putInt(ByteStringDecoder.decode(new byte[]{}, 192), code);
        }
        ActionTransferUtils.finishAction(getIntent().getIntExtra(ActionTransferUtils.EXTRA_ACTION_ID, 0), code, result);
        finish();
    }
}
