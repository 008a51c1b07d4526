/*
 * Drives the SDK end to end in a Robolectric test: it starts a loopback SDK server and an
 * in-process game-center service, installs the service app, then runs init, login, two payments,
 * an order report, a reward request and exit in that order. Each asynchronous call counts down a
 * CountDownLatch from its callback. await runs the main looper until that latch opens and returns
 * a fresh latch for the next step, so the steps never overlap. Results are only printed; nothing
 * is asserted.
 */
package com.xiaomi.gamecenter.sdk.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.xiaomi.gamecenter.sdk.GlobalState;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnInitProcessListener;
import com.xiaomi.gamecenter.sdk.RewardListener;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.entry.MiReportOrder;
import com.xiaomi.gamecenter.sdk.protocol.MessageFactory;
import com.xiaomi.gamecenter.sdk.server.SdkServer;
import com.xiaomi.gamecenter.sdk.service.GameCenterService;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * A game that uses the SDK: init, log in, pay, report the order, ask for the reward and
 * leave. Robolectric is the host: it runs the game's activity, and this class does the
 * host's part, the SDK's servers on loopback and the game-center service app.
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {
    private static final String APP_ID = "2882303761517";

    @Test
    public void play() throws Exception {
        // the host's part
        SdkServer server = new SdkServer();
        server.addApp(APP_ID, new JSONObject().put("rewardVersion", 0));
        // Points the SDK's requests at the loopback server; init copies this base into
        // HyUtils.urlPrefix, so it must be set before init runs.
        MessageFactory.baseUrl = server.url();
        GameCenterService service = new GameCenterService("player-one");
        PackageInfo serviceApp = new PackageInfo();
        serviceApp.packageName = GlobalState.servicePackageName;
        serviceApp.versionCode = 7000600;
        serviceApp.applicationInfo = new ApplicationInfo();
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).create();
        Activity game = controller.get();
        // Installing the package makes isSdkServiceExist true, so connect tries to bind and
        // miLogin and miUniPay take the service route instead of the SDK's own pages.
        shadowOf(game.getPackageManager()).installPackage(serviceApp);
        // Binds made for this component get the in-process service object rather than a remote
        // one.
        shadowOf(game.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(serviceApp.packageName, "GameCenterService"), service);

        // the game's part
        MiAppInfo appInfo = new MiAppInfo();
        appInfo.setAppId(APP_ID);
        appInfo.setAppKey("5571776164517");
        CountDownLatch started = new CountDownLatch(1);
        MiCommplatform.init(game, appInfo, new OnInitProcessListener() {
            @Override
            public void finishInitProcess(List<String> steps, int code) {
                System.out.println("init: code " + code + ", ran " + steps);
                started.countDown();
            }

            @Override
            public void onMiSplashEnd() {
            }
        });
        // The activity is started only after init has registered its lifecycle callbacks, so the
        // ActivityWatcher sees start, resume and visible.
        controller.start().resume().visible();
        CountDownLatch step = await(started);

        // The lambda needs an effectively final variable, so the current latch is copied; step
        // itself is reassigned after every await.
        CountDownLatch login = step;
        MiCommplatform.getInstance().miLogin(game, (code, account) -> {
            System.out.println("login: code " + code + ", uid " + (account == null ? null : account.getUid()));
            login.countDown();
        });
        step = await(step);

        // This first payment has no cpOrderId, so its log line prints null as the order id.
        MiBuyInfo noOrder = new MiBuyInfo();
        noOrder.setAmount(600);
        step = pay(game, noOrder, step);
        MiBuyInfo coins = new MiBuyInfo();
        coins.setCpOrderId("coins-0001");
        coins.setAmount(600);
        step = pay(game, coins, step);

        MiReportOrder order = new MiReportOrder();
        order.setCpOrderId(coins.getCpOrderId());
        order.setUid(appInfo.getAccount().getUid());
        order.setAmount(coins.getAmount());
        MiCommplatform.getInstance().miReportOrder(order);
        // miReportOrder has no callback, so the loop runs the main looper until the server has
        // recorded an order.
        while (server.orders.isEmpty()) {
            idle();
        }
        System.out.println("order reported: " + server.orders.get(0));

        CountDownLatch reward = step;
        // Both callbacks open the latch, so an error also ends the wait.
        MiCommplatform.getInstance().requestReward("1.0", new RewardListener() {
            @Override
            public void onSuccess(String msg, String signature, boolean isReward) {
                System.out.println("reward: " + isReward + ", " + msg + ", signed " + signature);
                reward.countDown();
            }

            @Override
            public void onError(int code) {
                System.out.println("reward: error " + code);
                reward.countDown();
            }
        });
        await(step);

        MiCommplatform.getInstance().miAppExit(game);
        // miAppExit posts ShowExitDialog to the main handler, so the dialog exists only after the
        // looper has run.
        while (ShadowAlertDialog.getLatestAlertDialog() == null) {
            idle();
        }
        AlertDialog exit = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        System.out.println("exit dialog shown: " + exit.isShowing());
        // Clicks the positive button, then idles once so work posted by the click runs before
        // isShowing is read again.
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        System.out.println("exit confirmed, dialog shown: " + exit.isShowing());
        server.stop();
    }

    /**
     * Starts one payment and runs the looper until its listener fires; returns the latch for the
     * next step.
     */
    private static CountDownLatch pay(Activity game, MiBuyInfo buyInfo, CountDownLatch step) throws Exception {
        MiCommplatform.getInstance().miUniPay(game, buyInfo, code -> {
            System.out.println("pay " + buyInfo.getCpOrderId() + ": code " + code);
            step.countDown();
        });
        return await(step);
    }

    /** Lets the game's main thread run until the step is done; returns the next step. */
    private static CountDownLatch await(CountDownLatch step) throws InterruptedException {
        // Waits in 10 ms slices and runs queued main-thread work between them, because callbacks
        // posted through MainHandler run only when the looper is idled.
        while (!step.await(10, TimeUnit.MILLISECONDS)) {
            idle();
        }
        // One more idle runs work that was posted after the latch opened.
        idle();
        return new CountDownLatch(1);
    }

    /**
     * Runs the tasks queued on Robolectric's main looper.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
