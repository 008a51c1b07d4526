/*
 * Receives the Android bind callbacks for the game center service. On connect it wraps the binder
 * in the IGameCenterSDK proxy and hands the handshake to ConnectTask on the work executor, which
 * keeps the service calls off the thread that delivers the callback. On disconnect it notifies the
 * change and clears the stored service, so later callers see null instead of a dead binder.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.thread.AppExecutors;
import com.xiaomi.gamecenter.sdk.utils.OSUtils;

import strings.decoder.strings.codec.codec.ByteStringDecoder;
import strings.decoder.strings.codec.codec.ByteStringDecoderSecondary;

public class SDKServiceConnection implements ServiceConnection {

    public final SDKConnection connection;

    public SDKServiceConnection(SDKConnection container) {
        this.connection = container;
    }

    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {
        Logger.i(ByteStringDecoderSecondary.decode(new byte[]{ }, 233),
                ByteStringDecoder.decode(new byte[]{ }, 92));

        OSUtils.ROM rom = OSUtils.getRom();
        // On connect, notifyServiceChanged is skipped when the ROM name matches this one value; on
        // disconnect it is always called.
        if (!ByteStringDecoderSecondary.decode(new byte[]{ }, 91).equalsIgnoreCase(rom.name())) {
            connection.notifyServiceChanged();
        }
        final IGameCenterSDK gameSdk = IGameCenterSDK.Stub.asInterface(service);
        AppExecutors.getInstance().getWorkExecutor().execute(new ConnectTask(this,gameSdk));
    }

    @Override
    public void onServiceDisconnected(ComponentName className) {
        connection.notifyServiceChanged();
        SDKConnection.setService(connection, null);
        Logger.i(ByteStringDecoderSecondary.decode(new byte[]{ }, 23),
                ByteStringDecoder.decode(new byte[]{ }, 144));
    }
}
