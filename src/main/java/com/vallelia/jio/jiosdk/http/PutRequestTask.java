/*
 * Runs the blocking backup-settings PUT off the main thread: doInBackground hands the first JSON
 * object and the stored headers to VolleyHttpManager.putRequest, and onPostExecute passes the
 * result, null on failure, to sendResult for the ResultReceiver.
 */
package com.vallelia.jio.jiosdk.http;

import android.os.AsyncTask;
import android.os.ResultReceiver;

import java.util.Map;

import org.json.JSONObject;

public class PutRequestTask extends AsyncTask<JSONObject, Void, VolleyHttpManager.HttpResponse> {

    @Override
    public VolleyHttpManager.HttpResponse doInBackground(JSONObject ... objects) {
        return manager.putRequest(objects, headers);
    }

    @Override
    public void onPostExecute(VolleyHttpManager.HttpResponse response) {
        manager.sendResult(response, receiver);
    }

    public final VolleyHttpManager manager;

    public PutRequestTask(VolleyHttpManager manager, Map headers, ResultReceiver receiver) { this.manager = manager; this.headers = headers; this.receiver = receiver; }

    public final Map headers;

    public final ResultReceiver receiver;
}
