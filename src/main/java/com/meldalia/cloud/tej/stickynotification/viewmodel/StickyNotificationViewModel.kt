/*
 * Holds the Compose state for a full-screen backup status screen and decides which screen content
 * and sticky notification to show. Construction starts three coroutines. One initializes the
 * injected backup manager, one collects its backup status flow through BackupStatusCollector, and
 * one loads the remaining and uploaded file counts and refreshes them on upload-complete events.
 * The UI reads the exposed states and passes device conditions to fetchDeviceStateFromConditions,
 * which picks an integer state by fixed priority, fires one of two callbacks and looks that state
 * up in a prebuilt table of screen content. callOnResume restarts the status collection.
 */
package com.meldalia.cloud.tej.stickynotification.viewmodel

import android.content.Context

import androidx.compose.runtime.mutableStateOf

import com.galsavik.ds.compose.jdsActionButton.JDSActionButtonKind
import com.galsavik.ds.compose.jdsText.JDSTextColor
import com.vallelia.jio.jiosdk.autobackup.core.Util
import com.vallelia.jio.jiosdk.repository.DataRepository
import com.vallelia.jio.jiosdk.system.SdkEvents
import com.meldalia.cloud.tej.client.util.JioWorkManagerAppUtil
import com.privilix.StringProvider

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest

import unnamed.AppDispatchers
import unnamed.BackupFolderType
import unnamed.BackupManager
import unnamed.FullscreenDeviceStatusBean
import unnamed.FullscreenDeviceStatusState
import org.koin.core.component.KoinComponent
import unnamed.LogUtils
import unnamed.NotificationType
import unnamed.R
import unnamed.StringRepository
import unnamed.SystemInfoProvider
import org.koin.core.component.inject
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.ViewModel
import unnamed.SdkModule

/**
 * The constructor's dispatcher runs the init and status-collection coroutines, while file counting
 * uses AppDispatchers.io. The Context and BackupManager come from Koin rather than the
 * constructor.
 */
