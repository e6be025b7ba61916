package unnamed

import com.android.volley.ParseError
import org.json.JSONException
import org.json.JSONObject
import java.io.UnsupportedEncodingException

/**
 * A request for retrieving a [JSONObject] response body at a given URL, allowing for an
 * optional [JSONObject] to be passed in as part of the request body.
 */

open class JsonObjectRequest(
    method: Int,
    url: String?,
    jsonRequest: JSONObject?,
    listener: UploadCallbacks.UploadSuccessCallback<JSONObject>?,
    errorListener: UploadCallbacks.ErrorCallback?
) :
    JsonBodyRequest<JSONObject>(
        method,
        url,
        jsonRequest?.toString(),
        listener,
        errorListener
    ) {
    /**
     * Decodes the body as UTF-8 and keeps the response's cache headers. Malformed JSON or an
     * unsupported encoding is delivered as a ParseError instead of being thrown.
     */
    override fun parseNetworkResponse(response: g07): UploadCallbacks<JSONObject> =
        try {
            val jsonString = String(response.b, Charsets.UTF_8)
            // An empty body would make JSONObject throw, so it becomes an empty object instead.
            if (jsonString.isEmpty()) {
                UploadCallbacks.success(JSONObject(), CacheHeaderParser.parseCacheHeaders(response))
            } else {
                UploadCallbacks.success(JSONObject(jsonString), CacheHeaderParser.parseCacheHeaders(response))
            }
        } catch (e: UnsupportedEncodingException) {
            UploadCallbacks.error(ParseError(e))
        } catch (je: JSONException) {
            UploadCallbacks.error(ParseError(je))
        }
}
