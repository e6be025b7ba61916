package cloudserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's own cloud service, which can't be had here: accounts and sessions, files and folders
 * (listing, delta sync, metadata, trash and restore, quota), upload (single and chunked) and download, share links,
 * collaborative shares, boards with their files, comments and members, board suggestions, notifications, contact backups and their restore, the contact
 * address book, trash, photos and duplicates, message (SMS) backups and their restore, team folders, the private folder and two-factor sign-in,
 * the app's server-driven texts, an account's backup settings, its home screen's cards, the web page's sign-in by QR code,
 * the account's contacts and their verification, referral code, recovery and deletion, the update check, the files
 * search, spotlights, play positions and promotion banners.
 * <p>
 * A plain HTTP server on the JDK's com.sun.net.httpserver, state in memory, uploaded bytes in a folder. It answers
 * the requests the sdk (src/main/java/com/vallelia/jio) builds, in the paths, methods, headers and bodies its Retrofit
 * services send, with the JSON keys its parsers read. Every service address of the app's end point group points at
 * its root (README, "Service addresses"). Start: {@code mvn -q -pl stubs/cloud-server exec:java -Dport=8089}
 * ({@code -Dcloudserver.log=true} prints each request and its status). {@link #holdUploads} holds upload requests back,
 * as a slow network does.
 */
public final class CloudServer {

    /** The free plan's storage, which every new account gets. */
    public static final long FREE_PLAN_QUOTA = 5L * 1024 * 1024 * 1024;

    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    final Store store;
    /** Sign-in by one-time password; its passwords are read on the console or with {@link Otp#sentOtp}. */
    public final Otp otp;
    /** The app's server-driven texts; {@link Strings#put} sets them. */
    public final Strings strings = new Strings();
    private final AppSettings settings = new AppSettings();
    /** Sign-in on the web page by QR code; {@link QrLogin#showCode} makes the code its page shows. */
    public final QrLogin qrLogin = new QrLogin();

    public CloudServer(int port) throws IOException {
        this(port, FREE_PLAN_QUOTA);
    }

    /** A server on [port] (0: a free one) whose new accounts get [freeQuota] bytes. */
    public CloudServer(int port, long freeQuota) throws IOException {
        this.store = new Store(Files.createTempDirectory("cloud-server"), freeQuota);
        this.otp = new Otp(store);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(executor);
        http.start();
    }

    /** While held, upload requests wait before they are answered, as over a slow network; released, they go on. */
    private boolean uploadsHeld;

    public synchronized void holdUploads(boolean hold) {
        uploadsHeld = hold;
        notifyAll();
    }

    /** An upload request ([auto]upload/...) waits while uploads are held (or until the server stops). */
    private synchronized void awaitUploads(Req req) {
        try {
            while (uploadsHeld && req.parts.length > 0 && req.parts[0].endsWith("upload")) wait();
        } catch (InterruptedException stopped) {
            Thread.currentThread().interrupt();
        }
    }

    public String url() {
        return "http://localhost:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.getInteger("port", args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        CloudServer server = new CloudServer(port, Long.getLong("quota", FREE_PLAN_QUOTA));
        System.out.println("Cloud service stand-in on " + server.url() + " (store the end point group JAWS with every URL key set to it)");
    }

    /**
     * Makes a team folder named [name] whose members are the accounts of [loginIds] (the first is its owner), as an
     * organisation's administration does (the app sends no such request); a login id with no account yet gets one, as
     * its first sign-in would open it; its tfKey.
     */
    public String addTeamFolder(String name, String... loginIds) {
        synchronized (store) {
            List<Store.User> members = new ArrayList<>();
            for (String loginId : loginIds) members.add(account(loginId));
            return TeamFolders.add(store, name, members).tfKey;
        }
    }

    /** Puts [loginId]'s account on a paid plan, as a purchase elsewhere would: only a test's own call does (no request makes an account paid). */
    public void addPaidPlan(String loginId) {
        synchronized (store) {
            account(loginId).paid = true;
        }
    }

    /** The account of [loginId], opened as its first sign-in would if it has none yet. */
    private Store.User account(String loginId) {
        if (store.users.values().stream().noneMatch(u -> u.loginId.equals(loginId))) {
            JsonObject login = new JsonObject();
            login.addProperty("loginId", loginId);
            store.signIn(login);
        }
        return store.users.values().stream().filter(u -> u.loginId.equals(loginId)).findFirst().orElseThrow();
    }

    /**
     * Sets up the private folder of [loginId]'s account with [password], as its owner did on another phone (the app's
     * set-up is the one-time password's), with empty files named [files] moved into it there; an account is opened for
     * a login id that has none yet; the folder's key.
     */
    public String addPrivateFolder(String loginId, String password, String... files) {
        synchronized (store) {
            Store.User user = account(loginId);
            String key = PrivateFolders.add(store, user, password).key;
            for (String name : files) {
                Store.Obj file = store.newObj(user, name, key, "FE");
                file.mimeSubType = name.substring(name.lastIndexOf('.') + 1);
                file.mimeType = Store.mimeType(file.mimeSubType);
            }
            return key;
        }
    }

    /** The one-time password last sent to [loginId]'s mobile or e-mail for its private folder (what its owner reads there). */
    public String sentPrivateFolderOtp(String loginId) {
        synchronized (store) {
            return PrivateFolders.sentOtp(store, loginId);
        }
    }

    /** The one-time password last sent to [loginId]'s mobile or e-mail for setting a two-factor passphrase. */
    public String sentTwoFactorOtp(String loginId) {
        synchronized (store) {
            return TwoFactor.sentOtp(store, loginId);
        }
    }

    /** One request: method, path, query, headers and body. */
    static final class Req {
        final HttpExchange exchange;
        final String method;
        final String path;
        final String[] parts;
        final Map<String, String> query = new HashMap<>();
        final byte[] body;

        Req(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getRawPath();
            List<String> segments = new ArrayList<>();
            for (String s : path.split("/")) if (!s.isEmpty()) segments.add(URLDecoder.decode(s, StandardCharsets.UTF_8));
            parts = segments.toArray(new String[0]);
            String raw = exchange.getRequestURI().getRawQuery();
            if (raw != null) for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) query.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
            try (InputStream in = exchange.getRequestBody()) {
                body = in.readAllBytes();
            }
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        JsonObject json() {
            if (body.length == 0) return new JsonObject();
            JsonElement element = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            if (element.isJsonPrimitive()) element = JsonParser.parseString(element.getAsString());
            return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
        }

        /** Whether the path is [pattern]'s segments ("*" matches any one). */
        boolean is(String method, String pattern) {
            if (!this.method.equals(method)) return false;
            String[] p = pattern.split("/");
            if (p.length != parts.length) return false;
            for (int i = 0; i < p.length; i++) if (!p[i].equals("*") && !p[i].equals(parts[i])) return false;
            return true;
        }
    }

    /** An answer: status, content type and bytes. */
    static final class Res {
        final int code;
        final String type;
        final byte[] body;

        Res(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }

        static Res json(int code, JsonElement json) {
            return new Res(code, "application/json; charset=UTF-8", json.toString().getBytes(StandardCharsets.UTF_8));
        }

        static Res ok(JsonElement json) {
            return json(200, json);
        }

        static Res error(int code, String errorCode, String message) {
            JsonObject error = new JsonObject();
            error.addProperty("code", errorCode);
            error.addProperty("error", message);
            return json(code, error);
        }

        /** A refused sign-in as the service answers it: its code and the text the app shows the user. */
        static Res signInError(int code, String errorCode, String errorMessage) {
            JsonObject error = new JsonObject();
            error.addProperty("errorCode", errorCode);
            error.addProperty("errorMessage", errorMessage);
            return json(code, error);
        }
    }

    /** A refusal the handlers throw; it becomes the error answer. */
    static final class Refusal extends RuntimeException {
        final Res res;

        Refusal(int code, String errorCode, String message) {
            super(message);
            res = Res.error(code, errorCode, message);
        }

        Refusal(Res res) {
            super(new String(res.body, StandardCharsets.UTF_8));
            this.res = res;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        Res res;
        Req req = null;
        try {
            req = new Req(exchange);
            awaitUploads(req);
            synchronized (store) {
                try {
                    res = route(req);
                } finally {
                    store.privateOpen = false;
                }
            }
        } catch (Refusal r) {
            res = r.res;
        } catch (RuntimeException e) {
            res = Res.error(400, "TEJ0400", String.valueOf(e.getMessage()));
        }
        if (Boolean.getBoolean("cloudserver.log")) {
            System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + res.code
                    + (req != null && res.code >= 400 ? " " + new String(res.body, StandardCharsets.UTF_8) : ""));
        }
        exchange.getResponseHeaders().set("Content-Type", res.type);
        exchange.sendResponseHeaders(res.code, res.body.length == 0 ? -1 : res.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(res.body);
        }
    }

    private Res route(Req req) throws IOException {
        // Sign-in and sessions.
        if (req.is("POST", "account/login") || req.is("POST", "account/idam/login")) return Res.ok(store.signIn(req.json()));
        if (req.parts.length == 3 && req.parts[0].equals("account") && req.parts[2].equals("refresh")) return Res.ok(store.refresh(req.json()));
        Res otpSignIn = otp.route(req);
        if (otpSignIn != null) return otpSignIn;
        Res texts = strings.route(req);
        if (texts != null) return texts;
        Res openAccount = Account.open(store, req);
        if (openAccount != null) return openAccount;
        // The web modules' files are not the service's requests: not found, whatever the session.
        if (req.parts.length > 0 && req.parts[0].equals("web_resource")) throw new Refusal(404, "TEJ0404", "not served: " + req.path);
        // The public side of a share link: no session.
        if (req.is("GET", "share/pulink/*")) return Res.ok(store.publicLink(req.parts[2], req.query.get("folderKey"), null));
        if (req.is("POST", "share/pulink/*")) return Res.ok(store.publicLink(req.parts[2], req.query.get("folderKey"), Store.first(req.json(), "password")));
        // A playback address handed out: no session, as a media player fetches it.
        Res played = Stream.play(store, req);
        if (played != null) return played;

        Store.User user = store.session(req.header("Authorization"));
        if (user == null) throw new Refusal(401, "TEJ0401", "no session");
        // The private folder's password (X-PPF-TOKEN) opens its objects to this request.
        store.privateOpen = PrivateFolders.unlocked(store, user, req.header("X-PPF-TOKEN"));

        // Account and quota.
        if (req.is("GET", "security/users")) return Res.ok(store.userJson(user));
        if (req.is("PUT", "security/users/logout")) return Res.ok(store.signOut(user));

        // Files and folders.
        if (req.is("GET", "nms/sync/initial/v1")) return Res.ok(store.initialSync(user, req.query));
        if (req.is("GET", "nms/sync/delta/v1")) return Res.ok(store.deltaSync(user, req.header("If-Modified-Since"), req.query));
        if (req.is("POST", "nms/folders")) return Res.ok(store.createFolder(user, req.json()));
        if (req.is("PUT", "nms/metadata/1.0")) return Res.ok(store.batch(user, req.json()));
        if (req.is("GET", "nms/metadata/*/info")) return Res.ok(store.info(user, req.parts[2]));

        // Upload and download.
        if (req.is("POST", "upload/files") || req.is("POST", "autoupload/files")) return store.uploadSingle(user, req.header("Content-Type"), req.body, req.query.get("tfKey"), req.header("X-Share-Key"));
        if (req.is("POST", "upload/files/chunked/initiate") || req.is("POST", "autoupload/files/chunked/initiate"))
            return store.initiate(user, req.json(), req.query.get("tfKey"), req.header("X-Share-Key"));
        if (req.is("PUT", "upload/files/chunked") || req.is("PUT", "autoupload/files/chunked"))
            return store.chunk(user, req.query.get("uploadId"), req.header("X-Offset"), req.body);
        if (req.is("GET", "download/files/*")) return new Res(200, "application/octet-stream", store.bytes(user, req.parts[2]));
        if (req.is("GET", "download/files/*/thumbnail")) return new Res(200, "image/jpeg", store.thumbnail(user, req.parts[2]));

        // Share links.
        if (req.is("POST", "share/ulinks") || req.is("POST", "share/links")) return Res.ok(store.createLink(user, req.json(), url()));
        if (req.is("GET", "share/ulinks/byme")) return Res.ok(store.myLinks(user, url()));
        if (req.is("PUT", "share/ulinks/*/delete")) return Res.ok(store.deleteLink(user, req.parts[2]));

        // Notifications.
        if (req.is("GET", "notifications")) return Res.ok(store.notifications(user, req.header("If-Modified-Since"), req.query));
        if (req.is("PUT", "notifications")) return Res.ok(store.updateNotifications(user, req.json()));
        if (req.is("PUT", "notifications/seen")) return Res.ok(store.seen(user, req.json()));

        Res webSignIn = qrLogin.route(user, req);
        if (webSignIn != null) return webSignIn;
        Res homeCards = HomeCards.route(store, user, req);
        if (homeCards != null) return homeCards;
        Res appSettings = settings.route(user, req);
        if (appSettings != null) return appSettings;
        Res twoFactor = TwoFactor.route(store, user, req);
        if (twoFactor != null) return twoFactor;
        Res privateFolder = PrivateFolders.route(store, user, req);
        if (privateFolder != null) return privateFolder;
        Res teamFolder = TeamFolders.route(store, user, req);
        if (teamFolder != null) return teamFolder;
        Res discover = Discover.route(store, user, req, url());
        if (discover != null) return discover;
        Res account = Account.route(store, user, req);
        if (account != null) return account;
        Res collShares = CollShares.route(store, user, req);
        if (collShares != null) return collShares;
        Res boards = Boards.route(store, user, req);
        if (boards != null) return boards;
        Res photos = ContactPhotos.route(store, user, req);
        if (photos != null) return photos;
        Res book = ContactBook.route(store, user, req, url());
        if (book != null) return book;
        Res merge = ContactMerge.route(store, user, req);
        if (merge != null) return merge;
        Res trash = ContactTrash.route(store, user, req);
        if (trash != null) return trash;
        Res contacts = Contacts.route(store, user, req, url());
        if (contacts != null) return contacts;
        Res messages = Messages.route(store, user, req);
        if (messages != null) return messages;
        throw new Refusal(404, "TEJ0404", "no such request: " + req.method + " " + req.path);
    }

    /** The parts of a multipart body: name to (filename, bytes). */
    static Map<String, Map.Entry<String, byte[]>> multipart(String contentType, byte[] body) {
        Map<String, Map.Entry<String, byte[]>> parts = new LinkedHashMap<>();
        int b = contentType.indexOf("boundary=");
        if (b < 0) return parts;
        byte[] boundary = ("--" + contentType.substring(b + 9).replace("\"", "").trim()).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, boundary, 0);
        while (pos >= 0) {
            int start = pos + boundary.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, boundary, headersEnd);
            if (headersEnd < 0 || next < 0) break;
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headersEnd + 4, next - 2);
            String name = attribute(headers, "name");
            if (name != null) parts.put(name, Map.entry(String.valueOf(attribute(headers, "filename")), content));
            pos = next;
        }
        return parts;
    }

    private static String attribute(String headers, String key) {
        String lower = headers.toLowerCase(Locale.ROOT);
        int i = lower.indexOf("; " + key + "=\"");
        if (i < 0) return null;
        int from = i + key.length() + 4;
        return headers.substring(from, headers.indexOf('"', from));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }

    static String decodeBasic(String authorization) {
        if (authorization == null || !authorization.startsWith("Basic ")) return null;
        try {
            return new String(Base64.getMimeDecoder().decode(authorization.substring(6).trim()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    static String newKey() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    static JsonArray array(Iterable<? extends JsonElement> items) {
        JsonArray array = new JsonArray();
        for (JsonElement item : items) array.add(item);
        return array;
    }

    static byte[] readAll(Path path) throws IOException {
        try (InputStream in = Files.newInputStream(path); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            in.transferTo(out);
            return out.toByteArray();
        }
    }
}
