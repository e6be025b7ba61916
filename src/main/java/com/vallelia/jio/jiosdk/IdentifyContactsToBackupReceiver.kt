/*
 * Forwards only the result code of the request to identify contacts for backup, with the callback,
 * to JioDriveAPI; the bundle is dropped at this point.
 */
package com.vallelia.jio.jiosdk

import android.os.Bundle
import android.os.Handler
import com.vallelia.jio.jiosdk.receiver.JioResultReceiver
import unnamed.ContactBackupCountCallback

class IdentifyContactsToBackupReceiver(private val callback: ContactBackupCountCallback, handler: Handler) :
    JioResultReceiver(handler) {
    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        JioDriveAPI.onRecResultOfamIdentifyNumberOfContactsToBackup(resultCode, callback)
    }
}
