package com.vallelia.jio.jiosdk

import android.os.Bundle
import com.vallelia.jio.jiosdk.receiver.JioResultReceiver
import unnamed.ContactsCallback

/**
 * Forwards only the result bundle; the result code is never passed on.
 */
class ContactTrashCallbackReceiver(private val callback: ContactsCallback) : JioResultReceiver.ResultListener {
    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        JioDriveAPI.onRecResultOfAmContactTrashCallBacks(resultData, callback)
    }
}
