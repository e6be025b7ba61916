package unnamed

import android.os.Message

open class MessageJsonRequest(method: Int, url: String?, requestBody: String?, listener: cu8.b<Message>?, errorListener: cu8.a_2?) : eb5<Message>(method, url, requestBody, listener, errorListener) {
    override fun L(response: g07): cu8<Message> {
        // A null body is replaced by an empty array, so later readers never see null.
        val networkResponse = g07(response.a, response.b ?: ByteArray(0), response.c, response.e, response.f)
        val message = Message.obtain()
        // arg1 carries the same value that is logged as the response code.
        message.arg1 = response.a
        LogUtils.debug(TAG, "Response Code::" + response.a)
        message.obj = networkResponse
        return cu8.c(message, s44.c(networkResponse))
    }

    companion object {
        private val TAG = MessageJsonRequest::class.java.simpleName
    }

}
