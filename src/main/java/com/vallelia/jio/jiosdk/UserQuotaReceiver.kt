/*
 * Forwards a user quota result, code and bundle unchanged, to JioDriveAPI with the nullable quota
 * callback.
 */
package com.vallelia.jio.jiosdk

import android.os.Bundle
import com.vallelia.jio.jiosdk.receiver.JioResultReceiver
import com.vallelia.jio.jiosdk.system.JioUser

class UserQuotaReceiver(private val callback: JioUser.QuotaCallback?) :
    JioResultReceiver.ResultListener {
    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        JioDriveAPI.onRecResultOfGetUserQuota(resultCode, resultData, callback)
    }
}
