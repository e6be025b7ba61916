package cloudserver;

import cloudserver.CloudServer.Req;
import cloudserver.CloudServer.Res;
import cloudserver.Contacts.Card;
import cloudserver.Store.User;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The contact address book (GET /amiko/cab/allcontacts): every backed-up contact of the account, from all its
 * devices, which the contacts screen lists. Pages of those updated after nextPageDate (the last page's last
 * "lastupdateon"; deleted ones too unless onlyActive=true), oldest first; a page that has contacts names the next
 * one ("next"), and an empty page ends the download. Its search (GET /amiko/cab/contacts/search: live contacts whose
 * name, number or e-mail holds displayName, from X-Offset, X-Chunk-Size at most) and its deletion as a whole
 * (DELETE /amiko/cab/delete: every backed-up contact of the account, trash included, and its last backup).
 */
final class ContactBook {

    private static final int PAGE = 100;

    private ContactBook() {
    }

    /** Whether one of the jCard's names, numbers or e-mails holds [text] (any case). */
    private static boolean matches(String vcard, String text) {
        if (vcard == null) return false;
        try {
            for (JsonElement e : JsonParser.parseString(vcard).getAsJsonArray().get(1).getAsJsonArray()) {
                JsonArray property = e.getAsJsonArray();
                String name = property.get(0).getAsString();
                if ((name.equals("fn") || name.equals("n") || name.equals("tel") || name.equals("email"))
                        && property.get(3).toString().toLowerCase(Locale.ROOT).contains(text)) return true;
            }
        } catch (RuntimeException notAJCard) {
            return false;
        }
        return false;
    }

    static Res route(Store store, User user, Req req, String baseUrl) {
        if (req.is("GET", "amiko/cab/contacts/search")) {
            String text = Store.or(req.query.get("displayName")).toLowerCase(Locale.ROOT);
            String offset = req.header("X-Offset");
            String chunk = req.header("X-Chunk-Size");
            int from = offset == null || offset.isEmpty() ? 0 : Integer.parseInt(offset);
            int size = chunk == null || chunk.isEmpty() ? PAGE : Integer.parseInt(chunk);
            List<Card> found = new ArrayList<>();
            for (Card card : store.contacts.values()) {
                if (card.userId.equals(user.userId) && !card.deleted && !text.isEmpty() && matches(card.vcard, text)) found.add(card);
            }
            JsonArray contacts = new JsonArray();
            for (Card card : found.subList(Math.min(from, found.size()), Math.min(from + size, found.size()))) contacts.add(Contacts.json(card));
            JsonObject json = new JsonObject();
            json.add("contacts", contacts);
            return Res.ok(json);
        }
        if (req.is("DELETE", "amiko/cab/delete")) {
            store.contacts.values().removeIf(card -> card.userId.equals(user.userId));
            store.lastContactBackup.remove(user.userId);
            return Res.ok(new JsonObject());
        }
        if (!req.is("GET", "amiko/cab/allcontacts")) return null;
        // The app adds "&onlyActive=true" to a URL that may carry a query already; the date ends at the first '?'.
        String since = Store.or(req.query.get("nextPageDate")).split("\\?")[0];
        boolean onlyActive = req.exchange.getRequestURI().getRawQuery() != null && req.exchange.getRequestURI().getRawQuery().contains("onlyActive=true");
        List<Card> page = new ArrayList<>();
        for (Card card : store.contacts.values()) {
            if (card.userId.equals(user.userId) && !(onlyActive && card.deleted) && Contacts.updatedOn(card).compareTo(since) > 0) page.add(card);
        }
        page.sort((a, b) -> Long.compare(a.updated, b.updated));
        if (page.size() > PAGE) page = page.subList(0, PAGE);
        JsonArray contacts = new JsonArray();
        for (Card card : page) contacts.add(Contacts.json(card));
        JsonObject json = new JsonObject();
        json.add("contacts", contacts);
        json.addProperty("lastUpdatedOn", page.isEmpty() ? since : Contacts.updatedOn(page.get(page.size() - 1)));
        if (!page.isEmpty()) {
            json.addProperty("next", baseUrl + "/amiko/cab/allcontacts?nextPageDate=" + Contacts.updatedOn(page.get(page.size() - 1)));
        }
        return Res.ok(json);
    }
}
