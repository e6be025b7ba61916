/*
 * Volley listener that forwards the parsed JSON response, unchanged, to
 * ShareCallbacks.Listener.onJsonReceived; ShareSuccessListener takes the same callback type but
 * does not pass the body on.
 */
package com.vallelia.jio.jiosdk.http;

import com.android.volley.Response;

import org.json.JSONObject;

import unnamed.ShareCallbacks;

public class ShareJsonListener implements Response.Listener<JSONObject> {

    public ShareJsonListener(VolleyHttpManager manager, ShareCallbacks.Listener listener) { this.manager = manager; this.callback = listener; }

    @Override
    public void onResponse(JSONObject object) {
        this.callback.onJsonReceived(object);
    }

    public final VolleyHttpManager manager;
    public final ShareCallbacks.Listener callback;
}
