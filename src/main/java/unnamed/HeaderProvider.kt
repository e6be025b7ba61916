package unnamed

import android.content.Context
import android.text.TextUtils
import com.android.volley.VolleyError
import com.vallelia.jio.jiosdk.exception.JioTejException
import okhttp3.Headers
import org.json.JSONException
import org.json.JSONObject

/**
 * Turns the error body of a failed server call into the SDK's exception.
 */
object HeaderProvider {

    /**
     * Reads the JSON error body ("code" or "errorCode", "error" or "errorMessage", "id",
     * "requestId", "errors") with the HTTP status and headers; a body that is no JSON object gives
     * null.
     */
    @JvmStatic
    fun parseError(context: Context?, code: Int, body: String?, url: String?, headers: Headers?): JioTejException? {
        val json = try {
            JSONObject(body ?: return null)
        } catch (e: JSONException) {
            return null
        }
        val error = JioTejException()
        error.statusCode = code
        error.header = headers
        error.id = json.optString("id")
        error.requestId = json.optString("requestId")
        error.code = json.optString("code").takeUnless { TextUtils.isEmpty(it) } ?: json.optString("errorCode")
        error.error = json.optString("error").takeUnless { TextUtils.isEmpty(it) } ?: json.optString("errorMessage")
        // The service's errorMessage is worded for the user: it is the error shown.
        error.displayError = json.optString("errorMessage")
        json.optJSONArray("errors")?.let { array -> error.errors = Array(array.length()) { array.optString(it) } }
        error.serverErrorResponse = body
        return error
    }

    /** A local error carrying the message to show. */
    @JvmStatic
    fun createException(message: String?): JioTejException {
        val error = JioTejException()
        error.error = message
        error.displayError = message
        return error
    }

    /** The error of a failed Volley request: the server's error body when it sent one, else the request's own message. */
    @JvmStatic
    fun buildException(context: Context?, error: VolleyError?, url: String?): JioTejException {
        val response = error?.networkResponse
        if (response != null) {
            val parsed = parseError(context, response.statusCode, response.data?.let { String(it) }, url, null)
            if (parsed != null) {
                return parsed
            }
        }
        val exception = createException(error?.message)
        exception.statusCode = response?.statusCode ?: 0
        return exception
    }

    /** A local error for an error code the caller already holds, with the status it came with. */
    @JvmStatic
    fun createException(context: Context?, code: String?, statusCode: Int): JioTejException {
        val error = createException(code)
        error.code = code
        error.statusCode = statusCode
        return error
    }
}
