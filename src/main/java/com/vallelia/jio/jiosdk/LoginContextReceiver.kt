/*
 * Forwards a login result code and bundle to JioDriveAPI only when a context was supplied; with a
 * null context the result is discarded and the listener never hears back.
 */
package com.vallelia.jio.jiosdk

import android.content.Context
import android.os.Bundle
import com.vallelia.jio.jiosdk.receiver.JioResultReceiver
import com.vallelia.jio.jiosdk.system.JioUser

class LoginContextReceiver(val context: Context?, val listener: JioUser.LoginCallback?) : JioResultReceiver.ResultListener {
    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        context?.let { JioDriveAPI.onRecResultOfLoginUser(resultCode, resultData, listener, it) }

    }
}
