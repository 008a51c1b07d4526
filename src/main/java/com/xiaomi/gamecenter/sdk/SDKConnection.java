/*
 * Owns one connection to the game-center service at a time; init creates it and a later init
 * replaces it. connect binds the service and blocks its caller on a latch that getConnectLatch
 * exposes, and setService stores the service and posts connected. Every Callback call is posted
 * through MiCommplatform.MainHandler, so the platform's init must have made that handler first.
 * The static accessors give SDKServiceConnection and the tasks the instance's fields.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.xiaomi.gamecenter.sdk.entry.ErrorInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.ui.UiUtils;
import com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow.MiFloatManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.message.MiMsgListener;
import com.xiaomi.gamecenter.sdk.ui.mifloat.message.MiMsgManager;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The connection to the game-center service: binds it, waits for {@link ConnectTask} to
 * connect the game, and tells its {@link Callback} of a slow or a failed connect.
 */
public class SDKConnection {
    /** How long a connect may take before the timeout dialog shows, and after it. */
    public static final long TIMEOUT_MS = 3000;
    /**
     * Extra wait after the timeout dialog: a connect gives up after 3000 + 20000 ms, 23 s in all.
     */
    public static final long GIVE_UP_MS = 20000;

    public interface Callback {
        void connected(IGameCenterSDK service);

        void onTimeout();

        void onTimeoutCanceled();

        void onConnectFailed();
    }

    private static SDKConnection instance;

    private final Context context;
    private final MiAppInfo appInfo;
    private final ClientInfo clientInfo;
    private final Callback callback;
    /**
     * Made together with this instance, so disconnect unbinds the same object that connect bound.
     */
    private final SDKServiceConnection serviceConnection = new SDKServiceConnection(this);
    private volatile IGameCenterSDK service;
    private volatile CountDownLatch connectLatch;
    private volatile boolean paused;
    private volatile boolean loggedIn;
    /**
     * Tells disconnect whether there is a bind to undo, so unbindService is not called without
     * one.
     */
    private boolean bound;

    private SDKConnection(Context context, MiAppInfo appInfo, Callback callback) {
        // Keeps the application context, so the binding does not depend on any one activity.
        this.context = context.getApplicationContext();
        this.appInfo = appInfo;
        this.clientInfo = new ClientInfo(context);
        this.callback = callback;
    }

    public static synchronized SDKConnection init(Context context, MiAppInfo appInfo, Callback callback) {
        // The earlier connection is unbound before it is replaced, so only one bind is held.
        if (instance != null) {
            instance.disconnect();
        }
        instance = new SDKConnection(context, appInfo, callback);
        return instance;
    }

    public static SDKConnection getInstance() {
        return instance;
    }

    /** Connects when not connected, waiting for the service; returns 0 when connected. */
    public static int connect() {
        SDKConnection conn = instance;
        // The instance lock is held for the whole wait, so a second caller waits for the first
        // connect and then gets 0 if it succeeded.
        synchronized (conn) {
            if (conn.service != null) {
                return 0;
            }
            // A new connect clears pause, so its timeout dialog can show.
            conn.paused = false;
            // Each attempt gets a fresh latch; one left from an earlier attempt is not reused.
            CountDownLatch latch = new CountDownLatch(1);
            conn.connectLatch = latch;
            Intent intent = new Intent(IGameCenterSDK.DESCRIPTOR).setPackage(GlobalState.servicePackageName);
            // The bind is tried only when the service package is installed; otherwise bound is
            // false, the failure is reported at once and the result is -1.
            conn.bound = MiCommplatform.isSdkServiceExist(conn.context)
                    && conn.context.bindService(intent, conn.serviceConnection, Context.BIND_AUTO_CREATE);
            if (!conn.bound) {
                onConnectFailed(conn);
                return getConnectResult();
            }
            try {
                // Trace: the service arrives after 5 s. The first wait ends at 3 s and onTimeout
                // is posted unless paused; the second wait returns true at 5 s and
                // onTimeoutCanceled is posted. The result comes from getService, so it is 0 once
                // setService has run. With nothing by 23 s, onConnectFailed is posted too and the
                // result is -1.
                if (!latch.await(TIMEOUT_MS, TimeUnit.MILLISECONDS)) {
                    if (!conn.paused) {
                        MiCommplatform.MainHandler.post(conn.callback::onTimeout);
                    }
                    boolean arrived = latch.await(GIVE_UP_MS, TimeUnit.MILLISECONDS);
                    // Posted after the second wait whether or not the service arrived, and also
                    // when pause kept the dialog from showing.
                    MiCommplatform.MainHandler.post(conn.callback::onTimeoutCanceled);
                    if (!arrived) {
                        onConnectFailed(conn);
                    }
                }
            } catch (InterruptedException e) {
                // Restores the interrupt flag and falls through to the result, which is -1 unless
                // the service is already set.
                Thread.currentThread().interrupt();
            }
            return getConnectResult();
        }
    }

