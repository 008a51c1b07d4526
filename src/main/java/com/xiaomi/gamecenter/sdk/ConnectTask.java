/*
 * Runs the connection handshake with the bound game center service on a worker thread once its
 * binder has arrived. It records the service version code, then asks the service to accept this
 * app's app and client info. On result 0 it registers the callback and stores the service on the
 * SDKConnection; on any other result it reports a rejection or a generic error, or the service's
 * own last error when one exists. The finally block counts down the connect latch, if there is
 * one, so a waiting thread is released on success, failure or exception, and it marks any non-zero
 * result as a failed connection.
 */
package com.xiaomi.gamecenter.sdk;

import android.util.Log;

import com.xiaomi.gamecenter.sdk.entry.ErrorInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.log.Logger;

import strings.decoder.strings.codec.codec.ByteStringDecoder;
import strings.decoder.strings.codec.codec.ByteStringDecoderSecondary;

public class ConnectTask implements Runnable {

    /**
     * Wrapper that gives access to the SDKConnection whose context, app info, client info,
     * callback and latch are used here.
     */
    public final SDKServiceConnection connectionHolder;

    public final IGameCenterSDK gameSdk;

    public ConnectTask(SDKServiceConnection container, IGameCenterSDK gameSdk) {
        this.connectionHolder = container;
        this.gameSdk = gameSdk;
    }

    @Override
    public void run() {
        // Starts at -1 so that an exception thrown before ConnServiceNew returns still counts as a
        // failure in the finally block.
        int rs = -1;
        try {
            // 获取服务版本号
            MiAppInfo.sServiceVerCode = SDKConnection.getVersionCode(SDKConnection.getContext(connectionHolder.connection), GlobalState.servicePackageName);
            // 调用内部service
            rs = gameSdk.ConnServiceNew(SDKConnection.getAppInfo(connectionHolder.connection),
                    SDKConnection.getClientInfo(connectionHolder.connection));
            // Only result 0 publishes the service to SDKConnection, after the callback has been
            // registered with the same client info.
            if (rs == 0) {
                gameSdk.registCallback(
                        SDKConnection.getCallback(connectionHolder.connection),
                        SDKConnection.getClientInfo(connectionHolder.connection));
                SDKConnection.setService(connectionHolder.connection, gameSdk);
            } else {
                // Result 2 and other non-zero results differ only when the service has no
                // ErrorInfo: 2 becomes onConnectRejected, anything else becomes onConnectError.
                if (rs == 2) {
                    ErrorInfo errorInfo = gameSdk
                            .getLastConnectError(SDKConnection.getAppInfo(connectionHolder.connection)
                                    .getAppId());
                    if (errorInfo == null) {
                        connectionHolder.connection.onConnectRejected();
                    } else {
                        connectionHolder.connection.showConnectError(errorInfo);
                    }
                } else {
                    ErrorInfo errorInfo = gameSdk
                            .getLastConnectError(SDKConnection.getAppInfo(connectionHolder.connection)
                                    .getAppId());
                    if (errorInfo == null) {
                        connectionHolder.connection.onConnectError();
                    } else {
                        connectionHolder.connection.showConnectError(errorInfo);
                    }
                }
            }
            Log.i(ByteStringDecoder.decode(new byte[]{ }, 123),
                    ByteStringDecoderSecondary.decode(new byte[]{ }, 210) + rs);
        } catch (Exception e) {
            Logger.e(ByteStringDecoderSecondary.decode(new byte[]{ }, 79), Logger.getStackTraceString(e));
        } finally {
            // Counting down here releases any thread blocked on the latch even when the handshake
            // threw.
            if (null != SDKConnection.getConnectLatch(connectionHolder.connection)) {
                SDKConnection.getConnectLatch(connectionHolder.connection).countDown();
            }
            // Also true for the initial -1 when an exception ended the try block.
            if (rs != 0) {
                SDKConnection.onConnectFailed(connectionHolder.connection);
            }
        }
    }
}
