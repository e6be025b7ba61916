/*
 * Reduces a folder backup result to a boolean for the optional callback: -1 gives false, and any
 * other code, such as 0, gives true. The bundle is ignored, and with a null callback nothing
 * happens.
 */
package com.vallelia.jio.jiosdk

import android.os.Bundle
import com.vallelia.jio.jiosdk.receiver.JioResultReceiver
import unnamed.BackupFolderCallback

class FolderBackupReceiver(private val callback: BackupFolderCallback?) :
    JioResultReceiver.ResultListener {
    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        if (resultCode != -1) {
            callback?.folderBackupUpdate(true)
        } else {
            callback?.folderBackupUpdate(false)
        }
    }
}
