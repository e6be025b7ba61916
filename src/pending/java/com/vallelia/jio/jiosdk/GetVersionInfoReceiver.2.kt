package com.vallelia.jio.jiosdk

import android.os.Bundle
import android.os.Handler
import com.vallelia.jio.jiosdk.receiver.JioResultReceiver

/**
 * This extends the receiver class itself rather than implementing ResultListener, and every result
 * is discarded.
 */
class GetVersionInfoReceiver(handler: Handler?) : JioResultReceiver(handler) {
    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        // The result is ignored
    }
}
