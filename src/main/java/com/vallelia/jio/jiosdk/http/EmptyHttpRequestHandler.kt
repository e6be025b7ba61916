/*
 * Each of the eight HttpRequestHandler methods has an empty body here, so calls return at once,
 * send nothing and never invoke the listener or callback they are given.
 */
package com.vallelia.jio.jiosdk.http

import android.content.Context
import com.vallelia.jio.jiosdk.amiko.AmikoHttpManager
import com.vallelia.jio.jiosdk.exception.JioServerException
import com.vallelia.jio.jiosdk.system.JioFile
import com.vallelia.jio.jiosdk.system.JioUser
import java.io.IOException
import java.util.ArrayList
import org.json.JSONException
import unnamed.ContactOperation
import unnamed.ProfilePicUpdateListener

/**
 * The context argument is neither stored nor read. A caller waiting for a successListener or
 * responseCallback from this handler will never hear back.
 */
class EmptyHttpRequestHandler(context: Context?) : HttpRequestHandler {

    override fun clearAppData() {

    }

    override fun onDataReceived(dataResult: ProfilePicUpdateListener?) {

    }

    @Throws(IOException::class, JSONException::class)
    override fun onFileListLoaded(fileList: ArrayList<String>?, listener: JioFile.OnPublicLinkListener?) {

    }

    override fun onUserUpdated(firstName: String?, lastName: String?, successListener: JioUser.SuccessListener?) {

    }

    override fun onFinished() {

    }

    override fun setTokenCallback(tokenCallback: HttpRequestHandler.TokenCallback?) {

    }

    /**
     * Declares the interface's checked exceptions but never throws them, because the body is
     * empty.
     */
    @Throws(IOException::class, JSONException::class, JioServerException::class)
    override fun sendAmikoRequest(contactOperation: ContactOperation?, uid: String?, responseCallback: AmikoHttpManager.ResponseCallback?) {

    }

    override fun onSessionReset() {

    }
}