class StickyNotificationViewModel(
    fileUploadExternalEventHandler: SystemInfoProvider,
    stringRepository: StringRepository,
    val dispatchers: CoroutineDispatcher
) : ViewModel(), KoinComponent {

    private val TAG = "StickyNotificationVM"
    /**
     * Keeps the running status collection so attachObserver can cancel it before starting another.
     * Without this, each resume would add a collector writing the same states.
     */
    private var backupStatusJob: Job? = null

    /**
     * Koin's inject() is lazy, so the Context is resolved on first access, which happens during
     * construction when totalUploadedFiles is initialized.
     */
    internal val mContext: Context by inject()

    /**
     * The flow is obtained once here and collected for the view model's lifetime in
     * getTotalFilesCount.
     */
    private val uploadPacketListStateFlow = fileUploadExternalEventHandler.getSystemInfo()

    /**
     * Written twice: first from the database in getTotalFilesCount, then by BackupStatusCollector
     * whenever an emission has status 1.
     */
    val totalRemainingFiles = mutableIntStateOf(0)

    /**
     * totalRemainingFiles is still 0 when this runs, so the value starts at 0.0f. That zero is
     * what lets BackupStatusCollector seed it from the first emission, until an upload-complete
     * event replaces it with the summed category counts.
     */
    val totalAvailableFiles = mutableFloatStateOf(totalRemainingFiles.intValue.toFloat())

    /**
     * Read synchronously on the constructing thread, and read again after each upload-complete
     * event.
     */
    val totalUploadedFiles = mutableFloatStateOf(Util.getTotalUploadedFileCount(mContext).toFloat())


    /**
     * Read once at construction; nothing shown here updates it afterwards.
     */
    val isDeviceAutoLockEnabled = mutableStateOf(Util.isAutoLockEnabled(mContext))

    /**
     * Starts at 9 and holds that value until the first status emission replaces it.
     */
    val backUpFileStatus = mutableIntStateOf(9)

    val autoPlayPager = mutableStateOf(true)

    val showToast = mutableStateOf(false)

    /**
     * createNotification branches on this value. Its starting value NONE makes createNotification
     * do nothing.
     */
    val currentNotificationType = mutableStateOf(NotificationType.NONE)

    /**
     * Starts true and is recomputed on every emission; it becomes false only while the status is
     * 5.
     */
    val isNetworkAvailable = mutableStateOf(true)

    /**
     * Lazily injected and first resolved inside the doInit coroutine.
     */
    private val backupStatusEventHandler: BackupManager by inject()

    /**
     * This must be initialized before deviceStateDataList, whose entries call it. Kotlin runs
     * property initializers in declaration order, so this is why it sits above the table.
     */
    val stringProvider: StringProvider = stringRepository.createStringProvider(SdkModule.STICKY_NOTIFICATION_MODULE)

    /**
     * Runs after the properties above but before deviceStateDataList, because initializers and
     * init blocks execute in textual order. The launched coroutines do not touch that table.
     * doInit and attachObserver launch independent coroutines, so status collection can begin
     * before backupStatusEventHandler.init() has returned.
     */
    init {
        doInit()
        attachObserver()
        getTotalFilesCount()
    }

    /**
     * Maps state codes 1 to 11 to screen content; fetchDataBasedOnState looks codes up here. All
     * strings are resolved once, eagerly, at construction. Only state 1 auto-scrolls and supplies
     * pager items. States 7 to 9 use the paused header with empty backupText, and states 4 to 6
     * have an empty topSectionCTA. Codes 10 and 11 map to null, so callers get null content for
     * them.
     */
    private val deviceStateDataList: List<Pair<Int, FullscreenDeviceStatusState?>> = listOf(
        1 to FullscreenDeviceStatusState(
            headerText = stringProvider.getString(key = "auto_lock_screen_title"),
            coloredHeaderText = "",
            coloredHeaderTextColor = JDSTextColor.White,
            backupText = stringProvider.getString(key = "auto_lock_screen_progess"),
            fileCountText = stringProvider.getString(key = "auto_lock_screen_files_count"),
            backupMessageText = stringProvider.getString(key = "auto_lock_screen_subtext"),
            topSectionCTA = stringProvider.getString(key = "auto_lock_screen_know_more"),
            topSectionCTAKind = JDSActionButtonKind.Tertiary,
            bottomCardTitleText = stringProvider.getString(key = "auto_lock_screen_device_charged"),
            bottomCardTitleTextColor = JDSTextColor.White,
            bottomCardSubTitleText = stringProvider.getString(key = "auto_lock_screen_battery_subtext"),
            bottomCardImageURL = R.drawable.ic_device_charge,
            isAutoScrollPager = true,
            pagerItemsList = listOf(
                FullscreenDeviceStatusBean(
                    bottomCardTitleText = stringProvider.getString(key = "auto_lock_screen_device_charged"),
                    bottomCardTitleTextColor = JDSTextColor.White,
                    bottomCardSubTitleText = stringProvider.getString(key = "auto_lock_screen_battery_subtext"),
                    bottomCardImageURL = R.drawable.ic_device_charge
                ),
                FullscreenDeviceStatusBean(
                    bottomCardTitleText = stringProvider.getString(key = "auto_lock_screen_device_normal"),
                    bottomCardTitleTextColor = JDSTextColor.White,
                    bottomCardSubTitleText = stringProvider.getString(key = "auto_lock_screen_device_overheat"),
                    bottomCardImageURL = R.drawable.ic_device_normal
                ),
                FullscreenDeviceStatusBean(
                    bottomCardTitleText = stringProvider.getString(key = "auto_lock_info_msg_disabled"),
                    bottomCardTitleTextColor = JDSTextColor.PrimaryInverse,
                    bottomCardSubTitleText = stringProvider.getString(key = "auto_lock_info_msg_disabled_subtext"),
                    bottomCardImageURL = R.drawable.ic_auto_lock_disabled
                ),
                FullscreenDeviceStatusBean(
                    bottomCardTitleText = stringProvider.getString(key = "auto_lock_info_msg_internet"),
                    bottomCardTitleTextColor = JDSTextColor.PrimaryInverse,
                    bottomCardSubTitleText = stringProvider.getString(key = "auto_lock_info_msg_internet_subtext"),
                    bottomCardImageURL = R.drawable.ic_good_network
                ),
                FullscreenDeviceStatusBean(
                    bottomCardTitleText = stringProvider.getString(key = "auto_lock_screen_device_charged"),
                    bottomCardTitleTextColor = JDSTextColor.White,
                    bottomCardSubTitleText = stringProvider.getString(key = "auto_lock_screen_battery_subtext"),
                    bottomCardImageURL = R.drawable.ic_device_charge
                )
            )
        ),
        2 to FullscreenDeviceStatusState(
            headerText = stringProvider.getString(key = "auto_lock_screen_title"),
            coloredHeaderText = "",
            coloredHeaderTextColor = JDSTextColor.White,
            backupText = stringProvider.getString(key = "auto_lock_screen_progess"),
            fileCountText = stringProvider.getString(key = "auto_lock_screen_files_count"),
            backupMessageText = stringProvider.getString(key = "auto_lock_screen_subtext"),
            topSectionCTA = stringProvider.getString(key = "auto_lock_screen_know_more"),
            topSectionCTAKind = JDSActionButtonKind.Tertiary,
            bottomCardTitleText = stringProvider.getString(key = "auto_lock_screen_low_battery"),
            bottomCardTitleTextColor = JDSTextColor.FeedbackError50,
            bottomCardSubTitleText = stringProvider.getString(key = "auto_lock_screen_low_battery_subtext"),
            bottomCardImageURL = R.drawable.ic_battery_low,
            isAutoScrollPager = false
        ),
        3 to FullscreenDeviceStatusState(
            headerText = stringProvider.getString(key = "auto_lock_screen_title"),
            coloredHeaderText = "",
            coloredHeaderTextColor = JDSTextColor.White,
            backupText = stringProvider.getString(key = "auto_lock_screen_progess"),
            fileCountText = stringProvider.getString(key = "auto_lock_screen_files_count"),
            backupMessageText = stringProvider.getString(key = "auto_lock_screen_subtext"),
            topSectionCTA = stringProvider.getString(key = "auto_lock_screen_know_more"),
            topSectionCTAKind = JDSActionButtonKind.Tertiary,
            bottomCardTitleText = stringProvider.getString(key = "auto_lock_screen_device_charging"),
            bottomCardTitleTextColor = JDSTextColor.FeedbackSuccess50,
            bottomCardSubTitleText = stringProvider.getString(key = "auto_lock_screen_connect_charger"),
            bottomCardImageURL = R.drawable.ic_battery_charging,
            isAutoScrollPager = false
        ),
        4 to FullscreenDeviceStatusState(
            headerText = stringProvider.getString(key = "auto_lock_screen_title"),
            coloredHeaderText = "",
            coloredHeaderTextColor = JDSTextColor.White,
            backupText = stringProvider.getString(key = "auto_lock_screen_progess"),
            fileCountText = stringProvider.getString(key = "auto_lock_screen_files_count"),
            backupMessageText = stringProvider.getString(key = "auto_lock_screen_subtext"),
            topSectionCTA = "",
            topSectionCTAKind = JDSActionButtonKind.Tertiary,
            bottomCardTitleText = stringProvider.getString(key = "auto_lock_info_msg_overheat"),
            bottomCardTitleTextColor = JDSTextColor.White,
            bottomCardSubTitleText = stringProvider.getString(key = "auto_lock_info_msg_overheat_subtext"),
            bottomCardImageURL = R.drawable.ic_device_overheating,
            isAutoScrollPager = false
        ),
        5 to FullscreenDeviceStatusState(
            headerText = stringProvider.getString(key = "auto_lock_screen_title"),
            coloredHeaderText = "",
            coloredHeaderTextColor = JDSTextColor.White,
            backupText = stringProvider.getString(key = "auto_lock_screen_progess"),
            fileCountText = stringProvider.getString(key = "auto_lock_screen_files_count"),
            backupMessageText = stringProvider.getString(key = "auto_lock_screen_subtext"),
            topSectionCTA = "",
            topSectionCTAKind = JDSActionButtonKind.Tertiary,
            bottomCardTitleText = stringProvider.getString(key = "auto_lock_screen_device_normal"),
            bottomCardTitleTextColor = JDSTextColor.White,
            bottomCardSubTitleText = stringProvider.getString(key = "auto_lock_screen_device_overheat"),
            bottomCardImageURL = R.drawable.ic_device_normal,
            isAutoScrollPager = false
        ),

        6 to FullscreenDeviceStatusState(
            headerText = stringProvider.getString(key = "auto_lock_screen_title"),
            coloredHeaderText = "",
            coloredHeaderTextColor = JDSTextColor.White,
            backupText = stringProvider.getString(key = "auto_lock_screen_progess"),
            fileCountText = stringProvider.getString(key = "auto_lock_screen_files_count"),
            backupMessageText = stringProvider.getString(key = "auto_lock_screen_subtext"),
            topSectionCTA = "",
            topSectionCTAKind = JDSActionButtonKind.Tertiary,
            bottomCardTitleText = stringProvider.getString(key = "auto_lock_info_msg_disabled"),
            bottomCardTitleTextColor = JDSTextColor.PrimaryInverse,
            bottomCardSubTitleText = stringProvider.getString(key = "auto_lock_info_msg_disabled_subtext"),
            bottomCardImageURL = R.drawable.ic_auto_lock_disabled,
            isAutoScrollPager = false
        ),
        7 to FullscreenDeviceStatusState(
            headerText = stringProvider.getString(key = "auto_lock_screen_paused"),
            coloredHeaderText = stringProvider.getString(key = "paused"),
            coloredHeaderTextColor = JDSTextColor.FeedbackError50,
            backupText = "",
            fileCountText = stringProvider.getString(key = "auto_lock_screen_files_count"),
            backupMessageText = stringProvider.getString(key = "auto_lock_screen_subtext"),
            topSectionCTA = stringProvider.getString(key = "auto_lock_screen_know_more"),
            topSectionCTAKind = JDSActionButtonKind.Tertiary,
            bottomCardTitleText = stringProvider.getString(key = "auto_lock_screen_paused_no_network"),
            bottomCardTitleTextColor = JDSTextColor.FeedbackError50,
            bottomCardSubTitleText = stringProvider.getString(key = "auto_lock_screen_paused_no_network_subtext"),
            bottomCardImageURL = R.drawable.ic_no_internet,
            isAutoScrollPager = false
        ),
        8 to FullscreenDeviceStatusState(
            headerText = stringProvider.getString(key = "auto_lock_screen_paused"),
            coloredHeaderText = stringProvider.getString(key = "paused"),
            coloredHeaderTextColor = JDSTextColor.FeedbackError50,
            backupText = "",
            fileCountText = stringProvider.getString(key = "auto_lock_screen_files_count"),
            backupMessageText = stringProvider.getString(key = "auto_lock_screen_subtext"),
            topSectionCTA = stringProvider.getString(key = "auto_lock_screen_know_more"),
            topSectionCTAKind = JDSActionButtonKind.Tertiary,
            bottomCardTitleText = stringProvider.getString(key = "auto_lock_screen_paused_low_battery"),
            bottomCardTitleTextColor = JDSTextColor.FeedbackError50,
            bottomCardSubTitleText = stringProvider.getString(key = "auto_lock_screen_paused_low_battery_subtext"),
            bottomCardImageURL = R.drawable.ic_battery_low,
            isAutoScrollPager = false
        ),
        9 to FullscreenDeviceStatusState(
            headerText = stringProvider.getString(key = "auto_lock_screen_paused"),
            coloredHeaderText = stringProvider.getString(key = "paused"),
            coloredHeaderTextColor = JDSTextColor.FeedbackError50,
            backupText = "",
            fileCountText = stringProvider.getString(key = "auto_lock_screen_files_count"),
            backupMessageText = stringProvider.getString(key = "auto_lock_screen_subtext"),
            topSectionCTA = stringProvider.getString(key = "auto_lock_screen_know_more"),
            topSectionCTAKind = JDSActionButtonKind.Tertiary,
            bottomCardTitleText = stringProvider.getString(key = "auto_lock_info_msg_overheat"),
            bottomCardTitleTextColor = JDSTextColor.FeedbackError50,
            bottomCardSubTitleText = stringProvider.getString(key = "auto_lock_screen_paused_overheat_subtext"),
            bottomCardImageURL = R.drawable.ic_device_overheating,
            isAutoScrollPager = false
        ),
        10 to null, // storage full
        11 to null // backup completed
    )

    /**
     * The previous job is cancelled before relaunching, so only one collector updates the states
     * at a time.
     */
    private fun attachObserver() {
        backupStatusJob?.cancel()
        backupStatusJob = viewModelScope.launch(dispatchers) {
            try {
                // When getBackupStatusFlow returns null, the safe call skips collecting and the
                // coroutine ends quietly. Otherwise collect suspends for as long as the flow
                // emits, and each value is applied by BackupStatusCollector on the main
                // dispatcher.
                backupStatusEventHandler.getBackupStatusFlow()?.collect(BackupStatusCollector(this@StickyNotificationViewModel))
            } catch (e: Exception) {
                e.printStackTrace()
                LogUtils.debug(TAG, "Backup Card -Error while getting attachObserver")
            }
        }
    }

    /**
     * Fire-and-forget: a failure is printed and logged, and init() is not retried.
     */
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

    /**
     * Loads the remaining count once, then watches upload events to refresh the totals. The try
     * around the database read lets the event collection below start even if that read fails.
     */
    private fun getTotalFilesCount() {
        viewModelScope.launch(AppDispatchers.io) {
            try {
                withContext(AppDispatchers.main) {
                    totalRemainingFiles.intValue = Util.getTotalRemainingFilesFromDb()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // collectLatest keeps this coroutine suspended for as long as the upstream flow is
            // active. A new value cancels the previous block, but the block has no suspension
            // point, so each one normally runs to completion.
            uploadPacketListStateFlow.collectLatest {
                try {
                    // Only upload-complete events refresh the totals. Null values and every other
                    // event category are ignored.
                    if (it?.eventsStatus == SdkEvents.EventCategory.FILE_UPLOAD_COMPLETE) {
                        val cloudInfoValues = DataRepository.jioController.mimeTypeCount
                        // Sums the image, video, audio and document counts, treating a missing key
                        // as 0. For example, Images 10, Video 2, no Audio entry and Document 3
                        // give 15.0f. Other keys in the map are not counted.
                        totalAvailableFiles.floatValue = ((cloudInfoValues[BackupFolderType.Images.name] ?: 0) +
                                (cloudInfoValues[BackupFolderType.Video.name] ?: 0) +
                                (cloudInfoValues[BackupFolderType.Audio.name] ?: 0) +
                                (cloudInfoValues[BackupFolderType.Document.name] ?: 0)).toFloat()
                        totalUploadedFiles.floatValue = Util.getTotalUploadedFileCount(mContext).toFloat()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Each call restarts the collection in viewModelScope. The earlier collection is cancelled
     * first.
     */
    fun callOnResume() {
        // The backup manager is told about the resume before the status collection is restarted.
        backupStatusEventHandler.onHostResume()
        attachObserver()
    }

    /**
     * The threshold is inclusive: 15 returns true and 16 returns false.
     */
    fun checkIfBatteryLow(currentValue: Int): Boolean {
        return currentValue <= 15
    }

    /**
     * True for 16 through 100 inclusive. With checkIfBatteryLow this splits every value up to 100
     * without overlap; 101 and above, for example, make both return false.
     */
    fun checkIfKeepDeviceCharged(currentValue: Int): Boolean {
        return 16 <= currentValue && currentValue < 101
    }

    /**
     * Only NO_NETWORK, LOW_BATTERY and OVERHEATING post a sticky notification. NONE, STORAGE_FULL,
     * COMPLETE and any other type do nothing.
     */
    fun createNotification() {
        when (currentNotificationType.value) {
            NotificationType.NO_NETWORK -> {
                JioWorkManagerAppUtil.showStickyNotificationByType(JioWorkManagerAppUtil.StickyNotificationType.NoNetworkConnection)
            }

            NotificationType.LOW_BATTERY -> {
                JioWorkManagerAppUtil.showStickyNotificationByType(JioWorkManagerAppUtil.StickyNotificationType.LowBatteryAlert)
            }

            NotificationType.OVERHEATING -> {
                JioWorkManagerAppUtil.showStickyNotificationByType(JioWorkManagerAppUtil.StickyNotificationType.DeviceOverheating)
            }

            else -> {}
        }
    }

    /**
     * This does a linear scan of the table. A state outside 1 to 11 makes first() throw
     * NoSuchElementException, and states 10 and 11 return null.
     */
    fun fetchDataBasedOnState(state: Int): FullscreenDeviceStatusState? {
        return deviceStateDataList.first { it.first == state }.second
    }

    /**
     * Exactly one branch runs. It first calls clearScreenOn or keepScreenOn once, then returns
     * that branch's content, so the callbacks always fire before the lookup. isBackupPaused is
     * checked first: 0 always gives state 11 (null content), and 2 gives state 10 (null) unless
     * the network or battery branch matched earlier. For example, isBackupPaused 2 with no network
     * gives state 7 rather than 10.
     */
    fun fetchDeviceStateFromConditions(
        isCharging: Boolean,
        isBatteryLow: Boolean,
        isNetworkNotAvailable: Boolean,
        isKeepDeviceCharged: Boolean,
        isAutoLock: Boolean,
        isBackupPaused: Int,
        clearScreenOn: (NotificationType) -> Unit,
        keepScreenOn: () -> Unit
    ): FullscreenDeviceStatusState? {

        // The four backup-driven branches call clearScreenOn, while the device-condition branches
        // below call keepScreenOn.
        return if (isBackupPaused != 0 && isNetworkNotAvailable) { // no network
            clearScreenOn(NotificationType.NO_NETWORK)
            fetchDataBasedOnState(7)
        } else if (isBackupPaused != 0 && isBatteryLow) { // low battery
            clearScreenOn(NotificationType.LOW_BATTERY)
            fetchDataBasedOnState(8)
        } else if (isBackupPaused == 2) { // storage full
            clearScreenOn(NotificationType.STORAGE_FULL)
            fetchDataBasedOnState(10)
        } else if (isBackupPaused == 0) { // backup complete
            clearScreenOn(NotificationType.COMPLETE)
            fetchDataBasedOnState(11)
        } else if (isNetworkNotAvailable) {
            clearScreenOn(NotificationType.NO_NETWORK)
            fetchDataBasedOnState(7) // no network
        } else if (isBatteryLow) {
            keepScreenOn()
            fetchDataBasedOnState(2) // low battery
        } else if (isCharging) {
            keepScreenOn()
            fetchDataBasedOnState(3) // charging
        } else if (isAutoLock) {
            keepScreenOn()
            fetchDataBasedOnState(6) // auto lock off
        } else if (isKeepDeviceCharged) {
            keepScreenOn()
            fetchDataBasedOnState(1) // keep device charged
        } else {
            keepScreenOn()
            fetchDataBasedOnState(1) // default : keep device charged
        }
    }
}
