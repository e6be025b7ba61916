package cloudserver;

import cloudserver.CloudServer.Refusal;
import cloudserver.CloudServer.Req;
import cloudserver.CloudServer.Res;
import cloudserver.Store.Obj;
import cloudserver.Store.User;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The private folder: its set-up with a one-time password (/security/ppf/sendotp, enable; resetotp, reset for a new
 * password), the password check that unlocks it (validatepwd), turning it off (disable), and its objects
 * (/nms/metadata/ppf, /nms/ppf/folders, /nms/ppf/rename, /nms/metadata/ppfobject/delete). The app sends the password
 * as its HMAC hash inside "userId#hash#time" encrypted (AES, key from SHA-1 of the passphrase) with the one-time
 * password or with the sign-in's sessionKey; the latter is also the X-PPF-TOKEN of the folder's requests, which
 * opens its objects to the other file requests too (the move in by the metadata batch, downloads).
 */
final class PrivateFolders {

    /** An account's private folder: the folder object holding its files and the password's hash. */
    static final class Folder {
        String key;
        String hash;
    }

    /** A one-time password sent to the account's mobile or e-mail, for a set-up or a new password. */
    static final class Otp {
        String userId;
        String code;
        boolean reset;
    }

    private static final SecureRandom RANDOM = new SecureRandom();

    private PrivateFolders() {
    }

    /** Whether [token] (X-PPF-TOKEN) carries the user's private folder password. */
    static boolean unlocked(Store store, User user, String token) {
        Folder folder = store.privateFolders.get(user.userId);
        return folder != null && token != null && !token.isEmpty() && folder.hash.equals(hash(user, token, user.sessionKey));
    }

    /** The password hash of "userId#hash#time" (or "userId#requestId#hash#time") that [key] encrypted, if it is the user's. */
    private static String hash(User user, String encrypted, String key) {
        String[] parts = TwoFactor.decrypt(encrypted, key);
        return parts != null && parts.length >= 3 && parts[0].equals(user.userId) ? parts[parts.length - 2] : null;
    }

