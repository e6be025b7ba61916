package com.vallelia.jio.jiosdk

import android.os.Bundle
import com.vallelia.jio.jiosdk.receiver.JioResultReceiver

/**
 * An empty implementation for Receiver.
 */
class NoOpReceiver : JioResultReceiver.ResultListener {
    /**
     * Every result code and Bundle, null included, is discarded.
     */
    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        // do nothing
    }
}
