/*
 * A result receiver built on a handler that forwards a contact snapshot download result, code and
 * bundle unchanged, to JioDriveAPI with the nullable restorable.
 */
package com.vallelia.jio.jiosdk

import android.os.Bundle
import android.os.Handler
import com.vallelia.jio.jiosdk.receiver.JioResultReceiver
import unnamed.Restorable

class StartDownloadContactSnapshotReceiver(
    private val callback: Restorable?,
    handler: Handler
) : JioResultReceiver(handler) {
    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        JioDriveAPI.onRecResultOfamStartDownloadContactSnapshotData(
            resultCode, resultData, callback
        )
    }
}
