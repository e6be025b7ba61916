package cloudserver;

import cloudserver.CloudServer.Req;
import cloudserver.CloudServer.Res;
import cloudserver.Contacts.Card;
import cloudserver.Store.User;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.Base64;

/**
 * Contact photos (/amiko/backup/contacts/photo): the photo backup that follows a contact backup sends each backed-up
 * contact's photo (POST: serGuid, dguid, imghash, imgbinary in base64) or clears it (PUT); each answered with its
 * serGuid, dguid, imghash and a code the sdk's parser takes as done.
 */
final class ContactPhotos {

    private ContactPhotos() {
    }

    static Res route(Store store, User user, Req req) {
        boolean upload = req.is("POST", "amiko/backup/contacts/photo");
        if (!upload && !req.is("PUT", "amiko/backup/contacts/photo")) return null;
        JsonArray answers = new JsonArray();
        for (JsonElement e : req.json().getAsJsonArray("contacts")) {
            JsonObject item = e.getAsJsonObject();
            Card card = store.contacts.get(Store.or(Store.first(item, "serGuid")));
            JsonObject answer = new JsonObject();
            answer.addProperty("serGuid", Store.first(item, "serGuid"));
            answer.addProperty("dguid", Store.first(item, "dguid"));
            if (card == null || !card.userId.equals(user.userId)) {
                answer.addProperty("code", "TEJAB016");
                answers.add(answer);
                continue;
            }
            String binary = upload ? Store.first(item, "imgbinary") : null;
            card.photo = binary == null ? null : Base64.getMimeDecoder().decode(binary);
            card.photoHash = binary == null ? null : Store.first(item, "imghash");
            answer.addProperty("imghash", Store.or(card.photoHash));
            answer.addProperty("code", upload ? "TEJAB0201" : "TEJAB0202");
            answers.add(answer);
        }
        JsonObject json = new JsonObject();
        json.add("contacts", answers);
        return Res.ok(json);
    }
}
