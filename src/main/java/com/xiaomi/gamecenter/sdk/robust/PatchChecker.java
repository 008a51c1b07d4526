package com.xiaomi.gamecenter.sdk.robust;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.protocol.MessageFactory;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * The hot-patch check: asks the patch server which patches stand for this app and
 * installs each one's redirect on its target class. A patch names a redirect class
 * that this program already holds; no code is downloaded.
 */
public class PatchChecker implements Runnable {
    private static final String KEY = "patch_";

    private final PatchConfig config;

    public PatchChecker(PatchConfig config) {
        this.config = config;
    }

    @Override
    public void run() {
        try {
            String path = config.getUrl();
            StringBuilder query = new StringBuilder();
            for (Map.Entry<String, String> header : config.getHeaders().entrySet()) {
                query.append(MessageFactory.param(header.getKey(), header.getValue()));
            }
            JSONArray patches = new JSONObject(MessageFactory.request(path, query.toString())).optJSONArray("patches");
            for (int i = 0; patches != null && i < patches.length(); i++) {
                JSONObject patch = patches.getJSONObject(i);
                String target = patch.getString("target");
                String redirect = patch.optString("redirect");
                Field field = Class.forName(target).getField("changeQuickRedirect");
                if (redirect.isEmpty()) {
                    // the patch is withdrawn
                    field.set(null, null);
                    config.remove(KEY + target);
                } else if (field.get(null) == null || !redirect.equals(config.getString(KEY + target))) {
                    field.set(null, Class.forName(redirect).getDeclaredConstructor().newInstance());
                    config.putString(KEY + target, redirect);
                }
            }
        } catch (Exception e) {
            Logger.e(Logger.DEF_TAG, "patch check failed: " + e);
        }
    }
}
