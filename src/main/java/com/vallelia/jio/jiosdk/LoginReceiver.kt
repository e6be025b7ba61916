/*
 * Forwards the result code and bundle of a login request to JioDriveAPI with the login callback
 * and a non-null context, unlike LoginContextReceiver.
 */
package com.vallelia.jio.jiosdk

import android.content.Context
import android.os.Bundle
import com.vallelia.jio.jiosdk.receiver.JioResultReceiver
import com.vallelia.jio.jiosdk.system.JioUser

class LoginReceiver(
    val listener: JioUser.LoginCallback?,
    val context: Context
) : JioResultReceiver.ResultListener {
    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        JioDriveAPI.onRecResultOfLoginUser(resultCode, resultData, listener, context)
    }
}
