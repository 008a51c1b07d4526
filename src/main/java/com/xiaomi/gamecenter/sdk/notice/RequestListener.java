/*
 * The callback for a fetch: onSuccess when it completes, or onFailure with an error message.
 */
package com.xiaomi.gamecenter.sdk.notice;

public abstract class RequestListener {
    public abstract void onSuccess();

    public abstract void onFailure(String message);
}
