/*
 * Turns a folder configuration result into one call on the optional callback: an error message for
 * code -1, otherwise the parcelable list read from the bundle.
 */
package com.vallelia.jio.jiosdk

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import com.vallelia.jio.jiosdk.autobackup.model.BackupFolderConfig

import com.vallelia.jio.jiosdk.receiver.JioResultReceiver

import unnamed.BackupFolderCallback
class BackupFolderConfigReceiver(private val callback: BackupFolderCallback?, private val context: Context?) : JioResultReceiver.ResultListener {

    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        when(resultCode) {
            -1 -> {
                // With no context the message passed to showError is null.
                callback?.showError(context?.getString(R.string.local_error_message))
            }
            else -> {
                // A null bundle or a missing key gives a null list, and that null is still passed
                // on.
                val userCatList = if(resultData != null) resultData.getParcelableArrayList<BackupFolderConfig>("backup_folder_config_list") else null
                callback?.backupFolderList(userCatList)
            }
        }
    }
}
