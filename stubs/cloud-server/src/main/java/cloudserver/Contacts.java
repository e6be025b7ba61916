package cloudserver;

import cloudserver.CloudServer.Refusal;
import cloudserver.CloudServer.Req;
import cloudserver.CloudServer.Res;
import cloudserver.Store.User;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.function.Predicate;

/**
 * Contact backups (/amiko/...): the contacts each device backed up (their jCards as the sdk sends them), the snapshot
 * summary the restore screen lists, and the restore's pages of contacts, in the keys the sdk's parsers read; the
 * account's last backup and last restore times, and the devices a restore or a copy put backed-up contacts into.
 */
final class Contacts {

    /** A backed-up contact: the device's id for it (dguid), the server's (serGuid), its jCard and version. */
    static final class Card {
        String serGuid;
        String userId;
        String deviceKey;
        String dguid;
        String vcard;
        String accountName;
        String accountType;
        String hash;
        long version;
        long updated;
        boolean deleted;
        /** The contact's photo as its photo backup sent it, and that photo's hash. */
        byte[] photo;
        String photoHash;
        /** The devices the contact was restored or copied into (a change shows in the next address book page). */
        final Set<String> copiedTo = new LinkedHashSet<>();
    }

    private static String time(long millis, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }

    /** The time a restore page is read after: its contacts' "lastupdateon" (the sdk sends it back as If-Modified-Since). */
    static String updatedOn(Card card) {
        return time(card.updated, "yyyy-MM-dd HH:mm:ss.SSS") + "000";
    }

    /** A contact as the restore's pages and the trash list carry it (CABContact's keys). */
    static JsonObject json(Card card) {
        JsonObject item = new JsonObject();
        item.addProperty("contactid", card.serGuid);
        item.addProperty("source_account_value", card.accountName);
        item.addProperty("source_account_type", card.accountType);
        item.addProperty("version", card.version);
        item.addProperty("lastupdateon", updatedOn(card));
        item.addProperty("isdeleted", card.deleted ? "1" : "0");
        Set<String> devices = new LinkedHashSet<>();
        devices.add(card.deviceKey);
        devices.addAll(card.copiedTo);
        item.addProperty("device_id_list", String.join(",", devices));
        item.addProperty("jcard", card.vcard);
        item.addProperty("vcHash", card.hash);
        return item;
    }

