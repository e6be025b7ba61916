package com.vallelia.jio.jiosdk

import android.os.Bundle
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.receiver.JioResultReceiver
import com.vallelia.jio.jiosdk.system.JioFile

/**
 * Result of JioDriveAPI's initial sync request, handed to the listener when there is one.
 */
class InitSyncCallbackReceiver(private val listener: JioFile.OnInitSyncListener?) : JioResultReceiver.ResultListener {
    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        if (listener == null) return
        if ("JIOSERVICE_RESULT" == resultData?.getString("JIOSERVICE_RESULT_TYPE")) {
            listener.onInitSyncCompleted()
        } else {
            listener.onFault(resultData?.getSerializable("JIOSERVICE_EXCEPTION") as? JioTejException)
        }
    }
}
