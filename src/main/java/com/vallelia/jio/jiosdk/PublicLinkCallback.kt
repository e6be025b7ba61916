/*
 * Hands the bundle of a public link result for file ids, with the link listener, to JioDriveAPI;
 * the result code is dropped.
 */
package com.vallelia.jio.jiosdk

import android.os.Bundle

import com.vallelia.jio.jiosdk.receiver.JioResultReceiver
import com.vallelia.jio.jiosdk.system.JioFile

class PublicLinkCallback(private val listener: JioFile.OnPublicLinkListener?) : JioResultReceiver.ResultListener {
    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        JioDriveAPI.onRecResultOfGetPublicLinkForFileIds(resultData, listener)
    }
}
