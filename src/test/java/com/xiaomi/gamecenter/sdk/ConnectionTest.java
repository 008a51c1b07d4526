/*
 * Tests how SDK init connects to the game-center service, using the fake service and helpers from
 * SdkTestBase. One test checks that anti-addiction and heartbeat settings reach the service
 * according to its version number and the init answer. Another holds the connect open until a
 * timeout dialog shows, and works its views. A third checks that a refused connect shows a
 * connect-failed dialog that retries.
 */
package com.xiaomi.gamecenter.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import com.xiaomi.gamecenter.sdk.anti.MiAntiConstants;
import com.xiaomi.gamecenter.sdk.anti.core.reporter.HeartBeatTimeReporter;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.service.GameCenterService;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CountDownLatch;

public class ConnectionTest extends SdkTestBase {
    /**
     * Clears the flags and the fake service's per-package maps before each round, so each
     * assertion sees only that round's effect. initCode is reset so that the round's own result,
     * which must be 0, is what gets checked.
     */
    private void connectAt(int version, boolean anti) throws Exception {
        MiAntiConstants.antiEnabled = anti;
        HeartBeatTimeReporter.reportEnabled = true;
        service.antiDisabled.clear();
        service.heartBeatDisabled.clear();
        installService(version);
        initCode.set(Integer.MIN_VALUE);
        init("1001", new JSONObject().put("antiEnabled", anti));
        assertEquals(0, initCode.get());
    }

    @Test
    public void antiSettingsFollowTheServiceVersion() throws Exception {
        String pkg = app.getPackageName();
        // At version 7000500 with anti off, the service marks both anti and heartbeat as disabled
        // for the package, and heartbeat reporting is turned off.
        connectAt(7000500, false);
        assertEquals(Boolean.TRUE, service.antiDisabled.get(pkg));
        assertEquals(Boolean.TRUE, service.heartBeatDisabled.get(pkg));
        assertFalse(HeartBeatTimeReporter.reportEnabled);

        // At version 6000000 with anti on, only the anti map gets an entry, false, with no
        // heartbeat entry, and reporting stays on.
        connectAt(6000000, true);
        assertEquals(Boolean.FALSE, service.antiDisabled.get(pkg));
        assertNull(service.heartBeatDisabled.get(pkg));
        assertTrue(HeartBeatTimeReporter.reportEnabled);

        // At version 6000000 with anti off, nothing is written to the anti map, yet reporting is
        // still turned off.
        connectAt(6000000, false);
        assertTrue(service.antiDisabled.isEmpty());
        assertFalse(HeartBeatTimeReporter.reportEnabled);
    }

    @Test
    public void slowConnectShowsTimeoutDialogThatCloses() throws Exception {
        CountDownLatch release = new CountDownLatch(1);
        // This service's connect waits on the latch, holding init in its connect step long enough
        // for the timeout dialog to appear.
        service = new GameCenterService("player") {
            @Override
            public int ConnServiceNew(MiAppInfo appInfo, ClientInfo clientInfo) {
                try {
                    release.await();
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
                return super.ConnServiceNew(appInfo, clientInfo);
            }
        };
        installService(7000600);
        MiCommplatform.init(activity, appInfo("1001"), new InitLogListener(new MiOauthProvider()) {
            @Override
            public void finishInitProcess(java.util.List<String> list, int code) {
                initCode.set(code);
            }
        });
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // In turn: hidden_83 toasts hidden_12, hidden_114 closes the dialog, and hidden_12
        // finishes the activity.
        dialog.findViewById(R.id.hidden_83).performClick();
        assertEquals("hidden_12", ShadowToast.getTextOfLatestToast());
        dialog.findViewById(R.id.hidden_114).performClick();
        assertFalse(dialog.isShowing());
        dialog.findViewById(R.id.hidden_12).performClick();
        assertTrue(activity.isFinishing());
        // Releasing the latch lets the connect finish, and init still ends with code 0 after the
        // timeout dialog was shown.
        release.countDown();
        waitFor(() -> initCode.get() != Integer.MIN_VALUE);
        assertEquals(0, initCode.get());

        // the game closed that activity; a later timeout shows a dialog on the one in front
        controller.destroy();
        // With the first activity destroyed and a new one in front, onTimeout must show a new
        // dialog rather than the old one. onTimeoutCanceled then ends that timeout.
        Robolectric.buildActivity(android.app.Activity.class).setup();
        AntiConnectionHandler.getInstance().onTimeout();
        assertNotSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AntiConnectionHandler.getInstance().onTimeoutCanceled();
    }

    @Test
    public void refusedConnectShowsConnectFailedDialog() {
        installService(7000600);
        // With an empty app id, init ends with -1 and a connect-failed dialog is showing.
        init("", null);
        assertEquals(-1, initCode.get());
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // hidden_138 toasts hidden_4, and hidden_250 closes the dialog and starts the retry.
        dialog.findViewById(R.id.hidden_138).performClick();
        assertEquals("hidden_4", ShadowToast.getTextOfLatestToast());
        dialog.findViewById(R.id.hidden_250).performClick();
        assertFalse(dialog.isShowing());
        // the retry is refused again
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != dialog);
    }
}
