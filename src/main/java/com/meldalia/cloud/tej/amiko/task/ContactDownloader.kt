/*
 * Sends a request through the shared ConnectionManager and returns the resulting Message. It does
 * so only when an app context exists and the device is connected at that moment.
 */
package com.meldalia.cloud.tej.amiko.task

import android.accounts.NetworkErrorException
import android.os.Message
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.amiko.manager.ConnectionManager
import org.json.JSONException
import unnamed.NetworkUtils3
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap

class ContactDownloader {
    /**
     * The manager is fetched once when the downloader is built, and if it is null, every request
     * returns null.
     */
    private val mConnectionManager: ConnectionManager? = ConnectionManager.getInstance()

    @Throws(JSONException::class, IOException::class, NetworkErrorException::class)
    fun processRequest(request: String, requestHeaders: ConcurrentHashMap<String, String>, requestType: ConnectionManager.RequestType?, isAsync: Boolean): Message? {
        // A missing context, a missing connection or a missing manager yields null rather than an
        // exception, so callers must handle a null result.
        return if (App.context == null || !NetworkUtils3.isConnectedNow(App.context!!) || mConnectionManager == null) {
            null
        } else {
            mConnectionManager.getConnection(request, requestType, requestHeaders)
        }
    }

    companion object {
        private val TAG = ContactDownloader::class.java.simpleName
    }
}
