/*
 * Forwards a contact trash result to JioDriveAPI with the callback; the result code is not passed
 * on, so JioDriveAPI sees only the bundle.
 */
package com.vallelia.jio.jiosdk

import android.os.Bundle
import com.vallelia.jio.jiosdk.receiver.JioResultReceiver
import com.vallelia.jio.jiosdk.system.AmContactCallback

class ContactTrashCallbackReceiver(private val callback: AmContactCallback.ContactsCallback) : JioResultReceiver.ResultListener {
    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        JioDriveAPI.onRecResultOfAmContactTrashCallBacks(resultData, callback)
    }
}
