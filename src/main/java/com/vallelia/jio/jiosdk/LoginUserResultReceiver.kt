/*
 * Forwards the login result code and bundle, with the login callback, to JioDriveAPI's login
 * handler. This happens only when a context is present. Unlike LoginUserReceiver, it leaves the
 * initialized flag alone.
 */
package com.vallelia.jio.jiosdk

import android.content.Context
import android.os.Bundle
import com.vallelia.jio.jiosdk.receiver.JioResultReceiver
import com.vallelia.jio.jiosdk.system.JioUser

class LoginUserResultReceiver(val callback: JioUser.LoginCallback?,
                              val context: Context?) :
    JioResultReceiver.ResultListener {
    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        context?.let { JioDriveAPI.onRecResultOfLoginUser(resultCode, resultData, callback, it) }

    }
}
