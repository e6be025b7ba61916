package cloudserver;

import cloudserver.CloudServer.Req;
import cloudserver.CloudServer.Res;
import cloudserver.Store.Obj;
import cloudserver.Store.User;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The cloud search of the account's files ({@code GET /ase/search/suggestion} from the search screen's Done, and
 * {@code /ase/search/keyword} for its further pages; {@code param} the query, {@code context} the files searched,
 * {@code page} and {@code limit}): the account's live files and folders whose names hold the query, in any case, as
 * {@code SuggestionResponse} and {@code SearchResponse} read them ({@code objects}, a page of {@code limit}; a shorter
 * page is the last). The suggestion's {@code summary} (places and dates the query names) stays empty: the service keeps no place
 * or date tags of its files. The sign-in and account answers say advanced search is on ({@link #addTo}), which the
 * search screen needs to send these requests.
 */
final class Search {

    private Search() {
    }

    /** The account answer's advanced search flags: the sign-in's parser reads one name, the quota's the other. */
    static void addTo(JsonObject user) {
        user.addProperty("mIsAdvanceSearch", true);
        user.addProperty("isAdvSearchOn", true);
    }

    /** The answer to a search request, or null for any other request. */
    static Res route(Store store, User user, Req req) {
        boolean suggestion = req.is("GET", "ase/search/suggestion");
        if (!suggestion && !req.is("GET", "ase/search/keyword")) return null;
        String query = req.query.getOrDefault("param", "").trim().toLowerCase(Locale.ROOT);
        int page = Integer.parseInt(req.query.getOrDefault("page", "0"));
        int limit = Integer.parseInt(req.query.getOrDefault("limit", "50"));
        List<Obj> found = new ArrayList<>();
        for (Obj o : store.objects.values()) {
            if (!query.isEmpty() && o.owner.equals(user.userId) && o.status.equals("A") && !o.key.equals(user.rootKey)
                    && !store.inPrivate(o) && o.name.toLowerCase(Locale.ROOT).contains(query)) {
                found.add(o);
            }
        }
        List<JsonElement> objects = new ArrayList<>();
        for (int i = page * limit; i < Math.min(found.size(), (page + 1) * limit); i++) objects.add(store.objJson(found.get(i)));
        JsonObject json = new JsonObject();
        json.addProperty("responseType", suggestion ? "suggestion" : "search");
        json.addProperty("searchKey", req.query.getOrDefault("param", ""));
        if (suggestion) {
            json.addProperty("totalCount", found.size());
            json.add("summary", new JsonArray());
        }
        json.add("objects", CloudServer.array(objects));
        return Res.ok(json);
    }
}
