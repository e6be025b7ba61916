/*
 * Does the same forwarding as ContactTrashCallbackReceiver: only the bundle and the callback reach
 * JioDriveAPI, and the result code is discarded here.
 */
package com.vallelia.jio.jiosdk

import android.os.Bundle
import com.vallelia.jio.jiosdk.receiver.JioResultReceiver
import com.vallelia.jio.jiosdk.system.AmContactCallback

class ContactTrashCallbackRetryReceiver(private val callback: AmContactCallback.ContactsCallback) :
    JioResultReceiver.ResultListener {
    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        JioDriveAPI.onRecResultOfAmContactTrashCallBacks(resultData, callback)
    }
}
