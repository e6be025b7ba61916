/*
 * Completes a login request in three steps. It records the auth provider id on code 5001, resets
 * JioDriveAPI's initialized flag, then passes the result to JioDriveAPI's login handler.
 */
package com.vallelia.jio.jiosdk

import android.content.Context
import android.os.Bundle
import com.vallelia.jio.jiosdk.UserInformation.LoginPrefManager
import com.vallelia.jio.jiosdk.receiver.JioResultReceiver
import com.vallelia.jio.jiosdk.system.JioUser

class LoginUserReceiver(val context: Context?,
                        val authProviderId: Int,
                        val callback: JioUser.LoginCallback?) :
    JioResultReceiver.ResultListener {
    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        // Only code 5001 stores the id, as a string under authProviderId. A null context or a null
        // preferences instance skips the write.
        if (resultCode == 5001) {
            context?.let { LoginPrefManager.getInstance(it)?.putString("authProviderId", authProviderId.toString()) }
        }

        // The flag is reset for every result, even when the context is null and the handler below
        // is skipped.
        JioDriveAPI.initialized = false
        context?.let { JioDriveAPI.onRecResultOfLoginUser(resultCode, resultData, callback, it) }
    }
}
