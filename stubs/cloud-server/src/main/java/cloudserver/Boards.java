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

/** Boards (shared albums): their files, comments, members and invite links, and their syncs. */
final class Boards {

    /** A file on a board: one of a member's files, added by them. */
    static final class BoardFile {
        String objectKey;
        String addedBy;
        String status = "A";
        long updated;
    }

    static final class Comment {
        String key;
        String userId;
        String text;
        String status = "A";
        long created;
        long updated;
    }

    static final class Board {
        String key;
        String owner;
        String name;
        String description;
        String type = "P";
        String status = "A";
        String coverKey = "";
        long created;
        long updated;
        final Map<String, String> members = new LinkedHashMap<>();
        final Map<String, BoardFile> files = new LinkedHashMap<>();
        final List<Comment> comments = new ArrayList<>();
    }

    private Boards() {
    }

    static Res route(Store store, User user, Req req) {
        Map<String, Board> boards = store.boards;
        Map<String, String> invites = store.invites;
        if (req.is("POST", "boards")) {
            JsonObject body = req.json();
            String name = Store.first(body, "boardName");
            if (name == null || name.trim().isEmpty()) throw new Refusal(400, "TEJBR0400", "no board name");
            Board board = new Board();
            board.key = CloudServer.newKey();
            board.owner = user.userId;
            board.name = name;
            board.description = Store.or(Store.first(body, "boardDescription"));
            board.created = board.updated = store.tick();
            board.members.put(user.userId, "O");
            boards.put(board.key, board);
            return Res.ok(json(store, board, user));
        }
        if (req.is("GET", "boards/sync/initial") || req.is("GET", "boards/sync/delta")) {
            long since = req.parts[2].equals("delta") ? since(req) : 0;
            JsonArray list = new JsonArray();
            for (Board board : boards.values()) {
                boolean member = board.members.containsKey(user.userId);
                if (member && board.updated >= since && (since > 0 || board.status.equals("A"))) list.add(json(store, board, user));
            }
            JsonObject answer = new JsonObject();
            answer.add("boards", list);
            answer.addProperty("lastSyncDate", store.tick());
            return Res.ok(answer);
        }
        if (req.is("POST", "boards/links")) {
            Board board = member(boards, user, Store.first(req.json(), "boardKey"));
            String code = CloudServer.newKey();
            invites.put(code, board.key);
            JsonObject answer = new JsonObject();
            answer.addProperty("shareURL", "http://" + req.header("Host") + "/i?c=" + code);
            return Res.ok(answer);
        }
        if (req.parts.length >= 2 && req.parts[0].equals("boards") && !req.parts[1].equals("metadata")) {
            Board board = member(boards, user, req.parts[1]);
            if (req.is("GET", "boards/*")) return Res.ok(detail(store, board, user, 0));
            if (req.is("GET", "boards/*/sync/delta")) return Res.ok(detail(store, board, user, since(req)));
            if (req.is("POST", "boards/*/addition")) {
                JsonArray added = new JsonArray();
                for (JsonElement e : req.json().getAsJsonArray("objects")) {
                    Obj o = store.own(user, Store.first(e.getAsJsonObject(), "objectKey"));
                    if (!o.type.equals("FE")) throw new Refusal(400, "TEJBR0400", "only files go on a board");
                    BoardFile file = board.files.computeIfAbsent(o.key, k -> new BoardFile());
                    file.objectKey = o.key;
                    file.addedBy = user.userId;
                    file.status = "A";
                    file.updated = board.updated = store.tick();
                    added.add(fileJson(store, board, file));
                    notifyMembers(store, board, user, "boardNewFile", "A file was added to " + board.name, o.key);
                }
                JsonObject answer = new JsonObject();
                answer.add("objects", added);
                return Res.ok(answer);
            }
            if (req.is("PUT", "boards/*/metadata/coverpic")) {
                String key = Store.first(req.json(), "boardCoverPicObjectKey");
                if (!board.files.containsKey(key)) throw new Refusal(400, "TEJBR0400", "the cover is not on the board");
                board.coverKey = key;
                board.updated = store.tick();
                return Res.ok(json(store, board, user));
            }
            if (req.is("GET", "boards/*/comments")) return Res.ok(comments(store, board));
            if (req.is("POST", "boards/*/comments")) {
                Comment comment = new Comment();
                comment.key = CloudServer.newKey();
                comment.userId = user.userId;
                comment.text = Store.first(req.json(), "comment");
                comment.created = comment.updated = board.updated = store.tick();
                board.comments.add(comment);
                notifyMembers(store, board, user, "comment", "A comment on " + board.name, null);
                return Res.ok(comments(store, board));
            }
            if (req.is("DELETE", "boards/*/comments/*")) {
                for (Comment comment : board.comments) {
                    if (comment.key.equals(req.parts[3]) && (comment.userId.equals(user.userId) || board.owner.equals(user.userId))) {
                        comment.status = "D";
                        comment.updated = board.updated = store.tick();
                    }
                }
                return Res.ok(comments(store, board));
            }
        }
        // Members and invites.
        if (req.is("GET", "invites/*")) return Res.ok(json(store, invited(boards, invites, req.parts[1]), user));
        if (req.is("PUT", "invites/*/accept")) {
            Board board = invited(boards, invites, req.parts[1]);
            join(store, board, user);
            return Res.ok(json(store, board, user));
        }
        if (req.is("POST", "invites/boards/*")) {
            Board board = member(boards, user, req.parts[2]);
            String code = CloudServer.newKey();
            invites.put(code, board.key);
            JsonObject answer = new JsonObject();
            answer.addProperty("inviteUrl", "http://" + req.header("Host") + "/i?c=" + code);
            return Res.ok(answer);
        }
        if (req.is("GET", "invites/boards/*/members")) {
            Board board = member(boards, user, req.parts[2]);
            JsonObject answer = json(store, board, user);
            answer.addProperty("isShareAlbum", board.members.size() > 1);
            return Res.ok(answer);
        }
        if (req.is("PUT", "invites/boards/*/members/remove")) {
            Board board = member(boards, user, req.parts[2]);
            if (!board.owner.equals(user.userId)) throw new Refusal(403, "TEJBR0403", "only the owner removes members");
            for (JsonElement e : req.json().getAsJsonArray("members")) board.members.remove(Store.first(e.getAsJsonObject(), "userId"));
            board.members.put(board.owner, "O");
            board.updated = store.tick();
            return new Res(200, "text/plain", new byte[0]);
        }
        if (req.is("PUT", "invites/boards/*/unjoin")) {
            Board board = member(boards, user, req.parts[2]);
            if (board.owner.equals(user.userId)) throw new Refusal(400, "TEJBR0400", "the owner can't leave");
            board.members.remove(user.userId);
            board.updated = store.tick();
            return new Res(200, "text/plain", new byte[0]);
        }
        return null;
    }

