/*
 * Sends a login session result to the same JioDriveAPI login handler that the other login
 * receivers use. Without a context the result is dropped, so the callback never hears of it.
 */
package com.vallelia.jio.jiosdk

import android.content.Context
import android.os.Bundle
import com.vallelia.jio.jiosdk.receiver.JioResultReceiver
import com.vallelia.jio.jiosdk.system.JioUser

class LoginUserSessionReceiver(val callback: JioUser.LoginCallback?,
                               val context: Context?) : JioResultReceiver.ResultListener {
    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        context?.let { JioDriveAPI.onRecResultOfLoginUser(resultCode, resultData, callback, it) }
    }
}
