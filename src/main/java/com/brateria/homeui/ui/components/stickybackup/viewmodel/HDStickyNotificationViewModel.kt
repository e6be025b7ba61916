/*
 * Turns backup progress into the state of a home-screen sticky backup card. On creation the view
 * model starts backup manager setup, begins collecting the backup status flow and loads the file
 * counts. Each status emission updates backupStatus, sometimes the remaining count, and then
 * recomputes homeDashboardBackUpState, which is null whenever the card should not show an action.
 * A second collection, over the system-info flow, refreshes the available and uploaded totals when
 * a file upload completes. The UI calls callOnResume to notify the manager and restart status
 * collection, and uses the last two methods for analytics and navigation.
 */
package com.brateria.homeui.ui.components.stickybackup.viewmodel

import android.app.Activity
import android.content.Context
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import com.vallelia.jio.jiosdk.JioDriveAPI
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.vallelia.jio.jiosdk.autobackup.core.Util
import com.vallelia.jio.jiosdk.repository.DataRepository
import com.vallelia.jio.jiosdk.system.JioUser
import com.vallelia.jio.jiosdk.system.SdkEvents
import com.privilix.StringProvider
import java.util.HashMap
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.AppDispatchers
import unnamed.BackupFolderType
import unnamed.BackupManager
import unnamed.HomescreenBackupAction
import unnamed.LogUtils
import unnamed.NativeScreenNavigator
import unnamed.SdkModule
import unnamed.StringRepository
import unnamed.SystemInfoProvider
import androidx.lifecycle.ViewModel

