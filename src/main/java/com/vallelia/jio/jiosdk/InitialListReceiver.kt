/*
 * Hands the bundle of a fixed initial file list request to JioDriveAPI with the non-null listener
 * and the nullable timestamp given at construction; the result code is dropped.
 */
package com.vallelia.jio.jiosdk

import android.os.Bundle
import com.vallelia.jio.jiosdk.receiver.JioResultReceiver
import com.vallelia.jio.jiosdk.system.JioFile

class InitialListReceiver(val listener: JioFile.OnFileListListener, val timestamp: Long?) : JioResultReceiver.ResultListener {
    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        JioDriveAPI.onRecResultOfGetFixedINitialList(resultData, listener, timestamp)
    }
}
