package cloudserver;

import cloudserver.CloudServer.Refusal;
import cloudserver.CloudServer.Res;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** The cloud service's state: accounts and sessions, files and folders with their bytes, uploads, share links. */
final class Store {

    /** An account: its sign-in, its session tokens, its root folder and plan. */
    static final class User {
        String userId;
        String loginId;
        String password;
        String firstName = "";
        String lastName = "";
        String rootKey;
        String accessToken;
        String refreshToken;
        /** The sign-in's own key, with which the app encrypts what it sends for the private folder. */
        String sessionKey;
        /** The key of the device signed in last, which the app sends as X-Device-Key. */
        String deviceKey;
        boolean paid;
        long allocated;
        /** The provider of the last sign-in: the one the request names, else IDAM's (4) for a login id or one-time password. */
        String authProviderId;
    }

    /** A file (FE) or folder (FR) with its metadata; status A (live), T (trash) or D (deleted). */
    static final class Obj {
        String key;
        String owner;
        String name;
        String parentKey;
        String type;
        String mimeType = "";
        String mimeSubType = "";
        String hash = "";
        String sourceFolder = "";
        String status = "A";
        boolean favorite;
        long size;
        long created;
        long fileCreated;
        long modified;
        long updated;
        int version = 1;
        Path bytes;
    }

    /** A chunked upload under way. */
    static final class Upload {
        String id;
        String owner;
        JsonObject item;
        long size;
        Path bytes;
        String tfKey;
        String shareKey;
    }

    /** A share link over some objects. */
    static final class Link {
        String shareKey;
        String owner;
        String name;
        String password;
        long created;
        long expiry;
        String status = "A";
        List<String> objectKeys = new ArrayList<>();
    }

    /** A notification for one user: its code (DriveConstants.BoardNotificationType's names) and fields. */
    static final class Note {
        String id;
        String userId;
        String status = "U";
        boolean seen;
        long time;
        JsonObject data;
    }

    final Path bytesDir;
    final long freeQuota;
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, Obj> objects = new LinkedHashMap<>();
    final Map<String, Upload> uploads = new LinkedHashMap<>();
    final Map<String, Link> links = new LinkedHashMap<>();
    final List<Note> notes = new ArrayList<>();
    final Map<String, Boards.Board> boards = new LinkedHashMap<>();
    /** Board invite codes: code to board key. */
    final Map<String, String> invites = new LinkedHashMap<>();
    /** Backed-up contacts by serGuid, and each account's last contact backup time. */
    final Map<String, Contacts.Card> contacts = new LinkedHashMap<>();
    final Map<String, Long> lastContactBackup = new LinkedHashMap<>();
    /** Each account's discarded duplicate suggestions (their group ids). */
    final Map<String, java.util.Set<String>> discardedMerges = new LinkedHashMap<>();
    /** Backed-up messages, and each account's devices that backed messages up (device key to device). */
    final List<Messages.Msg> messages = new ArrayList<>();
    final Map<String, Map<String, Messages.Device>> messageDevices = new LinkedHashMap<>();
    /** Each account's private folder (user id to folder), the one-time passwords sent for it, and whether this request unlocked it. */
    final Map<String, PrivateFolders.Folder> privateFolders = new LinkedHashMap<>();
    final Map<String, PrivateFolders.Otp> privateFolderOtps = new LinkedHashMap<>();
    boolean privateOpen;
    /** Each account's two-factor passphrase (user id to lock) and the one-time passwords sent for setting it. */
    final Map<String, TwoFactor.Lock> twoFactors = new LinkedHashMap<>();
    final Map<String, TwoFactor.Otp> twoFactorOtps = new LinkedHashMap<>();
    /** Team folders by tfKey; their files and folders are objects owned by "tf:" and the tfKey. */
    final Map<String, TeamFolders.Team> teams = new LinkedHashMap<>();
    private long lastTime;

    Store(Path bytesDir, long freeQuota) {
        this.bytesDir = bytesDir;
        this.freeQuota = freeQuota;
    }

    /** A time after every earlier one, so each change shows in the next delta sync. */
    long tick() {
        lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
        return lastTime;
    }

    // ---- accounts and sessions ----

