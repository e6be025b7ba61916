/*
 * Routes a public image result through the same JioDriveAPI handler used for playback URLs,
 * passing the bundle and listener only.
 */
package com.vallelia.jio.jiosdk

import android.os.Bundle

import com.vallelia.jio.jiosdk.receiver.JioResultReceiver
import com.vallelia.jio.jiosdk.system.JioFile

class PublicImageCallback(private val listener: JioFile.OnStringResultListener?) : JioResultReceiver.ResultListener{
    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        JioDriveAPI.onRecResultOfGetPlaybackUrl(resultData, listener)
    }
}
