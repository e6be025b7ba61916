/*
 * Tells JioDriveAPI that the request to update the last backup time reported back, passing only
 * the callback; neither the result code nor the bundle is forwarded.
 */
package com.vallelia.jio.jiosdk

import android.os.Bundle
import android.os.Handler
import com.vallelia.jio.jiosdk.receiver.JioResultReceiver
import unnamed.BackupTimeAccountCallback

class UpdateLastBackupTimeAccountReceiver(
    private val callback: BackupTimeAccountCallback,
    handler: Handler,
) : JioResultReceiver(handler) {
    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        JioDriveAPI.onRecResultOfAmUpdateLastBackupTimeAccount(callback)
    }
}
