package com.vallelia.jio.jiosdk

import android.os.Bundle
import android.os.Handler
import com.vallelia.jio.jiosdk.receiver.JioResultReceiver
import unnamed.MessageListener2

/**
 * Built on a Handler; code, bundle and callback pass through unchanged.
 */
class GetMergeSuggestionReceiver(private val callback: MessageListener2?, handler: Handler) :
    JioResultReceiver(handler) {
    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        JioDriveAPI.onRecResultOfAmGetMergeSuggestion(resultCode, resultData, callback)
    }
}