    /** Tells the board's other members of [code] (DriveConstants.BoardNotificationType's names) by [user]. */
    private static void notifyMembers(Store store, Board board, User user, String code, String message, String objectKey) {
        for (String member : board.members.keySet()) {
            if (member.equals(user.userId)) continue;
            JsonObject fields = new JsonObject();
            fields.addProperty("message", message);
            fields.addProperty("userId", user.userId);
            fields.addProperty("userName", (user.firstName + " " + user.lastName).trim());
            fields.addProperty("boardKey", board.key);
            fields.addProperty("boardName", board.name);
            if (objectKey != null) fields.addProperty("objectKey", objectKey);
            store.notify(member, code, fields);
        }
    }

    private static long since(Req req) {
        String since = req.header("If-Modified-Since");
        return since == null || since.trim().isEmpty() ? 0 : Long.parseLong(since.trim());
    }

    private static void join(Store store, Board board, User user) {
        if (board.members.putIfAbsent(user.userId, "C") == null) notifyMembers(store, board, user, "joinBoard", "A member joined " + board.name, null);
        board.type = "S";
        board.updated = store.tick();
    }

    private static Board invited(Map<String, Board> boards, Map<String, String> invites, String code) {
        Board board = boards.get(invites.get(code));
        if (board == null || !board.status.equals("A")) throw new Refusal(404, "TEJBR0404", "no such invite");
        return board;
    }

    private static Board member(Map<String, Board> boards, User user, String key) {
        Board board = boards.get(key);
        if (board == null || !board.members.containsKey(user.userId)) throw new Refusal(404, "TEJBR0404", "no such board: " + key);
        return board;
    }

    private static JsonObject owner(Store store, String userId) {
        User user = store.users.get(userId);
        JsonObject owner = new JsonObject();
        owner.addProperty("ownerUserId", userId);
        owner.addProperty("ownerFirstName", user == null ? "" : user.firstName);
        owner.addProperty("ownerLastName", user == null ? "" : user.lastName);
        return owner;
    }

