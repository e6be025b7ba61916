/*
 * Hands the profile picture upload result bundle and its boolean callback to JioDriveAPI, ignoring
 * the result code.
 */
package com.vallelia.jio.jiosdk

import android.os.Bundle
import com.vallelia.jio.jiosdk.receiver.JioResultReceiver
import unnamed.BooleanCallback

class ProfilePicUploadReceiver(val listener: BooleanCallback?) : JioResultReceiver.ResultListener {
    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        JioDriveAPI.onRecResultOfUploadUserProfilePic(resultData, listener)
    }
}
