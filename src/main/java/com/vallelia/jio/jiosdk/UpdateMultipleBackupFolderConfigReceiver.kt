/*
 * Maps a backup folder config result code to a boolean for the backup folder callback.
 */
package com.vallelia.jio.jiosdk

import android.os.Bundle
import com.vallelia.jio.jiosdk.receiver.JioResultReceiver
import unnamed.BackupFolderCallback

class UpdateMultipleBackupFolderConfigReceiver(val listener: BackupFolderCallback?) : JioResultReceiver.ResultListener {
    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        // Only -1 counts as failure; any other code, including unexpected ones, reports true.
        when (resultCode) {
            -1 -> {
                listener?.folderBackupUpdate(false)
            }

            else -> {
                listener?.folderBackupUpdate(true)
            }
        }
    }
}
