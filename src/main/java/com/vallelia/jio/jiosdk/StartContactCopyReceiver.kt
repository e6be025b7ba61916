/*
 * A result receiver built on a handler that forwards a start-contact-copy result, code and bundle
 * unchanged, to JioDriveAPI with the nullable callback.
 */
package com.vallelia.jio.jiosdk

import android.os.Bundle
import android.os.Handler
import com.vallelia.jio.jiosdk.receiver.JioResultReceiver
import unnamed.CopyCallback

class StartContactCopyReceiver(private val callback: CopyCallback?, handler: Handler) :
    JioResultReceiver(handler) {
    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        JioDriveAPI.onRecResultOfamStartContactCopy(resultCode, resultData, callback)
    }
}
