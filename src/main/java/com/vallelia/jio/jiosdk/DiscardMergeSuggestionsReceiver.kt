/*
 * Forwards the result of discarding all merge suggestions to JioDriveAPI, with code and bundle
 * unchanged, along with the message callback supplied at construction.
 */
package com.vallelia.jio.jiosdk

import android.os.Bundle
import com.vallelia.jio.jiosdk.receiver.JioResultReceiver
import com.vallelia.jio.jiosdk.system.AmContactCallback

class DiscardMergeSuggestionsReceiver(private val callback: AmContactCallback.MessageCallback) : JioResultReceiver.ResultListener {
    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        JioDriveAPI.onRecResultOfAmDiscardAllMergeSuggestions(resultCode, resultData, callback)
    }
}
