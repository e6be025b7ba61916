/*
 * Forwards a contact-trash result bundle to JioDriveAPI together with the contacts callback. A
 * null callback drops the result, and the result code is never read.
 */
package com.vallelia.jio.jiosdk

import android.os.Bundle
import com.vallelia.jio.jiosdk.receiver.JioResultReceiver
import com.vallelia.jio.jiosdk.system.AmContactCallback

class ContactTrashReceiver(val listener: AmContactCallback.ContactsCallback?) : JioResultReceiver.ResultListener {
    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        listener?.let { JioDriveAPI.onRecResultOfAmContactTrashCallBacks(resultData, it) }
    }
}