    static Res route(Store store, User user, Req req, String baseUrl) {
        Map<String, Card> cards = store.contacts;
        String device = Store.or(req.header("X-Device-Key"));
        if (req.is("POST", "amiko/backup/contacts")) {
            // One chunk of the device's changes: add, update and delete commands; each answered with its serGuid and version.
            JsonArray answers = new JsonArray();
            for (JsonElement e : req.json().getAsJsonArray("contacts")) {
                JsonObject command = e.getAsJsonObject();
                String operation = Store.or(Store.first(command, "operation"));
                String dguid = Store.first(command, "dguid");
                // A merge saved on the phone: the merged contact added (merge_add), the merged ones removed (merge_rm).
                boolean add = operation.equals("add") || operation.equals("merge_add");
                Card card = add ? null : cards.get(Store.or(Store.first(command, "serGuid")));
                JsonObject answer = new JsonObject();
                answer.addProperty("dguid", dguid);
                if (!add && (card == null || !card.userId.equals(user.userId))) {
                    answer.addProperty("code", "TEJAB016");
                    answer.addProperty("status", "no such contact");
                    answers.add(answer);
                    continue;
                }
                if (card == null) {
                    card = new Card();
                    // A number: the restore keeps it as the contact's id.
                    card.serGuid = Long.toString(store.tick());
                    card.userId = user.userId;
                    cards.put(card.serGuid, card);
                }
                card.deviceKey = device;
                card.dguid = dguid;
                card.version++;
                card.updated = store.tick();
                card.deleted = operation.equals("delete") || operation.equals("merge_rm");
                if (!card.deleted) {
                    card.vcard = Store.first(command, "vcard");
                    card.accountName = Store.first(command, "conSrcName");
                    card.accountType = Store.first(command, "conSrcType");
                    card.hash = Store.first(command, "vcHash");
                }
                answer.addProperty("serGuid", card.serGuid);
                answer.addProperty("versionNo", card.version);
                answers.add(answer);
            }
            store.lastContactBackup.put(user.userId, store.tick());
            JsonObject json = new JsonObject();
            json.add("contacts", answers);
            return Res.ok(json);
        }
        if (req.is("GET", "amiko/restore/snapshotSummary")) {
            // The account's backup as it stands: its live contacts, by the device that backed them up.
            Map<String, Integer> devices = new LinkedHashMap<>();
            for (Card card : cards.values()) {
                if (card.userId.equals(user.userId) && !card.deleted) devices.merge(card.deviceKey, 1, Integer::sum);
            }
            JsonArray summaries = new JsonArray();
            Long last = store.lastContactBackup.get(user.userId);
            if (!devices.isEmpty()) {
                JsonObject summary = new JsonObject();
                summary.addProperty("lastBackupTime", time(last, "yyyy-MM-dd HH:mm:ss.SSS"));
                summary.addProperty("count", devices.values().stream().mapToInt(Integer::intValue).sum());
                summary.addProperty("snapshotid", String.valueOf(last));
                JsonArray list = new JsonArray();
                for (Map.Entry<String, Integer> d : devices.entrySet()) {
                    JsonObject item = new JsonObject();
                    item.addProperty("deviceKey", d.getKey());
                    item.addProperty("count", d.getValue());
                    list.add(item);
                }
                summary.add("devices", list);
                summaries.add(summary);
            }
            JsonObject json = new JsonObject();
            json.add("restoreSummary", summaries);
            json.addProperty("appAccountId", user.userId);
            return Res.ok(json);
        }
        if (req.is("PUT", "amiko/restore/contacts")) {
            // A page of the snapshot's contacts of the chosen devices, those updated after If-Modified-Since (the last
            // page's last contact), X-Chunk-Size at most; "next" while a page came back full of contacts.
            JsonObject body = req.json();
            Long last = store.lastContactBackup.get(user.userId);
            if (last == null || !String.valueOf(last).equals(Store.first(body, "snapshotId"))) {
                throw new Refusal(404, "TEJAB0404", "no such snapshot");
            }
            Set<String> chosen = new LinkedHashSet<>();
            if (body.has("devices")) for (JsonElement d : body.getAsJsonArray("devices")) chosen.add(d.getAsString());
            String since = req.header("If-Modified-Since");
            if (since == null) since = req.query.get("nextPageDate");
            since = since == null ? "" : since.split("&")[0];
            int size = Integer.parseInt(Store.or(req.header("X-Chunk-Size")).isEmpty() ? "100" : req.header("X-Chunk-Size"));
            List<Card> page = new ArrayList<>();
            for (Card card : cards.values()) {
                if (card.userId.equals(user.userId) && !card.deleted && chosen.contains(card.deviceKey)
                        && updatedOn(card).compareTo(since) > 0) page.add(card);
            }
            page.sort((a, b) -> Long.compare(a.updated, b.updated));
            if (page.size() > size) page = page.subList(0, size);
            JsonArray contacts = new JsonArray();
            for (Card card : page) contacts.add(json(card));
            JsonObject json = new JsonObject();
            json.add("contacts", contacts);
            if (!page.isEmpty()) json.addProperty("next", baseUrl + "/amiko/restore/contacts");
            return Res.ok(json);
        }
        if (req.is("GET", "amiko/backup/contacts/lastbackup/userid")) {
            // The account's last backup (no time before its first).
            return Res.ok(timestamp(store.lastContactBackup.get(user.userId)));
        }
        if (req.is("PUT", "amiko/restore/activityLog")) {
            // A restore into the phone has ended: its time is the account's last restore.
            store.lastContactRestore.put(user.userId, store.tick());
            return Res.ok(new JsonObject());
        }
        if (req.is("GET", "amiko/restore/lastSuccessTime")) {
            return Res.ok(timestamp(store.lastContactRestore.get(user.userId)));
        }
        if (req.is("PUT", "amiko/restore/mapping/device")) {
            // The restored snapshot's chosen devices: their live contacts are now on this device too.
            JsonObject body = req.json();
            Set<String> chosen = new LinkedHashSet<>();
            if (body.has("devices")) for (JsonElement d : body.getAsJsonArray("devices")) chosen.add(d.getAsString());
            copiedTo(store, user, device, card -> !card.deleted && chosen.contains(card.deviceKey));
            return Res.ok(new JsonObject());
        }
        if (req.is("PUT", "amiko/restore/copycontacts")) {
            // Backed-up contacts (their ids) that the phone copied into its address book.
            JsonObject body = req.json();
            Set<String> ids = new LinkedHashSet<>();
            if (body.has("contacts")) for (JsonElement e : body.getAsJsonArray("contacts")) ids.add(e.getAsString());
            copiedTo(store, user, device, card -> ids.contains(card.serGuid));
            return Res.ok(new JsonObject());
        }
        return null;
    }

    /** The account's contacts that [which] picks are now on [device] too; each newly there shows in the next address book page. */
    private static void copiedTo(Store store, User user, String device, Predicate<Card> which) {
        for (Card card : store.contacts.values()) {
            if (card.userId.equals(user.userId) && which.test(card) && !card.deviceKey.equals(device) && card.copiedTo.add(device)) {
                card.updated = store.tick();
            }
        }
    }

    /** A time as the last backup and restore answers carry it ("timestamp", UTC); none: an empty answer. */
    private static JsonObject timestamp(Long millis) {
        JsonObject json = new JsonObject();
        if (millis != null) json.addProperty("timestamp", time(millis, "yyyy-MM-dd HH:mm:ss.SSS"));
        return json;
    }
}
