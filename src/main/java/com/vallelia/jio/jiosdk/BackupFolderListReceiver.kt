/*
 * Turns a backup folder list result into one call on the optional callback: code -1 shows the
 * local error message, and any other code passes the list read from the bundle.
 */
package com.vallelia.jio.jiosdk

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import com.vallelia.jio.jiosdk.autobackup.model.BackupFolderConfig

import com.vallelia.jio.jiosdk.receiver.JioResultReceiver

import unnamed.BackupFolderCallback
class BackupFolderListReceiver(private val callback: BackupFolderCallback?, private val context: Context?) : JioResultReceiver.ResultListener {

    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        when(resultCode) {
            -1 -> {
                // A null context leads to a null message.
                callback?.showError(context?.getString(R.string.local_error_message))
            }
            else -> {
                // A missing bundle or key yields null, which the callback still receives.
                val userCatList = if(resultData != null) resultData.getParcelableArrayList<BackupFolderConfig>("backup_folder_config_list") else null
                callback?.backupFolderList(userCatList)
            }
        }
    }
}
