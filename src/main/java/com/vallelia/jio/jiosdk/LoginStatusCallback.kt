/*
 * Forwards a login status result, code and bundle, together with the user callback and context
 * given at construction, to JioDriveAPI for handling.
 */
package com.vallelia.jio.jiosdk

import android.content.Context
import android.os.Bundle

import com.vallelia.jio.jiosdk.receiver.JioResultReceiver
import com.vallelia.jio.jiosdk.system.JioUser

class LoginStatusCallback(private val callback2: JioUser.UserCallback?, private val context2: Context?) : JioResultReceiver.ResultListener {
    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        JioDriveAPI.onRecResultOfGetLoginStatus(resultCode, resultData, callback2, context2)
    }
}
