/*
 * Passes the verify-and-update profile bundle and the success listener, which may be null,
 * straight to JioDriveAPI; the result code is not read.
 */
package com.vallelia.jio.jiosdk

import android.os.Bundle
import com.vallelia.jio.jiosdk.receiver.JioResultReceiver
import com.vallelia.jio.jiosdk.system.JioUser

class UserProfileUpdateReceiver(val listener: JioUser.SuccessListener?) :
    JioResultReceiver.ResultListener {
    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        JioDriveAPI.onReResultOfVerifyAndUpdateUserProfile(resultData, listener)
    }
}
