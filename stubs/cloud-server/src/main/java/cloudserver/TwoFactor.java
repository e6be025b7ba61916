package cloudserver;

import cloudserver.CloudServer.Refusal;
import cloudserver.CloudServer.Req;
import cloudserver.CloudServer.Res;
import cloudserver.Store.User;
import com.google.gson.JsonObject;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Two-factor sign-in by passphrase (the app's app lock): a one-time password for setting the passphrase
 * ({@code GET /2fa/sendotp}), turning it on with the passphrase's hash ({@code POST /2fa/enable}), checking the
 * passphrase ({@code GET /2fa/validation}) and turning it off ({@code PUT /2fa/disable}). The app sends the hash (HMAC of
 * the passphrase) inside "userId#hash" encrypted (AES, key from SHA-1 of the key) with the one-time password, and
 * later inside "userId#hash#time" in the X-Enc-2FAHash header encrypted with the two-factor session key; the
 * account's answers carry isTwoFAEnabled and that key as "userId#key" encrypted with the hash
 * (encTwoFASessionKey), which only the passphrase opens.
 */
final class TwoFactor {

    /** An account's passphrase: its hash and the session key the app encrypts its checks with. */
    static final class Lock {
        String hash;
        String sessionKey;
    }

    /** A one-time password sent to the account's mobile or e-mail for setting the passphrase. */
    static final class Otp {
        String userId;
        String code;
    }

    private static final SecureRandom RANDOM = new SecureRandom();

    private TwoFactor() {
    }

    /** Adds the account's two-factor state to its sign-in and user answers. */
    static void addTo(Store store, User user, JsonObject json) {
        Lock lock = store.twoFactors.get(user.userId);
        json.addProperty("isTwoFAEnabled", lock != null);
        if (lock != null) json.addProperty("encTwoFASessionKey", encrypt(user.userId + "#" + lock.sessionKey, lock.hash));
    }

    static Res route(Store store, User user, Req req) {
        Lock lock = store.twoFactors.get(user.userId);
        if (req.is("GET", "2fa/sendotp")) {
            Otp otp = new Otp();
            otp.userId = user.userId;
            otp.code = String.format("%06d", RANDOM.nextInt(1_000_000));
            String requestId = CloudServer.newKey();
            store.twoFactorOtps.put(requestId, otp);
            System.out.println("Two-factor one-time password for " + user.loginId + ": " + otp.code);
            JsonObject json = new JsonObject();
            json.addProperty("requestId", requestId);
            json.addProperty(user.loginId.contains("@") ? "emailId" : "mobileNumber", user.loginId);
            return Res.ok(json);
        }
        if (req.is("POST", "2fa/enable")) {
            JsonObject body = req.json();
            Otp otp = store.twoFactorOtps.get(Store.or(Store.first(body, "requestId")));
            if (otp == null || !otp.userId.equals(user.userId)) throw new Refusal(400, "SCLN0312", "the one-time password expired");
            String[] parts = decrypt(Store.first(body, "encTwoFAHash"), otp.code);
            if (parts == null || parts.length != 2 || !parts[0].equals(user.userId)) throw new Refusal(400, "SCLN0313", "wrong one-time password");
            store.twoFactorOtps.values().remove(otp);
            lock = new Lock();
            lock.hash = parts[1];
            lock.sessionKey = CloudServer.newKey();
            store.twoFactors.put(user.userId, lock);
            JsonObject json = new JsonObject();
            addTo(store, user, json);
            return Res.ok(json);
        }
        boolean check = req.is("GET", "2fa/validation");
        if (check || req.is("PUT", "2fa/disable")) {
            if (lock == null) throw new Refusal(400, "SCLN0147", "two-factor sign-in is off");
            String[] parts = decrypt(req.header("X-Enc-2FAHash"), lock.sessionKey);
            if (parts == null || parts.length != 3 || !parts[0].equals(user.userId) || !parts[1].equals(lock.hash)) {
                throw new Refusal(400, "SCLN0140", "wrong passphrase");
            }
            if (!check) store.twoFactors.remove(user.userId);
            JsonObject json = new JsonObject();
            json.addProperty("userId", user.userId);
            return Res.ok(json);
        }
        return null;
    }

    /** The one-time password last sent to [loginId]'s mobile or e-mail for setting a passphrase. */
    static String sentOtp(Store store, String loginId) {
        String code = null;
        for (Map.Entry<String, Otp> e : store.twoFactorOtps.entrySet()) {
            User user = store.users.get(e.getValue().userId);
            if (user != null && user.loginId.equals(loginId)) code = e.getValue().code;
        }
        return code;
    }

    private static SecretKeySpec key(String key) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-1").digest(key.getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(Arrays.copyOf(digest, 16), "AES");
    }

    private static String encrypt(String text, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key(key));
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The "#"-separated fields of what [key] encrypted, or null when it doesn't open it. */
    static String[] decrypt(String encrypted, String key) {
        if (encrypted == null || key == null) return null;
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key(key));
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(encrypted)), StandardCharsets.UTF_8).split("#");
        } catch (Exception e) {
            return null;
        }
    }
}
