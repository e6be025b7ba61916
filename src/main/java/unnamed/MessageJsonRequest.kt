/*
 * Volley request whose parsed result is an android.os.Message instead of decoded JSON. The status
 * code goes into arg1 and a rebuilt NetworkResponse into obj, so listeners read the raw body
 * themselves.
 */
package unnamed

import android.os.Message
import com.android.volley.NetworkResponse
import com.android.volley.Response
import com.android.volley.toolbox.HttpHeaderParser
import com.android.volley.toolbox.JsonRequest

open class MessageJsonRequest(method: Int, url: String?, requestBody: String?, listener: Response.Listener<Message>?, errorListener: Response.ErrorListener?) : JsonRequest<Message>(method, url, requestBody, listener, errorListener) {
    override fun parseNetworkResponse(response: NetworkResponse): Response<Message> {
        // Substitutes an empty array for a null body, so obj never carries null data.
        val networkResponse = NetworkResponse(response.statusCode, response.data ?: ByteArray(0), response.notModified, response.networkTimeMs, response.allHeaders)
        val message = Message.obtain()
        message.arg1 = response.statusCode
        LogUtils.debug(TAG, "Response Code::" + response.statusCode)
        message.obj = networkResponse
        // Cache headers come from the rebuilt response, matching what the listener receives.
        return Response.success(message, HttpHeaderParser.parseCacheHeaders(networkResponse))
    }

    companion object {
        private val TAG = MessageJsonRequest::class.java.simpleName
    }

}
