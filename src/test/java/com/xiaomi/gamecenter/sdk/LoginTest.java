/*
 * Exercises miLogin along two paths: through the bound game-center service, and through the login
 * page the SDK starts when no service is installed. Answers arrive in code and account through the
 * shared listener. code holds Integer.MIN_VALUE until an answer comes, so every login resets it
 * first and then waits for it to change. Page tests take the started intent and then either run
 * the page or answer its action id directly with finishAction.
 */
package com.xiaomi.gamecenter.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.xiaomi.gamecenter.sdk.entry.LoginResult;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.service.GameCenterService;
import com.xiaomi.gamecenter.sdk.ui.ActionTransferUtils;
import com.xiaomi.gamecenter.sdk.ui.login.LoginPageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public class LoginTest extends SdkTestBase {
    private final AtomicInteger code = new AtomicInteger(Integer.MIN_VALUE);
    private final AtomicReference<MiAccountInfo> account = new AtomicReference<>();
    private final OnLoginProcessListener listener = (c, a) -> {
        account.set(a);
        code.set(c);
    };

    /**
     * Resets the sentinel before calling, so an answer left over from an earlier login cannot
     * satisfy the wait.
     */
    private void login(String extra) {
        code.set(Integer.MIN_VALUE);
        MiCommplatform.getInstance().miLogin(activity, listener, extra);
        waitFor(() -> code.get() != Integer.MIN_VALUE);
    }

    @Test
    public void loginThroughTheService() {
        installService(7000600);
        init("1001", null);
        login(null);
        assertEquals(0, code.get());
        assertEquals(service.getCurrentUid(), account.get().getUid());
        assertTrue(MiCommplatform.IS_LOGGED_IN);
        waitFor(() -> service.logs.size() == 1);
        assertEquals(account.get().getUid(), SDKAccountUtil.currentAccount);

        // The service remembers the uid it logged in for this app, so a second login gets -116.
        // The SDK must still hand back the same account.
        login(null);
        assertEquals(-116, code.get());
        assertEquals(service.getCurrentUid(), account.get().getUid());
    }

    @Test
    public void serviceWithoutUserGives102AndToast() {
        // With nobody signed in, the service answers -18008, which the SDK must report as -102
        // with no account.
        service.user = null;
        installService(7000600);
        init("1001", null);
        login(null);
        assertEquals(-102, code.get());
        assertNull(account.get());
        assertEquals("hidden_115", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unconnectedServiceGives102() {
        installService(7000600);
        // The service refuses to connect an empty app id and returns code 2, so the later login
        // finds no connection.
        init("", null);
        login(null);
        assertEquals(-102, code.get());
        assertFalse(MiCommplatform.IS_LOGGED_IN);
    }

    /** The page the SDK opened, once its handler waits for the answer. */
    private Intent openedPage() {
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        try {
            // Gives the SDK's handler time to start waiting before the caller answers the page's
            // action.
            Thread.sleep(200);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        return shadowOf(app).getNextStartedActivity();
    }

    /** Runs the login page that the SDK opened, as the system would. */
    private void runLoginPage() {
        Intent page = openedPage();
        assertEquals(LoginPageActivity.class.getName(), page.getComponent().getClassName());
        Robolectric.buildActivity(LoginPageActivity.class, page).setup();
    }

    @Test
    public void loginPageWithoutService() {
        init("1001", null);
        // With currentAccount set, the page is expected to sign in as "reader". Once it is cleared
        // below, the page gets no account and answers -12 (cancelled).
        SDKAccountUtil.currentAccount = "reader";
        MiCommplatform.getInstance().miLogin(activity, listener);
        runLoginPage();
        waitFor(() -> code.get() != Integer.MIN_VALUE);
        assertEquals(0, code.get());
        assertEquals("reader", account.get().getUid());
        assertEquals("reader", MiCommplatform.getInstance().getMiAccountInfo().getUid());

        SDKAccountUtil.currentAccount = null;
        code.set(Integer.MIN_VALUE);
        MiCommplatform.getInstance().miLogin(activity, listener);
        runLoginPage();
        waitFor(() -> code.get() != Integer.MIN_VALUE);
        assertEquals(-12, code.get());
        assertNull(account.get());

        // a page that fails but still hands back an account leaves the game logged out
        code.set(Integer.MIN_VALUE);
        MiCommplatform.getInstance().miLogin(activity, listener);
        Bundle failed = new Bundle();
        failed.putParcelable("hidden_198", new MiAccountInfo("reader", "session", "reader"));
        // Answers the page's action as a failure while still attaching an account, without running
        // the page itself.
        ActionTransferUtils.finishAction(openedPage().getIntExtra(ActionTransferUtils.EXTRA_ACTION_ID, 0), -12, failed);
        waitFor(() -> code.get() != Integer.MIN_VALUE);
        assertEquals(-12, code.get());
        assertFalse(MiCommplatform.IS_LOGGED_IN);
    }

    @Test
    public void serviceGoneDuringLoginAndGameClosedGives102() {
        service = new GameCenterService("player") {
            @Override
            public LoginResult miLogin(String sdkVersion, String accountHint, Bundle bundle) {
                // Removes the service app mid-call and throws, so the SDK sees the service vanish
                // while the game's activity is already finishing.
                shadowOf(app.getPackageManager()).removePackage(GlobalState.servicePackageName);
                throw new IllegalStateException("service app removed");
            }
        };
        installService(7000600);
        init("1001", null);
        activity.finish();
        login(null);
        assertEquals(-102, code.get());
    }

    @Test
    public void pageCodes15To17LogInAgain() {
        init("1001", null);
        for (int again : new int[]{-15, -16, -17}) {
            SDKAccountUtil.currentAccount = null;
            code.set(Integer.MIN_VALUE);
            MiCommplatform.getInstance().miLogin(activity, listener);
            // Each of -15, -16 and -17 from the first page must make the SDK start a second login
            // page. Run with no account, that second page answers -12.
            Intent first = openedPage();
            ActionTransferUtils.finishAction(first.getIntExtra(ActionTransferUtils.EXTRA_ACTION_ID, 0), again, new Bundle());
            runLoginPage();
            waitFor(() -> code.get() != Integer.MIN_VALUE);
            assertEquals(-12, code.get());
        }
    }
}
