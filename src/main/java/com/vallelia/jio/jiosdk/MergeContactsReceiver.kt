package com.vallelia.jio.jiosdk

import android.os.Bundle
import android.os.Handler
import com.vallelia.jio.jiosdk.receiver.JioResultReceiver
import unnamed.MessageCallback3

/**
 * Relays each merge result, code and bundle included, to the shared handler.
 */
class MergeContactsReceiver(private val callback: MessageCallback3, handler: Handler) :
    JioResultReceiver(handler) {
    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        JioDriveAPI.onRecResultOfAmMergeContacts(resultCode, resultData, callback)
    }
}
