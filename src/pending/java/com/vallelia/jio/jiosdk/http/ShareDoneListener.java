/*
 * Volley listener that drops the JSON response and calls ShareCallbacks.Done.onDone, so the caller
 * learns only that the request succeeded.
 */
package com.vallelia.jio.jiosdk.http;

import com.android.volley.Response;

import org.json.JSONObject;

import unnamed.ShareCallbacks;

public class ShareDoneListener implements Response.Listener<JSONObject> {

    public ShareDoneListener(VolleyHttpManager manager, ShareCallbacks.Done done) { this.manager = manager; this.callback = done; }

    @Override
    public void onResponse(JSONObject object) {
        this.callback.onDone();
    }

    public final VolleyHttpManager manager;
    public final ShareCallbacks.Done callback;
}