    static Res route(Store store, User user, Req req) {
        Folder folder = store.privateFolders.get(user.userId);
        if (req.is("GET", "security/ppf/sendotp") || req.is("GET", "security/ppf/resetotp")) {
            boolean reset = req.parts[2].equals("resetotp");
            if (!reset && folder != null) throw new Refusal(400, "SCLN0431", "the private folder is set up");
            if (reset && folder == null) throw new Refusal(400, "TEJ0400", "no private folder");
            Otp otp = new Otp();
            otp.userId = user.userId;
            otp.code = String.format("%06d", RANDOM.nextInt(1_000_000));
            otp.reset = reset;
            String requestId = CloudServer.newKey();
            store.privateFolderOtps.put(requestId, otp);
            JsonObject json = new JsonObject();
            json.addProperty("requestId", requestId);
            json.addProperty(user.loginId.contains("@") ? "emailId" : "mobileNumber", user.loginId);
            return Res.ok(json);
        }
        if (req.is("POST", "security/ppf/enable") || req.is("POST", "security/ppf/reset")) {
            boolean reset = req.parts[2].equals("reset");
            JsonObject body = req.json();
            String encrypted = Store.first(body, "encOtpPPFHash");
            if (encrypted == null) throw new Refusal(400, "SCLN0144", "two-factor sign-in is not on");
            Otp otp = store.privateFolderOtps.get(Store.or(Store.first(body, "requestId")));
            if (otp == null || !otp.userId.equals(user.userId) || otp.reset != reset) throw new Refusal(400, "SCLN0312", "the one-time password expired");
            String hash = hash(user, encrypted, otp.code);
            if (hash == null) throw new Refusal(400, "SCLN0313", "wrong one-time password");
            store.privateFolderOtps.values().remove(otp);
            if (folder == null) {
                if (reset) throw new Refusal(400, "TEJ0400", "no private folder");
                folder = new Folder();
                folder.key = store.newObj(user, "Private folder", user.rootKey, "FR").key;
                store.privateFolders.put(user.userId, folder);
            }
            folder.hash = hash;
            return Res.ok(answer(user, folder));
        }
        if (req.is("POST", "security/ppf/validatepwd") || req.is("POST", "security/ppf/disable")) {
            if (folder == null) throw new Refusal(400, "TEJ0400", "no private folder");
            if (!folder.hash.equals(hash(user, Store.first(req.json(), "encPPFHash"), user.sessionKey))) {
                throw new Refusal(400, "SCLN0433", "wrong private folder password");
            }
            if (req.parts[2].equals("disable")) {
                // Turned off: its files and folders go back to the account's top folder.
                store.privateFolders.remove(user.userId);
                for (Obj o : store.objects.values()) if (folder.key.equals(o.parentKey)) {
                    o.parentKey = user.rootKey;
                    o.updated = store.tick();
                }
                store.objects.get(folder.key).status = "D";
                store.objects.get(folder.key).updated = store.tick();
                JsonObject json = new JsonObject();
                json.addProperty("userId", user.userId);
                return Res.ok(json);
            }
            return Res.ok(answer(user, folder));
        }
        if (!req.path.startsWith("/nms/ppf/") && !req.path.startsWith("/nms/metadata/ppf")) return null;
        if (!store.privateOpen) throw new Refusal(403, "TEJPF0403", "the private folder is locked");
        if (req.is("GET", "nms/metadata/ppf")) {
            String parent = parent(store, user, folder, req.query.get("folderKey"));
            List<Obj> children = new ArrayList<>();
            for (Obj o : store.objects.values()) if (parent.equals(o.parentKey) && o.status.equals("A")) children.add(o);
            int page = Integer.parseInt(req.query.getOrDefault("page", "0"));
            int limit = Integer.parseInt(req.query.getOrDefault("limit", "100"));
            JsonArray objects = new JsonArray();
            for (int i = page * limit; i < Math.min(children.size(), (page + 1) * limit); i++) objects.add(store.objJson(children.get(i)));
            JsonObject json = new JsonObject();
            json.add("objects", objects);
            return Res.ok(json);
        }
        if (req.is("POST", "nms/ppf/folders")) {
            JsonObject body = req.json();
            JsonObject create = new JsonObject();
            create.addProperty("objectName", Store.first(body, "objectName"));
            create.addProperty("parentObjectKey", parent(store, user, folder, Store.first(body, "parentObjectKey")));
            return Res.ok(store.createFolder(user, create));
        }
        if (req.is("PUT", "nms/ppf/rename")) {
            JsonObject body = req.json();
            Obj o = store.own(user, Store.first(body, "objectKey"));
            if (o.key.equals(folder.key)) throw new Refusal(400, "TEJ0400", "the private folder keeps its name");
            o.name = Store.first(body, "objectName");
            o.updated = o.modified = store.tick();
            o.version++;
            JsonObject item = new JsonObject();
            item.add("object", store.objJson(o));
            JsonArray objects = new JsonArray();
            objects.add(item);
            JsonObject json = new JsonObject();
            json.add("objects", objects);
            json.add("unprocessed", new JsonArray());
            json.addProperty("usedSpace", store.used(user));
            return Res.ok(json);
        }
        if (req.is("PUT", "nms/metadata/ppfobject/delete")) {
            for (JsonElement e : req.json().getAsJsonArray("objectKeys")) {
                Obj o = store.own(user, e.getAsString());
                if (o.key.equals(folder.key) || !store.inPrivate(o)) throw new Refusal(400, "TEJ0400", "not in the private folder: " + o.key);
                o.status = "D";
                o.updated = store.tick();
            }
            return Res.ok(new JsonObject());
        }
        return null;
    }

    /** A folder inside the private folder, or the private folder itself for an empty key. */
    private static String parent(Store store, User user, Folder folder, String key) {
        if (key == null || key.isEmpty()) return folder.key;
        String parent = store.folder(user, key);
        if (!store.inPrivate(store.objects.get(parent))) throw new Refusal(400, "TEJ0400", "not in the private folder: " + key);
        return parent;
    }

    private static JsonObject answer(User user, Folder folder) {
        JsonObject json = new JsonObject();
        json.addProperty("userId", user.userId);
        json.addProperty("privateFolderKey", folder.key);
        return json;
    }

    /** [user]'s private folder, set up with [password]: the hash the app sends, its HMAC-SHA256 under the user id, in hex. */
    static Folder add(Store store, User user, String password) {
        Folder folder = new Folder();
        folder.key = store.newObj(user, "Private folder", user.rootKey, "FR").key;
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(user.userId.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            folder.hash = HexFormat.of().formatHex(mac.doFinal(password.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        store.privateFolders.put(user.userId, folder);
        return folder;
    }

    /** The one-time password last sent to [loginId]'s mobile or e-mail for its private folder. */
    static String sentOtp(Store store, String loginId) {
        String code = null;
        for (Map.Entry<String, Otp> e : store.privateFolderOtps.entrySet()) {
            User user = store.users.get(e.getValue().userId);
            if (user != null && user.loginId.equals(loginId)) code = e.getValue().code;
        }
        return code;
    }
}
