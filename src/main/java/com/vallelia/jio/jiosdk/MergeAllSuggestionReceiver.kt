/*
 * Passes a merge-all-suggestions result code and bundle to JioDriveAPI together with the message
 * listener. A null listener means the result is discarded.
 */
package com.vallelia.jio.jiosdk

import android.os.Bundle
import com.vallelia.jio.jiosdk.receiver.JioResultReceiver
import unnamed.MessageListener

class MergeAllSuggestionReceiver(val listener: MessageListener?) :
    JioResultReceiver.ResultListener {
    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        listener?.let { JioDriveAPI.onRecResultOfAmMergeAllSuggestion(resultCode, resultData, it) }
    }
}
