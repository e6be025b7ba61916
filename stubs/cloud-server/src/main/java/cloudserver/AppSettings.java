package cloudserver;

import cloudserver.CloudServer.Req;
import cloudserver.CloudServer.Res;
import cloudserver.Store.User;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.HashMap;
import java.util.Map;

/**
 * An account's backup settings, which follow the user from device to device: the app sends its settings with
 * {@code PUT /security/users/backupsettings} ({@code photoBackup}, {@code videoBackup} CAM, ALL, NCAM or OFF;
 * {@code audioBackup}, {@code documentBackup}, {@code contactBackup}, {@code messageBackup} Y or N; the backup folders,
 * the connection type ...) and reads them back with {@code GET /app/settings} (at sign-in, after an app update and when
 * a push tells of changed settings), which answers the account's last settings under those keys. An account that has
 * sent none gets none of them, and the app keeps its defaults. The answer also names the service's data centre
 * ({@code defaultDcGroupCode}) and the one whose message service the account uses ({@code msgCallLogFlag}): both JAWS,
 * the end point group that points the app at this stand-in.
 */
final class AppSettings {

    static final String DATA_CENTRE = "JAWS";

    /** The last settings each account (by user id) sent. */
    private final Map<String, JsonObject> settings = new HashMap<>();

    /** The answer to a settings request, or null for any other request. */
    synchronized Res route(User user, Req req) {
        if (req.is("PUT", "security/users/backupsettings")) {
            JsonObject kept = settings.computeIfAbsent(user.userId, u -> new JsonObject());
            for (Map.Entry<String, JsonElement> entry : req.json().entrySet()) kept.add(entry.getKey(), entry.getValue());
            return Res.ok(kept.deepCopy());
        }
        if (req.is("GET", "app/settings")) {
            JsonObject kept = settings.get(user.userId);
            JsonObject answer = kept == null ? new JsonObject() : kept.deepCopy();
            answer.addProperty("defaultDcGroupCode", DATA_CENTRE);
            answer.addProperty("msgCallLogFlag", DATA_CENTRE);
            return Res.ok(answer);
        }
        return null;
    }
}
