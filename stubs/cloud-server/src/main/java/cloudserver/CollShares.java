package cloudserver;

import cloudserver.CloudServer.Refusal;
import cloudserver.CloudServer.Req;
import cloudserver.CloudServer.Res;
import cloudserver.Store.Obj;
import cloudserver.Store.User;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Collaborative shares (/nms/collshare...): an owner shares a file or folder of theirs with people named by login id
 * (e-mail or mobile), each as a viewer (V) or editor (E). The share screen creates one and changes its members (added,
 * role changed, removed: the recipients' operations A, U, R); its members are listed with the owner first (role O);
 * the members see it in their "shared with me" listings (files and folders) and list a shared folder's contents.
 * A recipient with no account yet is kept by its id and sees the share once an account signs in with it.
 * Inside a share the owner and its editors rename, trash and make folders; its members copy from it into their own
 * files and editors into it (done at once; the status request reports the copy complete) or upload into it (an
 * upload's X-Share-Key, Store). Also copies within one's own files (/nms/metadata/copy) and, for share links
 * (Store.Link), a file's public link, a link's password, changes to its name, expiry and password, a visitor's session
 * and the visitor's saving of a link's files into their own.
 */
final class CollShares {

    /** A share of one object: its owner, type and members (recipient id, lower case, to member). */
    static final class Share {
        String shareKey;
        String owner;
        String objectKey;
        String shareType;
        String message;
        long created;
        long modified;
        final Map<String, Member> members = new LinkedHashMap<>();
        /** The copies into and out of the share by request id, each with what it made (its status request reads it). */
        final Map<String, JsonObject> copies = new LinkedHashMap<>();
    }

    static final class Member {
        String recipientId;
        String role;
        String key;
        String contactId = "";
        String firstName = "";
        String lastName = "";
    }

    private CollShares() {
    }

    /** The account signed in with [recipientId], if any. */
    private static User account(Store store, String recipientId) {
        for (User u : store.users.values()) if (u.loginId != null && u.loginId.equalsIgnoreCase(recipientId)) return u;
        return null;
    }

    private static Member member(Share share, User user) {
        return share.members.get(user.loginId.toLowerCase(Locale.ROOT));
    }

    /** The live share [shareKey] that [user] owns or is a member of. */
    private static Share share(Store store, User user, String shareKey) {
        Share share = store.collShares.get(Store.or(shareKey));
        Obj o = share == null ? null : store.objects.get(share.objectKey);
        if (o == null || !o.status.equals("A") || !share.owner.equals(user.userId) && member(share, user) == null) {
            throw new Refusal(404, "NMSCL0028", "no such share: " + shareKey);
        }
        return share;
    }

    /** Whether [key] is the shared object or inside it. */
    private static boolean under(Store store, Share share, String key) {
        for (Obj o = store.objects.get(key); o != null; o = o.parentKey == null ? null : store.objects.get(o.parentKey)) {
            if (o.key.equals(share.objectKey)) return true;
        }
        return false;
    }

    /** The member's rights: an editor (and the owner) may change the shared folder's contents, a viewer only read them. */
    private static JsonObject rights(boolean edit) {
        JsonObject rights = new JsonObject();
        for (String right : new String[]{"canAdd", "canDelete", "canEdit", "canRemove", "canRename"}) rights.addProperty(right, edit);
        rights.addProperty("canDownload", true);
        rights.addProperty("canCopy", true);
        return rights;
    }

    /** An object as a share's listing carries it: with the share's key, type, dates and owner, and [user]'s rights. */
    private static JsonObject objJson(Store store, Share share, Obj o, User user) {
        JsonObject json = store.objJson(o);
        User owner = store.users.get(share.owner);
        Member member = member(share, user);
        json.addProperty("shareKey", share.shareKey);
        json.addProperty("shareType", share.shareType);
        json.addProperty("isShared", true);
        json.addProperty("isInheritedShare", !o.key.equals(share.objectKey));
        json.addProperty("shareOwnerUserId", share.owner);
        json.addProperty("objectOwnerUserId", share.owner);
        json.addProperty("createdBy", share.owner);
        json.addProperty("shareCreatedDate", share.created);
        json.addProperty("shareModifiedDate", share.modified);
        json.addProperty("shareRecipientCount", share.members.size());
        json.add("recipientsObjRights", rights(member == null || member.role.equals("E")));
        JsonObject by = new JsonObject();
        by.addProperty("userId", owner.userId);
        by.addProperty("loginId", owner.loginId);
        by.addProperty("firstName", owner.firstName);
        by.addProperty("lastName", owner.lastName);
        json.add("objectShareBy", by);
        return json;
    }

    /** Sorts by the request's sort ("+objectName", "-smd", "-scd", "-lmd" ...; newest share first otherwise). */
    private static <T> void sort(List<T> items, String sort, java.util.function.Function<T, Obj> obj, java.util.function.Function<T, Share> shareOf) {
        String s = Store.or(sort).trim();
        boolean ascending = s.startsWith("+");
        String key = s.replaceFirst("^[+\\- ]", "");
        Comparator<T> by;
        switch (key) {
            case "objectName": by = Comparator.comparing(t -> obj.apply(t).name.toLowerCase(Locale.ROOT)); break;
            case "scd": by = Comparator.comparingLong(t -> shareOf.apply(t).created); break;
            case "lmd": by = Comparator.comparingLong(t -> obj.apply(t).modified); break;
            default: by = Comparator.comparingLong(t -> shareOf.apply(t).modified); break;
        }
        items.sort(ascending ? by : by.reversed());
    }

    /** One page (page, limit) of [items] as {"objects": [...]}. */
    private static JsonObject page(List<JsonObject> items, Map<String, String> query) {
        int page = Integer.parseInt(query.getOrDefault("page", "0"));
        int limit = Integer.parseInt(query.getOrDefault("limit", "100"));
        JsonArray objects = new JsonArray();
        for (int i = page * limit; i < Math.min(items.size(), (page + 1) * limit); i++) objects.add(items.get(i));
        JsonObject json = new JsonObject();
        json.add("objects", objects);
        json.addProperty("total", items.size());
        return json;
    }

    /** The shares [user] owns (byMe) or is a member of, of live objects (folders only for [foldersOnly]), sorted and paged. */
    private static JsonObject listing(Store store, User user, boolean byMe, boolean foldersOnly, Map<String, String> query) {
        List<Share> shares = new ArrayList<>();
        for (Share share : store.collShares.values()) {
            Obj o = store.objects.get(share.objectKey);
            if (o == null || !o.status.equals("A") || foldersOnly && !o.type.equals("FR")) continue;
            if (byMe ? share.owner.equals(user.userId) && !share.members.isEmpty() : member(share, user) != null) shares.add(share);
        }
        sort(shares, query.get("sort"), s -> store.objects.get(s.objectKey), s -> s);
        List<JsonObject> items = new ArrayList<>();
        for (Share share : shares) items.add(objJson(store, share, store.objects.get(share.objectKey), user));
        return page(items, query);
    }

    /** The live children of the share's folder [folderKey] (folders only for [foldersOnly]), sorted and paged. */
    private static JsonObject folder(Store store, User user, String shareKey, String folderKey, boolean foldersOnly, Map<String, String> query) {
        Share share = share(store, user, shareKey);
        Obj folder = store.objects.get(folderKey);
        if (folder == null || !folder.type.equals("FR") || !folder.status.equals("A") || !under(store, share, folderKey)) {
            throw new Refusal(404, "NMSCL0404", "no such folder in the share: " + folderKey);
        }
        List<Obj> children = new ArrayList<>();
        for (Obj o : store.objects.values()) {
            if (folderKey.equals(o.parentKey) && o.status.equals("A") && (!foldersOnly || o.type.equals("FR"))) children.add(o);
        }
        sort(children, query.get("sort"), o -> o, o -> share);
        List<JsonObject> items = new ArrayList<>();
        for (Obj o : children) items.add(objJson(store, share, o, user));
        return page(items, query);
    }

    /** Applies the recipients' operations: A adds (or changes) a member, U changes a role, R removes. */
    private static void apply(Store store, Share share, User owner, JsonArray recipients) {
        for (JsonElement e : recipients) {
            JsonObject r = e.getAsJsonObject();
            String id = Store.or(Store.first(r, "recipientId")).trim();
            if (id.isEmpty() || id.equalsIgnoreCase(owner.loginId)) continue;
            String operation = Store.or(Store.first(r, "operation"));
            String role = Store.or(Store.first(r, "recipientRole"));
            String lower = id.toLowerCase(Locale.ROOT);
            if (operation.equals("R") || role.equals("R")) {
                share.members.remove(lower);
                continue;
            }
            if (!role.equals("E")) role = "V";
            Member member = share.members.get(lower);
            if (member == null) {
                if (operation.equals("U")) throw new Refusal(404, "NMSCL0404", "not a member: " + id);
                member = new Member();
                member.recipientId = id;
                member.key = CloudServer.newKey();
                member.contactId = Store.or(Store.first(r, "contactId"));
                member.firstName = Store.or(Store.first(r, "firstName"));
                member.lastName = Store.or(Store.first(r, "lastName"));
                share.members.put(lower, member);
            }
            member.role = role;
        }
        share.modified = store.tick();
    }

    private static JsonObject answer(Share share) {
        JsonObject json = new JsonObject();
        json.addProperty("shareKey", share.shareKey);
        return json;
    }

    /** A live object of the share's (the shared object or inside it). */
    private static Obj inShare(Store store, Share share, String key) {
        Obj o = store.objects.get(Store.or(key));
        if (o == null || !o.status.equals("A") || !under(store, share, o.key)) throw new Refusal(404, "NMSCL0404", "not in the share: " + key);
        return o;
    }

    /** Refuses a change to the share's contents by a viewer. */
    private static void checkEdit(Share share, User user) {
        Member member = member(share, user);
        if (!share.owner.equals(user.userId) && (member == null || !member.role.equals("E"))) {
            throw new Refusal(403, "NMSCL0403", "a viewer can't change the share");
        }
    }

    /** A folder [key] of the share [shareKey] that [user] may change (its owner or an editor): a copy's or an upload's destination. */
    static Obj editableFolder(Store store, User user, String shareKey, String key) {
        Share share = share(store, user, shareKey);
        checkEdit(share, user);
        Obj dest = inShare(store, share, key);
        if (!dest.type.equals("FR")) throw new Refusal(400, "TEJ0400", "not a folder");
        return dest;
    }

    /**
     * Copies the body's objects (from the share when [fromShare], else from [user]'s files) into [dest] for [payer] (whose
     * quota it takes); kept under a request id whose status URL is the answer.
     */
    private static JsonObject copyRequest(Store store, Share share, User user, boolean fromShare, Obj dest, User payer, JsonObject body) {
        JsonArray made = new JsonArray();
        int failed = 0;
        JsonArray objects = body.has("objects") ? body.getAsJsonArray("objects") : new JsonArray();
        for (JsonElement e : objects) {
            String key = Store.first(e.getAsJsonObject(), "objectKey");
            JsonObject item = new JsonObject();
            item.addProperty("srcObjectKey", key);
            try {
                Obj source = fromShare ? inShare(store, share, key) : store.own(user, key);
                store.checkQuota(payer, TeamFolders.size(store, source));
                Obj c = TeamFolders.copy(store, source, dest.owner, dest.key);
                item.addProperty("newObjectKey", c.key);
                item.addProperty("srcParentObjectKey", source.parentKey);
                item.addProperty("objectType", c.type);
                item.addProperty("newParentObjectKey", dest.key);
                item.addProperty("objectName", c.name);
            } catch (Refusal r) {
                failed++;
                item.addProperty("errorCode", r.res.code == 412 ? "TEJUF0412" : "NMSCL0404");
                item.addProperty("errorMessage", r.getMessage());
            }
            made.add(item);
        }
        String requestId = CloudServer.newKey();
        JsonObject status = new JsonObject();
        status.addProperty("status", "C");
        status.addProperty("totalObjects", objects.size());
        status.addProperty("processObjectCount", objects.size() - failed);
        status.addProperty("unProcessObjectCount", failed);
        status.add("objects", made);
        share.copies.put(requestId, status);
        JsonObject json = new JsonObject();
        json.addProperty("statusUrl", "/nms/collshare/" + share.shareKey + "/copy/status?requestId=" + requestId);
        return json;
    }

    /** The signed-in user's live link [shareKey]. */
    private static Store.Link myLink(Store store, User user, String shareKey) {
        Store.Link link = store.links.get(shareKey);
        if (link == null || !link.owner.equals(user.userId) || !link.status.equals("A")) throw new Refusal(404, "TEJSH0404", "no such link");
        return link;
    }

    /** A live link, its password checked (SSOM0123: a wrong one). */
    private static Store.Link openLink(Store store, String shareKey, String password) {
        Store.Link link = store.links.get(Store.or(shareKey));
        if (link == null || !link.status.equals("A") || link.expiry > 0 && link.expiry < System.currentTimeMillis()) {
            throw new Refusal(404, "TEJSH0404", "link not found or expired");
        }
        if (link.password != null && !link.password.equals(password)) throw new Refusal(403, "SSOM0123", "wrong password");
        return link;
    }

    private static boolean underLink(Store store, Store.Link link, String key) {
        for (Obj o = store.objects.get(key); o != null; o = o.parentKey == null ? null : store.objects.get(o.parentKey)) {
            if (link.objectKeys.contains(o.key)) return true;
        }
        return false;
    }

    static Res route(Store store, User user, Req req) {
        if (req.is("POST", "nms/collshare") || req.is("PUT", "nms/collshare")) {
            JsonObject body = req.json();
            // The file's public link (its "copy link" action) goes to the same path: a share link (Store.Link) over it,
            // the one the body names again if it still is the user's; a collaborative share names its recipients.
            if (!body.has("shareRecipients")) {
                Store.Link link = store.links.get(Store.or(Store.first(body, "shareKey")));
                String base = "http://" + req.header("Host");
                if (req.method.equals("PUT") && link != null && link.owner.equals(user.userId)) {
                    link.status = "A";
                    JsonObject json = new JsonObject();
                    json.addProperty("shareKey", link.shareKey);
                    json.addProperty("shareURL", base + "/share/pulink/" + link.shareKey);
                    return Res.ok(json);
                }
                Obj o = store.own(user, Store.first(body, "objectKey"));
                JsonObject linkBody = new JsonObject();
                linkBody.addProperty("shareName", o.name);
                JsonArray objects = new JsonArray();
                JsonObject object = new JsonObject();
                object.addProperty("objectKey", o.key);
                objects.add(object);
                linkBody.add("objects", objects);
                return Res.ok(store.createLink(user, linkBody, base));
            }
            JsonArray recipients = body.getAsJsonArray("shareRecipients");
            if (req.method.equals("PUT")) {
                Share share = share(store, user, Store.first(body, "shareKey"));
                if (!share.owner.equals(user.userId)) throw new Refusal(403, "NMSCL0403", "only the owner changes the members");
                apply(store, share, user, recipients);
                return Res.ok(answer(share));
            }
            Obj o = store.own(user, Store.first(body, "objectKey"));
            Share share = null;
            for (Share s : store.collShares.values()) if (s.objectKey.equals(o.key)) share = s;
            if (share == null) {
                share = new Share();
                share.shareKey = CloudServer.newKey();
                share.owner = user.userId;
                share.objectKey = o.key;
                share.created = store.tick();
                store.collShares.put(share.shareKey, share);
            }
            share.shareType = Store.or(Store.first(body, "shareType"));
            share.message = Store.or(Store.first(body, "shareMessage"));
            apply(store, share, user, recipients);
            return Res.ok(answer(share));
        }
        if (req.is("GET", "nms/collshare/*/members")) {
            Share share = share(store, user, req.parts[2]);
            User owner = store.users.get(share.owner);
            JsonArray list = new JsonArray();
            JsonObject o = new JsonObject();
            o.addProperty("recipientId", owner.loginId);
            o.addProperty("recipientRole", "O");
            o.addProperty("recipientKey", owner.userId);
            o.addProperty("firstName", owner.firstName);
            o.addProperty("lastName", owner.lastName);
            list.add(o);
            for (Member m : share.members.values()) {
                User account = account(store, m.recipientId);
                JsonObject json = new JsonObject();
                json.addProperty("recipientId", m.recipientId);
                json.addProperty("recipientRole", m.role);
                json.addProperty("recipientKey", m.key);
                json.addProperty("contactId", m.contactId);
                json.addProperty("firstName", m.firstName.isEmpty() && account != null ? account.firstName : m.firstName);
                json.addProperty("lastName", m.lastName.isEmpty() && account != null ? account.lastName : m.lastName);
                list.add(json);
            }
            JsonObject json = answer(share);
            json.addProperty("shareType", share.shareType);
            Member me = member(share, user);
            json.addProperty("shareAccessRole", me == null ? "O" : me.role);
            json.add("shareRecipients", list);
            return Res.ok(json);
        }
        if (req.is("GET", "nms/collshare/byme")) return Res.ok(listing(store, user, true, false, req.query));
        if (req.is("GET", "nms/collshare/withme")) return Res.ok(listing(store, user, false, false, req.query));
        if (req.is("GET", "nms/collshare/withme/folders")) return Res.ok(listing(store, user, false, true, req.query));
        if (req.is("GET", "nms/collshare/info/*")) {
            Share share = share(store, user, req.parts[3]);
            JsonArray objects = new JsonArray();
            objects.add(objJson(store, share, store.objects.get(share.objectKey), user));
            JsonObject json = new JsonObject();
            json.add("objects", objects);
            return Res.ok(json);
        }
        if (req.is("GET", "nms/collshare/info/*/folder/*")) return Res.ok(folder(store, user, req.parts[3], req.parts[5], false, req.query));
        if (req.is("GET", "nms/collshare/*/nestedfolder/*")) return Res.ok(folder(store, user, req.parts[2], req.parts[4], true, req.query));
        if (req.is("PUT", "nms/collshare/*/rename")) {
            Share share = share(store, user, req.parts[2]);
            checkEdit(share, user);
            JsonObject body = req.json();
            Obj o = inShare(store, share, Store.first(body, "objectKey"));
            String name = Store.or(Store.first(body, "objectName")).trim();
            if (name.isEmpty()) throw new Refusal(400, "TEJ0400", "no name");
            if (o.key.equals(share.objectKey) && !share.owner.equals(user.userId)) throw new Refusal(403, "NMSCL0403", "only the owner renames the shared object");
            o.name = name;
            o.updated = o.modified = store.tick();
            o.version++;
            return Res.ok(objJson(store, share, o, user));
        }
        if (req.is("PUT", "nms/collshare/object/trash")) {
            JsonArray done = new JsonArray();
            JsonArray unprocessed = new JsonArray();
            JsonObject body = req.json();
            for (JsonElement e : body.has("objects") ? body.getAsJsonArray("objects") : new JsonArray()) {
                JsonObject item = e.getAsJsonObject();
                try {
                    Share share = share(store, user, Store.first(item, "shareKey"));
                    checkEdit(share, user);
                    Obj o = inShare(store, share, Store.first(item, "objectKey"));
                    if (o.key.equals(share.objectKey)) throw new Refusal(400, "NMSCL0400", "the shared object itself");
                    o.status = "T";
                    o.updated = store.tick();
                    done.add(item);
                } catch (Refusal r) {
                    JsonObject failed = new JsonObject();
                    failed.addProperty("objectKey", Store.first(item, "objectKey"));
                    failed.addProperty("errorMessage", r.getMessage());
                    failed.addProperty("errorCode", "NMSCL0404");
                    unprocessed.add(failed);
                }
            }
            JsonObject json = new JsonObject();
            json.add("objects", done);
            json.add("unprocessed", unprocessed);
            return Res.ok(json);
        }
        if (req.is("POST", "nms/collshare/*/folder/*")) {
            Share share = share(store, user, req.parts[2]);
            checkEdit(share, user);
            Obj parent = inShare(store, share, req.parts[4]);
            String name = Store.or(Store.first(req.json(), "objectName")).trim();
            if (!parent.type.equals("FR") || name.isEmpty()) throw new Refusal(400, "TEJ0400", "no folder or name");
            for (Obj o : store.objects.values()) {
                if (parent.key.equals(o.parentKey) && o.status.equals("A") && o.type.equals("FR") && o.name.equalsIgnoreCase(name)) {
                    throw new Refusal(409, "TEJNM0409", "a folder of that name is there");
                }
            }
            Obj folder = new Obj();
            folder.key = CloudServer.newKey();
            folder.owner = parent.owner;
            folder.name = name;
            folder.parentKey = parent.key;
            folder.type = "FR";
            folder.created = folder.modified = folder.updated = store.tick();
            store.objects.put(folder.key, folder);
            return Res.ok(objJson(store, share, folder, user));
        }
        if (req.is("PUT", "nms/collshare/*/copystr")) {
            Share share = share(store, user, req.parts[2]);
            Obj dest = store.objects.get(store.folder(user, req.query.get("folderKey")));
            if (dest == null) {
                // The account's top folder has no object of its own: a stand-in for it.
                dest = new Obj();
                dest.key = user.rootKey;
                dest.owner = user.userId;
            }
            return Res.ok(copyRequest(store, share, user, true, dest, user, req.json()));
        }
        if (req.is("PUT", "nms/collshare/*/copyrts/*")) {
            Share share = share(store, user, req.parts[2]);
            Obj dest = editableFolder(store, user, share.shareKey, req.parts[4]);
            return Res.ok(copyRequest(store, share, user, false, dest, store.users.get(share.owner), req.json()));
        }
        if (req.is("GET", "nms/collshare/*/copy/status")) {
            JsonObject status = share(store, user, req.parts[2]).copies.get(Store.or(req.query.get("requestId")));
            if (status == null) throw new Refusal(404, "NMSCL0404", "no such copy");
            return Res.ok(status);
        }
        if (req.is("PUT", "nms/metadata/copy")) {
            JsonObject body = req.json();
            String dest = store.folder(user, Store.first(body, "destinationObjectKey"));
            JsonArray done = new JsonArray();
            JsonArray unprocessed = new JsonArray();
            for (JsonElement e : body.has("objectKeys") ? body.getAsJsonArray("objectKeys") : new JsonArray()) {
                try {
                    Obj source = store.own(user, e.getAsString());
                    store.checkQuota(user, TeamFolders.size(store, source));
                    done.add(store.objJson(TeamFolders.copy(store, source, user.userId, dest)));
                } catch (Refusal r) {
                    JsonObject failed = new JsonObject();
                    failed.addProperty("objectKey", e.getAsString());
                    failed.addProperty("errorMessage", r.getMessage());
                    failed.addProperty("errorCode", r.res.code == 412 ? "TEJUF0412" : "TEJ0404");
                    unprocessed.add(failed);
                }
            }
            JsonObject json = new JsonObject();
            json.add("objects", done);
            json.add("unprocessed", unprocessed);
            return Res.ok(json);
        }
        // Share links: their password, changes, a visitor's session and saving their files.
        if (req.is("GET", "share/ulinks/passpharse/*")) {
            Store.Link link = myLink(store, user, req.parts[3]);
            JsonObject json = new JsonObject();
            if (link.password != null) json.addProperty("password", link.password);
            json.addProperty("isPassProtected", link.password != null);
            return Res.ok(json);
        }
        if (req.is("PUT", "share/ulinks/*") && !req.parts[2].equals("byme")) {
            Store.Link link = myLink(store, user, req.parts[2]);
            JsonObject body = req.json();
            if ("true".equals(Store.first(body, "isShareNameUpdated"))) link.name = Store.first(body, "shareName");
            if ("true".equals(Store.first(body, "isSetExpiry"))) {
                String expiry = Store.first(body, "expiryDate");
                link.expiry = expiry == null ? 0 : Long.parseLong(expiry);
            }
            if ("true".equals(Store.first(body, "isChangePassword"))) {
                String password = Store.first(body, "password");
                link.password = password == null || password.isEmpty() ? null : password;
            }
            return Res.ok(new JsonObject());
        }
        if (req.is("POST", "share/pulink/get/session")) {
            JsonObject body = req.json();
            Store.Link link = openLink(store, Store.first(body, "shareKey"), Store.first(body, "password"));
            JsonObject json = new JsonObject();
            json.addProperty("shareKey", link.shareKey);
            if (link.password != null) json.addProperty("password", link.password);
            json.addProperty("ulinksToken", CloudServer.newKey());
            return Res.ok(json);
        }
        if (req.is("POST", "share/ulinks/add")) {
            JsonObject body = req.json();
            // The visitor saw the files (a protected link's after its password); the request names them by key.
            Store.Link link = store.links.get(Store.or(Store.first(body, "shareKey")));
            if (link == null || !link.status.equals("A") || link.expiry > 0 && link.expiry < System.currentTimeMillis()) {
                throw new Refusal(404, "TEJSH0404", "link not found or expired");
            }
            String dest = store.folder(user, Store.first(body, "destinationFolderKey"));
            int processed = 0;
            int unprocessed = 0;
            for (JsonElement e : body.has("objectKeys") ? body.getAsJsonArray("objectKeys") : new JsonArray()) {
                Obj source = store.objects.get(e.getAsString());
                if (source == null || !source.status.equals("A") || !underLink(store, link, source.key)) {
                    unprocessed++;
                    continue;
                }
                store.checkQuota(user, TeamFolders.size(store, source));
                TeamFolders.copy(store, source, user.userId, dest);
                processed++;
            }
            JsonObject json = new JsonObject();
            json.addProperty("processed", processed);
            json.addProperty("unprocessed", unprocessed);
            return Res.ok(json);
        }
        return null;
    }
}
