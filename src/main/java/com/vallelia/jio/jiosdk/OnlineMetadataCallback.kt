/*
 * Passes only the bundle of an online metadata result, with the error listener, to JioDriveAPI;
 * the result code is not used.
 */
package com.vallelia.jio.jiosdk

import android.os.Bundle

import com.vallelia.jio.jiosdk.receiver.JioResultReceiver
import com.vallelia.jio.jiosdk.system.JioFile

class OnlineMetadataCallback(private val listener: JioFile.OnErrorListener?) : JioResultReceiver.ResultListener {
    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        JioDriveAPI.onRecResultOfOnlineMetadata(resultData, listener)
    }
}
