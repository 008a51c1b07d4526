/*
 * Checks miUniPay through the bound service, through the SDK's own billing path without a service,
 * and how page failure codes are mapped. pay resets the code to Integer.MIN_VALUE and waits for
 * the pay callback to set it. Service tests log in through the service first, because the
 * service's pay answer depends on that login.
 */
package com.xiaomi.gamecenter.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;

import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.pay.BillingService;
import com.xiaomi.gamecenter.sdk.pay.PayCallback;
import com.xiaomi.gamecenter.sdk.service.GameCenterService;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.atomic.AtomicInteger;

public class PayTest extends SdkTestBase {
    private final AtomicInteger code = new AtomicInteger(Integer.MIN_VALUE);

    /**
     * BillingService.instance is static, so a test that replaces it must not leak the replacement
     * into the next test.
     */
    @After
    public void unpaidBilling() {
        BillingService.instance = new BillingService();
    }

    private MiBuyInfo buy(int amount) {
        MiBuyInfo info = new MiBuyInfo();
        info.setCpOrderId("order-" + amount);
        info.setAmount(amount);
        return info;
    }

    private void pay(MiBuyInfo info) {
        code.set(Integer.MIN_VALUE);
        MiCommplatform.getInstance().miUniPay(activity, info, code::set);
        waitFor(() -> code.get() != Integer.MIN_VALUE);
    }

    private void loggedInThroughService() {
        installService(7000600);
        init("1001", null);
        MiCommplatform.getInstance().miLogin(activity, (c, a) -> code.set(c));
        waitFor(() -> code.get() != Integer.MIN_VALUE);
        assertEquals(0, code.get());
    }

    @Test
    public void payThroughServiceAnswersUnpaidOrInvalid() {
        loggedInThroughService();
        pay(buy(600));
        // The service answers -18003 to any pay once the app is logged in, so both 600 and 0 give
        // it.
        assertEquals(-18003, code.get());
        pay(buy(0));
        assertEquals(-18003, code.get());
    }

    @Test
    public void paidThroughService() {
        service = new GameCenterService("player") {
            @Override
            public int miUniPay(MiBuyInfo buyInfo, String sdkVersion, Bundle bundle) {
                return 0;
            }
        };
        loggedInThroughService();
        pay(buy(600));
        assertEquals(0, code.get());
    }

    @Test
    public void changedUserAsksToRestart() {
        loggedInThroughService();
        // Changing the service's user changes the uid it reports, so the SDK sees a different
        // account from the one that logged in.
        service.user = "someone-else";
        code.set(Integer.MIN_VALUE);
        MiCommplatform.getInstance().miUniPay(activity, buy(600), code::set);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog.findViewById(R.id.hidden_27));
        dialog.findViewById(R.id.hidden_208).performClick();
        assertTrue(activity.isFinishing());
        // Confirming the dialog finishes the game's activity without ever calling the pay
        // callback.
        assertEquals(Integer.MIN_VALUE, code.get());
    }

    @Test
    public void payWithoutServiceReportsToPayProcessCallback() {
        init("1001", null);
        // Without a service the SDK pays through BillingService. Its default answer is a failure
        // on the UI thread, which must arrive as -18003.
        pay(buy(600));
        assertEquals(-18003, code.get());

        BillingService.instance = new BillingService() {
            @Override
            public void pay(Activity activity, MiBuyInfo buyInfo, PayCallback callback) {
                callback.onPaySuccess("paid " + buyInfo.getAmount());
            }
        };
        pay(buy(600));
        assertEquals(0, code.get());
    }

    @Test
    public void pageFailureCodes713And606Give18005() {
        for (int failure : new int[]{713, 606}) {
            code.set(Integer.MIN_VALUE);
            // Both failure codes must map to -18005 at the callback.
            new PayProcessCallback("13800000000", activity, code::set).onPayFailed(failure, "cancelled");
            assertEquals(-18005, code.get());
        }
    }
}
