package unnamed

import com.android.volley.NetworkResponse
import com.android.volley.ParseError
import com.android.volley.Response
import com.android.volley.toolbox.HttpHeaderParser
import com.android.volley.toolbox.JsonRequest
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
    listener: Response.Listener<JSONObject>?,
    errorListener: Response.ErrorListener?
) :
    JsonRequest<JSONObject>(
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
    override fun parseNetworkResponse(response: NetworkResponse): Response<JSONObject> =
        try {
            val jsonString = String(response.data, Charsets.UTF_8)
            // An empty body would make JSONObject throw, so it becomes an empty object instead.
            if (jsonString.isEmpty()) {
                Response.success(JSONObject(), HttpHeaderParser.parseCacheHeaders(response))
            } else {
                Response.success(JSONObject(jsonString), HttpHeaderParser.parseCacheHeaders(response))
            }
        } catch (e: UnsupportedEncodingException) {
            Response.error(ParseError(e))
        } catch (je: JSONException) {
            Response.error(ParseError(je))
        }
}
