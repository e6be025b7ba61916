/*
 * Adds an auth token string to the hb9 JSON model. The constructor reads the token from the source
 * object, g writes it into the superclass's output, and the setter calls d after each change.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthTokenModel extends hb9 {

    public String authToken;

    public AuthTokenModel(JSONObject obj) {
        super(obj);
        authToken = obj.optString("authToken");
    }

    @Override
    public JSONObject g() {

        JSONObject authTokenObj = super.g();
        try {
            authTokenObj.put("authToken", authToken);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return authTokenObj;
    }

    public String getAuthToken() {
        return authToken;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
        d();
    }
}
