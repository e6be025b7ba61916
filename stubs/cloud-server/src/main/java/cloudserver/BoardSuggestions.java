package cloudserver;

import cloudserver.CloudServer.Req;
import cloudserver.CloudServer.Res;
import cloudserver.Store.Obj;
import cloudserver.Store.User;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Suggested boards, which the board sdk stores and the home screen's suggestions card shows ({@code BoardsParser}'s
 * suggested boards: {@code availableSuggestions} and {@code boards}, each a board with its {@code files}; a suggestion
 * of fewer than three files is not kept): one for each of the account's folders holding three or more live photos or
 * videos that are on none of its boards, named after the folder. {@code GET /boards/me/suggestions} lists them;
 * {@code POST /boards/suggestions} ({@code boardKey}, {@code boardName}, {@code files}) makes a real board of the files
 * chosen, answered as a board's detail ({@code board}, {@code files}, {@code unprocessed}: files no longer the
 * account's); {@code PUT /boards/suggestions/{boardKey}/decline} takes a suggestion away for good.
 */
final class BoardSuggestions {

    private BoardSuggestions() {
    }

    /** The answer to a board suggestion request, or null for any other request. */
    static Res route(Store store, User user, Req req) {
        Set<String> declined = store.declinedSuggestions.computeIfAbsent(user.userId, k -> new HashSet<>());
        if (req.is("GET", "boards/me/suggestions")) {
            JsonArray boards = new JsonArray();
            for (Map.Entry<Obj, List<Obj>> suggestion : suggestions(store, user, declined).entrySet()) {
                Obj folder = suggestion.getKey();
                JsonObject board = new JsonObject();
                board.addProperty("boardKey", key(folder));
                board.addProperty("boardName", folder.name);
                board.addProperty("boardType", "P");
                board.addProperty("status", "A");
                board.addProperty("createdBy", user.userId);
                board.addProperty("filesCount", suggestion.getValue().size());
                JsonArray files = new JsonArray();
                long from = Long.MAX_VALUE, to = 0;
                for (Obj o : suggestion.getValue()) {
                    JsonObject file = store.objJson(o);
                    file.addProperty("boardKey", key(folder));
                    file.addProperty("createdBy", user.userId);
                    files.add(file);
                    long taken = o.fileCreated > 0 ? o.fileCreated : o.created;
                    from = Math.min(from, taken);
                    to = Math.max(to, taken);
                }
                board.addProperty("createdDate", from);
                board.addProperty("lastUpdatedDate", to);
                board.addProperty("lastModifiedDate", to);
                board.add("files", files);
                boards.add(board);
            }
            JsonObject json = new JsonObject();
            json.addProperty("availableSuggestions", boards.size());
            json.add("boards", boards);
            return Res.ok(json);
        }
        if (req.is("POST", "boards/suggestions")) {
            JsonObject body = req.json();
            String name = Store.first(body, "boardName");
            if (name == null || name.trim().isEmpty()) throw new CloudServer.Refusal(400, "TEJBR0400", "no board name");
            Boards.Board board = new Boards.Board();
            board.key = CloudServer.newKey();
            board.owner = user.userId;
            board.name = name;
            board.description = "";
            board.created = board.updated = store.tick();
            board.members.put(user.userId, "O");
            JsonArray unprocessed = new JsonArray();
            if (body.has("files")) for (JsonElement e : body.getAsJsonArray("files")) {
                String objectKey = Store.first(e.getAsJsonObject(), "objectKey");
                Obj o = store.objects.get(objectKey);
                if (o == null || !o.owner.equals(user.userId) || !o.status.equals("A") || !o.type.equals("FE")) {
                    unprocessed.add(e);
                    continue;
                }
                Boards.BoardFile file = new Boards.BoardFile();
                file.objectKey = o.key;
                file.addedBy = user.userId;
                file.updated = store.tick();
                board.files.put(o.key, file);
            }
            store.boards.put(board.key, board);
            declined.add(Store.first(body, "boardKey"));
            JsonObject json = Boards.detail(store, board, user, 0);
            json.add("unprocessed", unprocessed);
            return Res.ok(json);
        }
        if (req.is("PUT", "boards/suggestions/*/decline")) {
            declined.add(req.parts[2]);
            return Res.ok(new JsonObject());
        }
        return null;
    }

    private static String key(Obj folder) {
        return "sg" + folder.key;
    }

    /** The account's folders (its root too) with three or more photos or videos on none of its boards, and those files. */
    private static Map<Obj, List<Obj>> suggestions(Store store, User user, Set<String> declined) {
        Set<String> onBoards = new HashSet<>();
        for (Boards.Board board : store.boards.values()) {
            if (!board.members.containsKey(user.userId) || !board.status.equals("A")) continue;
            for (Boards.BoardFile file : board.files.values()) if (file.status.equals("A")) onBoards.add(file.objectKey);
        }
        Obj root = new Obj();
        root.key = user.rootKey;
        root.name = "My files";
        Map<String, List<Obj>> byFolder = new LinkedHashMap<>();
        for (Obj o : store.objects.values()) {
            if (!o.owner.equals(user.userId) || !o.status.equals("A") || onBoards.contains(o.key) || store.inPrivate(o)) continue;
            if (!o.mimeType.equals("image") && !o.mimeType.equals("video")) continue;
            byFolder.computeIfAbsent(o.parentKey, k -> new ArrayList<>()).add(o);
        }
        Map<Obj, List<Obj>> suggestions = new LinkedHashMap<>();
        for (Map.Entry<String, List<Obj>> folder : byFolder.entrySet()) {
            Obj at = folder.getKey().equals(user.rootKey) ? root : store.objects.get(folder.getKey());
            if (at == null || folder.getValue().size() < 3 || declined.contains(key(at))) continue;
            suggestions.put(at, folder.getValue());
        }
        return suggestions;
    }
}
