/*
 * Volley listener that copies a sessionId from the JSON response into a Bundle and reports it
 * through a ResultReceiver with code 45678; a JSON or other exception while reading sends code
 * 45679 with an empty Bundle.
 */
package com.vallelia.jio.jiosdk.http;

import android.os.Bundle;
import android.os.ResultReceiver;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class SessionIdResponseListener implements Response.Listener<JSONObject> {

    public SessionIdResponseListener(VolleyHttpManager manager, ResultReceiver receiver) { this.manager = manager; this.receiver = receiver; }

    @Override
    public void onResponse(JSONObject object) {
        Bundle bundle = new Bundle();
        try {
            // When the key is absent the Bundle stays empty but is still sent with 45678.
            if (object.has("sessionId")) {
                String session_id = object.getString("sessionId");
                bundle.putString("sessionId", session_id);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            this.receiver.send(45679, new Bundle());
        } catch (Exception exc) {
            exc.printStackTrace();
            this.receiver.send(45679, new Bundle());
        }
        this.receiver.send(45678, bundle);
    }

    public final VolleyHttpManager manager;
    public final ResultReceiver receiver;
}
