package cloudserver;

import cloudserver.CloudServer.Req;
import cloudserver.CloudServer.Res;
import cloudserver.Store.User;

/**
 * The files and home screens' discovery requests, each area in a handler of its own: the cloud search, spotlights,
 * the play positions of audio files, promotion banners and board suggestions.
 */
final class Discover {

    private Discover() {
    }

    /** The answer of the handler whose request this is, or null. */
    static Res route(Store store, User user, Req req, String baseUrl) {
        Res res = Search.route(store, user, req);
        if (res == null) res = Spotlights.route(store, user, req, baseUrl);
        if (res == null) res = Stream.route(store, user, req, baseUrl);
        if (res == null) res = Banners.route(store, user, req);
        if (res == null) res = BoardSuggestions.route(store, user, req);
        return res;
    }
}
