package com.xiaomi.gamecenter.sdk.robust;

import java.util.HashMap;

/**
 * What the hot-patch check asks of its host: the URL, the request headers,
 * and a store for what it learns.
 */
public interface PatchConfig {
    String getUrl();

    HashMap<String, String> getHeaders();

    void putString(String key, String value);

    String getString(String key);

    void remove(String key);
}
