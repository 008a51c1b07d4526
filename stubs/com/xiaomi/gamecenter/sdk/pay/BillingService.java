// Stand-in for outside code that is not to be had here; the README lists the stand-ins.
package com.xiaomi.gamecenter.sdk.pay;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

/**
 * Stand-in for the billing service of the SDK's own pay flow. It takes no money, so every
 * pay ends unpaid; the answer comes on the game's UI thread, as a real pay page's would.
 */
public class BillingService {
    public static BillingService instance = new BillingService();

    public void pay(Activity activity, MiBuyInfo buyInfo, PayCallback callback) {
        activity.runOnUiThread(() -> callback.onPayFailed(-1, "not paid: no billing service here"));
    }
}
