package cloudserver;

import com.google.gson.JsonObject;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

/**
 * Sign-in by one-time password, as the launcher's OTP screens ask for it: {@code POST /account/login/otp/send}
 * ({@code mobileNumber} or {@code emailId}) makes a six-digit password for that contact and prints it on the server's
 * console, where a user reads it (no SMS or mail can be sent from here); {@code POST /account/otp/login} (the contact and
 * {@code otp}) checks it, once, and signs in as {@code /account/login} does: the contact is the account's login id, a
 * first sign-in opens the account.
 */
public final class Otp {

    private final Store store;
    private final SecureRandom random = new SecureRandom();
    /** The password last sent to each contact and not used yet. */
    private final Map<String, String> sent = new HashMap<>();

    Otp(Store store) {
        this.store = store;
    }

    /** The one-time password the server last sent to [contact] and that is still unused, or null. */
    public synchronized String sentOtp(String contact) {
        return sent.get(contact);
    }

    /** The answer to an OTP request, or null for any other request. */
    CloudServer.Res route(CloudServer.Req req) {
        if (req.is("POST", "account/login/otp/send")) return send(req.json());
        if (req.is("POST", "account/otp/login")) return CloudServer.Res.ok(signIn(req.json()));
        return null;
    }

    private CloudServer.Res send(JsonObject body) {
        String contact = contact(body);
        String otp = String.format("%06d", random.nextInt(1_000_000));
        synchronized (this) {
            sent.put(contact, otp);
        }
        System.out.println("One-time password for " + contact + ": " + otp);
        JsonObject answer = new JsonObject();
        answer.addProperty("message", "OTP sent");
        return CloudServer.Res.ok(answer);
    }

    private JsonObject signIn(JsonObject body) {
        String contact = contact(body);
        String otp = Store.first(body, "otp");
        synchronized (this) {
            if (otp == null || !otp.equals(sent.get(contact))) {
                throw new CloudServer.Refusal(CloudServer.Res.signInError(401, "SCLN0006", "The OTP you entered is incorrect"));
            }
            sent.remove(contact);
        }
        Store.User known = null;
        for (Store.User user : store.users.values()) if (contact.equals(user.loginId)) known = user;
        JsonObject login = new JsonObject();
        login.addProperty("loginId", contact);
        if (known != null && known.password != null) login.addProperty("password", known.password);
        return store.signIn(login);
    }

    /** The mobile number the request names, else its e-mail id. */
    private static String contact(JsonObject body) {
        String mobile = Store.first(body, "mobileNumber");
        String contact = mobile != null && !mobile.isEmpty() ? mobile : Store.first(body, "emailId");
        if (contact == null || contact.isEmpty()) throw new CloudServer.Refusal(400, "TEJVF0002", "Missing mandatory parameters");
        return contact;
    }
}
