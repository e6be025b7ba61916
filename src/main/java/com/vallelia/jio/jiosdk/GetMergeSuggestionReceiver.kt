/*
 * A result receiver built on a handler that forwards a get-merge-suggestion result, code and
 * bundle unchanged, to JioDriveAPI along with the nullable listener.
 */
package com.vallelia.jio.jiosdk

import android.os.Bundle
import android.os.Handler
import com.vallelia.jio.jiosdk.receiver.JioResultReceiver
import unnamed.MergeSuggestionListener

class GetMergeSuggestionReceiver(private val callback: MergeSuggestionListener?, handler: Handler) :
    JioResultReceiver(handler) {
    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        JioDriveAPI.onRecResultOfAmGetMergeSuggestion(resultCode, resultData, callback)
    }
}
