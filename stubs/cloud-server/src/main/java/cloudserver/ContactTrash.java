package cloudserver;

import cloudserver.CloudServer.Req;
import cloudserver.CloudServer.Res;
import cloudserver.Contacts.Card;
import cloudserver.Store.User;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The contact trash (/amiko/trash/...): the backed-up contacts that a backup deleted, newest first, the list's pages
 * read before Modified-Before (the last page's last "lastupdateon"; the first page sends the phone's time in
 * milliseconds); restoring some into the backup, deleting some for good, and emptying it.
 */
final class ContactTrash {

    private ContactTrash() {
    }

    /** The ids of the body's "contacts" array. */
    private static Set<String> ids(Req req) {
        Set<String> ids = new HashSet<>();
        JsonObject body = req.json();
        if (body.has("contacts")) for (JsonElement e : body.getAsJsonArray("contacts")) ids.add(e.getAsString());
        return ids;
    }

    static Res route(Store store, User user, Req req) {
        if (req.is("GET", "amiko/trash/contacts")) {
            String before = Store.or(req.query.get("Modified-Before"));
            boolean firstPage = before.isEmpty() || before.chars().allMatch(Character::isDigit);
            List<Card> trash = new ArrayList<>();
            for (Card card : store.contacts.values()) {
                if (card.userId.equals(user.userId) && card.deleted && (firstPage || Contacts.updatedOn(card).compareTo(before) < 0)) trash.add(card);
            }
            trash.sort((a, b) -> Long.compare(b.updated, a.updated));
            JsonArray contacts = new JsonArray();
            for (Card card : trash) contacts.add(Contacts.json(card));
            JsonObject json = new JsonObject();
            json.add("contacts", contacts);
            return Res.ok(json);
        }
        if (req.is("PUT", "amiko/trash/restore")) {
            // Back in the backup as a live contact; the next restore brings it into the phone.
            Set<String> ids = ids(req);
            for (Card card : store.contacts.values()) {
                if (card.userId.equals(user.userId) && card.deleted && ids.contains(card.serGuid)) {
                    card.deleted = false;
                    card.version++;
                    card.updated = store.tick();
                }
            }
            store.lastContactBackup.put(user.userId, store.tick());
            return Res.ok(new JsonObject());
        }
        if (req.is("PUT", "amiko/trash/contacts/delete") || req.is("PUT", "amiko/trash/empty")) {
            Set<String> ids = req.parts[2].equals("empty") ? null : ids(req);
            store.contacts.values().removeIf(card -> card.userId.equals(user.userId) && card.deleted && (ids == null || ids.contains(card.serGuid)));
            return Res.ok(new JsonObject());
        }
        return null;
    }
}
