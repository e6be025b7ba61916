package com.vallelia.jio.jiosdk

import android.os.Bundle
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.receiver.JioResultReceiver
import unnamed.JioService

/**
 * Result of JioDriveAPI.sendStbCodePIn: 45678 is success (StbPinManager.sendPinStatus), any
 * other code a fault with the exception under "JIOSERVICE_EXCEPTION".
 */
class StbPinReceiver(private val callback: JioService.ServiceCallback?) : JioResultReceiver.ResultListener {
    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        if (resultCode == 45678) {
            callback?.onSuccess()
        } else {
            callback?.onFault(resultData?.getSerializable("JIOSERVICE_EXCEPTION") as? JioTejException)
        }
    }
}
