package cloudserver;

import cloudserver.CloudServer.Req;
import cloudserver.CloudServer.Res;
import cloudserver.Contacts.Card;
import cloudserver.Store.User;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;

/**
 * The contact address book (GET /amiko/cab/allcontacts): every backed-up contact of the account, from all its
 * devices, which the contacts screen lists. Pages of those updated after nextPageDate (the last page's last
 * "lastupdateon"; deleted ones too unless onlyActive=true), oldest first; a page that has contacts names the next
 * one ("next"), and an empty page ends the download.
 */
final class ContactBook {

    private static final int PAGE = 100;

    private ContactBook() {
    }

    static Res route(Store store, User user, Req req, String baseUrl) {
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
