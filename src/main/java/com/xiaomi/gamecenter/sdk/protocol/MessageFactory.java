package com.xiaomi.gamecenter.sdk.protocol;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/** Requests to the SDK's servers. */
public class MessageFactory {
    /** The servers' base URL: the system property gamecenter.sdk.server, or set by the host. */
    public static volatile String baseUrl = System.getProperty("gamecenter.sdk.server", "");

    public static String param(String name, Object value) {
        try {
            return "&" + name + "=" + URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** GETs path with the query and returns the body of the answer. */
    public static String request(String path, String query) throws Exception {
        String target = baseUrl + (path.startsWith("/") ? path : "/" + path) + "?" + query;
        HttpURLConnection conn = (HttpURLConnection) new URL(target).openConnection();
        conn.setConnectTimeout(5000);
        conn.setReadTimeout(10000);
        try (InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; in != null && (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }

    /** Asks whether this version of the game earns its reward; null when the server can't be reached. */
    public static String queryReward(Context context, String appId, String olderVersion, int versionCode, String versionName) {
        try {
            return request("/reward", param("appId", appId) + param("pkg", context.getPackageName())
                    + param("olderVersion", olderVersion) + param("versionCode", versionCode)
                    + param("versionName", versionName));
        } catch (Exception e) {
            return null;
        }
    }
}
