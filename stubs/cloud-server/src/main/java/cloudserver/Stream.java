package cloudserver;

import cloudserver.CloudServer.Req;
import cloudserver.CloudServer.Res;
import cloudserver.Store.User;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Where the account stopped playing its audio files: {@code PUT /nms/stream} (the players' {@code objects}:
 * {@code objectKey}, {@code lastStreamedDuration}, {@code boardKey}, {@code lastUpdatedDate}) keeps each file's last
 * position, and {@code GET /nms/stream?limit=} (a board's detail screen, which puts them on its files) answers them,
 * the latest first, under {@code objects}.
 * A video or audio file's playback address: the listing's {@code playbackUrl} ({@code /nms/stream/{objectKey}/url},
 * the sdk's stream request) answers, as text, an address that serves the file's bytes without a session
 * ({@code GET /nms/stream/{token}?objectKey=}, {@link #play}), as a media player fetches it.
 */
final class Stream {

    private Stream() {
    }

    /** The bytes of the file whose playback address this is (no session), or null for any other request. */
    static Res play(Store store, Req req) throws java.io.IOException {
        if (!req.is("GET", "nms/stream/*") || !store.playbackAddresses.containsKey(req.parts[2])) return null;
        Map.Entry<User, String> file = store.playbackAddresses.get(req.parts[2]);
        return new Res(200, "application/octet-stream", store.bytes(file.getKey(), file.getValue()));
    }

    /** The answer to a stream request, or null for any other request. */
    static Res route(Store store, User user, Req req, String baseUrl) {
        if (req.is("GET", "nms/stream/*/url")) {
            String token = CloudServer.newKey();
            store.playbackAddresses.put(token, Map.entry(user, store.own(user, req.parts[2]).key));
            // With a query, as the players add their device details to it with "&".
            return new Res(200, "text/plain; charset=UTF-8", (baseUrl + "/nms/stream/" + token + "?objectKey=" + req.parts[2]).getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        if (!req.is("GET", "nms/stream") && !req.is("PUT", "nms/stream")) return null;
        Map<String, JsonObject> positions = store.streams.computeIfAbsent(user.userId, k -> new LinkedHashMap<>());
        if (req.method.equals("PUT")) {
            JsonObject body = req.json();
            if (body.has("objects")) for (JsonElement e : body.getAsJsonArray("objects")) {
                JsonObject position = e.getAsJsonObject();
                String key = Store.first(position, "objectKey");
                positions.remove(key);
                positions.put(key, position);
            }
            return Res.ok(new JsonObject());
        }
        String limitText = req.query.getOrDefault("limit", "");
        int limit = limitText.isEmpty() ? Integer.MAX_VALUE : Integer.parseInt(limitText);
        List<JsonObject> latest = new ArrayList<>(positions.values());
        java.util.Collections.reverse(latest);
        JsonArray objects = new JsonArray();
        for (JsonObject position : latest) if (objects.size() < limit) objects.add(position);
        JsonObject json = new JsonObject();
        json.add("objects", objects);
        return Res.ok(json);
    }
}
