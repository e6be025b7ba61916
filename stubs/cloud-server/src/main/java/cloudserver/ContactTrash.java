package cloudserver;

import cloudserver.CloudServer.Req;
import cloudserver.CloudServer.Res;
import cloudserver.Store.User;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * The contacts trash (/amiko/trash/...): the backed-up contacts a device's backup deleted, newest deletion first, in
 * pages before "Modified-Before" (the last page's last contact, or epoch milliseconds for the first page), and their
 * restore, which brings them back into the backup.
 */
final class ContactTrash {

    private static String updatedOn(Contacts.Card card) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(card.updated)) + "000";
    }

    private static boolean before(Contacts.Card card, String modifiedBefore) {
        String value = modifiedBefore == null ? "" : modifiedBefore.split("&")[0];
        if (value.isEmpty()) return true;
        if (value.chars().allMatch(Character::isDigit)) return card.updated < Long.parseLong(value);
        return updatedOn(card).compareTo(value) < 0;
    }

    static Res route(Store store, User user, Req req) {
        if (req.is("GET", "amiko/trash/contacts")) {
            String size = Store.or(req.header("X-Chunk-Size"));
            int chunk = size.isEmpty() ? 100 : Integer.parseInt(size);
            List<Contacts.Card> page = new ArrayList<>();
            for (Contacts.Card card : store.contacts.values()) {
                if (card.userId.equals(user.userId) && card.deleted && card.vcard != null
                        && before(card, req.query.get("Modified-Before"))) page.add(card);
            }
            page.sort((a, b) -> Long.compare(b.updated, a.updated));
            if (page.size() > chunk) page = page.subList(0, chunk);
            JsonArray contacts = new JsonArray();
            for (Contacts.Card card : page) {
                JsonObject item = new JsonObject();
                item.addProperty("contactid", card.serGuid);
                item.addProperty("source_account_value", card.accountName);
                item.addProperty("source_account_type", card.accountType);
                item.addProperty("version", card.version);
                item.addProperty("lastupdateon", updatedOn(card));
                item.addProperty("isdeleted", "1");
                item.addProperty("device_id_list", card.deviceKey);
                item.addProperty("jcard", card.vcard);
                contacts.add(item);
            }
            JsonObject json = new JsonObject();
            json.add("contacts", contacts);
            return Res.ok(json);
        }
        if (req.is("PUT", "amiko/trash/restore")) {
            // {"contacts": [contact ids]}: each of the account's deleted contacts named comes back into its backup.
            JsonObject body = req.json();
            if (body.has("contacts")) for (JsonElement id : body.getAsJsonArray("contacts")) {
                Contacts.Card card = store.contacts.get(id.getAsString());
                if (card == null || !card.userId.equals(user.userId) || !card.deleted) continue;
                card.deleted = false;
                card.version++;
                card.updated = store.tick();
            }
            store.lastContactBackup.put(user.userId, store.tick());
            return Res.ok(new JsonObject());
        }
        return null;
    }
}
