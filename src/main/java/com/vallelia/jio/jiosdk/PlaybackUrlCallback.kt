/*
 * Hands the bundle of a playback URL result and the string listener to JioDriveAPI; the result
 * code is ignored.
 */
package com.vallelia.jio.jiosdk

import android.os.Bundle

import com.vallelia.jio.jiosdk.receiver.JioResultReceiver
import com.vallelia.jio.jiosdk.system.JioFile

class PlaybackUrlCallback(private val listener: JioFile.OnStringResultListener?) : JioResultReceiver.ResultListener {
    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        JioDriveAPI.onRecResultOfGetPlaybackUrl(resultData, listener)
    }
}