class HDStickyNotificationViewModel(
    context: Context,
    val dispatchers: CoroutineDispatcher,
    fileUploadExternalEventHandler: SystemInfoProvider,
    stringRepository: StringRepository,
) : ViewModel(), KoinComponent {
    private val mContext by inject<Context>()
    private val TAG = "HDSNTemplateViewModel"
    /**
     * Holds the running status collection so attachObserver can cancel it before starting another;
     * without this, each resume would add a parallel collector writing the same state.
     */
    private var backupStatusJob: Job? = null

    val stringProvider =
        stringRepository.createStringProvider(SdkModule.STICKY_NOTIFICATION_MODULE)

    private val stringProviderHomeScreen =
        stringRepository.createStringProvider(SdkModule.HOMESCREEN_MODULE)

    private val uploadPacketListStateFlow =
        fileUploadExternalEventHandler.getSystemInfo()
    private val backupStatusEventHandler: BackupManager by inject()

    val user = JioDriveAPI.getUserInformation(context)

    private val rctBrateRiaUtilsEventHandler: NativeScreenNavigator by inject()

    val title = stringProvider.getString("backup_unsuccessful")

    val homeDashboardBackUpState = mutableStateOf<HomescreenBackupAction?>(null)
    /**
     * Read once at construction, and nothing here assigns it again, so the action choice always
     * uses the auto-lock setting from creation time.
     */
    val isDeviceAutoLockEnabled = mutableStateOf(Util.isAutoLockEnabled(mContext))
    val totalRemainingFiles = mutableIntStateOf(0)
    /**
     * totalRemainingFiles is still 0 when this runs, so the value starts at 0.0 and changes only
     * after an upload-complete event.
     */
    val totalAvailableFiles = mutableFloatStateOf(totalRemainingFiles.value.toFloat())
    val totalUploadedFiles = mutableFloatStateOf(Util.getTotalUploadedFileCount(mContext).toFloat())
    val backupStatus = mutableIntStateOf(0)

    /**
     * Each call launches its own coroutine in viewModelScope, so all of this work is cancelled
     * when the view model is cleared.
     */
    init {
        doInit()
        attachObserver()
        findRemainingAndUploadedFileCount()
    }

    private fun attachObserver() {
        backupStatusJob?.cancel()
        backupStatusJob = viewModelScope.launch(dispatchers) {
            try {
                // If getBackupStatusFlow returns null, the safe call skips collection and the job
                // ends. The inner try keeps one failed update from stopping the collection.
                backupStatusEventHandler.getBackupStatusFlow()?.collect { backupInfo ->
                    try {
                        withContext(AppDispatchers.main) {
                            backupStatus.intValue = backupInfo.backupStatus
                            // The remaining count is taken from the status info only when the
                            // status is 1. For other statuses the last known count stays and feeds
                            // the visibility check.
                            if (backupStatus.value == 1) {
                                totalRemainingFiles.value = backupInfo.backupRemainingCount
                            }
                            setBackUpStateFromConditions(backupInfo.backupStatus, mContext)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                LogUtils.debug(TAG, "Backup Card -Error while getting attachObserver")
            }
        }
    }

    private fun doInit() {
        viewModelScope.launch(dispatchers) {
            try {
                backupStatusEventHandler.init()
                LogUtils.debug(TAG, "doInit called")
            } catch (e: Exception) {
                e.printStackTrace()
                LogUtils.debug(TAG, "Backup Card -Error while doInit")
            }
        }
    }

    private fun findRemainingAndUploadedFileCount() {
        // The database count is read on the main dispatcher first. Collection then runs on the io
        // dispatcher, and collectLatest drops handling of an older value when a newer one arrives.
        viewModelScope.launch(AppDispatchers.io) {
            withContext(AppDispatchers.main) {
                try {
                    totalRemainingFiles.value = Util.getTotalRemainingFilesFromDb()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            uploadPacketListStateFlow.collectLatest {
                try {
                    if (it?.eventsStatus == SdkEvents.EventCategory.FILE_UPLOAD_COMPLETE) {
                        val fileCount = DataRepository.jioController.mimeTypeCount
                        // Missing keys count as 0. For example, Images 10, Video 3, no Audio and
                        // Document 2 give 15.0.
                        totalAvailableFiles.floatValue = (fileCount[BackupFolderType.Images.name]
                                ?: 0)
                            .plus(fileCount[BackupFolderType.Video.name] ?: 0)
                            .plus(fileCount[BackupFolderType.Audio.name] ?: 0)
                            .plus(fileCount[BackupFolderType.Document.name] ?: 0)
                            .toFloat()
                        totalUploadedFiles.floatValue =
                            Util.getTotalUploadedFileCount(mContext).toFloat()
                    }
                } catch (ex: Exception) {
                }
            }
        }
    }

    // Hides the card while too few files are pending; otherwise picks the action from the status and auto-lock setting.
    private fun setBackUpStateFromConditions(
        backupStatus: Int,
        context: Context,
    ) {
        val isAutoLocked = isDeviceAutoLockEnabled.value
        // The card hides only when both counts are below the threshold. For example, with a
        // threshold of 20, remaining 5 and available 25.0, it continues, because available is not
        // below 20. toInt truncates the float.
        if (totalRemainingFiles.value < Util.getStickyNotificationBackupCount() && totalAvailableFiles.floatValue.toInt() < Util.getStickyNotificationBackupCount()) {
            homeDashboardBackUpState.value = null
            return
        }

        // Statuses 3, 4 and 5 share one branch pair and status 1 another. With auto-lock on, both
        // map to DISABLED_AUTO_LOCK; any other status clears the state.
        if (!isAutoLocked && (backupStatus == 3 || backupStatus == 4 || backupStatus == 5)) {
            homeDashboardBackUpState.value =
                HomescreenBackupAction.RESUME_FAST_BACKUP
        } else if (isAutoLocked && (backupStatus == 3 || backupStatus == 4 || backupStatus == 5)) {
            homeDashboardBackUpState.value =
                HomescreenBackupAction.DISABLED_AUTO_LOCK
        } else if (!isAutoLocked && backupStatus == 1) {
            homeDashboardBackUpState.value =
                HomescreenBackupAction.START_FAST_BACKUP
        } else if (isAutoLocked && backupStatus == 1) {
            homeDashboardBackUpState.value =
                HomescreenBackupAction.DISABLED_AUTO_LOCK
        } else
            homeDashboardBackUpState.value = null
    }

    fun callOnResume() {
        // Runs on the caller's thread before the status collection is restarted.
        backupStatusEventHandler.onHostResume()
        // Each call restarts the collection of the status flow. The earlier collection is
        // cancelled first.
        attachObserver()
    }

    fun logHomeScreenEvent(context: Context, event: String, map: HashMap<String, String>) {
        viewModelScope.launch(dispatchers) {
            // The map is copied into a HashMap with nullable types before it is passed on. Logging
            // runs in a viewModelScope coroutine on the injected dispatcher.
            JioAnalyticUtil.logHomeScreenEvent(context, event, HashMap<String?, String?>(map))
        }
    }

    fun openStickyNotificationActivity(activity: Activity) {
        rctBrateRiaUtilsEventHandler.openStickyNotificationActivity(activity)
    }
}
