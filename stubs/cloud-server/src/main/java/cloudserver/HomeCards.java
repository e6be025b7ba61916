package cloudserver;

import cloudserver.CloudServer.Req;
import cloudserver.CloudServer.Res;
import cloudserver.Store.Obj;
import cloudserver.Store.User;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * The home screen's cards ({@code GET /security/homecards?os=android&version=104}, 501 for an enterprise user), which
 * the home screen's sync stores and lists by their {@code cardCode} ({@code HomeScreenData}: {@code homeCards} and
 * {@code lastUpdatedDate}; a card's {@code title}, {@code subTitle} and button texts are keys of the {@code homescreen}
 * texts, see {@link Strings}; its {@code actionUrl} is the deep link a tap opens). The cards follow the account: the
 * backup card always (it shows the phone's own backup state), the get-started card (upload from the Files tab's
 * upload tray) while the account holds no file or folder, and a priority card to free up space once 80% of the
 * account's storage is used.
 */
final class HomeCards {

    private HomeCards() {
    }

    /** The answer to the home cards request, or null for any other request. */
    static Res route(Store store, User user, Req req) {
        if (!req.is("GET", "security/homecards")) return null;
        JsonArray cards = new JsonArray();
        cards.add(card("BACKUP_CARD", "HOME_BACKUP", cards.size() + 1, "", ""));
        boolean empty = true;
        for (Obj o : store.objects.values()) {
            if (o.owner.equals(user.userId) && o.status.equals("A") && !o.key.equals(user.rootKey)) empty = false;
        }
        if (empty) {
            cards.add(card("GET_STARTED_CARD", "GET_STARTED_UPLOAD", cards.size() + 1, "get_started_upload_title",
                    "cloud://files.example/MyFilesUploadTray"));
        }
        if (user.allocated > 0 && store.used(user) * 5 >= user.allocated * 4) {
            JsonObject item = card("PRIORITY_CARD", "STORAGE_ALMOST_FULL", 1, "storage_almost_full_title", "");
            item.addProperty("subTitle", "storage_almost_full_subtitle");
            JsonObject button = new JsonObject();
            button.addProperty("actionUrl", "cloud://files.example/freeupspace");
            button.addProperty("analyticsId", "FREE_UP_SPACE");
            button.addProperty("color", "primary");
            button.addProperty("order", 1);
            button.addProperty("text", "free_up_space");
            JsonArray buttons = new JsonArray();
            buttons.add(button);
            item.add("buttonList", buttons);
            JsonObject list = card("PRIORITY_CARD_LIST", "PRIORITY_CARDS", cards.size() + 1, "", "");
            JsonArray items = new JsonArray();
            items.add(item);
            list.add("items", items);
            cards.add(list);
        }
        JsonObject answer = new JsonObject();
        answer.add("homeCards", cards);
        answer.addProperty("lastUpdatedDate", String.valueOf(System.currentTimeMillis()));
        return Res.ok(answer);
    }

    private static JsonObject card(String code, String uniqueCode, int order, String title, String actionUrl) {
        JsonObject card = new JsonObject();
        card.addProperty("cardCode", code);
        card.addProperty("uniqueCode", uniqueCode);
        card.addProperty("order", order);
        card.addProperty("title", title);
        card.addProperty("actionUrl", actionUrl);
        card.addProperty("analyticsEventName", "Home_" + uniqueCode);
        card.addProperty("userRemovable", false);
        return card;
    }
}
