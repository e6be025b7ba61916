package cloudserver;

import cloudserver.CloudServer.Req;
import cloudserver.CloudServer.Res;
import cloudserver.Store.User;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Message backups (/messages/...): the SMS each device backed up (the device by X-Device-Key, its name by
 * X-Device-Name), the devices list and a device's last backup, the restore's and the messages screen's pages, and
 * deleting the whole backup, in the keys the message sdk's parsers read. A message from a phone number is
 * "personal", one from a named sender "others".
 */
final class Messages {

    /** A backed-up message: the device's id for it (dvcMsgId), the server's (serMsgId); operation A (live) or D (deleted). */
    static final class Msg {
        String serMsgId;
        String userId;
        String deviceKey;
        String dvcMsgId;
        String text = "";
        String name = "";
        String phoneNo = "";
        String convId = "";
        String msgType = "";
        String appType = "";
        String operation = "A";
        long dateTime;
        long modified;
    }

    /** A device that backed up messages: its name and its last backup's time. */
    static final class Device {
        String name;
        long lastBackup;
    }

    private Messages() {
    }

    static Res route(Store store, User user, Req req) {
        if (req.parts.length < 2 || !req.parts[0].equals("messages")) return null;
        String device = Store.or(req.header("X-Device-Key"));
        Map<String, Device> devices = store.messageDevices.computeIfAbsent(user.userId, k -> new LinkedHashMap<>());
        if (req.is("POST", "messages/backup")) return Res.ok(backup(store, user, device, req));
        if (req.is("GET", "messages/lastbackup")) {
            // The device's last backup and its newest backed-up message; 0 before its first backup.
            Device d = devices.get(device);
            long newest = 0;
            for (Msg m : store.messages) if (m.userId.equals(user.userId) && m.deviceKey.equals(device)) newest = Math.max(newest, m.dateTime);
            JsonObject json = new JsonObject();
            json.addProperty("lastBackupTime", String.valueOf(d == null ? 0 : d.lastBackup));
            json.addProperty("lastMsgTime", String.valueOf(newest));
            return Res.ok(json);
        }
        if (req.is("GET", "messages/listdevices")) {
            // The devices with live messages in the backup: key to name.
            JsonObject list = new JsonObject();
            for (Msg m : store.messages) {
                if (m.userId.equals(user.userId) && m.operation.equals("A")) list.addProperty(m.deviceKey, devices.get(m.deviceKey).name);
            }
            JsonObject json = new JsonObject();
            json.add("devices", list);
            return Res.ok(json);
        }
        if (req.is("GET", "messages/all")) {
            // The restore: the chosen devices' messages, the deleted ones too when asked.
            List<String> chosen = Arrays.asList(Store.or(req.query.get("deviceKeys")).split(","));
            boolean deleted = "1".equals(req.query.get("includeDeleted"));
            List<Msg> found = new ArrayList<>();
            for (Msg m : store.messages) {
                if (m.userId.equals(user.userId) && chosen.contains(m.deviceKey) && (deleted || m.operation.equals("A"))) found.add(m);
            }
            return Res.ok(page(store, found, req, "/messages/all"));
        }
        if (req.is("GET", "messages/sync")) {
            // The messages screen's list: every device's messages changed after x-modified-after (deletions after the first sync).
            String header = req.header("x-modified-after");
            long after = header == null || header.trim().isEmpty() ? 0 : Long.parseLong(header.trim());
            List<Msg> found = new ArrayList<>();
            for (Msg m : store.messages) {
                if (m.userId.equals(user.userId) && m.modified > after && (after > 0 || m.operation.equals("A"))) found.add(m);
            }
            return Res.ok(page(store, found, req, "/messages/sync"));
        }
        if (req.is("PUT", "messages/delete") && "true".equals(req.query.get("all"))) {
            // The whole backup goes, every device's.
            store.messages.removeIf(m -> m.userId.equals(user.userId));
            devices.clear();
            return Res.ok(new JsonObject());
        }
        return null;
    }

