/*
 * Volley request that sends an optional JSON object as its body and parses the reply into a
 * JSONObject. A null request object becomes a null body string, and the short constructor then
 * picks GET instead of POST. parseNetworkResponse turns an empty reply into an empty JSONObject
 * and wraps charset or JSON failures in a ParseError response instead of throwing.
 */
package com.vallelia.jio.jioboardsdk.networkCalls;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonRequest;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.NetworkResponse2;
import unnamed.HttpHeaderParser;

/**
 * <p> Sending nullable parameters supported
 * </>
 */
public class JsonObjectRequestWithNull extends JsonRequest<JSONObject> {

	public JsonObjectRequestWithNull(int method, String url, @Nullable JSONObject jsonRequest,
									 Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		// Only a non-null object is serialized, so a null argument reaches JsonRequest as a null
		// body.
		super(method, url, (jsonRequest == null) ? null : jsonRequest.toString(), listener, errorListener);
	}

	public JsonObjectRequestWithNull(String url, @Nullable JSONObject jsonRequest, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		// 0 is GET when there is no body, 1 is POST otherwise
		this(jsonRequest == null ? 0 : 1, url, jsonRequest, listener, errorListener);
	}

	@Override
	@NonNull
    public Response<JSONObject> parseNetworkResponse(@NonNull NetworkResponse2 response) {
		try {
			String jsonString =
					new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
			// An empty string would make new JSONObject throw JSONException, so an empty reply
			// succeeds with an empty object and the same cache entry.
			if (jsonString.length() == 0)
				return Response.success(new JSONObject(),
				HttpHeaderParser.parseCacheHeaders(response));
			return Response.success(new JSONObject(jsonString),
					HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			return Response.error(new ParseError(e));
		} catch (JSONException je) {
			return Response.error(new ParseError(je));
		}
	}
}
