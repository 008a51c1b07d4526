/*
 * Entry point of the SDK for the game, kept as one eager instance whose state lives in static
 * fields. init must run first: it stores the app info, application and main-thread handler that
 * later calls read, and wires the listeners. It then starts a background chain of connect, OAID,
 * server init, notices and patch check, which ends by posting finishInitProcess. Login and pay
 * choose between the bound service and the SDK's own flow by whether the service package is
 * installed, and hand work to the HyUtils executor while setTouch blocks the foreground window.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;

import com.xiaomi.gamecenter.sdk.account.MilinkAccountProps;
import com.xiaomi.gamecenter.sdk.anti.AntiController;
import com.xiaomi.gamecenter.sdk.anti.MiAntiSDK;
import com.xiaomi.gamecenter.sdk.entry.LoginType;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.entry.MiReportOrder;
import com.xiaomi.gamecenter.sdk.jar.watcher.ActivityWatcher;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.notice.NoticeManager;
import com.xiaomi.gamecenter.sdk.pay.BillingService;
import com.xiaomi.gamecenter.sdk.protocol.MessageFactory;
import com.xiaomi.gamecenter.sdk.protocol.result.SdkInitResult;
import com.xiaomi.gamecenter.sdk.robust.PatchChecker;
import com.xiaomi.gamecenter.sdk.thread.AppExecutors;
import com.xiaomi.gamecenter.sdk.ui.ForceInterceptActivity;
import com.xiaomi.gamecenter.sdk.ui.PayStepRecorder;
import com.xiaomi.gamecenter.sdk.ui.mifloat.message.MiMsgManager;
import com.xiaomi.gamecenter.sdk.utils.AsyncInitUtils;
import com.xiaomi.gamecenter.sdk.utils.HyUtils;

import java.lang.ref.WeakReference;
import java.util.Arrays;

/** The SDK as a game calls it. */
public class MiCommplatform {
    public static final String TAG = "MiCommplatform";
    public static final String SDK_VERSION = "1.0.0";

    /**
     * Cleared by SDKConnection.notifyServiceChanged when the service changes after a login.
     */
    public static volatile boolean IS_LOGGED_IN;
    public static Handler MainHandler;
    public static Application sApplication;
    public static MiAppInfo appInfo;
    public static final Object serviceLock = new Object();
    public static volatile SdkInitResult.CrashNotice crashNotice;
    /**
     * Weak so a finished activity can be collected; setTouch does nothing and sendToastMsg falls
     * back to sLoginActivity once it is cleared.
     */
    public static volatile WeakReference<Activity> foregroundActivity;
    public static Activity sLoginActivity;
    public static OnLoginProcessListener sOnLoginProcessListener;

    private static final MiCommplatform INSTANCE = new MiCommplatform();

    public static MiCommplatform getInstance() {
        return INSTANCE;
    }

    public static Context getApplicationContext() {
        return sApplication;
    }

