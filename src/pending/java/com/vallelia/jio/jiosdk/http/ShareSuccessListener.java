/*
 * Volley listener that discards the JSON response and calls ShareCallbacks.Listener.onSuccess;
 * ShareJsonListener calls the same callback type's onJsonReceived with the body instead.
 */
package com.vallelia.jio.jiosdk.http;

import com.android.volley.Response;

import org.json.JSONObject;

import unnamed.ShareCallbacks;

public class ShareSuccessListener implements Response.Listener<JSONObject> {

    public ShareSuccessListener(VolleyHttpManager manager, ShareCallbacks.Listener listener) { this.manager = manager; this.callback = listener; }

    @Override
    public void onResponse(JSONObject t) {
        this.callback.onSuccess();
    }

    public final VolleyHttpManager manager;
    public final ShareCallbacks.Listener callback;
}