    /**
     * Signs in by the body the sdk's login request sends (loginId and password, an e-mail id and password, or a sign-in
     * provider's token); a first sign-in opens the account on the free plan. A known login with another password is refused.
     * Each sign-in registers the device it comes from under a new key.
     */
    JsonObject signIn(JsonObject body) {
        String login = first(body, "loginId", "emailId", "authProviderToken");
        if (login == null || login.isEmpty()) throw new Refusal(400, "TEJ0400", "no login id");
        String password = body.has("password") ? body.get("password").getAsString() : null;
        User user = null;
        for (User u : users.values()) if (login.equals(u.loginId)) user = u;
        if (user == null) {
            user = new User();
            user.userId = CloudServer.newKey();
            user.loginId = login;
            user.password = password;
            user.rootKey = CloudServer.newKey();
            user.allocated = freeQuota;
            users.put(user.userId, user);
        } else if (user.password != null && !user.password.equals(password)) {
            throw new Refusal(CloudServer.Res.signInError(401, "SCLN0006", "The user ID or password is incorrect"));
        }
        user.authProviderId = body.has("authProviderId") ? body.get("authProviderId").getAsString() : "4";
        newTokens(user);
        user.sessionKey = CloudServer.newKey();
        user.deviceKey = CloudServer.newKey();
        return userJson(user);
    }

    /** New tokens for the refresh token the body carries; the old ones end. */
    JsonObject refresh(JsonObject body) {
        String token = first(body, "refreshToken");
        for (User user : users.values()) {
            if (user.refreshToken != null && user.refreshToken.equals(token)) {
                newTokens(user);
                return userJson(user);
            }
        }
        throw new Refusal(401, "TEJ0401", "unknown refresh token");
    }

    private void newTokens(User user) {
        user.accessToken = CloudServer.newKey();
        user.refreshToken = CloudServer.newKey();
    }

    /** The user whose access token the Authorization header carries (Basic, the token base64-encoded). */
    User session(String authorization) {
        String token = CloudServer.decodeBasic(authorization);
        if (token == null) return null;
        for (User user : users.values()) if (token.equals(user.accessToken)) return user;
        return null;
    }

    JsonObject signOut(User user) {
        user.accessToken = null;
        user.refreshToken = null;
        return new JsonObject();
    }

    long used(User user) {
        long used = 0;
        for (Obj o : objects.values()) if (o.owner.equals(user.userId) && !o.status.equals("D")) used += o.size;
        return used;
    }

    /** The account as the sign-in answer and the user request carry it, with its tokens and quota. */
    JsonObject userJson(User user) {
        JsonObject json = new JsonObject();
        json.addProperty("userId", user.userId);
        json.addProperty("loginId", user.loginId);
        json.addProperty("firstName", user.firstName);
        json.addProperty("lastName", user.lastName);
        json.addProperty("rootFolderKey", user.rootKey);
        json.addProperty("authProviderId", user.authProviderId);
        json.addProperty("status", "A");
        // A paid plan's details are an object (its status); an account on the free plan has none. A paid plan's links
        // may have an expiry and a password (their options shown: "Y").
        if (user.paid) {
            JsonObject plan = new JsonObject();
            plan.addProperty("planStatus", "A");
            json.add("paidPlan", plan);
            json.addProperty("displayPublicShareOptions", "Y");
        }
        json.addProperty("deviceKey", user.deviceKey);
        json.addProperty("sessionKey", user.sessionKey);
        JsonObject privateFolder = new JsonObject();
        privateFolder.addProperty("allowPPF", "Y");
        privateFolder.addProperty("isPPFEnabled", privateFolders.containsKey(user.userId) ? "Y" : "N");
        json.add("privateFolder", privateFolder);
        // A member of a team folder is an organisation's (enterprise) account: its organisation's details and share rights.
        for (TeamFolders.Team team : teams.values()) if (team.members.containsKey(user.userId)) {
            JsonObject organisation = new JsonObject();
            organisation.addProperty("entName", "Organisation");
            organisation.addProperty("isAllowPublicShare", "Y");
            organisation.addProperty("isAllowExtPrivateShare", "Y");
            json.add("jcEntInfo", organisation);
            break;
        }
        TwoFactor.addTo(this, user, json);
        Search.addTo(json);
        Account.addTo(this, user, json);
        if (user.accessToken != null) {
            JsonObject token = new JsonObject();
            token.addProperty("accessToken", user.accessToken);
            token.addProperty("refreshToken", user.refreshToken);
            token.addProperty("expiresIn", 24 * 60 * 60);
            json.add("authToken", token);
        }
        JsonObject quota = new JsonObject();
        quota.addProperty("allocatedSpace", user.allocated);
        quota.addProperty("usedSpace", used(user));
        // The storage screen's figures: the account's whole allotment and use, and the free plan's part of it.
        quota.addProperty("totalAllocatedQuota", user.allocated);
        quota.addProperty("totalUsedQuota", used(user));
        quota.addProperty("defaultStorageSpace", freeQuota);
        json.add("quota", quota);
        return json;
    }