    public void disconnect() {
        if (bound) {
            bound = false;
            context.unbindService(serviceConnection);
        }
        // Cleared even when not bound, so getService returns null afterwards.
        service = null;
    }

    /** The game went to the back: a slow connect shows no dialog there. */
    public void pause() {
        paused = true;
    }

    public void onLoginSucceeded() {
        loggedIn = true;
    }

    /** The service came or went: a login made with an earlier service no longer holds. */
    public void notifyServiceChanged() {
        // Only a logged-in state is reset, so repeated changes call onLoginFailed once per login.
        if (loggedIn) {
            loggedIn = false;
            MiCommplatform.IS_LOGGED_IN = false;
            MiFloatManager.getInstance().onLoginFailed();
        }
    }

    public void onConnectRejected() {
        Logger.e(MiCommplatform.TAG, "the service refused the connect of " + appInfo.getAppId());
    }

    public void onConnectError() {
        Logger.e(MiCommplatform.TAG, "the service could not connect " + appInfo.getAppId());
    }

    public void showConnectError(ErrorInfo errorInfo) {
        Logger.e(MiCommplatform.TAG, "connect error " + errorInfo);
        // The toast is posted to the main thread because callers may be on worker threads.
        MiCommplatform.MainHandler.post(() -> UiUtils.showToast(context, errorInfo.message, Toast.LENGTH_LONG));
    }

    public static Context getContext(SDKConnection conn) {
        return conn.context;
    }

    public static MiAppInfo getAppInfo(SDKConnection conn) {
        return conn.appInfo;
    }

    public static ClientInfo getClientInfo(SDKConnection conn) {
        return conn.clientInfo;
    }

    /** What the service calls with the float window's messages. */
    public static MiMsgListener getCallback(SDKConnection conn) {
        // conn is not read; the listener is the one MiMsgManager holds, which MiCommplatform.init
        // sets.
        return MiMsgManager.getInstance().getListener();
    }

    public static CountDownLatch getConnectLatch(SDKConnection conn) {
        return conn.connectLatch;
    }

    public static void setService(SDKConnection conn, IGameCenterSDK service) {
        conn.service = service;
        // A null service is stored without posting a callback.
        if (service != null) {
            MiCommplatform.MainHandler.post(() -> conn.callback.connected(service));
        }
    }

    public static IGameCenterSDK getService() {
        // Null before init and while not connected.
        return instance == null ? null : instance.service;
    }

    public static int getVersionCode(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (Exception e) {
            // Any lookup failure, such as a package that is not installed, reads as version 0.
            return 0;
        }
    }

    public static int getConnectResult() {
        // Gives the same codes that finishInitProcess receives: 0 with a service, -1 without.
        return getService() != null ? 0 : -1;
    }

    public static void onConnectFailed(SDKConnection conn) {
        MiCommplatform.MainHandler.post(conn.callback::onConnectFailed);
    }
}
