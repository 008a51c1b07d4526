/*
 * Declares the calls the SDK makes on the game-center service, together with a Binder stub for it.
 * Stub registers itself under DESCRIPTOR. asInterface looks that descriptor up as a local
 * interface, so it yields the service only when the binder lives in the same process; a proxy from
 * another process gives null.
 */
package com.xiaomi.gamecenter.sdk;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.xiaomi.gamecenter.sdk.entry.ErrorInfo;
import com.xiaomi.gamecenter.sdk.entry.LoginResult;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.ui.mifloat.message.MiMsgListener;

/** The game-center service as the SDK calls it; the service is bound in the game's process. */
public interface IGameCenterSDK extends IInterface {
    /**
     * Used both as the key for queryLocalInterface and as the action of the bind intent in
     * SDKConnection.connect.
     */
    String DESCRIPTOR = "com.xiaomi.gamecenter.sdk.IGameCenterSDK";

    /** 0 connected, 2 refused, else failed. */
    int ConnServiceNew(MiAppInfo appInfo, ClientInfo clientInfo) throws RemoteException;

    void registCallback(MiMsgListener callback, ClientInfo clientInfo) throws RemoteException;

    ErrorInfo getLastConnectError(String appId) throws RemoteException;

    void disableAnti(String packageName, boolean disable) throws RemoteException;

    void disableHeartBeatReport(String packageName, boolean disable) throws RemoteException;

    LoginResult miLogin(String sdkVersion, String accountHint, Bundle bundle) throws RemoteException;

    int miUniPay(MiBuyInfo buyInfo, String sdkVersion, Bundle bundle) throws RemoteException;

    String getFuid(String appId) throws RemoteException;

    /** The uid of the account signed in to the service now. */
    String getCurrentUid() throws RemoteException;

    void sendLog(String packageName, String log) throws RemoteException;

    abstract class Stub extends Binder implements IGameCenterSDK {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IGameCenterSDK asInterface(IBinder binder) {
            // A null binder gives null rather than a call on it.
            return binder == null ? null : (IGameCenterSDK) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
