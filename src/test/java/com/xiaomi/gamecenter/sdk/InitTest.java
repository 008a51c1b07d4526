/*
 * Checks how init applies the server's answer through an installed service, how the OAuth
 * provider's init ends, and what an app unknown to the server sees.
 */
package com.xiaomi.gamecenter.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.xiaomi.gamecenter.sdk.ui.ForceInterceptActivity;
import com.xiaomi.gamecenter.sdk.utils.HyUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class InitTest extends SdkTestBase {
    @Test
    public void initConnectsAndAppliesTheServerAnswer() throws Exception {
        installService(7000600);
        // antiEnabled false must reach the service as disableAnti true for this package.
        // crashNotice with status 1 must open ForceInterceptActivity with the notice attached.
        init("1001", new JSONObject().put("antiEnabled", false).put("floatConfig", "{\"side\":1}")
                .put("hyEnabled", true).put("hyUrl", server.url() + "/hy")
                .put("crashNotice", new JSONObject().put("status", 1).put("message", "down")));
        assertEquals(0, initCode.get());
        assertEquals(Boolean.TRUE, service.antiDisabled.get(app.getPackageName()));
        assertEquals("down", MiCommplatform.crashNotice.message);
        assertEquals(server.url() + "/hy", HyUtils.urlPrefix);
        // The float config is kept verbatim in the mi_float_config preferences under "config".
        assertEquals("{\"side\":1}", app.getSharedPreferences("mi_float_config", 0).getString("config", null));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ForceInterceptActivity.class.getName(), started.getComponent().getClassName());
        assertNotNull(started.getSerializableExtra(ForceInterceptActivity.EXTRA_NOTICE));
    }

    @Test
    public void oauthProviderInitLogsItsEnd() {
        new MiOauthProvider().init(activity, appInfo("1001"));
        waitFor(() -> !ShadowLog.getLogsForTag("hidden_146").isEmpty());
        assertEquals("hidden_157", ShadowLog.getLogsForTag("hidden_146").get(0).msg);
    }

    @Test
    public void unknownAppGetsCode1549Toast() {
        // The server answers 1549 for an app it was never given, which init reports as -1 together
        // with a toast.
        init("unknown", null);
        assertEquals(-1, initCode.get());
        assertEquals("hidden_219", ShadowToast.getTextOfLatestToast());
    }
}
