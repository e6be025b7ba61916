/*
 * A result receiver built on a handler that forwards a merge-contacts result, code and bundle
 * unchanged, to JioDriveAPI with the callback.
 */
package com.vallelia.jio.jiosdk

import android.os.Bundle
import android.os.Handler
import com.vallelia.jio.jiosdk.receiver.JioResultReceiver
import unnamed.MergeContactsCallback

class MergeContactsReceiver(private val callback: MergeContactsCallback, handler: Handler) :
    JioResultReceiver(handler) {
    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        JioDriveAPI.onRecResultOfAmMergeContacts(resultCode, resultData, callback)
    }
}
