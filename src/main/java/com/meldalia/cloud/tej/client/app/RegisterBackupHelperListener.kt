/*
 * Backup status listener that forwards each non-null status to the SDK wrapper's file helper, and
 * does nothing if the wrapper instance or its helper is null. Folder config updates are ignored,
 * and parcelling writes no data.
 */
package com.meldalia.cloud.tej.client.app

import android.os.Parcel
import com.vallelia.jio.jiosdk.autobackup.IBackupManager
import com.vallelia.jio.jiosdk.autobackup.model.BackupFolderConfig
import com.vallelia.jio.jiosdk.autobackup.model.BackupStatus
import com.meldalia.cloud.tej.sdk.SdkWrapper

class RegisterBackupHelperListener : IBackupManager.BackupStatusListener {
    override fun onUpdate(status: BackupStatus?) {
        if (status != null) {
            SdkWrapper.getInstance()?.fileHelper?.onBackupUpdate(status)
        }
    }

    override fun onFolderConfigUpdate(folderConfigList: List<BackupFolderConfig>?) {
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
    }

}
