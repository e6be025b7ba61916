/*
 * Volley listener that reports the parent folder key given at construction, together with the JSON
 * response, to BackupSettings.ResultCallback.onResult. It behaves like KeyedJsonResultListener but
 * names its key as a parent folder.
 */
package com.vallelia.jio.jiosdk.http;

import com.android.volley.Response;

import org.json.JSONObject;

import unnamed.BackupSettings;

public class ParentFolderResultListener implements Response.Listener<JSONObject> {

    public ParentFolderResultListener(VolleyHttpManager manager, BackupSettings.ResultCallback resultCallback, String parentFolderKey) { this.manager = manager; this.callback = resultCallback; this.parentFolderKey = parentFolderKey; }

    @Override
    public void onResponse(JSONObject t) {
        this.callback.onResult(this.parentFolderKey, t);
    }

    public final VolleyHttpManager manager;

    public final BackupSettings.ResultCallback callback;

    public final String parentFolderKey;
}
