/*
 * Volley listener that pairs each JSON response with the object key given at construction and
 * passes both to BackupSettings.ResultCallback.onResult, so the callback receives the key along
 * with that request's JSON.
 */
package com.vallelia.jio.jiosdk.http;

import com.android.volley.Response;

import org.json.JSONObject;

import unnamed.BackupSettings;

public class KeyedJsonResultListener implements Response.Listener<JSONObject> {

    public KeyedJsonResultListener(VolleyHttpManager manager, BackupSettings.ResultCallback resultCallback, String objectKey) { this.manager = manager; this.callback = resultCallback; this.objectKey = objectKey; }

    @Override
    public void onResponse(JSONObject object) {
        callback.onResult(objectKey, object);
    }

    public final VolleyHttpManager manager;
    public final BackupSettings.ResultCallback callback;
    public final String objectKey;
}
