package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The handlers for the parts of received data. They keep each part in "data_pref" in the form
 * AppInstallReceiver and VmaxSdk read it back: "user_header" holds {"user":{"header":…}},
 * "ad_header" {"ad":{"header":…}} and "ad_body" {"ad":{"body":…}}; the user body's
 * newInstallUserKeys go to "SubscriberId_Pref".
 */
public class DataHandlerRegistry {
    private final Map<String, DataHandler> handlers = new HashMap<>();

    public DataHandlerRegistry() {
        handlers.put("user", new DataHandler() {
            @Override
            public void handleData(Context context, JSONObject data) {
                if (data == null) return;
                SharedPreferences.Editor editor = context.getSharedPreferences("data_pref", Context.MODE_PRIVATE).edit();
                try {
                    JSONObject header = data.optJSONObject("header");
                    if (header != null) {
                        editor.putString("user_header", wrap("user", "header", header));
                    }
                    JSONObject body = data.optJSONObject("body");
                    JSONObject keys = body == null ? null : body.optJSONObject("newInstallUserKeys");
                    if (keys != null) {
                        SharedPreferences.Editor subscriber = context.getSharedPreferences("SubscriberId_Pref", Context.MODE_PRIVATE).edit();
                        Iterator<String> it = keys.keys();
                        while (it.hasNext()) {
                            String key = it.next();
                            subscriber.putString(key, keys.get(key).toString());
                        }
                        subscriber.apply();
                    }
                } catch (Exception ignored) {
                }
                editor.apply();
            }
        });
        handlers.put("ad", new DataHandler() {
            @Override
            public void handleData(Context context, JSONObject data) {
                if (data == null) return;
                SharedPreferences.Editor editor = context.getSharedPreferences("data_pref", Context.MODE_PRIVATE).edit();
                try {
                    JSONObject header = data.optJSONObject("header");
                    if (header != null) {
                        editor.putString("ad_header", wrap("ad", "header", header));
                    }
                    JSONObject body = data.optJSONObject("body");
                    if (body != null) {
                        editor.putString("ad_body", wrap("ad", "body", body));
                    }
                } catch (Exception ignored) {
                }
                editor.apply();
            }
        });
    }

    private static String wrap(String part, String name, JSONObject value) throws Exception {
        return new JSONObject().put(part, new JSONObject().put(name, value)).toString();
    }

    public DataHandler getHandler(String name) {
        return handlers.get(name);
    }
}
