/*
 * Declares the request-handler contract and three nested callback types. ProgressCallback reports
 * byte counts plus an integer percent. ResultCallback and TokenCallback each pair a success method
 * with onFault, which takes a JioTejException. Every handler method returns Unit, so results reach
 * callers only through the listener or callback passed in. EmptyHttpRequestHandler implements all
 * of them as no-ops.
 */
package com.vallelia.jio.jiosdk.http

import com.vallelia.jio.jiosdk.amiko.AmikoHttpManager
import com.vallelia.jio.jiosdk.exception.JioServerException
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.system.JioFile
import com.vallelia.jio.jiosdk.system.JioUser
import java.io.IOException
import java.util.ArrayList
import org.json.JSONException
import org.json.JSONObject
import unnamed.ContactOperation
import unnamed.ProfilePicUpdateListener

interface HttpRequestHandler {

    interface ProgressCallback {
        fun onProgress(bytesWritten: Long, totalSize: Long, percent: Int)
    }

    interface ResultCallback {
        fun onResult(result: String?, data: JSONObject?)

        fun onFault(error: JioTejException?)
    }


    interface TokenCallback {
        fun onToken(accessToken: String?)

        fun onFault(param: JioTejException?)

    }

    fun onUserUpdated(firstName: String?, lastName: String?, successListener: JioUser.SuccessListener?)
    @Deprecated("")
    fun onFinished()
    fun onSessionReset()
    fun onDataReceived(data: ProfilePicUpdateListener?)
    @Deprecated("")
    fun clearAppData()
    @Throws(IOException::class, JSONException::class)
    fun onFileListLoaded(fileList: ArrayList<String>?, listener: JioFile.OnPublicLinkListener?)
    @Deprecated("")
    fun setTokenCallback(tokenCallback: HttpRequestHandler.TokenCallback?)
    @Throws(IOException::class, JSONException::class, JioServerException::class)
    fun sendAmikoRequest(contactOperation: ContactOperation?, uid: String?, responseCallback: AmikoHttpManager.ResponseCallback?)
}
