/*
 * Implements the backup status listener with bodies that do nothing, so progress updates and stop
 * updates are both dropped.
 */
package com.meldalia.cloud.tej.amiko.fragment

import com.vallelia.jio.jiosdk.autobackup.model.BackupStatus
import com.meldalia.cloud.tej.sdk.helper.FilesHelper

import unnamed.EmptyState

internal class EmptyBackupStatusListener : FilesHelper.BackupStatusListener {

    override fun onBackupUpdate(o: BackupStatus?) {
        // empty code
    }

    override fun onbackupStopUpdate(o: EmptyState?) {
        // empty code
    }

}
