package com.vallelia.jio.jiosdk.http;

import com.android.volley.Response;

import org.json.JSONObject;

import unnamed.ShareCallbacks;

/**
 * Forwards the whole JSON response to the share listener's onJsonReceived.
 */
public class VolleyHttpManager$38 implements Response.Listener<JSONObject> {

    public VolleyHttpManager$38(VolleyHttpManager manager, ShareCallbacks.Listener listener) { this.manager = manager; this.callback = listener; }

    @Override
    public void onResponse(JSONObject object) {
        this.callback.onJsonReceived(object);
    }

    public final VolleyHttpManager manager;
    public final ShareCallbacks.Listener callback;
}
