/*
 * Forwards the bundle of a same-name existence check to JioDriveAPI together with the boolean
 * listener; the result code is not passed on.
 */
package com.vallelia.jio.jiosdk

import android.os.Bundle
import com.vallelia.jio.jiosdk.receiver.JioResultReceiver
import com.vallelia.jio.jiosdk.system.JioFile

class CheckSameNameCallback(val listener: JioFile.OnBooleanResultListener?) : JioResultReceiver.ResultListener {
    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        JioDriveAPI.onRecResultOfCheckObjectWithSameNameExist(resultData, listener)
    }
}
