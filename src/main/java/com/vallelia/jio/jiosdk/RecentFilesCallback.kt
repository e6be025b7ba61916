/*
 * Forwards a recent file list result, code and bundle, to JioDriveAPI, but only when a listener
 * was given; otherwise nothing happens.
 */
package com.vallelia.jio.jiosdk

import android.os.Bundle

import com.vallelia.jio.jiosdk.receiver.JioResultReceiver
import com.vallelia.jio.jiosdk.system.JioFile

class RecentFilesCallback(private val listener: JioFile.OnFileListReadyListener?) : JioResultReceiver.ResultListener {
    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        listener?.let { JioDriveAPI.onRecResultOfRecentFileList(resultCode, resultData, it) }
    }
}
