/*
 * Contract for a backup component: status card data, an optional status flow, setup, file view
 * loading and user actions.
 */
package unnamed

import kotlinx.coroutines.flow.MutableSharedFlow

import android.app.Activity

interface BackupManager : HostResumeListener {

    val backupStatus : BackupCardData
    suspend fun getBackupStatusFlow():MutableSharedFlow<BackupCardData>?
    suspend fun init()
    fun loadFilesView(activity: Activity?)
    fun performUserAction(activity: Activity?, action: String?, elementId: String?)
}
