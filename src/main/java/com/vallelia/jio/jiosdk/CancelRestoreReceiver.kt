/*
 * An Android ResultReceiver, so each cancel-restore result runs on the given handler's thread and
 * is handed unchanged, with the possibly null callback, to JioDriveAPI.
 */
package com.vallelia.jio.jiosdk

import android.os.Bundle
import android.os.Handler
import android.os.ResultReceiver
import unnamed.ServiceLifecycleCallbacks

class CancelRestoreReceiver(private val callback: ServiceLifecycleCallbacks?, handler: Handler) :
    ResultReceiver(handler) {
    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        JioDriveAPI.onRecResultOfAmCancelRestore(resultCode, resultData, callback)
    }
}
