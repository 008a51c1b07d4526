package com.xiaomi.gamecenter.sdk.robust;

import java.util.HashMap;

/**
 * What the hot-patch check asks of its host: the URL, the request headers,
 * and a store for what it learns.
 */
public interface c {
    String a();

    HashMap<String, String> c();

    void a(String key, String value);

    String b(String key);

    void a(String key);
}