    // ---- files and folders ----

    JsonObject objJson(Obj o) {
        JsonObject json = new JsonObject();
        json.addProperty("objectKey", o.key);
        json.addProperty("objectName", o.name);
        json.addProperty("parentObjectKey", o.parentKey);
        json.addProperty("objectType", o.type);
        json.addProperty("isFolder", o.type.equals("FR"));
        json.addProperty("status", o.status);
        json.addProperty("isFavorite", o.favorite);
        json.addProperty("createdDate", o.created);
        json.addProperty("fileCreatedDate", o.fileCreated > 0 ? o.fileCreated : o.created);
        json.addProperty("lastModifiedDate", o.modified);
        json.addProperty("lastUpdatedDate", o.updated);
        json.addProperty("version", o.version);
        if (o.type.equals("FR")) {
            int children = 0;
            for (Obj c : objects.values()) if (o.key.equals(c.parentKey) && c.status.equals("A")) children++;
            json.addProperty("folderChildCount", children);
        } else {
            json.addProperty("mimeType", o.mimeType);
            json.addProperty("mimeSubType", o.mimeSubType);
            json.addProperty("sizeInBytes", o.size);
            json.addProperty("hash", o.hash);
            json.addProperty("sourceFolder", o.sourceFolder);
            json.addProperty("url", "/download/files/" + o.key);
            if (o.mimeType.equals("image") || o.mimeType.equals("video")) {
                json.addProperty("imageTranscodeUrl", "/download/files/" + o.key + "/thumbnail");
            }
            if (o.mimeType.equals("video") || o.mimeType.equals("audio")) json.addProperty("playbackUrl", "/nms/stream/" + o.key + "/url");
        }
        return json;
    }

    Obj own(User user, String key) {
        Obj o = objects.get(key);
        if (o == null || !o.owner.equals(user.userId) || o.status.equals("D")) throw new Refusal(404, "TEJ0404", "no such object: " + key);
        // The private folder's objects only for a request that unlocked it (X-PPF-TOKEN).
        if (!privateOpen && inPrivate(o)) throw new Refusal(404, "TEJ0404", "no such object: " + key);
        return o;
    }

    /** Whether [o] is a private folder or inside one. */
    boolean inPrivate(Obj o) {
        for (Obj at = o; at != null; at = at.parentKey == null ? null : objects.get(at.parentKey)) {
            PrivateFolders.Folder folder = privateFolders.get(at.owner);
            if (folder != null && folder.key.equals(at.key)) return true;
        }
        return false;
    }

    /** A live folder of the user's, or its root for an empty key. */
    String folder(User user, String key) {
        if (key == null || key.isEmpty() || key.equals(user.rootKey)) return user.rootKey;
        Obj o = own(user, key);
        if (!o.type.equals("FR")) throw new Refusal(400, "TEJ0400", "not a folder: " + key);
        return o.key;
    }

