/*
 * Passes the folder-creation result bundle to JioDriveAPI along with the listener and the
 * requested folder name; the result code is not forwarded.
 */
package com.vallelia.jio.jiosdk

import android.os.Bundle
import com.vallelia.jio.jiosdk.receiver.JioResultReceiver
import com.vallelia.jio.jiosdk.system.JioFile

class CreateFolderReceiver(val listener: JioFile.OnFolderAddListener?, val folderName: String?) : JioResultReceiver.ResultListener {
    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        JioDriveAPI.onRecResultOfCreateFolder(resultData, listener, folderName)
    }
}
