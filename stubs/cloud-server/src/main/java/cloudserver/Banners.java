package cloudserver;

import cloudserver.CloudServer.Req;
import cloudserver.CloudServer.Res;
import cloudserver.Store.User;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * The promotion banners ({@code GET /promo/banner/list}, which the card sdk stores as {@code CardModel}: {@code cards}
 * and {@code lastUpdatedDate}) and the actions taken on them ({@code POST /promo/banner/action}: {@code cardUniqueCode},
 * {@code cardActionDate}, {@code cardActionCode}, kept for the account). The banners are the service's content: none
 * until {@link #put} sets one (no request of the app makes them).
 */
public final class Banners {

    private Banners() {
    }

    /** Adds a banner card (the fields {@code Card} reads: cardUniqueCode, cardOrder, cardData) that every account is served. */
    public static void put(CloudServer server, String cardJson) {
        synchronized (server.store) {
            server.store.banners.add(com.google.gson.JsonParser.parseString(cardJson).getAsJsonObject());
            server.store.bannersUpdated = server.store.tick();
        }
    }

    /** The answer to a banner request, or null for any other request. */
    static Res route(Store store, User user, Req req) {
        if (req.is("GET", "promo/banner/list")) {
            JsonObject json = new JsonObject();
            json.add("cards", CloudServer.array(store.banners));
            json.addProperty("lastUpdatedDate", String.valueOf(store.bannersUpdated));
            return Res.ok(json);
        }
        if (req.is("POST", "promo/banner/action")) {
            JsonObject action = req.json();
            action.addProperty("userId", user.userId);
            store.bannerActions.add(action);
            return Res.ok(new JsonObject());
        }
        return null;
    }
}
