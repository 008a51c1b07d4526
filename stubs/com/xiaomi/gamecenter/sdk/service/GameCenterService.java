// Stand-in for outside code that is not to be had here; the README lists the stand-ins.
package com.xiaomi.gamecenter.sdk.service;

import android.os.Bundle;
import android.text.TextUtils;

import com.xiaomi.gamecenter.sdk.ClientInfo;
import com.xiaomi.gamecenter.sdk.IGameCenterSDK;
import com.xiaomi.gamecenter.sdk.entry.ErrorInfo;
import com.xiaomi.gamecenter.sdk.entry.LoginResult;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.ui.mifloat.message.MiMsgEntity;
import com.xiaomi.gamecenter.sdk.ui.mifloat.message.MiMsgListener;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the game-center service app, a sign-in and billing service. It keeps the
 * connected app, its anti-addiction settings and the user signed in to it; a login answers
 * with an account made from that user and the app; a pay answers unpaid.
 */
public class GameCenterService extends IGameCenterSDK.Stub {
    /** The user signed in to the service; null when nobody is. */
    public volatile String user;
    public final Map<String, Boolean> antiDisabled = new ConcurrentHashMap<>();
    public final Map<String, Boolean> heartBeatDisabled = new ConcurrentHashMap<>();
    public final List<String> logs = new CopyOnWriteArrayList<>();
    private final Map<String, ErrorInfo> errors = new ConcurrentHashMap<>();
    private final Map<String, String> loggedIn = new ConcurrentHashMap<>();
    private final List<MiMsgListener> callbacks = new CopyOnWriteArrayList<>();
    private volatile String appId;

    public GameCenterService(String user) {
        this.user = user;
    }

    @Override
    public int ConnServiceNew(MiAppInfo appInfo, ClientInfo clientInfo) {
        if (TextUtils.isEmpty(appInfo.getAppId())) {
            errors.put("", new ErrorInfo(2, "no app id from " + clientInfo.packageName));
            return 2;
        }
        appId = appInfo.getAppId();
        return 0;
    }

    @Override
    public void registCallback(MiMsgListener callback, ClientInfo clientInfo) {
        callbacks.add(callback);
    }

    @Override
    public ErrorInfo getLastConnectError(String appId) {
        return errors.get(appId == null ? "" : appId);
    }

    @Override
    public void disableAnti(String packageName, boolean disable) {
        antiDisabled.put(packageName, disable);
    }

    @Override
    public void disableHeartBeatReport(String packageName, boolean disable) {
        heartBeatDisabled.put(packageName, disable);
    }

    @Override
    public LoginResult miLogin(String sdkVersion, String accountHint, Bundle bundle) {
        String uid = getCurrentUid();
        if (uid == null) {
            return new LoginResult(-18008, null);
        }
        if (uid.equals(loggedIn.put(appId, uid))) {
            return new LoginResult(-116, null);
        }
        return new LoginResult(0, new MiAccountInfo(uid, UUID.randomUUID().toString(), user));
    }

    @Override
    public int miUniPay(MiBuyInfo buyInfo, String sdkVersion, Bundle bundle) {
        return loggedIn.containsKey(appId) ? -18003 : -18008;
    }

    @Override
    public String getFuid(String appId) {
        return user == null ? null : String.valueOf(user.hashCode() & 0x7fffffff);
    }

    /** The user's id for the connected app. */
    @Override
    public String getCurrentUid() {
        return user == null ? null : String.valueOf((appId + ":" + user).hashCode() & 0x7fffffff);
    }

    @Override
    public void sendLog(String packageName, String log) {
        logs.add(packageName + ": " + log);
    }

    /** Sends a message to the float windows of the connected games. */
    public void pushMessage(MiMsgEntity message) {
        for (MiMsgListener callback : callbacks) {
            callback.onMessage(message);
        }
    }
}
