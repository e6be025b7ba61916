package cloudserver;

import cloudserver.CloudServer.Refusal;
import cloudserver.CloudServer.Req;
import cloudserver.CloudServer.Res;
import cloudserver.Contacts.Card;
import cloudserver.Store.User;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Duplicates among the backed-up contacts (/amiko/merge/...): the summary of the groups of live contacts with one
 * name (a complete match when they also have the same numbers and e-mails, else a partial one), a group's contacts
 * (mergeSuggestion?dedupid=, the group's id being its first contact's serGuid), a contact merged with its duplicates
 * (merge/vcard: the master's jCard with the others' numbers and e-mails it lacks), merging every group (merge/all), and
 * discarding one group's suggestion or all. The app saves a merge it built through the backup request (merge_add,
 * merge_rm).
 */
final class ContactMerge {

    private ContactMerge() {
    }

    /** A jCard's properties: [name, params, type, value] arrays. */
    private static JsonArray properties(Card card) {
        try {
            return JsonParser.parseString(card.vcard).getAsJsonArray().get(1).getAsJsonArray();
        } catch (RuntimeException e) {
            return new JsonArray();
        }
    }

    private static String value(Card card, String name) {
        for (JsonElement p : properties(card)) if (p.getAsJsonArray().get(0).getAsString().equals(name)) return p.getAsJsonArray().get(3).toString();
        return "";
    }

    /** The contact's numbers and e-mails. */
    private static Set<String> reach(Card card) {
        Set<String> reach = new TreeSet<>();
        for (JsonElement p : properties(card)) {
            String name = p.getAsJsonArray().get(0).getAsString();
            if (name.equals("tel") || name.equals("email")) reach.add(p.getAsJsonArray().get(3).getAsString());
        }
        return reach;
    }

    /** The account's groups of live contacts of one name (two or more), by group id; discarded ones left out. */
    private static Map<String, List<Card>> groups(Store store, User user) {
        Map<String, List<Card>> byName = new LinkedHashMap<>();
        for (Card card : store.contacts.values()) {
            if (!card.userId.equals(user.userId) || card.deleted || card.vcard == null) continue;
            String name = value(card, "fn").replace("\"", "").trim().toLowerCase(Locale.ROOT);
            if (!name.isEmpty()) byName.computeIfAbsent(name, n -> new ArrayList<>()).add(card);
        }
        Set<String> discarded = store.discardedMerges.computeIfAbsent(user.userId, u -> new TreeSet<>());
        Map<String, List<Card>> groups = new LinkedHashMap<>();
        for (List<Card> group : byName.values()) {
            if (group.size() > 1 && !discarded.contains(group.get(0).serGuid)) groups.put(group.get(0).serGuid, group);
        }
        return groups;
    }

    private static Card card(Store store, User user, String serGuid) {
        Card card = store.contacts.get(Store.or(serGuid));
        if (card == null || !card.userId.equals(user.userId) || card.deleted) throw new Refusal(404, "TEJAB0404", "no such contact: " + serGuid);
        return card;
    }

    /** [master]'s jCard with the numbers and e-mails of [others] that it lacks. */
    private static String merged(Card master, List<Card> others) {
        JsonArray vcard = JsonParser.parseString(master.vcard).getAsJsonArray();
        JsonArray props = vcard.get(1).getAsJsonArray();
        Set<String> reach = reach(master);
        for (Card other : others) {
            for (JsonElement p : properties(other)) {
                String name = p.getAsJsonArray().get(0).getAsString();
                if ((name.equals("tel") || name.equals("email")) && reach.add(p.getAsJsonArray().get(3).getAsString())) props.add(p);
            }
        }
        return vcard.toString();
    }

