/*
 * Forwards auto-backup start, status, configure and stop requests to JioDriveAPI, logging each one
 * first through Util.logStatsInfo. Every method does its work only when App.context is non-null.
 * When it is null, the method returns silently and any listener passed in is never called.
 */
package unnamed

import com.vallelia.jio.jiosdk.JioDriveAPI
import com.vallelia.jio.jiosdk.autobackup.IBackupManager
import com.vallelia.jio.jiosdk.autobackup.core.Util
import com.meldalia.cloud.tej.App

class BackupHelper {


    fun startAutoBackup(
        backupStartRequest: BackupStartRequest?,
        onComplete: IBackupManager.BackupStatusListener?
    ) {
        // A null request still reaches JioDriveAPI, with a null backupConfig.
        App.context?.apply {
            Util.logStatsInfo(this, "***Trigger** BackupHelper:onEvent > startAutoBackup with BackupStartRequest")
            JioDriveAPI.startAutoBackup(this, backupStartRequest?.backupConfig,
                onComplete
            )
        }
    }

    fun fetchAutoBackupStatus(
        backupFetchRequest: BackupStatusRequest?,
        onComplete: IBackupManager.BackupStatusListener?
    ){
        App.context?.apply {
            Util.logStatsInfo(App.context, "***Trigger** BackupHelper:onEvent > fetchAutoBackupStatus ")
            JioDriveAPI.fetchAutoBackupStatus(this, onComplete
            )
        }
    }

    /**
     * The two onEvent overloads are picked by argument type: a BackupConfigHolder configures
     * auto-backup, and an EmptyState stops it.
     */
    fun onEvent(backupConfigHolder: BackupConfigHolder) {
        App.context?.apply {
            Util.logStatsInfo(this, "***Trigger** BackupHelper:onEvent > configureAutoBackup")
            JioDriveAPI.configureAutoBackup(
                this,
                backupConfigHolder.backupConfig
            )
        }
    }

    fun onEvent(mainActivityContext: EmptyState?) {
        App.context?.apply {
            Util.logStatsInfo(this, "***Trigger** BackupHelper:onEvent > stopAutoBackup")
            JioDriveAPI.stopAutoBackup(this, false)
        }
    }

}
