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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Team folders (/tmfld/...): an organisation's folders shared by their members. A member lists them (getjtfs) and a
 * folder's contents (jtf), makes folders in one, renames and trashes its objects, copies between a team folder and
 * their own files or another team folder, and leaves one. The app sends no request that makes a team folder or adds a
 * member (the organisation's administration does): {@link CloudServer#addTeamFolder} stands for that.
 */
final class TeamFolders {

    /** A team folder: its root folder object, its members (user id to role name) and who made it. */
    static final class Team {
        String tfKey;
        String name;
        String rootKey;
        String createdBy;
        long created;
        final Map<String, String> members = new LinkedHashMap<>();
    }

    private TeamFolders() {
    }

    static String owner(Team team) {
        return "tf:" + team.tfKey;
    }

    /** A team folder named [name] made by [creator], with [members] (the creator first, as its owner). */
    static Team add(Store store, String name, List<User> members) {
        Team team = new Team();
        team.tfKey = CloudServer.newKey();
        team.name = name;
        team.createdBy = members.get(0).userId;
        team.created = store.tick();
        for (User member : members) team.members.put(member.userId, team.members.isEmpty() ? "Owner" : "Member");
        team.rootKey = newObj(store, team, name, null, "FR").key;
        store.teams.put(team.tfKey, team);
        return team;
    }

    private static Obj newObj(Store store, Team team, String name, String parent, String type) {
        Obj o = new Obj();
        o.key = CloudServer.newKey();
        o.owner = owner(team);
        o.name = name;
        o.parentKey = parent;
        o.type = type;
        o.created = o.modified = o.updated = store.tick();
        store.objects.put(o.key, o);
        return o;
    }

    private static JsonObject rights() {
        JsonObject rights = new JsonObject();
        for (String right : new String[]{"canAdd", "canRemove", "canEdit", "canDownload", "canDelete", "canCopy", "canRename"}) {
            rights.addProperty(right, true);
        }
        rights.addProperty("canShare", false);
        return rights;
    }

    private static JsonObject objJson(Store store, Team team, Obj o) {
        JsonObject json = store.objJson(o);
        json.addProperty("tfKey", team.tfKey);
        json.add("userRight", rights());
        json.addProperty("isUploadAllowed", true);
        return json;
    }

    private static Team team(Store store, User user, String tfKey) {
        Team team = store.teams.get(Store.or(tfKey));
        if (team == null || !team.members.containsKey(user.userId)) throw new Refusal(404, "TEJTF0404", "no such team folder: " + tfKey);
        return team;
    }

    /** A live object of the team folder's; its root for an empty key. */
    private static Obj object(Store store, Team team, String key) {
        if (key == null || key.isEmpty() || key.equals(team.tfKey)) return store.objects.get(team.rootKey);
        Obj o = store.objects.get(key);
        if (o == null || !o.owner.equals(owner(team)) || !o.status.equals("A")) throw new Refusal(404, "TEJTF0404", "no such object: " + key);
        return o;
    }

    private static Obj folder(Store store, Team team, String key) {
        Obj o = object(store, team, key);
        if (!o.type.equals("FR")) throw new Refusal(400, "TEJ0400", "not a folder: " + key);
        return o;
    }

    /** The key of the folder [key] (its root for an empty key) of the user's team folder [tfKey], which an upload goes into. */
    static String folder(Store store, User user, String tfKey, String key) {
        return folder(store, team(store, user, tfKey), key).key;
    }

    /** A copy of [o] (with what a folder holds) owned by [owner] in [parent]. */
    static Obj copy(Store store, Obj o, String owner, String parent) {
        Obj c = new Obj();
        c.key = CloudServer.newKey();
        c.owner = owner;
        c.name = o.name;
        c.parentKey = parent;
        c.type = o.type;
        c.mimeType = o.mimeType;
        c.mimeSubType = o.mimeSubType;
        c.hash = o.hash;
        c.size = o.size;
        c.bytes = o.bytes;
        c.fileCreated = o.fileCreated;
        c.created = c.modified = c.updated = store.tick();
        store.objects.put(c.key, c);
        for (Obj child : new ArrayList<>(store.objects.values())) {
            if (o.key.equals(child.parentKey) && child.status.equals("A")) copy(store, child, owner, c.key);
        }
        return c;
    }

    static long size(Store store, Obj o) {
        long size = o.size;
        for (Obj child : store.objects.values()) if (o.key.equals(child.parentKey) && child.status.equals("A")) size += size(store, child);
        return size;
    }

    static Res route(Store store, User user, Req req) {
        if (req.is("GET", "tmfld/enterprise/getjtfs")) {
            List<Team> mine = new ArrayList<>();
            for (Team team : store.teams.values()) if (team.members.containsKey(user.userId)) mine.add(team);
            int page = Integer.parseInt(req.query.getOrDefault("page", "0"));
            int limit = Integer.parseInt(req.query.getOrDefault("limit", "100"));
            JsonArray objects = new JsonArray();
            for (int i = page * limit; i < Math.min(mine.size(), (page + 1) * limit); i++) {
                Team team = mine.get(i);
                Obj root = store.objects.get(team.rootKey);
                JsonObject json = store.objJson(root);
                json.addProperty("tfKey", team.tfKey);
                json.addProperty("tfName", team.name);
                json.addProperty("tfMemberCount", team.members.size());
                json.addProperty("roleName", team.members.get(user.userId));
                json.addProperty("isUploadAllowed", true);
                json.add("userRight", rights());
                User creator = store.users.get(team.createdBy);
                JsonObject createdBy = new JsonObject();
                createdBy.addProperty("userId", team.createdBy);
                if (creator != null) {
                    createdBy.addProperty("firstName", creator.firstName);
                    createdBy.addProperty("lastName", creator.lastName);
                }
                json.add("tfCreatedBy", createdBy);
                objects.add(json);
            }
            JsonObject json = new JsonObject();
            json.add("objects", objects);
            json.addProperty("totalTfCount", mine.size());
            return Res.ok(json);
        }
        if (req.is("GET", "tmfld/metadata/jtf")) {
            Team team = team(store, user, req.query.get("tfKey"));
            Obj parent = folder(store, team, req.query.get("folderKey"));
            List<Obj> children = new ArrayList<>();
            for (Obj o : store.objects.values()) if (parent.key.equals(o.parentKey) && o.status.equals("A")) children.add(o);
            int page = Integer.parseInt(req.query.getOrDefault("page", "0"));
            int limit = Integer.parseInt(req.query.getOrDefault("limit", "100"));
            JsonArray objects = new JsonArray();
            for (int i = page * limit; i < Math.min(children.size(), (page + 1) * limit); i++) objects.add(objJson(store, team, children.get(i)));
            JsonObject json = new JsonObject();
            json.add("objects", objects);
            return Res.ok(json);
        }
        if (req.is("POST", "tmfld/metadata/object/folder")) {
            JsonObject body = req.json();
            Team team = team(store, user, Store.first(body, "tfKey"));
            Obj parent = folder(store, team, Store.first(body, "parentObjectKey"));
            String name = Store.first(body, "objectName");
            if (name == null || name.trim().isEmpty()) throw new Refusal(400, "TEJ0400", "no folder name");
            for (Obj o : store.objects.values()) {
                if (parent.key.equals(o.parentKey) && o.status.equals("A") && o.type.equals("FR") && o.name.equalsIgnoreCase(name)) {
                    throw new Refusal(409, "TEJNM0409", "a folder of that name is there");
                }
            }
            return Res.ok(objJson(store, team, newObj(store, team, name, parent.key, "FR")));
        }
        if (req.is("PUT", "tmfld/metadata/object/rename")) {
            JsonObject body = req.json();
            Team team = team(store, user, Store.first(body, "tfKey"));
            Obj o = object(store, team, Store.first(body, "objectKey"));
            if (o.key.equals(team.rootKey)) throw new Refusal(400, "TEJ0400", "the team folder keeps its name");
            o.name = Store.first(body, "objectName");
            o.updated = o.modified = store.tick();
            o.version++;
            return Res.ok(objJson(store, team, o));
        }
        if (req.is("PUT", "tmfld/metadata/object/trash")) {
            JsonObject body = req.json();
            Team team = team(store, user, Store.first(body, "tfKey"));
            JsonArray done = new JsonArray();
            JsonArray unprocessed = new JsonArray();
            for (JsonElement e : body.getAsJsonArray("objects")) {
                String key = Store.first(e.getAsJsonObject(), "objectKey");
                JsonObject item = new JsonObject();
                item.addProperty("objectKey", key);
                try {
                    Obj o = object(store, team, key);
                    if (o.key.equals(team.rootKey)) throw new Refusal(400, "TEJ0400", "the team folder itself");
                    o.status = "T";
                    o.updated = store.tick();
                    done.add(item);
                } catch (Refusal r) {
                    item.addProperty("errorMessage", r.getMessage());
                    item.addProperty("errorCode", "TEJTF0404");
                    unprocessed.add(item);
                }
            }
            JsonObject json = new JsonObject();
            json.add("objects", done);
            json.add("unprocessed", unprocessed);
            return Res.ok(json);
        }
        if (req.is("PUT", "tmfld/enterprise/leave/jtf")) {
            Team team = team(store, user, Store.first(req.json(), "tfKey"));
            team.members.remove(user.userId);
            return Res.ok(new JsonObject());
        }
        if (req.is("PUT", "tmfld/metadata/object/copy/repototf") || req.is("PUT", "tmfld/metadata/object/copy/tftotf")
                || req.is("PUT", "tmfld/metadata/object/copy/tftorepo")) {
            // The direction is the path's last part: from the user's files (repo) or a team folder, to either.
            String direction = req.parts[4];
            JsonObject body = req.json();
            Team dest = direction.endsWith("tf") ? team(store, user, Store.first(body, "destTfKey")) : null;
            String destKey = dest != null ? folder(store, dest, Store.first(body, "destObjectKey")).key
                    : store.folder(user, Store.first(body, "destObjectKey"));
            JsonArray done = new JsonArray();
            JsonArray unprocessed = new JsonArray();
            for (JsonElement e : body.getAsJsonArray("objects")) {
                JsonObject item = e.getAsJsonObject();
                String key = Store.first(item, "objectKey");
                try {
                    Obj source = direction.startsWith("repo") ? store.own(user, key) : object(store, team(store, user, Store.first(item, "tfKey")), key);
                    if (dest == null) store.checkQuota(user, size(store, source));
                    Obj copy = copy(store, source, dest != null ? owner(dest) : user.userId, destKey);
                    done.add(dest != null ? objJson(store, dest, copy) : store.objJson(copy));
                } catch (Refusal r) {
                    JsonObject failed = new JsonObject();
                    failed.addProperty("objectKey", key);
                    failed.addProperty("errorMessage", r.getMessage());
                    failed.addProperty("errorCode", r.res.code == 412 ? "TEJUF0412" : "TEJTF0404");
                    unprocessed.add(failed);
                }
            }
            JsonObject json = new JsonObject();
            json.add("objects", done);
            json.add("unprocessed", unprocessed);
            return Res.ok(json);
        }
        return null;
    }
}
