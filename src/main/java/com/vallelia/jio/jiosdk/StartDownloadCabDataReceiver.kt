/*
 * Forwards a download-cab-data result and the nullable callback to JioDriveAPI through a receiver
 * built on the handler.
 */
package com.vallelia.jio.jiosdk

import android.os.Bundle
import android.os.Handler
import com.vallelia.jio.jiosdk.receiver.JioResultReceiver
import unnamed.BaseMessageCallback

class StartDownloadCabDataReceiver(private val callback: BaseMessageCallback?, handler: Handler) :
    JioResultReceiver(handler) {
    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        JioDriveAPI.onRecResultOfAmStartDownloadCabData(
            resultCode,
            resultData ?: Bundle(),
            callback
        )
    }
}
