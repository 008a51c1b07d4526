package com.xiaomi.gamecenter.sdk.robust;

/**
 * Entry of every patchable method: with no redirect set, or one that does not support
 * the method, nothing is supported and the method body runs.
 */
public class PatchProxy {
    public static PatchProxyResult proxy(Object[] params, Object current, ChangeQuickRedirect redirect,
                                         boolean isStatic, int methodNumber, Class[] paramsClass, Class returnType) {
        PatchProxyResult result = new PatchProxyResult();
        if (redirect != null && redirect.isSupported(methodNumber, params)) {
            result.isSupported = true;
            result.result = redirect.accessDispatch(methodNumber, params);
        }
        return result;
    }
}
