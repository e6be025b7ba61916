package cloudserver;

import cloudserver.CloudServer.Req;
import cloudserver.CloudServer.Res;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The app's server-driven texts, which its strings sync asks for ({@code GET /screencards} with the header
 * {@code X-SCREEN: string}): every module's keys with their English and Hindi texts, as
 * {@code {"list":[{"moduleName":..., "json":{"keys":[{"key":..., "languages":{"en":..., "hi":...}}]}}]}}. The app
 * replaces what it stored with the answer, so a change since {@code If-Modified-Since} (milliseconds) sends the whole
 * table, and none an empty list. The texts are the service's content, which its editors set ({@link #put}); the app
 * sends no request that changes them. No session is needed: the sign-in screens read them too.
 */
public final class Strings {

    /** Module name to key to {en, hi}. */
    private final Map<String, Map<String, String[]>> modules = new LinkedHashMap<>();
    private long changed;

    /** Sets the English and Hindi ([hi] may be empty) texts of [key] in [module], as the service's editors do. */
    public synchronized void put(String module, String key, String en, String hi) {
        modules.computeIfAbsent(module, m -> new LinkedHashMap<>()).put(key, new String[]{en, hi});
        changed = System.currentTimeMillis();
    }

    /** The answer to a strings request, or null for any other request. */
    synchronized Res route(Req req) {
        if (!req.is("GET", "screencards") || !"string".equals(req.header("X-SCREEN"))) return null;
        long since;
        try {
            since = Long.parseLong(Store.or(req.header("If-Modified-Since")));
        } catch (NumberFormatException e) {
            since = 0;
        }
        JsonArray list = new JsonArray();
        if (changed > since) {
            modules.forEach((module, keys) -> {
                JsonArray array = new JsonArray();
                keys.forEach((key, texts) -> {
                    JsonObject languages = new JsonObject();
                    languages.addProperty("en", texts[0]);
                    languages.addProperty("hi", texts[1]);
                    JsonObject entry = new JsonObject();
                    entry.addProperty("key", key);
                    entry.add("languages", languages);
                    array.add(entry);
                });
                JsonObject json = new JsonObject();
                json.add("keys", array);
                JsonObject entry = new JsonObject();
                entry.addProperty("moduleName", module);
                entry.addProperty("screenName", "string");
                entry.add("json", json);
                list.add(entry);
            });
        }
        JsonObject answer = new JsonObject();
        answer.add("list", list);
        return Res.ok(answer);
    }
}
