/*
 * Drives a home-screen backup card: a BackupManager injected through Koin is initialized, and its
 * status flow is collected in viewModelScope. Each emitted BackupCardData is pushed into a state
 * flow, then the backed-up count and the failed-file list are refreshed into their own state
 * flows. The UI reads these flows and calls getBackupStateCardData, which maps the card's
 * backupStatus to one SyncStatus and derives title, subtitle, icon glyph, icon color and an
 * optional button from it. Clicks either start activities, or are passed to the manager or the
 * navigator. callOnResume has to be called when the host resumes so the manager is told and the
 * collection restarts.
 */
package com.brateria.homeui.ui.components.backup.viewmodel

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.brateria.homeui.data.ButtonData
import com.brateria.homeui.ui.activity.BackupUnsuccessfulActivity
import com.brateria.homeui.ui.activity.PendingFileStatusActivity
import com.brateria.homeui.util.StatusIconConfig
import com.brateria.homeui.util.StatusIconConfig.SyncStatus
import com.brateria.homeui.util.StatusIconConfig.SyncStatus.*
import com.brateria.homeui.util.Util
import com.vallelia.jio.jiosdk.JioDriveAPI
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.vallelia.jio.jiosdk.autobackup.core.Util as JioUtil
import com.vallelia.jio.jiosdk.cacheimplementation.CountsCache
import com.vallelia.jio.jiosdk.repository.DataRepository
import unnamed.FailedFiles
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.BackupCardData
import unnamed.BackupManager
import unnamed.BackupStateCardData
import androidx.compose.ui.graphics.Color
import unnamed.NativeScreenNavigator
import unnamed.SdkModule
import unnamed.StringRepository
import unnamed.HomeColors
import androidx.lifecycle.viewModelScope
import unnamed.LogUtils
import androidx.lifecycle.ViewModel

/**
 * The constructor context is read only once, to load user; it is not kept. The dispatcher is used
 * by every coroutine this class launches.
 */
