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

    static Res route(Store store, User user, Req req) {
        if (req.is("POST", "nms/collshare") || req.is("PUT", "nms/collshare")) {
            JsonObject body = req.json();
            // The public link bodies go to the same path; a collaborative share names its recipients.
            if (!body.has("shareRecipients")) return null;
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
        return null;
    }
}
