/*
 * Sends the bundle of a profile save result, with the listener, to the JioDriveAPI
 * verify-and-update profile handler; the code is unused.
 */
package com.vallelia.jio.jiosdk

import android.os.Bundle

import com.vallelia.jio.jiosdk.receiver.JioResultReceiver
import com.vallelia.jio.jiosdk.system.JioUser

class ProfileSaveCallback(private val listener: JioUser.SuccessListener?) : JioResultReceiver.ResultListener {
    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        JioDriveAPI.onReResultOfVerifyAndUpdateUserProfile(resultData,listener)
    }
}
