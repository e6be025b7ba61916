/*
 * An Android ResultReceiver that runs on the given handler and passes only the result code and the
 * nullable callback to JioDriveAPI; the bundle is ignored.
 */
package com.vallelia.jio.jiosdk

import android.os.Bundle
import android.os.Handler
import android.os.ResultReceiver
import unnamed.ServiceLifecycleCallbacks

class LastRestoreSuccessTimeReceiver(
    private val callback: ServiceLifecycleCallbacks?,
    handler: Handler,
) : ResultReceiver(handler) {
    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        JioDriveAPI.onRecResultCallbackOfAmLastRestoreSuccesTime(resultCode, callback)
    }
}
