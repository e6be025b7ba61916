/*
 * A result receiver built on a handler that forwards a get-merged-contact result, code and bundle
 * unchanged, to JioDriveAPI along with the nullable callback.
 */
package com.vallelia.jio.jiosdk

import android.os.Bundle
import android.os.Handler
import com.vallelia.jio.jiosdk.receiver.JioResultReceiver
import unnamed.GetMergedContactCallback

class GetMergedContactReceiver(private val callback: GetMergedContactCallback?, handler: Handler) :
    JioResultReceiver(handler) {
    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        JioDriveAPI.onRecResultOfAmGetMergedContact(resultCode, resultData, callback)
    }
}
