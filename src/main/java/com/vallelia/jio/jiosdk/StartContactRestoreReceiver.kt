/*
 * An Android ResultReceiver whose results run on the given handler; it forwards the
 * start-contact-restore code and bundle unchanged to JioDriveAPI with the nullable callback.
 */
package com.vallelia.jio.jiosdk

import android.os.Bundle
import android.os.Handler
import android.os.ResultReceiver
import unnamed.ServiceLifecycleCallbacks

class StartContactRestoreReceiver(
    private val callback: ServiceLifecycleCallbacks?,
    handler: Handler,
) : ResultReceiver(handler) {
    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        JioDriveAPI.onRecResultOfAmStartContactRestore(resultCode, resultData, callback)
    }
}
