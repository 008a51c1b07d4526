/*
 * Sets up each test's host: a loopback HTTP server that MessageFactory is pointed at, a created
 * but not yet started activity, and a fresh service object that tests may replace before
 * installService binds it. init runs MiCommplatform.init, shows the activity the first time, and
 * waits for the init listener. waitFor is how tests let main-looper work and background answers
 * make progress. stopHost stops the server, disconnects the SDK and drains the work executor, so
 * one test's queued work does not run into the next.
 */
package com.xiaomi.gamecenter.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;


import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.protocol.MessageFactory;
import com.xiaomi.gamecenter.sdk.server.SdkServer;
import com.xiaomi.gamecenter.sdk.service.GameCenterService;
import com.xiaomi.gamecenter.sdk.thread.AppExecutors;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/** Plays the host: the server on loopback, the game-center service, the game's activity. */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {
    protected SdkServer server;
    protected GameCenterService service;
    protected ActivityController<Activity> controller;
    protected Activity activity;
    protected Application app;
    /**
     * Integer.MIN_VALUE means the init listener has not answered yet; any other value is its code.
     */
    protected final AtomicInteger initCode = new AtomicInteger(Integer.MIN_VALUE);

    @Before
    public void startHost() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new SdkServer();
        // The server listens on port 0, so its real port is known only now and must be handed to
        // the SDK for each test.
        MessageFactory.baseUrl = server.url();
        controller = Robolectric.buildActivity(Activity.class).create();
        activity = controller.get();
        service = new GameCenterService("player");
    }

    @After
    public void stopHost() throws Exception {
        server.stop();
        if (SDKConnection.getInstance() != null) {
            SDKConnection.getInstance().disconnect();
        }
        // lets the service work this test queued end within it
        CountDownLatch drained = new CountDownLatch(1);
        AppExecutors.getInstance().getWorkExecutor().execute(drained::countDown);
        drained.await(30, TimeUnit.SECONDS);
    }

    /** Installs the service app at that version and makes bindService hand out the stand-in. */
    protected void installService(int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = GlobalState.servicePackageName;
        info.versionCode = versionCode;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
        // Binds whatever object service holds at this moment, so a test must assign its own
        // service before calling this.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(info.packageName, "GameCenterService"), service);
    }

    protected MiAppInfo appInfo(String appId) {
        MiAppInfo info = new MiAppInfo();
        info.setAppId(appId);
        info.setAppKey("key-" + appId);
        return info;
    }

    /** Inits the SDK as the game does, from its activity's onCreate, and waits for its listener. */
    protected void init(String appId, JSONObject config) {
        // With no config the server holds nothing for this app id, which is how tests get an app
        // unknown to it.
        if (config != null) {
            server.addApp(appId, config);
        }
        MiCommplatform.init(activity, appInfo(appId), new OnInitProcessListener() {
            @Override
            public void finishInitProcess(List<String> steps, int code) {
                initCode.set(code);
            }

            @Override
            public void onMiSplashEnd() {
            }
        });
        // Only the first init in a test starts and resumes the activity. A later init finds the
        // window already attached and skips this.
        if (!activity.getWindow().getDecorView().isAttachedToWindow()) {
            controller.start().resume().visible();
        }
        waitFor(() -> initCode.get() != Integer.MIN_VALUE);
    }

    /** Runs the main looper until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Runs posted main-thread work on each pass, then sleeps so server and executor
            // threads can make progress. It gives up after 30 seconds.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One more idle flushes the work posted by whatever made the condition true.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