    static JsonObject json(Store store, Board board, User viewer) {
        JsonObject json = new JsonObject();
        json.addProperty("boardKey", board.key);
        json.addProperty("boardName", board.name);
        json.addProperty("boardDescription", board.description);
        json.addProperty("boardType", board.type);
        json.addProperty("status", board.status);
        json.addProperty("createdDate", board.created);
        json.addProperty("lastModifiedDate", board.updated);
        json.addProperty("lastUpdatedDate", board.updated);
        json.addProperty("boardCoverPicObjectKey", board.coverKey);
        int files = 0, images = 0, videos = 0, audios = 0;
        long size = 0;
        for (BoardFile file : board.files.values()) {
            Obj o = store.objects.get(file.objectKey);
            if (!file.status.equals("A") || o == null) continue;
            files++;
            size += o.size;
            if (o.mimeType.equals("image")) images++;
            if (o.mimeType.equals("video")) videos++;
            if (o.mimeType.equals("audio")) audios++;
        }
        json.addProperty("filesCount", files);
        json.addProperty("imageCount", images);
        json.addProperty("videoCount", videos);
        json.addProperty("audioCount", audios);
        json.addProperty("sizeInBytes", size);
        json.addProperty("usersCount", board.members.size());
        int comments = 0;
        for (Comment comment : board.comments) if (comment.status.equals("A")) comments++;
        json.addProperty("commentsCount", comments);
        json.add("owner", owner(store, board.owner));
        JsonObject relation = new JsonObject();
        relation.addProperty("memberType", board.members.getOrDefault(viewer.userId, ""));
        json.add("userBoardRelation", relation);
        JsonArray members = new JsonArray();
        for (Map.Entry<String, String> m : board.members.entrySet()) {
            User u = store.users.get(m.getKey());
            JsonObject member = new JsonObject();
            member.addProperty("userId", m.getKey());
            member.addProperty("firstName", u == null ? "" : u.firstName);
            member.addProperty("lastName", u == null ? "" : u.lastName);
            member.addProperty("memberType", m.getValue());
            member.addProperty("memberStatus", "A");
            members.add(member);
        }
        json.add("boardMembers", members);
        return json;
    }

    /** The board, with its files changed at or after [since] (all live ones for 0). */
    static JsonObject detail(Store store, Board board, User viewer, long since) {
        JsonArray files = new JsonArray();
        for (BoardFile file : board.files.values()) {
            if (file.updated >= since && (since > 0 || file.status.equals("A")) && store.objects.containsKey(file.objectKey)) {
                files.add(fileJson(store, board, file));
            }
        }
        JsonObject json = new JsonObject();
        json.add("board", json(store, board, viewer));
        json.add("files", files);
        json.addProperty("lastSyncDate", store.tick());
        return json;
    }

    private static JsonObject fileJson(Store store, Board board, BoardFile file) {
        Obj o = store.objects.get(file.objectKey);
        JsonObject json = store.objJson(o);
        json.addProperty("boardKey", board.key);
        json.addProperty("status", o.status.equals("A") ? file.status : "D");
        json.addProperty("createdBy", file.addedBy);
        json.addProperty("lastUpdatedBy", file.addedBy);
        json.addProperty("lastUpdatedDate", file.updated);
        json.addProperty("fileHash", o.hash);
        json.add("owner", owner(store, file.addedBy));
        return json;
    }

    private static JsonObject comments(Store store, Board board) {
        JsonArray list = new JsonArray();
        for (Comment comment : board.comments) {
            if (!comment.status.equals("A")) continue;
            User u = store.users.get(comment.userId);
            JsonObject json = new JsonObject();
            json.addProperty("commentKey", comment.key);
            json.addProperty("comment", comment.text);
            json.addProperty("status", comment.status);
            json.addProperty("createdDate", comment.created);
            json.addProperty("lastUpdatedDate", comment.updated);
            json.addProperty("userId", comment.userId);
            json.addProperty("createdBy", comment.userId);
            json.addProperty("firstName", u == null ? "" : u.firstName);
            json.addProperty("lastName", u == null ? "" : u.lastName);
            list.add(json);
        }
        JsonObject json = new JsonObject();
        json.addProperty("boardKey", board.key);
        json.addProperty("total", list.size());
        json.add("comments", list);
        return json;
    }
}
