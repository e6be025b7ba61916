/*
 * Passes the bundle of a path-to-root result to JioDriveAPI along with the listener and the folder
 * name and id given at construction; the code is unused.
 */
package com.vallelia.jio.jiosdk

import android.os.Bundle

import com.vallelia.jio.jiosdk.receiver.JioResultReceiver
import com.vallelia.jio.jiosdk.system.JioFile

class PathTillRootCallback(private val listener: JioFile.OnFileListListener?, private val folderName: String?,private val folderId:Long?) : JioResultReceiver.ResultListener {
    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        JioDriveAPI.onRecResultOfgetPathTillRoot(resultData, listener,folderName,folderId)
    }
}
