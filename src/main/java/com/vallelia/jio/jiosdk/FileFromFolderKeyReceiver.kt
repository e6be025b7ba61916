/*
 * Passes the bundle of a fetch-by-folder-key result to JioDriveAPI with the listener; the result
 * code is unused, and nothing happens without a listener.
 */
package com.vallelia.jio.jiosdk

import android.os.Bundle

import com.vallelia.jio.jiosdk.receiver.JioResultReceiver
import com.vallelia.jio.jiosdk.system.JioFile

class FileFromFolderKeyReceiver(private val listener: JioFile.OnFileObjectListener?) : JioResultReceiver.ResultListener{
    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        listener?.let { JioDriveAPI.onRecResultOffetchFileFromFolderKey(it, resultData) }
    }
}
