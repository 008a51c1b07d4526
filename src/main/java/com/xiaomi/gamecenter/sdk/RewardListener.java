/*
 * Receives the reward answer with its signature, or an error code.
 */
package com.xiaomi.gamecenter.sdk;

public interface RewardListener {
    void onSuccess(String msg, String signature, boolean isReward);

    void onError(int code);
}
