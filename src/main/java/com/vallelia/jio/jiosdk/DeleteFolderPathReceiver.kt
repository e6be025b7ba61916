/*
 * Reports the result of a folder-path deletion to the backup folder callback as a single boolean.
 */
package com.vallelia.jio.jiosdk

import android.os.Bundle
import com.vallelia.jio.jiosdk.receiver.JioResultReceiver
import unnamed.BackupFolderCallback

class DeleteFolderPathReceiver(val listener: BackupFolderCallback?) :
    JioResultReceiver.ResultListener {
    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        // Code -1 maps to false and every other code, including 0, maps to true; the bundle is
        // never read.
        if (resultCode != -1) {
            listener?.folderBackupUpdate(true)
        }else
         listener?.folderBackupUpdate(false)
    }
}
