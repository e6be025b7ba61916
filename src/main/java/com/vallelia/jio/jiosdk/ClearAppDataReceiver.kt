/*
 * Hands only the result code of a clear-app-data request, plus the stored JioResultReceiver, to
 * JioDriveAPI; the bundle is dropped.
 */
package com.vallelia.jio.jiosdk

import android.os.Bundle
import com.vallelia.jio.jiosdk.receiver.JioResultReceiver

class ClearAppDataReceiver(val receiver: JioResultReceiver) : JioResultReceiver.ResultListener {
    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        JioDriveAPI.onRecResultOfClearAppData(resultCode, receiver)
    }
}
