/*
 * Hands only the trash-contact result bundle and the callback to JioDriveAPI; the result code is
 * not forwarded.
 */
package com.vallelia.jio.jiosdk

import android.os.Bundle
import com.vallelia.jio.jiosdk.receiver.JioResultReceiver
import com.vallelia.jio.jiosdk.system.AmContactCallback

class GetTrashContactReceiver(private val callback: AmContactCallback.ContactsCallback) : JioResultReceiver.ResultListener {
    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        JioDriveAPI.onRecResultOfAmGetTrashContact(resultData, callback)
    }
}
