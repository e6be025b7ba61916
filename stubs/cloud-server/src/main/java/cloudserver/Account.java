package cloudserver;

import cloudserver.CloudServer.Refusal;
import cloudserver.CloudServer.Req;
import cloudserver.CloudServer.Res;
import cloudserver.Store.User;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The account side of the cloud service's stand-in: an account's contacts and their verification, its names and
 * settings, its referral code, the devices registered for pushes, the app's event log, account recovery, deleting the
 * account, the plan answers of a free account, and the app's release (the update check).
 * <p>
 * Contacts: an account opened with an e-mail address or a mobile number has it as its unverified contact.
 * {@code POST /security/users/otp/send} (the {@code emailId}, {@code mobileNumber} or {@code backupMobileNumber}) sends a
 * six-digit password to that contact, printed on the console (no mail or SMS leaves here; in process
 * {@link #sentOtp}); {@code POST /security/users/otp/verify} (the contact and {@code otp}) checks it once and makes
 * the contact the account's verified one. {@code POST /security/users/contacts/verification} (the profile's edit of
 * its e-mail or mobile) sets the new contact unverified and sends it a password the same way. An address or number
 * verified on another account is refused ({@code SCLN0201}), one already verified on this account too
 * ({@code SCLN0314}), a wrong password is {@code SCLN0313}.
 * <p>
 * Account recovery (an account that signed in with a mobile number which another account holds as its verified
 * number): {@code POST /security/accountrecover} names that account's verified e-mail address ({@code SCLN0110} when
 * there is none, the request's id in {@code X-Request-Id}), {@code .../sendotp} sends a password to that address and
 * {@code .../validateotp} checks it and maps the older account to the mobile number: its next sign-in with that number
 * opens the older account. {@code POST /account/trouble/login} (no session; the sign-in screen's "trouble signing in")
 * names the verified e-mail address of the one account that holds the number as verified ({@code SCLN0110} none,
 * {@code SCLN0310} several).
 * <p>
 * Plans: every account is on the free plan; no family can be formed and no order placed, so the family's details,
 * the orders and the storage promotions answer empty.
 */
public final class Account {

    /** What the service keeps of an account besides its files: contacts, settings, referral, devices, events. */
    static final class Profile {
        String email = "";
        boolean emailVerified;
        String mobile = "";
        boolean mobileVerified;
        String backupMobile = "";
        String publicBoardConsent;
        Boolean spotlight;
        String referralCode;
        String referredBy;
        int referrals;
        boolean deleted;
        /** The account whose recovery this one asked for (its user id). */
        String recovering;
        /** Push registrations by the device's key: registrationId, clientVersion, platformVersion. */
        final Map<String, JsonObject> devices = new LinkedHashMap<>();
        /** The app's event log as it sent it, one upload after the other. */
        final List<JsonObject> events = new ArrayList<>();
    }

    /** The app's newest release and the lowest version still supported (version codes), which the update check reads. */
    static final class Release {
        int latest;
        int lowestSupported;
        String downloadUrl = "";
    }

    /** The most invites one referral code may bring. */
    static final int MAX_REFERRALS = 10;
    private static final SecureRandom RANDOM = new SecureRandom();

    private Account() {
    }

    /** The one-time password last sent to [contact] (an e-mail address or mobile number) to verify it or recover an account, or null. */
    public static String sentOtp(CloudServer server, String contact) {
        synchronized (server.store) {
            return server.store.accountOtps.get(contact);
        }
    }

    /** Publishes a release of the app: [latest] its version code, [lowestSupported] the lowest one that may still run. */
    public static void publishRelease(CloudServer server, int latest, int lowestSupported) {
        synchronized (server.store) {
            server.store.release.latest = latest;
            server.store.release.lowestSupported = lowestSupported;
        }
    }

    /** The devices registered for [loginId]'s pushes: device key to its registration id. */
    public static Map<String, String> registeredDevices(CloudServer server, String loginId) {
        synchronized (server.store) {
            Map<String, String> devices = new LinkedHashMap<>();
            for (User user : server.store.users.values()) {
                if (!user.loginId.equals(loginId)) continue;
                for (Map.Entry<String, JsonObject> d : profile(server.store, user).devices.entrySet()) {
                    devices.put(d.getKey(), Store.first(d.getValue(), "registrationId"));
                }
            }
            return devices;
        }
    }

    static Profile profile(Store store, User user) {
        return store.profiles.computeIfAbsent(user.userId, id -> {
            Profile p = new Profile();
            if (user.loginId.contains("@")) p.email = user.loginId;
            else if (user.loginId.matches("\\+?\\d{10,13}")) p.mobile = user.loginId;
            return p;
        });
    }

    /** Adds the account's contacts, settings and referral code to its sign-in and user answers. */
    static void addTo(Store store, User user, JsonObject json) {
        Profile p = profile(store, user);
        if (!p.email.isEmpty()) json.addProperty("emailId", p.email);
        json.addProperty("isEmailIdVerified", p.emailVerified);
        if (!p.mobile.isEmpty()) json.addProperty("mobileNumber", p.mobile);
        json.addProperty("isMobileNumVerified", p.mobileVerified);
        if (!p.backupMobile.isEmpty()) json.addProperty("backupMobileNumber", p.backupMobile);
        if (p.referralCode != null) json.addProperty("referralCode", p.referralCode);
        if (p.publicBoardConsent != null) json.addProperty("publicBoardConsent", p.publicBoardConsent);
        if (p.spotlight != null) {
            JsonObject spotlight = new JsonObject();
            spotlight.addProperty("spotlightNotificationEnabled", p.spotlight);
            json.add("spotlight", spotlight);
        }
        if (p.deleted) json.addProperty("status", "D");
    }

    /** The answer to a request that needs no session (the update check, trouble signing in), or null. */
    static Res open(Store store, Req req) {
        if (req.is("GET", "app/version")) {
            JsonObject json = new JsonObject();
            json.addProperty("latestAppVersion", String.valueOf(store.release.latest));
            json.addProperty("lowestSupportedVersion", String.valueOf(store.release.lowestSupported));
            json.addProperty("downloadURL", store.release.downloadUrl);
            json.addProperty("upgradeMode", "NORMAL");
            return Res.ok(json);
        }
        if (req.is("POST", "account/trouble/login")) {
            String number = Store.first(req.json(), "mobileNumber");
            if (number == null || number.isEmpty()) throw new Refusal(400, "TEJVF0002", "Missing mandatory parameters");
            List<Profile> found = new ArrayList<>();
            for (User u : store.users.values()) {
                Profile p = profile(store, u);
                if (!p.deleted && p.mobileVerified && sameNumber(p.mobile, number) && p.emailVerified) found.add(p);
            }
            if (found.isEmpty()) throw new Refusal(404, "SCLN0110", "no account holds this number");
            if (found.size() > 1) throw new Refusal(409, "SCLN0310", "several accounts hold this number");
            JsonObject json = new JsonObject();
            json.addProperty("emailId", found.get(0).email);
            return Res.ok(json);
        }
        return null;
    }

    /** The answer to an account request of a signed-in user, or null for any other request. */
    static Res route(Store store, User user, Req req) {
        Profile p = profile(store, user);
        // Names and settings.
        if (req.is("PUT", "security/users")) {
            JsonObject body = req.json();
            if (body.has("firstName")) user.firstName = Store.first(body, "firstName");
            if (body.has("lastName")) user.lastName = Store.first(body, "lastName");
            if (body.has("publicBoardConsent")) p.publicBoardConsent = Store.first(body, "publicBoardConsent");
            if (body.has("spotlightNotificationEnabled")) p.spotlight = body.get("spotlightNotificationEnabled").getAsBoolean();
            return Res.ok(store.userJson(user));
        }
        // Contacts and their verification.
        if (req.is("POST", "security/users/contacts/verification")) {
            JsonObject body = req.json();
            String email = Store.or(Store.first(body, "emailId"));
            String mobile = Store.or(Store.first(body, "mobileNumber"));
            if (email.isEmpty() && mobile.isEmpty()) throw new Refusal(400, "TEJVF0002", "Missing mandatory parameters");
            String contact = email.isEmpty() ? mobile : email;
            checkFree(store, user, contact);
            if (email.isEmpty()) {
                p.mobile = mobile;
                p.mobileVerified = false;
            } else {
                p.email = email;
                p.emailVerified = false;
            }
            send(store, contact);
            return Res.ok(store.userJson(user));
        }
        if (req.is("POST", "security/users/otp/send")) {
            String contact = contact(req.json());
            checkFree(store, user, contact);
            send(store, contact);
            JsonObject json = new JsonObject();
            json.addProperty("message", "OTP sent");
            return Res.ok(json);
        }
        if (req.is("POST", "security/users/otp/verify")) {
            JsonObject body = req.json();
            String contact = contact(body);
            check(store, contact, Store.first(body, "otp"));
            checkFree(store, user, contact);
            if (body.has("backupMobileNumber")) {
                p.backupMobile = contact;
            } else if (contact.contains("@")) {
                p.email = contact;
                p.emailVerified = true;
            } else {
                p.mobile = contact;
                p.mobileVerified = true;
            }
            return Res.ok(store.userJson(user));
        }
        // Referral code: one per account; another account's code is taken once by an account, up to MAX_REFERRALS.
        if (req.is("GET", "security/users/referralcode")) {
            if (p.referralCode == null) p.referralCode = newCode();
            JsonObject json = new JsonObject();
            json.addProperty("referralCode", p.referralCode);
            json.addProperty("everConsumedReferral", p.referredBy != null);
            json.addProperty("maxInviteCount", MAX_REFERRALS);
            json.addProperty("usedInviteCount", p.referrals);
            return Res.ok(json);
        }
        if (req.is("PUT", "security/users/referralcode/validate")) {
            String code = Store.or(Store.first(req.json(), "referralCode"));
            Profile inviter = null;
            for (Profile other : store.profiles.values()) if (!other.deleted && code.equalsIgnoreCase(other.referralCode)) inviter = other;
            if (inviter == null || inviter == p) throw new Refusal(400, "SCLN0113", "invalid referral code");
            if (p.referredBy != null) throw new Refusal(400, "SCLN0120", "a referral code was taken before");
            if (inviter.referrals >= MAX_REFERRALS) throw new Refusal(400, "SCLN0114", "the code's invites are used up");
            p.referredBy = inviter.referralCode;
            inviter.referrals++;
            JsonObject json = new JsonObject();
            json.addProperty("message", "Referral code applied");
            // No storage promotion runs here: a referral adds no space.
            json.addProperty("bonusQuota", 0);
            return Res.ok(json);
        }
        // The device's push registration.
        if (req.is("PUT", "security/devices/registration")) {
            JsonObject body = req.json();
            String deviceKey = Store.first(body, "deviceKey");
            if (deviceKey == null || deviceKey.isEmpty()) throw new Refusal(400, "TEJVF0002", "Missing mandatory parameters");
            p.devices.put(deviceKey, body);
            return Res.ok(body);
        }
        // The app's event log: kept as sent; the answer names the upload.
        if (req.is("POST", "jca/client/appevents")) {
            p.events.add(req.json());
            JsonObject json = new JsonObject();
            json.addProperty("sessionId", CloudServer.newKey());
            return Res.ok(json);
        }
        // Deleting the account: its files go, its login opens a new account from now on; the session ends with the logout.
        if (req.is("PUT", "security/deleteuser")) {
            if (!"D".equals(Store.first(req.json(), "status"))) throw new Refusal(400, "TEJVF0002", "unknown status");
            for (Store.Obj o : store.objects.values()) if (o.owner.equals(user.userId)) o.status = "D";
            p.deleted = true;
            user.loginId = "deleted:" + user.userId;
            JsonObject json = new JsonObject();
            json.addProperty("userId", user.userId);
            json.addProperty("status", "D");
            return Res.ok(json);
        }
        // Account recovery.
        if (req.is("POST", "security/accountrecover")) {
            String number = Store.or(Store.first(req.json(), "mobileNumber"));
            Profile older = null;
            for (User u : store.users.values()) {
                Profile other = profile(store, u);
                if (u != user && !other.deleted && other.mobileVerified && other.emailVerified && sameNumber(other.mobile, number)) {
                    older = other;
                    p.recovering = u.userId;
                }
            }
            req.exchange.getResponseHeaders().set("X-Request-Id", CloudServer.newKey());
            if (older == null) throw new Refusal(404, "SCLN0110", "no account to recover for this number");
            JsonObject json = new JsonObject();
            json.addProperty("emailId", older.email);
            return Res.ok(json);
        }
        if (req.is("POST", "security/accountrecover/sendotp")) {
            String email = Store.or(Store.first(req.json(), "emailId"));
            if (!email.equals(recoveredEmail(store, p))) throw new Refusal(400, "SCLN0311", "no recovery asked for this address");
            send(store, email);
            return Res.ok(new JsonObject());
        }
        if (req.is("POST", "security/accountrecover/validateotp")) {
            JsonObject body = req.json();
            String email = Store.or(Store.first(body, "emailId"));
            if (!email.equals(recoveredEmail(store, p))) throw new Refusal(400, "SCLN0311", "no recovery asked for this address");
            check(store, email, Store.first(body, "otp"));
            User older = store.users.get(p.recovering);
            older.loginId = user.loginId;
            user.loginId = "recovered:" + user.userId;
            p.recovering = null;
            return Res.ok(new JsonObject());
        }
        // Plans: a free account is in no family and has no orders or storage promotions.
        if (req.is("GET", "familystorage/memberdetails")) {
            JsonObject json = new JsonObject();
            json.addProperty("totalInviteAllowed", "0");
            json.addProperty("totalInviteUsed", "0");
            json.add("familyDetails", new JsonArray());
            return Res.ok(json);
        }
        if (req.is("GET", "paidplan/orderdetails")) {
            JsonObject json = new JsonObject();
            json.add("orderDetails", new JsonArray());
            return Res.ok(json);
        }
        if (req.is("GET", "security/users/promotions")) {
            JsonObject summary = new JsonObject();
            summary.addProperty("totalPromotionQuota", 0);
            summary.addProperty("totalExpiringQuota", 0);
            summary.addProperty("expiringSoon", "N");
            JsonObject json = new JsonObject();
            json.add("summary", summary);
            json.add("activePromotions", new JsonArray());
            json.add("expiredPromotions", new JsonArray());
            return Res.ok(json);
        }
        return null;
    }

    private static String recoveredEmail(Store store, Profile p) {
        User older = p.recovering == null ? null : store.users.get(p.recovering);
        return older == null ? null : profile(store, older).email;
    }

    /** The contact a verification request names: its mobile number, backup mobile number or e-mail address. */
    private static String contact(JsonObject body) {
        for (String key : new String[] {"mobileNumber", "backupMobileNumber", "emailId"}) {
            String value = Store.first(body, key);
            if (value != null && !value.isEmpty()) return value;
        }
        throw new Refusal(400, "TEJVF0002", "Missing mandatory parameters");
    }

    /** Refuses a contact this account has verified already or another account holds as verified. */
    private static void checkFree(Store store, User user, String contact) {
        for (User u : store.users.values()) {
            Profile other = profile(store, u);
            if (other.deleted) continue;
            boolean verified = other.emailVerified && contact.equalsIgnoreCase(other.email)
                    || other.mobileVerified && sameNumber(other.mobile, contact);
            if (!verified) continue;
            if (u == user) throw new Refusal(400, "SCLN0314", "already verified");
            throw new Refusal(400, "SCLN0201", "verified on another account");
        }
    }

    private static void send(Store store, String contact) {
        String otp = String.format("%06d", RANDOM.nextInt(1_000_000));
        store.accountOtps.put(contact, otp);
        System.out.println("One-time password for " + contact + ": " + otp);
    }

    private static void check(Store store, String contact, String otp) {
        if (otp == null || !otp.equals(store.accountOtps.get(contact))) throw new Refusal(400, "SCLN0313", "wrong one-time password");
        store.accountOtps.remove(contact);
    }

    /** Whether two mobile numbers are one: their last ten digits agree. */
    private static boolean sameNumber(String a, String b) {
        if (a == null || b == null || a.length() < 10 || b.length() < 10) return false;
        return a.substring(a.length() - 10).equals(b.substring(b.length() - 10));
    }

    private static String newCode() {
        String letters = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 8; i++) code.append(letters.charAt(RANDOM.nextInt(letters.length())));
        return code.toString();
    }
}
