package com.xiaomi.gamecenter.sdk.robust;

/**
 * A hot patch: set on a class's static changeQuickRedirect field, it takes over
 * the methods it supports.
 */
public interface ChangeQuickRedirect {
    boolean isSupported(int methodNumber, Object[] params);

    Object accessDispatch(int methodNumber, Object[] params);
}
