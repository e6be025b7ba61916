/*
 * Volley success listener that passes the parsed JSON response, unchanged, to
 * ResponseCallback.onResponseReceived. It holds the manager and callback given at construction and
 * adds no handling of its own.
 */
package com.vallelia.jio.jiosdk.http;

import com.android.volley.Response;

import org.json.JSONObject;

import unnamed.ResponseCallback;

public class JsonResponseForwarder implements Response.Listener<JSONObject> {

    public JsonResponseForwarder(VolleyHttpManager manager, ResponseCallback responseCallback) { this.manager = manager; callback = responseCallback; }

    @Override
    public void onResponse(JSONObject object) {
        callback.onResponseReceived(object);
    }

    public final VolleyHttpManager manager;
    public final ResponseCallback callback;
}
