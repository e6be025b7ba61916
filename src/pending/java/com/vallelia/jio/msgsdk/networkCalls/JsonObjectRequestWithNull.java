package com.vallelia.jio.msgsdk.networkCalls;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonRequest;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.HttpHeaderParser;
import unnamed.NetworkResponse;

/**
 * Volley JSON request that treats an empty response body as an empty JSONObject rather than a
 * parse error.
 */
public class JsonObjectRequestWithNull extends JsonRequest<JSONObject> {

    /**
     * Creates a new request.
     * @param method the HTTP method to use
     * @param url URL to fetch the JSON at
     * @param jsonRequest A {@link JSONObject} to post with the request. Null is allowed and
     *   indicates no parameters will be posted along with request.
     * @param listener Listener to receive the JSON response
     * @param errorListener Error listener
     */
    public JsonObjectRequestWithNull(int method, String url,
                                     @Nullable
                                             JSONObject jsonRequest, Response.Listener<JSONObject> listener,
                                     Response.ErrorListener errorListener) {
        // A null jsonRequest sends no request body.
        super(
                method,
                url,
                (jsonRequest == null) ? null : jsonRequest.toString(),
                listener,
                errorListener);
    }

    /**
     * Creates a new request, using GET when jsonRequest is null and POST otherwise.
     * @param url URL to fetch the JSON at
     * @param jsonRequest A {@link JSONObject} to post with the request. Null is allowed and
     *   indicates no parameters will be posted along with request.
     * @param listener Listener to receive the JSON response
     * @param errorListener Error listener
     */
    public JsonObjectRequestWithNull(String url, @Nullable JSONObject jsonRequest,
                                     Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // 0 and 1 are Volley's Request.Method.GET and POST.
        this((jsonRequest == null) ? 0 : 1, url, jsonRequest,
                listener, errorListener);
    }

    @Override
    @NonNull
    public Response<JSONObject> parseNetworkResponse(@NonNull NetworkResponse response) {
        try {
            // Decodes with the charset from the Content-Type header, falling back to UTF-8 when
            // none is given.
            String jsonString =
                    new String(
                            response.data,
                            HttpHeaderParser.parseCharset(
                                    response.headers, "utf-8"));
            // An empty body yields {} with the same cache headers, so the listener always gets a
            // non-null object.
            if (jsonString.length() == 0) {
                return Response.success(new JSONObject(),
                        HttpHeaderParser.parseCacheHeaders(response));
            } else {
                return Response.success(new JSONObject(jsonString),
                        HttpHeaderParser.parseCacheHeaders(response));
            }
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException je) {
            return Response.error(new ParseError(je));
        }
    }
}
