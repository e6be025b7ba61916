package cloudserver;

import cloudserver.CloudServer.Refusal;
import cloudserver.CloudServer.Req;
import cloudserver.CloudServer.Res;
import cloudserver.Store.User;
import com.google.gson.JsonObject;
import java.util.HashMap;
import java.util.Map;

/**
 * Sign-in on the service's web page by QR code. The page shows a code that stands for its waiting session
 * ({@link #showCode}; the page's own request makes it, no request of the app does); the app, signed in, scans it and
 * sends {@code PUT /security/qrcode/validate} ({@code authProviderId} and the code as {@code qrUnique}), which signs
 * the page's session in as the app's account ({@link #signedInAs}). A code the service never showed is refused with
 * {@code SCLN0118} and one already used with {@code SCLN0119}, the codes the app's scanner tells apart.
 */
public final class QrLogin {

    /** Each code shown: the login id of the account that scanned it, "" while its page still waits. */
    private final Map<String, String> codes = new HashMap<>();

    /** A new code, as the web page shows it in its QR code. */
    public synchronized String showCode() {
        String code = CloudServer.newKey();
        codes.put(code, "");
        return code;
    }

    /** The login id of the account whose app scanned [code], or null while nobody has. */
    public synchronized String signedInAs(String code) {
        String loginId = codes.get(code);
        return loginId == null || loginId.isEmpty() ? null : loginId;
    }

    /** The answer to a QR sign-in request, or null for any other request. */
    synchronized Res route(User user, Req req) {
        if (!req.is("PUT", "security/qrcode/validate")) return null;
        String code = Store.first(req.json(), "qrUnique");
        String scannedBy = code == null ? null : codes.get(code);
        if (scannedBy == null) throw new Refusal(404, "SCLN0118", "QR code not found");
        if (!scannedBy.isEmpty()) throw new Refusal(409, "SCLN0119", "QR code already used");
        codes.put(code, user.loginId);
        JsonObject answer = new JsonObject();
        answer.addProperty("message", "Signed in on the web");
        return Res.ok(answer);
    }
}
