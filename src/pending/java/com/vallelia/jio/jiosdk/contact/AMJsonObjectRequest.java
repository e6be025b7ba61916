/*
 * A Volley JSON request whose parsed result is an Android Message rather than a decoded JSON body.
 * The response is repackaged so that the listener gets the HTTP status in the Message's arg1 and
 * the whole response object in its obj, where it can read the raw bytes and headers itself.
 */
package com.vallelia.jio.jiosdk.contact;

import android.os.Message;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonRequest;

import unnamed.HttpHeaderParser;
import unnamed.AppLogger;
import unnamed.NetworkResponse2;

public class AMJsonObjectRequest extends JsonRequest<Message> {

    private static final String TAG = AMJsonObjectRequest.class.getSimpleName();

    public AMJsonObjectRequest(int method, String url, String requestBody,
                             Response.Listener<Message> listener, Response.ErrorListener errorListener) {
        super(method, url, requestBody, listener, errorListener);
    }

    @Override
    public Response<Message> parseNetworkResponse(NetworkResponse2 response) {
        // When the response has no body, an empty array is used instead, so consumers of the
        // copied response see zero bytes rather than null.
        byte[] responseData = new byte[0];
        if (response.data != null) {
            responseData = response.data;
        }

        NetworkResponse2 networkResponse = new NetworkResponse2(response.statusCode, responseData,
                response.headers, response.notModified, response.networkTimeMs);

        // Message.obtain takes a Message from Android's shared pool instead of allocating one;
        // arg1 carries the status code, for example 200 or 404.
        Message msg = Message.obtain();
        msg.arg1 = response.statusCode;
        AppLogger.log(TAG, "Response Code::" + response.statusCode);
        msg.obj = networkResponse;
        // The cache entry comes from the response headers, so Volley caching follows the server's
        // cache directives.
        return Response.success(msg,
                HttpHeaderParser.parseCacheHeaders(networkResponse));
    }
}
