/*
 * On any logout result it clears JioDriveAPI's initialized flag before handing the result code to
 * the logout handler.
 */
package com.vallelia.jio.jiosdk

import android.os.Bundle
import com.vallelia.jio.jiosdk.receiver.JioResultReceiver
import unnamed.SimpleJioTejListener

class LogoutReceiver(val listener: SimpleJioTejListener?) : JioResultReceiver.ResultListener {
    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        JioDriveAPI.applicationInitialized = false
        JioDriveAPI.onRecResultOfLogout(resultCode, listener)
    }
}