    static Res route(Store store, User user, Req req) {
        if (req.is("GET", "amiko/merge/deDupeSummary")) {
            Map<String, List<Card>> groups = groups(store, user);
            // No duplicates left: the service's "nothing found" answer, which the app shows as its empty screen.
            if (groups.isEmpty()) throw new Refusal(404, "TEJRF0208", "no duplicate contacts");
            JsonArray complete = new JsonArray();
            JsonArray partial = new JsonArray();
            for (Map.Entry<String, List<Card>> g : groups.entrySet()) {
                List<Card> group = g.getValue();
                Card first = group.get(0);
                boolean same = true;
                List<String> duplicates = new ArrayList<>();
                for (Card card : group.subList(1, group.size())) {
                    same &= reach(card).equals(reach(first));
                    duplicates.add(card.serGuid);
                }
                JsonObject item = new JsonObject();
                item.addProperty("guid", g.getKey());
                item.addProperty("duplicateCount", group.size());
                item.addProperty("imageUrl", "");
                JsonArray n = JsonParser.parseString(value(first, "n").isEmpty() ? "[\"\",\"\"]" : value(first, "n")).getAsJsonArray();
                item.addProperty("firstName", n.size() > 1 ? n.get(1).getAsString() : "");
                item.addProperty("lastName", n.get(0).getAsString());
                item.addProperty("contactId", first.serGuid);
                item.addProperty("duplicateIds", String.join(",", duplicates));
                (same ? complete : partial).add(item);
            }
            JsonObject json = new JsonObject();
            json.add("completeMatchContacts", complete);
            json.add("partialMatchContacts", partial);
            return Res.ok(json);
        }
        if (req.is("GET", "amiko/merge/mergeSuggestion")) {
            List<Card> group = groups(store, user).get(Store.or(req.query.get("dedupid")));
            if (group == null) throw new Refusal(404, "TEJAB0404", "no such suggestion");
            JsonArray list = new JsonArray();
            for (Card card : group) {
                JsonObject item = new JsonObject();
                item.addProperty("guid", card.serGuid);
                item.addProperty("contactId", card.serGuid);
                item.addProperty("vcard", card.vcard);
                item.addProperty("acName", card.accountName);
                item.addProperty("acType", card.accountType);
                item.addProperty("confidenceRank", reach(card).equals(reach(group.get(0))) ? "100" : "50");
                list.add(item);
            }
            JsonObject suggestion = new JsonObject();
            suggestion.add("duplicateContacts", list);
            JsonObject json = new JsonObject();
            json.add("mergeSuggestion", suggestion);
            return Res.ok(json);
        }
        if (req.is("PUT", "amiko/merge/vcard")) {
            JsonObject body = req.json();
            Card master = card(store, user, Store.first(body, "masterId"));
            List<Card> others = new ArrayList<>();
            if (body.has("dupContIds")) for (JsonElement e : body.getAsJsonArray("dupContIds")) others.add(card(store, user, e.getAsString()));
            JsonObject json = new JsonObject();
            json.addProperty("vcard", merged(master, others));
            json.addProperty("conSrcName", master.accountName);
            json.addProperty("conSrcType", master.accountType);
            json.addProperty("imageUrl", "");
            return Res.ok(json);
        }
        if (req.is("PUT", "amiko/merge/all")) {
            // Each group becomes its first contact, with the others' numbers and e-mails; the others leave the backup.
            for (List<Card> group : groups(store, user).values()) {
                Card master = group.get(0);
                master.vcard = merged(master, group.subList(1, group.size()));
                master.version++;
                master.updated = store.tick();
                for (Card card : group.subList(1, group.size())) store.contacts.remove(card.serGuid);
            }
            return Res.ok(new JsonObject());
        }
        if (req.is("POST", "amiko/merge/discardSuggestion")) {
            store.discardedMerges.computeIfAbsent(user.userId, u -> new TreeSet<>()).add(Store.or(Store.first(req.json(), "dupid")));
            return Res.ok(new JsonObject());
        }
        if (req.is("DELETE", "amiko/merge/discard/all")) {
            store.discardedMerges.computeIfAbsent(user.userId, u -> new TreeSet<>()).addAll(groups(store, user).keySet());
            return Res.ok(new JsonObject());
        }
        return null;
    }
}
