package com.vallelia.jio.jiosdk

import android.os.Bundle
import android.os.Handler
import com.vallelia.jio.jiosdk.receiver.JioResultReceiver
import unnamed.MessageCallback2

/**
 * Every result goes unchanged to the shared merged-contact handler.
 */
class GetMergedContactReceiver(private val callback: MessageCallback2?, handler: Handler) :
    JioResultReceiver(handler) {
    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        JioDriveAPI.onRecResultOfAmGetMergedContact(resultCode, resultData, callback)
    }
}