class BackupViewModel(
    context: Context,
    val dispatchers: CoroutineDispatcher,
    stringRepository: StringRepository,
) : ViewModel(), KoinComponent {

    val TAG = "BACKUP_CARD"

    private val stringProviderHomeScreen = stringRepository.createStringProvider(SdkModule.HOMESCREEN_MODULE)
    val viewAll = stringProviderHomeScreen.getString("view_all", emptyArray())

    /**
     * Both handlers are Lazy, so Koin resolves them on the first .value access, which for the
     * manager happens inside the coroutine started by doInit or attachObserver.
     */
    private val rctBrateRiaUtilsEventHandler: Lazy<NativeScreenNavigator> = inject()
    private val backupStatusEventHandler: Lazy<BackupManager> = inject()

    private val _backupCardDataStateFlow: MutableStateFlow<BackupCardData> =
        MutableStateFlow(BackupCardData())

    /**
     * Read once at construction; getButtonData only ever sees this snapshot of serviceName.
     */
    val user = JioDriveAPI.getUserInformation(context)


    /**
     * These flows start at 0, an empty string and an empty list, and keep those values until
     * fetchBackedUpCounts, fetchLastBackupTime and fetchFailedFiles run.
     */
    private var _fileBackedUpCount: MutableStateFlow<Int> = MutableStateFlow(0)

    private val stringProviderSettings = stringRepository.createStringProvider(SdkModule.SETTINGS_MODULE)

    private var _lastBackupTime: MutableStateFlow<String> =
        MutableStateFlow("")

    private var _failedFiles: MutableStateFlow<ArrayList<FailedFiles>> =
        MutableStateFlow(ArrayList())

    val failedErrorMsg =
        stringProviderHomeScreen.getString("maximum_retry_attempts_exceeded", emptyArray())

    private val title = stringProviderHomeScreen.getString("backup_unsuccessful", emptyArray())

    val errMssg1 = stringProviderHomeScreen.getString("failed_msg_one", emptyArray())

    val errMssg2 = stringProviderHomeScreen.getString("failed_msg_second", emptyArray())

    val unSuccessError = stringProviderHomeScreen.getString("maximum_retry_attempts_exceeded", emptyArray())

    /**
     * Holds the current collection so attachObserver can cancel it before starting another, which
     * keeps at most one collector alive.
     */
    private var observerJob: Job? = null

    /**
     * doInit and attachObserver are separate launches, so collection is not made to wait for the
     * manager's init to finish.
     */
    init {
        doInit()
        attachObserver()

    }

    /**
     * Each call cancels the earlier collection and launches a new one in viewModelScope.
     * This is called from init and again from callOnResume.
     */
    private fun attachObserver() {
        observerJob?.cancel()
        observerJob = viewModelScope.launch(dispatchers) {
            try {
                // If the manager returns a null flow, the coroutine ends without collecting. For
                // each event, the card state is set first, then the count request is started, then
                // failed files are loaded before the next event is taken.
                backupStatusEventHandler.value.getBackupStatusFlow()?.collect {
                    showContent(it)
                    fetchBackedUpCounts()
                    fetchFailedFiles()
                    LogUtils.debug(TAG, "event: $it")
                }
            }
            catch(e:Exception){
                e.printStackTrace()
                LogUtils.debug(TAG, "Backup Card -Error while getting attachObserver")
            }
        }
    }

    private fun doInit() {
        viewModelScope.launch(dispatchers) {
            try{
                backupStatusEventHandler.value.init()
                LogUtils.debug(TAG, "doInit called")
            }
            catch(e:Exception){
                e.printStackTrace()
                LogUtils.debug(TAG, "Backup Card -Error while doInit")
            }
        }
    }

    /**
     * The count arrives through a callback that may run later than this call returns. A null count
     * is stored as 0.
     */
    fun fetchBackedUpCounts() {
        CountsCache.getChildCountInFolder("allfiles_fixed"){ it ->
            _fileBackedUpCount.value = it ?: 0
        }
    }

    /**
     * Null entries are dropped before the list is emitted. StateFlow skips the update when the new
     * list equals the current one.
     */
    suspend fun fetchFailedFiles() {
        (_failedFiles.emit(DataRepository.jioController.backupManager.getFailedFiles().filterNotNull() as ArrayList<FailedFiles>))
    }

    internal fun getBackupStateCardData(
        backupCardData: BackupCardData,
        logClickEventUsingButtonText: (String) -> Unit = {},
        activity: Activity?,
        infoIconUrl: String? = null
    ): BackupStateCardData<Unit> {
        // A backupStatus that is missing from statusMap gives null, and each helper then takes its
        // else branch, for example the "backup_error" title and subtitle.
        val backupState = StatusIconConfig.statusMap[backupCardData.backupStatus]
        return BackupStateCardData(
            getTitle(backupState),
            getSubtitle(backupCardData),
            getIconId(backupState),
            getIconColor(backupState),
            getButtonData(backupState, logClickEventUsingButtonText, activity, infoIconUrl)
        )
    }

    private fun getButtonData(
        backupState: SyncStatus?,
        logClickEventUsingButtonText: (String) -> Unit = {}, activity: Activity?, infoIconUrl: String? = null
    ): ButtonData<Unit>? {
        var buttonKey = ""
        when (backupState) {
            StorageFull -> {
                // A null user makes the safe call yield null, and null.equals("Y", true) is false,
                // so the key is "manage". A serviceName of "y" gives "upgrade".
                buttonKey = if (user?.serviceName.equals("Y", ignoreCase = true)) "upgrade" else "manage"
            }
            WaitingForWifi -> {
                buttonKey = "switch"
            }
            Disabled -> {
                buttonKey = "enable"
            }
            PermissionRequired -> {
                buttonKey = "settings"
            }
            Complete, InProgress -> {
                buttonKey = "status"
            }
            else -> {}
        }
        val s = stringProviderHomeScreen.getString(buttonKey, emptyArray())

        // No button is built when the localized label is empty. Otherwise the click passes the
        // same key to performUserAction and then to the logging callback.
        return if (s.equals("")) null else ButtonData(s, onClick = {
            backupStatusEventHandler.value.performUserAction(activity, infoIconUrl, buttonKey)
            logClickEventUsingButtonText(buttonKey)
        })
    }

    /**
     * StorageFull, PausedWaitingManualQueue and PermissionRequired share color10. The listed
     * default states and the else branch both fall back to iconColor(), so a null state gets that
     * color too.
     */
    private fun getIconColor(backupState: SyncStatus?): Color {
        return when (backupState) {
            StorageFull, PausedWaitingManualQueue -> HomeColors.color10
            Disabled -> HomeColors.color15
            PermissionRequired -> HomeColors.color10
            Complete -> HomeColors.color2
            Preparing, InProgress, None, NoNetwork, LowBattery, WaitingForWifi ->
                HomeColors.iconColor()
                else ->  HomeColors.iconColor()
        }
    }

    /**
     * Null or unmapped states keep this initial glyph. StorageFull, PermissionRequired and
     * Preparing set the same string again.
     */
    private fun getIconId(backupState: SyncStatus?): String {
        var s = "\u0230"
        when (backupState) {
            StorageFull -> {
                s = "\u0230"
            }
            SyncStatus.WaitingForWifi -> {
                s = "\u0509"
            }

            SyncStatus.Disabled -> {
                s = "5"
            }
            SyncStatus.PermissionRequired -> {
                s = "\u0230"
            }
            SyncStatus.Complete,
            SyncStatus.None ->{
                s ="\u0253"
            }
            SyncStatus.InProgress -> {
                s = "\u00d2"
            }
            SyncStatus.NoNetwork -> {
                s = "\u0510"
            }
            SyncStatus.LowBattery -> {
                s = "\u0254"
            }
            SyncStatus.PausedWaitingManualQueue -> {
                s = "\u0251"
            }
            SyncStatus.Preparing -> {
                s = "\u0230"
            }

            else -> {}
        }
        return s
    }

    /**
     * The status lookup is repeated here rather than taken as a parameter. For the counting
     * states, a backupRemainingCount of 12 yields "12 " followed by the localized files_remaining
     * text.
     */
    private fun getSubtitle(backupCardData: BackupCardData): String {
        val backupState = StatusIconConfig.statusMap[backupCardData.backupStatus]
        return when (backupState) {
            StorageFull, InProgress, NoNetwork, LowBattery, PausedWaitingManualQueue ->
                "${backupCardData.backupRemainingCount} ${stringProviderHomeScreen.getString(
                    "files_remaining",emptyArray()
                )}"

            SyncStatus.WaitingForWifi -> stringProviderHomeScreen.getString(
                "switch_to_wifi_and_cellular",emptyArray()
            )
            Disabled -> stringProviderHomeScreen.getString(
                "auto_backup_helps",emptyArray()
            )
            PermissionRequired -> stringProviderHomeScreen.getString(
                "storage_permission_is_required",emptyArray()
            )
            Complete, None -> stringProviderHomeScreen.getString(
                "files_backed_up",emptyArray()
            )
            Preparing -> stringProviderHomeScreen.getString(
                "this_will_take_a_while",emptyArray()
            )

            else -> {
                stringProviderHomeScreen.getString("backup_error",emptyArray())
            }
        }

    }

    /**
     * The manager is notified before the observer is re-attached, and the earlier collection job
     * is cancelled and replaced.
     */
    fun callOnResume() {
        backupStatusEventHandler.value.onHostResume()
        attachObserver()

    }

    /**
     * Runs on the caller's thread. A timestamp of 0 or less shows the settings module's
     * not_available text in place of a formatted date.
     */
    fun fetchLastBackupTime(context: Context) {

            val temp = JioUtil.getLastBackupCompletedTime(context)
            _lastBackupTime.value =
                if (temp > 0)
                    (Util.getFormattedDate(temp))
                else
                    stringProviderSettings.getString("not_available",emptyArray())

    }

    /**
     * Returns the same mutable flow as get_backupCardDataStateFlow, so callers can write card data
     * directly, alongside the observer's path through showContent.
     */
    fun getBackupCardDataUiStateFlow(): MutableStateFlow<BackupCardData> {
        return _backupCardDataStateFlow
    }

    fun getFailedFiles(): StateFlow<ArrayList<FailedFiles>> {
        return _failedFiles
    }

    fun getFileBackedUpCount(): StateFlow<Int> {
        return _fileBackedUpCount
    }

    /**
     * Returns null unless the icon is to be shown and a URL exists. The returned lambda opens the
     * URL through the navigator, then logs the event in a coroutine.
     */
    fun getInfoIconOnClick(
        infoIconUrl: String?,
        context: Context,
        event: String,
        map: HashMap<String, String>,
        isShowInfoIcon:Boolean
    ): (() -> Unit)? {

        return if (isShowInfoIcon && infoIconUrl != null)
            {
                {
                    onClickIcon(infoIconUrl)
                    logHomeScreenEvent(context, event, map)
                }
            }
            else null
    }

    fun getLastBackupTime(): StateFlow<String> = _lastBackupTime


    /**
     * This no-argument overload returns the fixed "backup_unsuccessful" text, which is unrelated
     * to the per-state titles of the private getTitle.
     */
    fun getTitle() = title

    fun get_backupCardDataStateFlow(): MutableStateFlow<BackupCardData> {
        return _backupCardDataStateFlow
    }

    fun goToAllFiles(activity: Activity?) {
        backupStatusEventHandler.value.loadFilesView(activity)
    }

    /**
     * The map is copied into a HashMap with nullable key and value types, as the analytics call
     * takes, and the call runs on the injected dispatcher.
     */
    fun logHomeScreenEvent(context: Context, event: String, map: HashMap<String, String>) {
        viewModelScope.launch(dispatchers) {
            JioAnalyticUtil.logHomeScreenEvent(context, event, HashMap<String?, String?>(map))
        }
    }

    fun onClickIcon(url: String) {
        rctBrateRiaUtilsEventHandler.value.openNativeScreen(url)
    }

    fun onFailedFileClick(activity:Activity?) {
        activity?.startActivity(Intent(activity, BackupUnsuccessfulActivity::class.java))
    }

    fun onViewAllTap(context: Context?) {
        context?.startActivity(Intent(context, PendingFileStatusActivity::class.java))
    }

    /**
     * emit on a MutableStateFlow does not suspend, and an event equal to the current card data is
     * not re-delivered to collectors.
     */
    suspend fun showContent(event: BackupCardData) {
        try{
        _backupCardDataStateFlow.emit(event)
        }
        catch(e:Exception){
            LogUtils.debug(TAG, "Error while emiting data from server")
        }
    }
     /**
      * The info icon is hidden only for InProgress, Preparing, Complete and NoNetwork; a null
      * status or any other status shows it.
      */
     fun showingInfoIcon(backupStatus: SyncStatus?): Boolean {
        return backupStatus != InProgress && backupStatus != Preparing && backupStatus != Complete && backupStatus != NoNetwork

    }

    /**
     * Disabled and PermissionRequired share the "backup_disabled" title, and Complete and None
     * share "backup_complete". Null or unlisted states get "backup_error".
     */
    private fun getTitle(backupState: SyncStatus?): String {
        return when (backupState) {
            StorageFull -> {
                stringProviderHomeScreen.getString("storage_full",emptyArray())
            }
            SyncStatus.WaitingForWifi -> {
                stringProviderHomeScreen.getString("backup_waiting_for_wifi",emptyArray())
            }

            SyncStatus.Disabled,
            SyncStatus.PermissionRequired -> stringProviderHomeScreen.getString(
                    "backup_disabled",emptyArray()
            )
            SyncStatus.Complete,
            SyncStatus.None -> stringProviderHomeScreen.getString("backup_complete",emptyArray())
            SyncStatus.InProgress -> stringProviderHomeScreen.getString("backup_in_progress",emptyArray())
            SyncStatus.NoNetwork -> stringProviderHomeScreen.getString("backup_paused_no_network",emptyArray())
            SyncStatus.LowBattery -> stringProviderHomeScreen.getString("backup_paused_low_battery",emptyArray())
            SyncStatus.PausedWaitingManualQueue -> stringProviderHomeScreen.getString(
                "backup_paused_upload_in_progress",emptyArray()
            )
            SyncStatus.Preparing -> stringProviderHomeScreen.getString("initiating_backup",emptyArray())

            else -> stringProviderHomeScreen.getString("backup_error",emptyArray())
        }
    }

}