    /** One chunk of the device's messages: each added (or updated, by its dvcMsgId) or marked deleted; answered with serMsgIds. */
    private static JsonObject backup(Store store, User user, String device, Req req) {
        JsonObject body = req.json();
        JsonArray success = new JsonArray();
        JsonArray sent = body.has("messages") ? body.getAsJsonArray("messages") : new JsonArray();
        for (JsonElement e : sent) {
            JsonObject item = e.getAsJsonObject();
            String dvcMsgId = Store.first(item, "dvcMsgId");
            Msg msg = null;
            for (Msg m : store.messages) {
                if (m.userId.equals(user.userId) && m.deviceKey.equals(device) && m.dvcMsgId.equals(dvcMsgId)) msg = m;
            }
            if (msg == null) {
                msg = new Msg();
                msg.serMsgId = CloudServer.newKey();
                msg.userId = user.userId;
                msg.deviceKey = device;
                msg.dvcMsgId = Store.or(dvcMsgId);
                store.messages.add(msg);
            }
            if ("delete".equals(Store.first(item, "operation"))) {
                msg.operation = "D";
            } else {
                msg.operation = "A";
                msg.text = Store.or(Store.first(item, "text"));
                msg.name = Store.or(Store.first(item, "name"));
                msg.phoneNo = Store.or(Store.first(item, "phoneNo"));
                msg.convId = Store.or(Store.first(item, "convId"));
                msg.msgType = Store.or(Store.first(item, "msgType"));
                msg.appType = Store.or(Store.first(item, "appType"));
                String date = Store.first(item, "dateTime");
                msg.dateTime = date == null ? 0 : Long.parseLong(date);
            }
            msg.modified = store.tick();
            JsonObject done = new JsonObject();
            done.addProperty("dvcMsgId", msg.dvcMsgId);
            done.addProperty("serMsgId", msg.serMsgId);
            success.add(done);
        }
        Device d = store.messageDevices.get(user.userId).computeIfAbsent(device, k -> new Device());
        d.name = Store.or(req.header("X-Device-Name"));
        d.lastBackup = store.tick();
        JsonObject json = new JsonObject();
        json.addProperty("lastBackupTime", String.valueOf(d.lastBackup));
        json.add("success", success);
        return json;
    }

    /** A page of [found] (X-Chunk-Size at most, from ?offset=), nextPageUrl the next page's path or "". */
    private static JsonObject page(Store store, List<Msg> found, Req req, String path) {
        int offset = Integer.parseInt(req.query.getOrDefault("offset", "0"));
        String chunk = Store.or(req.header("X-Chunk-Size")).trim();
        int size = chunk.isEmpty() ? 50 : Integer.parseInt(chunk);
        JsonArray list = new JsonArray();
        long lastModified = 0;
        for (int i = offset; i < Math.min(found.size(), offset + size); i++) {
            Msg m = found.get(i);
            JsonObject json = new JsonObject();
            json.addProperty("serMsgId", m.serMsgId);
            json.addProperty("dvcMsgId", m.dvcMsgId);
            json.addProperty("deviceKey", m.deviceKey);
            json.addProperty("text", m.text);
            json.addProperty("name", m.name);
            json.addProperty("phoneNo", m.phoneNo);
            json.addProperty("convId", m.convId);
            json.addProperty("dateTime", String.valueOf(m.dateTime));
            json.addProperty("msgType", m.msgType);
            json.addProperty("appType", m.appType);
            json.addProperty("operation", m.operation);
            json.addProperty("category", Store.or(m.phoneNo).matches("\\+?[0-9][0-9 -]*") ? "personal" : "others");
            list.add(json);
            lastModified = Math.max(lastModified, m.modified);
        }
        JsonObject json = new JsonObject();
        json.add("messages", list);
        json.addProperty("nextPageUrl", offset + size < found.size() ? path + "?offset=" + (offset + size) : "");
        json.addProperty("lastModifiedTime", lastModified > 0 ? lastModified : store.tick());
        return json;
    }
}
