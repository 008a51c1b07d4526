/*
 * A single shared handler reacts to the state of the game-center service connection. Once
 * connected, it pushes the anti-addiction and heartbeat-report switches to the service. On timeout
 * it shows a blocking dialog, and it dismisses that dialog when the timeout is cancelled; on
 * connection failure it shows a separate blocking dialog. setContext must run before
 * applyAntiSettings, because that method reads the package name, and possibly the service version,
 * through the stored context. The timeout dialog is kept in a field and reused while the current
 * activity stays the same, but the failure dialog is built anew on each call.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.RemoteException;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.xiaomi.gamecenter.sdk.anti.MiAntiConstants;
import com.xiaomi.gamecenter.sdk.anti.MiAntiSDK;
import com.xiaomi.gamecenter.sdk.anti.core.reporter.HeartBeatTimeReporter;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;
import com.xiaomi.gamecenter.sdk.utils.ResourceUtils;

import obfuscated.text.obfuscated.decoder.decoder.StringDecoder2;
import obfuscated.text.obfuscated.decoder.decoder.StringDecoder;

public class AntiConnectionHandler implements SDKConnection.Callback{
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Eagerly created sole instance; the private constructor stops other code from making more, so
     * the dialog and context fields are shared by every caller.
     */
    private static final AntiConnectionHandler INSTANCE = new AntiConnectionHandler();

    /**
     * Timeout dialog, reused across onTimeout calls while its owner activity is still the current
     * one; dismissTimeoutDialog hides it but does not clear the field.
     */
    private AlertDialog mDialog;
    /**
     * Application context set by setContext; it is null until then, so applyAntiSettings would
     * throw a NullPointerException at getPackageName if called first.
     */
    private Context mContext;

    private AntiConnectionHandler(){}

    public static AntiConnectionHandler getInstance(){
        return INSTANCE;
    }

    public void setContext(Context context){
        // When PatchProxy reports the call as supported, the method returns without running its
        // own body; every method in these files opens with this same check.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 292, new Class[]{Context.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }

        // Only the application context is kept, so the long-lived singleton does not hold on to an
        // activity that may be passed in.
        mContext = context.getApplicationContext();
    }

    /**
     * Passes the anti-addiction and heartbeat report settings to the service,
     * depending on the service version.
     */
    public void applyAntiSettings(IGameCenterSDK service){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{service}, this, changeQuickRedirect, false, 297, new Class[]{IGameCenterSDK.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }

        // A null service is ignored without any logging.
        if(service != null){
            try {
                Logger.e(StringDecoder.decode(new byte[]{}, 248) + MiAntiConstants.antiEnabled);
                // The service version is looked up once and cached in the static
                // MiAppInfo.sServiceVerCode; any value of zero or below counts as not yet known.
                if(MiAppInfo.sServiceVerCode <= 0){
                    MiAppInfo.sServiceVerCode = GlobalState.getServiceVersionCode(mContext);
                }
                String packageName = mContext.getPackageName();
                // Services newer than 6010100 get an explicit switch either way, with disableAnti
                // given the inverse of antiEnabled. For example, version 7000600 with antiEnabled
                // false calls disableAnti(pkg, true), clears reportEnabled, then calls
                // disableHeartBeatReport(pkg, true).
                if(MiAppInfo.sServiceVerCode > 6010100){
                    service.disableAnti(packageName, !MiAntiConstants.antiEnabled);
                    if(MiAppInfo.sServiceVerCode >= 7000500){
                        if(!MiAntiConstants.antiEnabled){
                            HeartBeatTimeReporter.reportEnabled = false;
                        }
                        service.disableHeartBeatReport(packageName, !MiAntiConstants.antiEnabled);
                    }
                } else if(MiAntiConstants.antiEnabled){
                    service.disableAnti(packageName, false);
                    if(MiAppInfo.sServiceVerCode >= 7000500){
                        service.disableHeartBeatReport(packageName, false);
                    }
                } else {
                    HeartBeatTimeReporter.reportEnabled = false;
                }
            } catch (RemoteException e) {
                Logger.e(StringDecoder2.decode(new byte[]{}, 192));
            }
        }
    }

    @Override
    public void connected(IGameCenterSDK service) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{service}, this, changeQuickRedirect, false, 293, new Class[]{IGameCenterSDK.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }

        // Every successful connection resends the settings, so a reconnected service gets the
        // current antiEnabled value again.
        applyAntiSettings(service);
    }

    @Override
    public void onTimeout() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 294, new Class[0], Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }

        showTimeoutDialog();
    }

    @Override
    public void onTimeoutCanceled() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 295, new Class[0], Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }

        dismissTimeoutDialog();
    }

    @Override
    public void onConnectFailed() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 296, new Class[0], Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }

        showConnectFailedDialog();
    }

    private void showTimeoutDialog(){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 298, new Class[0], Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // Touch is turned off first, even when no activity is available and no dialog appears;
        // nothing in this class turns it back on.
        MiCommplatform.getInstance().setTouch(false);
        // A new dialog is built when none exists or the current activity differs from the old
        // dialog's owner; otherwise the existing dialog is shown again if it is hidden.
        if(mDialog == null || mDialog.getOwnerActivity() != MiAntiSDK.getCurrentActivity()){
            Logger.e(StringDecoder2.decode(new byte[]{}, 228));
            // Without a current activity there is nothing to attach a dialog to, so it returns and
            // mDialog keeps its old value.
            if(MiAntiSDK.getCurrentActivity() == null){
                return;
            }

            Activity activity = MiAntiSDK.getCurrentActivity();
            AlertDialog.Builder b = new AlertDialog.Builder(activity);
            final View dView = LayoutInflater.from(activity).inflate(ResourceUtils.getLayoutId(activity, StringDecoder.decode(new byte[]{}, 222)), null);
            Button exitFull = dView.findViewById(ResourceUtils.getViewId(activity, StringDecoder.decode(new byte[]{}, 114)));
            Button exitApp = dView.findViewById(ResourceUtils.getViewId(activity, StringDecoder.decode(new byte[]{}, 12)));
            Button browser = dView.findViewById(ResourceUtils.getViewId(activity, StringDecoder2.decode(new byte[]{}, 83)));

            mDialog = b.create();
            mDialog.setOwnerActivity(activity);
            // setContentView is called after show so the inflated layout replaces the content
            // AlertDialog installs when it is first shown.
            mDialog.show();
            mDialog.getWindow().setContentView(dView);
            mDialog.getWindow().setGravity(Gravity.CENTER);
            // Back press and outside touches cannot close it, so it closes only through code such
            // as dismissTimeoutDialog; the first two button listeners are given the dialog
            // reference.
            mDialog.setCancelable(false);
            mDialog.setCanceledOnTouchOutside(false);

            exitFull.setOnClickListener(new TimeoutDialogFirstButtonListener(this, mDialog));
            exitApp.setOnClickListener(new TimeoutDialogSecondButtonListener(this, mDialog));
            // The browser listener gets the activity as the context it starts the browser from.
            browser.setOnClickListener(new BrowserLinkClickListener(this, activity));

        } else if (!mDialog.isShowing()){
            mDialog.show();
        }
    }

    public void dismissTimeoutDialog(){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 299, new Class[0], Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }

        // Does nothing when no timeout dialog was ever built or it is already hidden.
        if(mDialog != null && mDialog.isShowing()){
            mDialog.dismiss();
        }
    }

    public void showConnectFailedDialog(){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 300, new Class[0], Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }

        // Unlike the timeout dialog, this one is not stored, so each call builds and shows a new
        // dialog even if one is already on screen, and dismissTimeoutDialog cannot close it.
        if(MiAntiSDK.getCurrentActivity() == null){
            return;
        }
        Activity activity = MiAntiSDK.getCurrentActivity();
        AlertDialog.Builder b = new AlertDialog.Builder(activity);
        final View dView = LayoutInflater.from(activity).inflate(ResourceUtils.getLayoutId(activity, StringDecoder.decode(new byte[]{}, 81)), null);
        Button exitFull = dView.findViewById(ResourceUtils.getViewId(activity, StringDecoder.decode(new byte[]{}, 250)));
        Button download = dView.findViewById(ResourceUtils.getViewId(activity, StringDecoder2.decode(new byte[]{}, 138)));

        AlertDialog dialog = b.create();
        dialog.show();
        dialog.getWindow().setContentView(dView);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        // Only the exit listener receives the dialog; the download listener gets the activity to
        // start the browser from.
        exitFull.setOnClickListener(new ConnectFailedDialogFirstButtonListener(this, activity, dialog));
        download.setOnClickListener(new BrowserDownloadClickListener(this, activity));
    }

}
