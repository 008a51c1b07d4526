// Stand-in for outside code that is not to be had here; the README lists the stand-ins.
package com.xiaomi.gamecenter.sdk.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import strings.decoder.strings.codec.codec.ByteStringDecoder;

/**
 * Stand-in for the SDK's servers (init, fault notice, notices, hot patch, reward, order
 * report): one HTTP server on the loopback address. It answers from what the host gave it
 * of each game ({@link #addApp}) and from what it is asked.
 */
public class SdkServer {
    private final HttpServer server;
    private final Map<String, JSONObject> apps = new ConcurrentHashMap<>();
    public final List<Map<String, String>> orders = new CopyOnWriteArrayList<>();

    public SdkServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * What the server holds of a game: antiEnabled, hyEnabled, hyUrl, floatConfig,
     * crashNotice {status, message}, fault {title, content}, notices [{id, type, title,
     * content}], rewardVersion, patches [{target, redirect}].
     */
    public void addApp(String appId, JSONObject config) {
        apps.put(appId, config);
    }

    private void handle(HttpExchange exchange) {
        try {
            Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
            String path = exchange.getRequestURI().getPath();
            JSONObject app = apps.get(String.valueOf(q.get("appId")));
            JSONObject answer = new JSONObject();
            if (path.equals("/init")) {
                answer.put("code", app == null ? 1549 : 200);
                if (app != null) {
                    answer.put("antiEnabled", app.optBoolean("antiEnabled", true));
                    answer.put("hyEnabled", app.optBoolean("hyEnabled"));
                    answer.put("hyUrl", app.optString("hyUrl", url() + "/page"));
                    answer.put(ByteStringDecoder.decode(new byte[]{}, 86), app.optString("floatConfig"));
                    answer.putOpt("crashNotice", app.optJSONObject("crashNotice"));
                }
            } else if (path.equals("/fault")) {
                JSONObject fault = app == null ? null : app.optJSONObject("fault");
                answer = fault == null ? answer.put("code", 404) : new JSONObject(fault.toString()).put("code", 0);
            } else if (path.equals("/notice")) {
                answer.put("notices", app == null ? new JSONArray() : app.optJSONArray("notices"));
            } else if (path.equals("/reward")) {
                reward(app, q, answer);
            } else if (path.equals("/order")) {
                orders.add(q);
                answer.put("code", app == null ? 404 : 200);
            } else {
                // the hot-patch check, which names the app in its headers
                app = apps.get(String.valueOf(q.get(ByteStringDecoder.decode(new byte[]{}, 36))));
                answer.put("patches", app == null ? new JSONArray() : app.optJSONArray("patches"));
            }
            byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        } catch (Exception e) {
            exchange.close();
        }
    }

    /** The reward stands for a game updated from an older version to rewardVersion or later. */
    private void reward(JSONObject app, Map<String, String> q, JSONObject answer) throws Exception {
        String code = ByteStringDecoder.decode(new byte[]{}, 114);
        if (app == null || !app.has("rewardVersion")) {
            answer.put(code, 404);
            return;
        }
        boolean reward = !q.getOrDefault("olderVersion", "").isEmpty()
                && Integer.parseInt(q.get("versionCode")) >= app.getInt("rewardVersion");
        String msg = reward ? "reward for version " + q.get("versionName") : "no reward for this version";
        byte[] digest = MessageDigest.getInstance("SHA-256")
                .digest((q.get("appId") + ":" + q.get("versionCode") + ":" + reward).getBytes(StandardCharsets.UTF_8));
        StringBuilder signature = new StringBuilder();
        for (byte b : digest) {
            signature.append(String.format("%02x", b));
        }
        answer.put(code, 200).put(ByteStringDecoder.decode(new byte[]{}, 71), msg)
                .put(ByteStringDecoder.decode(new byte[]{}, 218), signature)
                .put(ByteStringDecoder.decode(new byte[]{}, 37), reward);
    }

    private static Map<String, String> query(String raw) throws Exception {
        Map<String, String> map = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return map;
    }
}
