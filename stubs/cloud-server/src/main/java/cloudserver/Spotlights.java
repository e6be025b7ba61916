package cloudserver;

import cloudserver.CloudServer.Refusal;
import cloudserver.CloudServer.Req;
import cloudserver.CloudServer.Res;
import cloudserver.Store.Obj;
import cloudserver.Store.User;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Spotlights, the service's picks of the account's photos and videos, as the spotlight sdk reads them
 * ({@code SpotlightListModel}, {@code SpotLight}, its {@code objects}): one spotlight a day on which the account's live
 * photos or videos were taken ({@code fileCreatedDate}, else their upload), named by that day, newest first, its
 * thumbnail the day's first photo. {@code GET /nms/spotlights/metadata} lists them (no future ones),
 * {@code .../metadata/{spotlightKey}} answers one; {@code PUT /nms/spotlights/objupdate} (status R) takes photos out of a
 * spotlight, {@code PUT /nms/spotlights/update} (status R) removes a spotlight, and {@code POST /promo/generic/action}
 * (feature SPT, VIEWED) marks it seen. What is taken out stays out while the account keeps those files.
 */
final class Spotlights {

    /** An account's changes to its spotlights: removed ones, photos taken out of each, and when each was seen. */
    static final class Changes {
        final Set<String> removed = new HashSet<>();
        final Map<String, Set<String>> hidden = new HashMap<>();
        final Map<String, Long> seen = new HashMap<>();
    }

    private static final DateTimeFormatter NAME = DateTimeFormatter.ofPattern("d MMMM yyyy", Locale.ENGLISH);

    private Spotlights() {
    }

    /** The answer to a spotlight request, or null for any other request. */
    static Res route(Store store, User user, Req req, String baseUrl) {
        Changes changes = store.spotlightChanges.computeIfAbsent(user.userId, k -> new Changes());
        if (req.is("GET", "nms/spotlights/metadata")) {
            JsonObject json = new JsonObject();
            json.addProperty("lastSyncDate", store.tick());
            json.add("spotLights", CloudServer.array(all(store, user, changes, baseUrl).values()));
            json.add("futureSpotLights", new JsonArray());
            return Res.ok(json);
        }
        if (req.is("GET", "nms/spotlights/metadata/*")) {
            JsonObject spotlight = all(store, user, changes, baseUrl).get(req.parts[3]);
            if (spotlight == null) throw new Refusal(404, "TEJ0404", "no such spotlight: " + req.parts[3]);
            return Res.ok(spotlight);
        }
        if (req.is("PUT", "nms/spotlights/objupdate")) {
            JsonObject body = req.json();
            String key = Store.first(body, "spotLightKey");
            for (JsonElement e : body.getAsJsonArray("objects")) {
                if ("R".equals(Store.first(e.getAsJsonObject(), "status"))) {
                    changes.hidden.computeIfAbsent(key, k -> new HashSet<>()).add(Store.first(e.getAsJsonObject(), "objectKey"));
                }
            }
            return Res.ok(new JsonObject());
        }
        if (req.is("PUT", "nms/spotlights/update")) {
            JsonObject body = req.json();
            if ("R".equals(Store.first(body, "status"))) changes.removed.add(Store.first(body, "spotLightKey"));
            return Res.ok(new JsonObject());
        }
        if (req.is("POST", "promo/generic/action")) {
            JsonObject body = req.json();
            if ("SPT".equals(Store.first(body, "featureCode")) && "VIEWED".equals(Store.first(body, "cardActionCode"))) {
                changes.seen.put(Store.first(body, "cardUniqueCode"), Long.parseLong(Store.first(body, "cardActionDate")));
            }
            return Res.ok(new JsonObject());
        }
        return null;
    }

    /** The account's spotlights by key, newest day first. */
    private static Map<String, JsonObject> all(Store store, User user, Changes changes, String baseUrl) {
        TreeMap<LocalDate, List<Obj>> days = new TreeMap<>();
        for (Obj o : store.objects.values()) {
            if (!o.owner.equals(user.userId) || !o.status.equals("A") || store.inPrivate(o)) continue;
            if (!o.mimeType.equals("image") && !o.mimeType.equals("video")) continue;
            long taken = o.fileCreated > 0 ? o.fileCreated : o.created;
            days.computeIfAbsent(Instant.ofEpochMilli(taken).atZone(ZoneOffset.UTC).toLocalDate(), d -> new ArrayList<>()).add(o);
        }
        Map<String, JsonObject> spotlights = new java.util.LinkedHashMap<>();
        for (Map.Entry<LocalDate, List<Obj>> day : days.descendingMap().entrySet()) {
            String key = "day" + day.getKey().toString().replace("-", "");
            if (changes.removed.contains(key)) continue;
            Set<String> hidden = changes.hidden.getOrDefault(key, Set.of());
            JsonArray objects = new JsonArray();
            long newest = 0;
            for (Obj o : day.getValue()) {
                if (hidden.contains(o.key)) continue;
                objects.add(object(store, user, o));
                newest = Math.max(newest, o.created);
            }
            if (objects.isEmpty()) continue;
            Long seen = changes.seen.get(key);
            JsonObject json = new JsonObject();
            json.addProperty("spotLightKey", key);
            json.addProperty("spotLightName", NAME.format(day.getKey()));
            json.addProperty("spotLightType", "DAY");
            json.addProperty("status", "A");
            json.addProperty("createdBy", user.userId);
            json.addProperty("lastUpdatedBy", user.userId);
            json.addProperty("createdDate", newest);
            json.addProperty("lastUpdatedDate", newest);
            json.addProperty("publishedDate", newest);
            json.addProperty("isSeen", seen != null);
            json.addProperty("seenDate", seen == null ? 0 : seen);
            json.addProperty("thumbnailUrl", baseUrl + "/download/files/" + objects.get(0).getAsJsonObject().get("objectKey").getAsString() + "/thumbnail");
            json.add("objects", objects);
            spotlights.put(key, json);
        }
        return spotlights;
    }

    /** A photo of a spotlight, with the fields its parser ({@code com.valrerio.model.Object}) reads. */
    private static JsonObject object(Store store, User user, Obj o) {
        JsonObject json = store.objJson(o);
        json.addProperty("displayName", o.name);
        json.addProperty("createdBy", user.userId);
        json.addProperty("objectOwnerUserId", user.userId);
        json.addProperty("lastAccessedDate", o.updated);
        json.addProperty("height", "");
        json.addProperty("width", "");
        json.addProperty("isBoardFile", "N");
        json.addProperty("isPanoramic", "N");
        json.addProperty("isInheritedShare", false);
        json.addProperty("isVisibleInSpotLight", true);
        json.addProperty("latitude", "");
        json.addProperty("longitude", "");
        json.addProperty("placeName", "");
        json.addProperty("parentObjectId", 0);
        json.addProperty("parentObjectType", "FR");
        json.addProperty("sourceName", o.sourceFolder);
        return json;
    }
}
