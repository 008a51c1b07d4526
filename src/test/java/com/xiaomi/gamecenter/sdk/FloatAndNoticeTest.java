/*
 * Tests what init's answer and the service's messages bring on screen. A fault notice starts
 * ViewFaultNoticeActivity, and notices without a fault open a dialog whose showing and button
 * clicks are logged under DataCollectFactory.TAG. Pushed messages add a marquee and a point on the
 * float ball until the activity is destroyed, and the float-show hint toasts. A patch entry
 * installs a ChangeQuickRedirect on its target class and stores it.
 */
package com.xiaomi.gamecenter.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.ui.fault.ViewFaultNoticeActivity;
import com.xiaomi.gamecenter.sdk.ui.mifloat.message.MiMsgEntity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

public class FloatAndNoticeTest extends SdkTestBase {
    /**
     * Notice tracking is checked only through log lines under the statistics tag.
     */
    private boolean logged(String text) {
        return ShadowLog.getLogsForTag(DataCollectFactory.TAG).stream().anyMatch(l -> l.msg.contains(text));
    }

    @Test
    public void faultNoticeOpensItsPage() throws Exception {
        // A fault answer alone starts ViewFaultNoticeActivity through the application. The test
        // then builds that activity from the same intent to check its content text.
        init("1001", new JSONObject().put("fault", new JSONObject().put("title", "Down").put("content", "Back at 9")));
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(ViewFaultNoticeActivity.class.getName(), page.getComponent().getClassName());
        ViewFaultNoticeActivity shown = Robolectric.buildActivity(ViewFaultNoticeActivity.class, page).setup().get();
        ViewGroup content = shown.findViewById(android.R.id.content);
        assertEquals("Back at 9", ((TextView) content.getChildAt(0)).getText().toString());
    }

    @Test
    public void withoutFaultNoticesShowAndAreTracked() throws Exception {
        init("1001", new JSONObject().put("notices", new JSONArray().put(new JSONObject()
                .put("id", "n1").put("type", 1).put("title", "Event").put("content", "Double coins"))));
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // Showing notice n1 logs num=210 with the notice id as step. The positive button then logs
        // num=211, which may come later, so it is waited for.
        assertTrue(logged("num=210 step=n1"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> logged("num=211 step=n1"));
    }

    @Test
    public void messagesShowMarqueeAndPointUntilAppExit() {
        installService(7000600);
        init("1001", null);
        AtomicReference<MiAccountInfo> account = new AtomicReference<>();
        MiCommplatform.getInstance().miLogin(activity, (code, info) -> account.set(info));
        waitFor(() -> account.get() != null);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // After login the float ball is the content frame's only child, with no point yet.
        waitFor(() -> content.getChildCount() == 1);
        TextView ball = (TextView) content.getChildAt(0);
        assertEquals("", ball.getText().toString());

        // A message with its point flag set adds the marquee as a second child and sets the ball's
        // text to the point character.
        service.pushMessage(new MiMsgEntity("Gift arrived", true));
        waitFor(() -> content.getChildCount() == 2);
        assertEquals("Gift arrived", ((TextView) content.getChildAt(1)).getText().toString());
        assertEquals("\u25CF", ball.getText().toString());

        // Destroying the activity must remove both views and end the service connection.
        controller.pause().stop().destroy();
        waitFor(() -> content.getChildCount() == 0);
        waitFor(() -> SDKConnection.getService() == null);
    }

    @Test
    public void floatShowToastsItsHint() {
        // The handler is made before init, and onFloatShow must still toast hidden_5.
        MiFloatMsgHandler handler = new MiFloatMsgHandler(MiCommplatform.getInstance(), activity);
        init("1001", null);
        handler.onFloatShow();
        waitFor(() -> "hidden_5".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A hot patch that takes over every method of its class. */
    public static class SkipAll implements ChangeQuickRedirect {
        @Override
        public boolean isSupported(int methodNumber, Object[] params) {
            // Claiming every method number means the test expects each call on the patched class
            // to go to accessDispatch, which returns null as its result.
            return true;
        }

        @Override
        public Object accessDispatch(int methodNumber, Object[] params) {
            return null;
        }
    }

    @Test
    public void hotPatchCheckInstallsAndStoresPatch() throws Exception {
        // The patch entry names the target class and its redirect. After init, the target's static
        // changeQuickRedirect holds a SkipAll, and the redirect's name is stored in hidden_24
        // under "patch_" plus the target's name.
        init("1001", new JSONObject().put("patches", new JSONArray().put(new JSONObject()
                .put("target", ToastRunnable.class.getName()).put("redirect", SkipAll.class.getName()))));
        try {
            assertTrue(ToastRunnable.changeQuickRedirect instanceof SkipAll);
            assertEquals(SkipAll.class.getName(), app.getSharedPreferences("hidden_24", Context.MODE_PRIVATE)
                    .getString("patch_" + ToastRunnable.class.getName(), null));
            ShadowToast.reset();
            // With the patch installed, running the runnable must show no toast.
            new ToastRunnable(activity).run();
            assertNull(ShadowToast.getLatestToast());
        } finally {
            // The redirect is a static field, so it is cleared in finally, or it would stay
            // installed for later tests in the same JVM.
            ToastRunnable.changeQuickRedirect = null;
        }
    }
}