    /** One page of [all], with the quota and the time it was taken; nextLink names the next page. */
    private JsonObject page(User user, List<Obj> all, Map<String, String> query, String path) {
        int page = Integer.parseInt(query.getOrDefault("page", "0"));
        String limitText = query.getOrDefault("limit", "1000");
        int limit = limitText.isEmpty() ? 1000 : Integer.parseInt(limitText);
        JsonObject json = new JsonObject();
        json.addProperty("lastSyncDate", tick());
        List<JsonElement> items = new ArrayList<>();
        for (int i = page * limit; i < Math.min(all.size(), (page + 1) * limit); i++) {
            JsonObject item = objJson(all.get(i));
            // What went into the private folder leaves the files' listings.
            if (inPrivate(all.get(i))) item.addProperty("status", "D");
            items.add(item);
        }
        json.add("objects", CloudServer.array(items));
        if ((page + 1) * limit < all.size()) json.addProperty("nextLink", path + "?page=" + (page + 1) + "&limit=" + limit);
        json.addProperty("allocatedSpace", user.allocated);
        json.addProperty("usedSpace", used(user));
        return json;
    }

    /** Every object of the user's, in the trash too. */
    JsonObject initialSync(User user, Map<String, String> query) {
        List<Obj> all = new ArrayList<>();
        for (Obj o : objects.values()) if (o.owner.equals(user.userId) && !o.status.equals("D") && !inPrivate(o)) all.add(o);
        return page(user, all, query, "/nms/sync/initial/v1");
    }

    /** The objects changed after the If-Modified-Since time (milliseconds), deleted ones included. */
    JsonObject deltaSync(User user, String since, Map<String, String> query) {
        long after = since == null || since.isEmpty() ? 0 : Long.parseLong(since.trim());
        List<Obj> changed = new ArrayList<>();
        for (Obj o : objects.values()) if (o.owner.equals(user.userId) && o.updated >= after) changed.add(o);
        return page(user, changed, query, "/nms/sync/delta/v1");
    }

    JsonObject createFolder(User user, JsonObject body) {
        String name = first(body, "objectName");
        if (name == null || name.trim().isEmpty()) throw new Refusal(400, "TEJ0400", "no folder name");
        String parent = folder(user, first(body, "parentObjectKey"));
        for (Obj o : objects.values()) {
            if (parent.equals(o.parentKey) && o.status.equals("A") && o.type.equals("FR") && o.name.equalsIgnoreCase(name)) {
                throw new Refusal(409, "TEJNM0409", "a folder of that name is there");
            }
        }
        Obj folder = newObj(user, name, parent, "FR");
        return objJson(folder);
    }

    Obj newObj(User user, String name, String parent, String type) {
        Obj o = new Obj();
        o.key = CloudServer.newKey();
        o.owner = user.userId;
        o.name = name;
        o.parentKey = parent;
        o.type = type;
        o.created = o.modified = o.updated = tick();
        objects.put(o.key, o);
        return o;
    }

    /**
     * The batch of metadata changes the sdk's sync sends: each entry's operation (move, rename, trash, undo (restore),
     * setfav, unsetfav) on its object; each changed object comes back with its correlation id, an unknown one as
     * unprocessed.
     */
    JsonObject batch(User user, JsonObject body) {
        JsonArray done = new JsonArray();
        JsonArray unprocessed = new JsonArray();
        JsonArray entries = body.has("objects") ? body.getAsJsonArray("objects") : new JsonArray();
        for (JsonElement e : entries) {
            JsonObject entry = e.getAsJsonObject();
            JsonObject object = entry.has("object") ? entry.getAsJsonObject("object") : new JsonObject();
            String operation = first(entry, "operation");
            JsonObject result = new JsonObject();
            result.addProperty("correlationId", first(entry, "correlationId"));
            try {
                Obj o = own(user, first(object, "objectKey"));
                switch (String.valueOf(operation)) {
                    case "move": o.parentKey = folder(user, first(object, "parentObjectKey")); break;
                    case "rename": o.name = first(object, "objectName"); break;
                    case "trash": o.status = "T"; break;
                    case "undo": o.status = "A"; break;
                    case "setfav": o.favorite = true; break;
                    case "unsetfav": o.favorite = false; break;
                    default: throw new Refusal(400, "TEJ0400", "unknown operation " + operation);
                }
                o.updated = tick();
                o.modified = o.updated;
                o.version++;
                result.add("object", objJson(o));
                done.add(result);
            } catch (Refusal r) {
                result.addProperty("objectKey", first(object, "objectKey"));
                result.addProperty("error", r.getMessage());
                unprocessed.add(result);
            }
        }
        JsonObject json = new JsonObject();
        json.add("objects", done);
        json.add("unprocessed", unprocessed);
        json.addProperty("usedSpace", String.valueOf(used(user)));
        return json;
    }

