/*
 * Volley string listener that ignores the response text and reports the file key it was built with
 * to BackupSettings.ResultCallback, with null as the result, so the callback learns only which key
 * finished.
 */
package com.vallelia.jio.jiosdk.http;

import com.android.volley.Response;

import unnamed.BackupSettings;

public class KeyedEmptyResultListener implements Response.Listener<String> {

    public KeyedEmptyResultListener(VolleyHttpManager manager, BackupSettings.ResultCallback resultCallback, String fileKey) { this.manager = manager; this.callback = resultCallback; this.fileKey = fileKey; }

    @Override
    public void onResponse(String t) {
        callback.onResult(fileKey, null);
    }

    public final VolleyHttpManager manager;
    public final BackupSettings.ResultCallback callback;
    public final String fileKey;
}