    public static boolean isSdkServiceExist(Context context) {
        try {
            context.getPackageManager().getPackageInfo(GlobalState.servicePackageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Starts the SDK: the service connection, the server init, the notices and the float window. */
    public static void init(Context context, MiAppInfo info, OnInitProcessListener listener) {
        appInfo = info;
        sApplication = (Application) context.getApplicationContext();
        MainHandler = new Handler(Looper.getMainLooper());
        // Pages default to the server base plus /page; loadHyPages may later replace this from
        // preferences.
        HyUtils.urlPrefix = MessageFactory.baseUrl + "/page";
        // Only an Activity context becomes the foreground activity; with an application context it
        // stays unset and setTouch does nothing.
        if (context instanceof Activity) {
            MiAntiSDK.setActivity((Activity) context);
            foregroundActivity = new WeakReference<>((Activity) context);
        }
        MiCommplatform platform = getInstance();
        sApplication.registerActivityLifecycleCallbacks(new ActivityWatcher(new ActivityWatcherListener(platform),
                () -> AppExecutors.getInstance().getWorkExecutor().execute(new DisconnectTask(platform))));
        MiMsgManager.getInstance().setListener(new MiFloatMsgHandler(platform, sApplication));
        NoticeManager.getInstance().setNoticeListener(new NoticeTracker(platform));
        AntiController.getInstance().setVerifyStateProvider(new VerifyIdListener(platform));
        AntiConnectionHandler.getInstance().setContext(sApplication);
        // SDKConnection.init unbinds any earlier connection first, so calling init again rebinds.
        SDKConnection.init(sApplication, info, AntiConnectionHandler.getInstance());
        // The steps run in order in one executor task; connect can block for up to TIMEOUT_MS plus
        // GIVE_UP_MS, 23 s, before the rest starts.
        HyUtils.getExecutor().execute(() -> {
            int code = SDKConnection.connect();
            new OaidFetchTask(sApplication).run();
            new SdkInitTask(platform, info, sApplication).run();
            new FaultNoticeFetcher(platform, info).run();
            new PatchChecker(new SdkPreferences(info.getAppId(), sApplication)).run();
            // code is connect's result, 0 with the service and -1 without; the listener is called
            // on the main thread.
            MainHandler.post(() -> listener.finishInitProcess(
                    Arrays.asList("connect", "oaid", "init", "notice", "patch"), code));
        });
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        miLogin(activity, listener, null);
    }

    /** Logs in through the service, or through the SDK's login page when no service is installed. */
    public void miLogin(Activity activity, OnLoginProcessListener listener, String extra) {
        sLoginActivity = activity;
        sOnLoginProcessListener = listener;
        setTouch(true);
        // A null or empty extra means an automatic login; any other value makes a manual login
        // that carries it.
        boolean auto = extra == null || extra.isEmpty();
        if (isSdkServiceExist(activity)) {
            HyUtils.getExecutor().execute(new LoginTask(activity, listener, auto ? LoginType.AUTO : LoginType.MANUAL, extra));
        } else {
            HyUtils.getExecutor().execute(new LoginResultHandler(auto, activity, listener));
        }
    }

    /** Pays through the service, or through the SDK's own pay flow when no service is installed. */
    public void miUniPay(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener) {
        setTouch(true);
        // The service path returns before the setTouch(false) below.
        if (isSdkServiceExist(activity)) {
            HyUtils.getExecutor().execute(new PaymentTask(activity, buyInfo, listener));
            return;
        }
        // Without the service, BillingService runs the pay with the account's uid, or null before
        // any login; touches are released once pay returns.
        PayStepRecorder.record("start " + buyInfo.getCpOrderId());
        MiAccountInfo account = getMiAccountInfo();
        BillingService.instance.pay(activity, buyInfo,
                new PayProcessCallback(account == null ? null : account.getUid(), activity, listener));
        setTouch(false);
    }

    public void miReportOrder(MiReportOrder order) {
        HyUtils.getExecutor().execute(new ReportOrderTask(this, order));
    }

    /** Asks whether the game, updated from olderVersion, earns its reward. */
    public void requestReward(String olderVersion, RewardListener listener) throws Exception {
        // Read on the calling thread, so a lookup failure throws to the caller; the query itself
        // runs on the executor.
        PackageInfo info = sApplication.getPackageManager().getPackageInfo(sApplication.getPackageName(), 0);
        HyUtils.getExecutor().execute(new RewardQueryTask(this, olderVersion, info, listener));
    }

    public void miAppExit(Activity activity) {
        // Posted so the dialog is built on the main thread, whatever thread calls this.
        MainHandler.post(new ShowExitDialog(this, activity));
    }

    /** Blocks the game's touches while the SDK works, and lets them through again. */
    public void setTouch(boolean blocked) {
        Activity activity = foregroundActivity == null ? null : foregroundActivity.get();
        if (activity == null || MainHandler == null) {
            return;
        }
        // The flag change is posted because the window is changed on the main thread.
        MainHandler.post(() -> {
            if (blocked) {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            } else {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    public MiAppInfo getMiAppInfo() {
        return appInfo;
    }

    public MiAccountInfo getMiAccountInfo() {
        return appInfo == null ? null : appInfo.getAccount();
    }

    public String getVersion() {
        return SDK_VERSION;
    }

    public String getFuidFromService() {
        try {
            // With no service connected getService returns null, the call throws, and the catch
            // turns that into null, as for any other failure.
            return SDKConnection.getService().getFuid(appInfo.getAppId());
        } catch (Exception e) {
            return null;
        }
    }

    public MilinkAccountProps getMilinkAccountProps() {
        MiAccountInfo account = getMiAccountInfo();
        return account == null ? null : new MilinkAccountProps(account.getUid(), account.getSessionId());
    }

    public void sendToastMsg() {
        Activity activity = foregroundActivity == null ? null : foregroundActivity.get();
        MainHandler.post(new ToastRunnable(activity != null ? activity : sLoginActivity));
    }

    /** True when the service's user is no longer the game's: the game is asked to restart. */
    public boolean checkUserChanged(Activity activity, int payResult) {
        MiAccountInfo account = getMiAccountInfo();
        try {
            String uid = SDKConnection.getService().getCurrentUid();
            // No account, no uid from the service, or the same uid counts as unchanged; for
            // example account "1" against service "2" posts the restart dialog and returns true.
            if (account == null || uid == null || uid.equals(account.getUid())) {
                return false;
            }
        } catch (Exception e) {
            // A failing service call also counts as unchanged.
            return false;
        }
        Logger.e(TAG, "user changed, pay result " + payResult);
        MainHandler.post(new ConfirmDialogTask(this, activity));
        return true;
    }

    public void sendLogToSDKSerivce(String log) {
        try {
            SDKConnection.getService().sendLog(sApplication.getPackageName(), log);
        } catch (Exception e) {
            Logger.e(TAG, "log not sent: " + e);
        }
    }

    /** Opens the page cls with the crash notice, but not over itself. */
    static void openWithNotice(Context context, Class<?> cls, SdkInitResult.CrashNotice notice) {
        // When the context already is that page, nothing opens, so the page is not stacked on
        // itself.
        if (cls.isInstance(context)) {
            return;
        }
        Intent intent = new Intent(context, cls);
        intent.putExtra(ForceInterceptActivity.EXTRA_NOTICE, notice);
        context.startActivity(intent);
    }

    static void showCrashNotice(Activity activity, SdkInitResult.CrashNotice notice) {
        openWithNotice(activity, ForceInterceptActivity.class, notice);
    }

    /** The init answer turned the web pages on: they are taken from where it says. */
    void loadHyPages() {
        // Reads hyUrl from the init preferences, keeping the current prefix when none is stored.
        HyUtils.urlPrefix = sApplication.getSharedPreferences(AsyncInitUtils.PREFS, Context.MODE_PRIVATE)
                .getString("hyUrl", HyUtils.urlPrefix);
    }
}