    JsonObject info(User user, String key) {
        return objJson(own(user, key));
    }

    // ---- upload and download ----

    /** Refuses an upload of [size] more bytes over the user's quota (412, as the upload manager reads a full quota). */
    void checkQuota(User user, long size) {
        if (used(user) + size > user.allocated) {
            JsonObject fields = new JsonObject();
            fields.addProperty("message", "Your storage is full");
            notify(user.userId, "userQuotaConsumption", fields);
            throw new Refusal(412, "TEJUF0412", "storage quota exhausted");
        }
    }

    /**
     * A multipart upload: the media_metadata part (name, size, hash, folderKey ...) and the file's bytes; into a team
     * folder's folder with [tfKey], or a shared folder's with [shareKey] (X-Share-Key).
     */
    Res uploadSingle(User user, String contentType, byte[] body, String tfKey, String shareKey) throws IOException {
        Map<String, Map.Entry<String, byte[]>> parts = CloudServer.multipart(String.valueOf(contentType), body);
        Map.Entry<String, byte[]> metadata = parts.remove("media_metadata");
        if (metadata == null || parts.isEmpty()) throw new Refusal(400, "TEJ0400", "no file or metadata part");
        JsonObject item = com.google.gson.JsonParser.parseString(new String(metadata.getValue(), java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
        Map.Entry<String, byte[]> file = parts.values().iterator().next();
        checkQuota(user, file.getValue().length);
        Path path = bytesDir.resolve(CloudServer.newKey());
        Files.write(path, file.getValue());
        Obj o = storeFile(user, item, path, file.getValue().length, tfKey, shareKey);
        return Res.json(201, withQuota(user, objJson(o)));
    }

    /**
     * Starts a chunked upload of the item (name, size, hash, folderKey ...), into a team folder's folder with [tfKey] or a
     * shared folder's with [shareKey]; the same file already there answers 201 with it.
     */
    Res initiate(User user, JsonObject item, String tfKey, String shareKey) throws IOException {
        String parent = uploadFolder(user, first(item, "folderKey"), tfKey, shareKey);
        for (Obj o : objects.values()) {
            if (parent.equals(o.parentKey) && o.status.equals("A") && o.name.equals(first(item, "name"))
                    && !o.hash.isEmpty() && o.hash.equals(first(item, "hash"))) {
                return Res.json(201, withQuota(user, objJson(o)));
            }
        }
        long size = item.has("size") ? item.get("size").getAsLong() : 0;
        checkQuota(user, size);
        Upload upload = new Upload();
        upload.id = CloudServer.newKey();
        upload.owner = user.userId;
        upload.item = item;
        upload.size = size;
        upload.bytes = bytesDir.resolve(upload.id);
        upload.tfKey = tfKey;
        upload.shareKey = shareKey;
        Files.write(upload.bytes, new byte[0]);
        uploads.put(upload.id, upload);
        return Res.ok(progress(upload));
    }

    private JsonObject progress(Upload upload) throws IOException {
        JsonObject json = new JsonObject();
        json.addProperty("transactionId", upload.id);
        json.addProperty("offset", Files.size(upload.bytes));
        json.addProperty("expiryDate", 7 * 24 * 60 * 60);
        return json;
    }

    /**
     * One chunk at its X-Offset; an empty one asks how many bytes are held. Until the last byte: 200 with the offset;
     * the last chunk joins the file: 201 with its metadata.
     */
    Res chunk(User user, String uploadId, String offsetHeader, byte[] chunk) throws IOException {
        Upload upload = uploads.get(uploadId);
        if (upload == null || !upload.owner.equals(user.userId)) throw new Refusal(410, "TEJUF0410", "upload expired");
        long held = Files.size(upload.bytes);
        long offset = offsetHeader == null ? held : Long.parseLong(offsetHeader.trim());
        if (chunk.length > 0) {
            if (offset != held) throw new Refusal(400, "TEJUF0413", "chunk at " + offset + ", " + held + " bytes held");
            checkQuota(user, held + chunk.length);
            Files.write(upload.bytes, chunk, StandardOpenOption.APPEND);
            held += chunk.length;
        }
        if (held < upload.size || upload.size == 0 && chunk.length == 0) return Res.ok(progress(upload));
        uploads.remove(uploadId);
        Obj o = storeFile(user, upload.item, upload.bytes, held, upload.tfKey, upload.shareKey);
        return Res.json(201, withQuota(user, objJson(o)));
    }

    private JsonObject withQuota(User user, JsonObject json) {
        json.addProperty("allocatedSpace", user.allocated);
        json.addProperty("usedSpace", used(user));
        return json;
    }

    /** An upload's folder [key]: the user's own, a team folder's with [tfKey], or with [shareKey] one of a share the user may change. */
    private String uploadFolder(User user, String key, String tfKey, String shareKey) {
        if (shareKey != null) return CollShares.editableFolder(this, user, shareKey, key).key;
        return tfKey == null ? folder(user, key) : TeamFolders.folder(this, user, tfKey, key);
    }

    private Obj storeFile(User user, JsonObject item, Path bytes, long size, String tfKey, String shareKey) {
        String name = first(item, "name");
        String parent = uploadFolder(user, first(item, "folderKey"), tfKey, shareKey);
        Obj o = newObj(user, name == null ? "file" : name, parent, "FE");
        if (tfKey != null) o.owner = TeamFolders.owner(teams.get(tfKey));
        // A file uploaded into a share is the sharer's, as the share's other files are.
        if (shareKey != null) o.owner = objects.get(parent).owner;
        o.bytes = bytes;
        o.size = size;
        o.hash = or(first(item, "hash"));
        o.sourceFolder = or(first(item, "sourceFolder"));
        if (item.has("fileCreatedDate") && item.get("fileCreatedDate").isJsonPrimitive()) o.fileCreated = item.get("fileCreatedDate").getAsLong();
        String extension = o.name.contains(".") ? o.name.substring(o.name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT) : "";
        o.mimeSubType = extension;
        o.mimeType = mimeType(extension);
        return o;
    }

    static String mimeType(String extension) {
        switch (extension) {
            case "jpg": case "jpeg": case "png": case "gif": case "bmp": case "webp": case "heic": return "image";
            case "mp4": case "3gp": case "mkv": case "mov": case "avi": case "webm": return "video";
            case "mp3": case "aac": case "wav": case "m4a": case "ogg": case "amr": return "audio";
            default: return "application";
        }
    }

    byte[] bytes(User user, String key) throws IOException {
        Obj o = own(user, key);
        if (o.bytes == null) throw new Refusal(404, "TEJ0404", "a folder has no bytes");
        return CloudServer.readAll(o.bytes);
    }

    /** An image's thumbnail: the image scaled to at most 256 pixels a side (JPEG); other files answer their bytes. */
    byte[] thumbnail(User user, String key) throws IOException {
        byte[] bytes = bytes(user, key);
        java.awt.image.BufferedImage image = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(bytes));
        if (image == null) return bytes;
        double scale = Math.min(1.0, 256.0 / Math.max(image.getWidth(), image.getHeight()));
        int w = Math.max(1, (int) (image.getWidth() * scale));
        int h = Math.max(1, (int) (image.getHeight() * scale));
        java.awt.image.BufferedImage small = new java.awt.image.BufferedImage(w, h, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = small.createGraphics();
        g.drawImage(image, 0, 0, w, h, null);
        g.dispose();
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(small, "jpg", out);
        return out.toByteArray();
    }

    // ---- notifications ----

    void notify(String userId, String code, JsonObject fields) {
        Note note = new Note();
        note.id = CloudServer.newKey();
        note.userId = userId;
        note.time = tick();
        note.data = fields.deepCopy();
        note.data.addProperty("notificationId", note.id);
        note.data.addProperty("notificationCode", code);
        note.data.addProperty("notificationTime", String.valueOf(note.time));
        note.data.addProperty("recipientId", userId);
        notes.add(note);
    }

    /** The user's notifications after the If-Modified-Since time; each one's fields travel as the JSON text of "message". */
    JsonObject notifications(User user, String since, Map<String, String> query) {
        long after = since == null || since.trim().isEmpty() ? 0 : Long.parseLong(since.trim());
        int limit = Integer.parseInt(query.getOrDefault("limit", "500"));
        JsonArray list = new JsonArray();
        for (Note note : notes) {
            if (!note.userId.equals(user.userId) || note.time <= after || note.status.equals("D") || list.size() >= limit) continue;
            JsonObject json = new JsonObject();
            json.addProperty("notificationId", note.id);
            json.addProperty("status", note.status);
            json.addProperty("isSeen", note.seen);
            json.addProperty("message", note.data.toString());
            list.add(json);
        }
        JsonObject json = new JsonObject();
        json.addProperty("userId", user.userId);
        json.addProperty("lastSyncDate", tick());
        json.add("notifications", list);
        return json;
    }

    /** Status changes the app sends: {"notifications":[{"notificationId", "status"}]} (D: deleted). */
    JsonObject updateNotifications(User user, JsonObject body) {
        JsonArray changes = body.has("notifications") ? body.getAsJsonArray("notifications") : new JsonArray();
        for (JsonElement e : changes) {
            String id = first(e.getAsJsonObject(), "notificationId");
            String status = first(e.getAsJsonObject(), "status");
            for (Note note : notes) if (note.id.equals(id) && note.userId.equals(user.userId) && status != null) note.status = status;
        }
        return new JsonObject();
    }

    /** Marks the user's notifications up to lastUpdatedTime seen. */
    JsonObject seen(User user, JsonObject body) {
        long until = body.has("lastUpdatedTime") ? body.get("lastUpdatedTime").getAsLong() : Long.MAX_VALUE;
        for (Note note : notes) if (note.userId.equals(user.userId) && note.time <= until) note.seen = true;
        return new JsonObject();
    }

    // ---- share links ----

    /** A link over the body's objects (shareName, by default its first object's name; expiryDate, password); shareURL is the link the user hands out. */
    JsonObject createLink(User user, JsonObject body, String baseUrl) {
        Link link = new Link();
        link.shareKey = CloudServer.newKey();
        link.owner = user.userId;
        link.name = first(body, "shareName");
        link.password = first(body, "password");
        link.created = tick();
        link.expiry = body.has("expiryDate") && !body.get("expiryDate").isJsonNull() ? body.get("expiryDate").getAsLong() : 0;
        for (JsonElement e : body.getAsJsonArray("objects")) link.objectKeys.add(own(user, first(e.getAsJsonObject(), "objectKey")).key);
        if (link.objectKeys.isEmpty()) throw new Refusal(400, "TEJ0400", "no objects to share");
        if (link.name == null) link.name = objects.get(link.objectKeys.get(0)).name;
        links.put(link.shareKey, link);
        JsonObject json = new JsonObject();
        json.addProperty("shareKey", link.shareKey);
        json.addProperty("shareURL", baseUrl + "/share/pulink/" + link.shareKey);
        return json;
    }

    JsonObject myLinks(User user, String baseUrl) {
        JsonArray list = new JsonArray();
        for (Link link : links.values()) {
            if (!link.owner.equals(user.userId) || !link.status.equals("A")) continue;
            Obj first = objects.get(link.objectKeys.get(0));
            JsonObject json = new JsonObject();
            json.addProperty("shareKey", link.shareKey);
            json.addProperty("shareURL", baseUrl + "/share/pulink/" + link.shareKey);
            json.addProperty("status", link.status);
            json.addProperty("createdDate", link.created);
            json.addProperty("expiryDate", link.expiry);
            json.addProperty("isPassProtected", link.password != null);
            json.addProperty("shareName", link.name);
            json.addProperty("objectKey", first.key);
            json.addProperty("mimeType", first.mimeType);
            json.addProperty("mimeSubType", first.mimeSubType);
            json.addProperty("objectType", first.type);
            json.addProperty("objectName", first.name);
            list.add(json);
        }
        JsonObject json = new JsonObject();
        json.add("shares", list);
        json.addProperty("total", list.size());
        return json;
    }

    JsonObject deleteLink(User user, String shareKey) {
        Link link = links.get(shareKey);
        if (link == null || !link.owner.equals(user.userId)) throw new Refusal(404, "TEJ0404", "no such link");
        link.status = "D";
        return new JsonObject();
    }

    /**
     * What a link's visitor sees: the shared objects, or the children of a folder under them; an ended or expired link
     * is gone, a link with a password asks for it (the POST's body).
     */
    JsonObject publicLink(String shareKey, String folderKey, String password) {
        Link link = links.get(shareKey);
        if (link == null || !link.status.equals("A") || link.expiry > 0 && link.expiry < System.currentTimeMillis()) {
            throw new Refusal(404, "TEJSH0404", "link not found or expired");
        }
        if (link.password != null && !link.password.equals(password)) throw new Refusal(403, "TEJSH0403", "the link's password is needed");
        boolean inFolder = folderKey != null && !folderKey.isEmpty();
        if (inFolder && !underLink(link, folderKey)) throw new Refusal(404, "TEJSH0404", "not in this link");
        List<JsonElement> items = new ArrayList<>();
        for (Obj o : objects.values()) {
            boolean shown = inFolder ? folderKey.equals(o.parentKey) : link.objectKeys.contains(o.key);
            if (shown && o.status.equals("A")) items.add(objJson(o));
        }
        User owner = users.get(link.owner);
        JsonObject json = new JsonObject();
        json.addProperty("shareKey", link.shareKey);
        json.addProperty("shareName", link.name);
        json.addProperty("shareCreatedBy", owner.firstName + " " + owner.lastName);
        json.addProperty("total", items.size());
        if (link.expiry > 0) json.addProperty("daysToExpire", Math.max(0, (link.expiry - System.currentTimeMillis()) / 86_400_000L));
        json.add("objects", CloudServer.array(items));
        return json;
    }

    private boolean underLink(Link link, String key) {
        for (Obj o = objects.get(key); o != null; o = objects.get(o.parentKey)) if (link.objectKeys.contains(o.key)) return true;
        return false;
    }

    static String or(String value) {
        return value == null ? "" : value;
    }

    static String first(JsonObject json, String... keys) {
        for (String key : keys) {
            if (json.has(key) && !json.get(key).isJsonNull()) {
                JsonElement e = json.get(key);
                return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
        }
        return null;
    }

    // ---- discovery (Discover.java's handlers) ----

    /** Each account's changes to its spotlights (user id to them). */
    final Map<String, Spotlights.Changes> spotlightChanges = new LinkedHashMap<>();
    /** The promotion banners every account is served, when they last changed, and the actions accounts took on them. */
    final List<JsonObject> banners = new ArrayList<>();
    long bannersUpdated;
    final List<JsonObject> bannerActions = new ArrayList<>();
    /** Each account's last play positions of its audio files (user id to object key to position). */
    final Map<String, Map<String, JsonObject>> streams = new LinkedHashMap<>();
    /** The playback addresses handed out (token to the account and the file's key). */
    final Map<String, Map.Entry<User, String>> playbackAddresses = new LinkedHashMap<>();
    /** Each account's board suggestions taken away: declined, or made into boards (user id to suggestion keys). */
    final Map<String, java.util.Set<String>> declinedSuggestions = new LinkedHashMap<>();

    // ---- contact restores ----

    /** Each account's last contact restore into a phone (its time). */
    final Map<String, Long> lastContactRestore = new LinkedHashMap<>();

    // ---- account profiles (Account) ----

    /** Each account's contacts, settings, referral, devices and events (user id to profile). */
    final Map<String, Account.Profile> profiles = new LinkedHashMap<>();
    /** One-time passwords sent to verify a contact or recover an account (contact to password). */
    final Map<String, String> accountOtps = new LinkedHashMap<>();
    /** The app's release that the update check reads. */
    final Account.Release release = new Account.Release();

    // ---- collaborative shares (CollShares) ----

    /** Collaborative shares by shareKey. */
    final Map<String, CollShares.Share> collShares = new LinkedHashMap<>();
}
