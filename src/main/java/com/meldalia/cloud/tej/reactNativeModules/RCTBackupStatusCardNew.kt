/*
 * Works out which backup status card to show from the storage permission, the saved auto backup
 * and network settings, connectivity and the file helper's current backup status, and publishes
 * each result as a BackupCardData on a shared flow. init creates the flow, registers a backup
 * status listener and a network hook with the file helper, and emits a first state. The hooks and
 * onHostResume recompute or derive a new mode and emit it from IO coroutines, while the mode field
 * they all write is later read by performUserAction to pick the screen or setting change a tap
 * should open. onHostPause unregisters both hooks, so init has to run again to resume updates.
 */
package com.meldalia.cloud.tej.reactNativeModules

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Message
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import androidx.compose.runtime.internal.StabilityInferred
import com.galsavik.coresdk.service.manager.PermissionManager
import com.brateria.homeui.ui.activity.BackupStatusDetailActivity
import com.vallelia.jio.jiosdk.JioDriveAPI
import com.vallelia.jio.jiosdk.UploadFile
import com.vallelia.jio.jiosdk.UserInformation.LoginPrefManager
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.vallelia.jio.jiosdk.autobackup.model.BackupStatus
import com.vallelia.jio.jiosdk.contact.AMUtils
import com.vallelia.jio.jiosdk.contact.SettingModel
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.settings.SettingHelper
import com.vallelia.jio.jiosdk.settings.SharedSettingManager
import com.vallelia.jio.jiosdk.system.JioFile
import com.vallelia.jio.jiosdk.util.DriveConstants.NetworkPreference.WIFI_AND_CELLULAR
import com.vallelia.jio.jiosdk.util.DriveConstants.NetworkPreference.WIFI_ONLY
import com.vallelia.jio.jiosdk.util.DriveConstants.SettingKey
import com.vallelia.jio.jiosdk.util.DriveConstants.SettingKey.BACKUP_NETWORK_SETTING
import com.vallelia.jio.jiosdk.util.DriveConstants.SettingKey.BACKUP_ON_OFF_SWITCH_SETTINGS
import com.vallelia.jio.jiosdk.util.JioUtils
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.amiko.activity.AppSettingActivity
import com.meldalia.cloud.tej.amiko.activity.NewStorageActivity
import com.meldalia.cloud.tej.amiko.helper.AMActivityHelper
import com.meldalia.cloud.tej.amiko.util.Utils
import com.meldalia.cloud.tej.common.BackupUtil
import com.meldalia.cloud.tej.common.FileUtil
import com.meldalia.cloud.tej.common.Util
import com.meldalia.cloud.tej.sdk.SdkWrapper
import com.meldalia.cloud.tej.sdk.helper.FilesHelper
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import unnamed.AMPreferences
import unnamed.AppDispatchers
import unnamed.BackupCardData
import unnamed.BackupManager
import unnamed.EmptyState
import unnamed.LogUtils
import unnamed.NetworkUtils3
import unnamed.ScanStatus
import unnamed.UploadTrigger

@StabilityInferred(parameters = 0)
class RCTBackupStatusCardNew(mContext: Context?) : BackupManager {
    /**
     * Read for connectivity and the auto backup setting; a null context makes the auto backup
     * check report off.
     */
    var mContext = mContext
    val TAG: String = RCTBackupStatusCardNew::class.java.simpleName
    var mStatusHook: FilesHelper.BackupStatusListener? = null
    var mFileHelperHook: FilesHelper.FileListHookBase? = null;
    var mBackupStatus: BackupStatus? = null
    /**
     * Timestamp of the last paused, zero-remaining status turned into mode 0 or 9, so the same
     * completed status is not handled by that branch twice.
     */
    private var mLastBackUpTime: Long = 0
    var backupStatusEventFlow: MutableSharedFlow<BackupCardData>? = null

    // Card state: -1 none yet, 0 up to date, 1 files remaining, 2 storage full, 3 battery,
    // 4 blocked by the Wi-Fi only setting, 5 no network, 6 manual upload,
    // 7 storage permission missing, 8 auto backup off, 9 preparing/scanning
    internal var mBackupStatusMode = -1
    /**
     * Mode from the previous getter call; a change from 7 to a live backup status means permission
     * was just granted, which starts a backup.
     */
    private var lastBackupStatusMode = -1

    /**
     * The flow must exist before the hooks are attached, because attaching can emit the current
     * status at once and emits on a null flow are silently skipped.
     */
    override suspend fun init() {
        if (backupStatusEventFlow == null) {
            // replays the last 4 states to late collectors
            backupStatusEventFlow = MutableSharedFlow(4)
        }
        attachHookToHelper()
        attachFileHookToHelper()
        refreshStatus()
    }

    /**
     * Only used to start a backup when the mode leaves the permission-missing state.
     */
    var context: Context? = mContext

    /**
     * Checks run in a fixed order, so the first failing condition wins: permission, auto backup
     * switch, Wi-Fi only block, connectivity, then the helper's status. For example, with
     * permission, auto backup on, a connection and 3 queued files whose status is paused with
     * statusCode 3, the mode becomes 1 and the card is BackupCardData(1, 3).
     */
    override val backupStatus: BackupCardData get() {
        var t: BackupCardData? = null
        var backupStatus: Any? = null
        // Remaining file count, taken as 0 when the SDK or file helper is missing.
        val backupRemainingCount = SdkWrapper.getInstance()?.fileHelper?.backUpFileCount ?: 0
        if (!isPermissionGranted) {
            mBackupStatusMode = 7
        } else if (!isAutobackupOn) {
            mBackupStatusMode = 8
        } else {
            if (isWifiOnlySettingSatisfied(backupRemainingCount)) {
                mBackupStatusMode = 4
            } else if (!Util.isConnected(mContext)) {
                mBackupStatusMode = 5
            } else {
                val backupStatusData = SdkWrapper.getInstance()?.fileHelper?.currentBackupStatus
                // Without a status or with no files left, the card is either up to date or still
                // scanning.
                if (backupStatusData != null && backupRemainingCount > 0) {
                    mBackupStatusMode = getBackupStatusMode(backupStatusData)
                    val t2 =
                        getStatus(mBackupStatusMode, backupStatusData.statusCode)
                    backupStatus = t2
                    t = t2
                    // Runs only on the first refresh after mode 7, i.e. after the storage
                    // permission was granted.
                    if (lastBackupStatusMode == 7) {
                        BackupUtil.startBackup(context)
                    }
                } else {
                    backupStatus =
                        SdkWrapper.getInstance()?.fileHelper?.currentBackupStatus?.trigger
                    mBackupStatusMode =
                        if (backupStatus === ScanStatus.PREPARING || backupStatus === ScanStatus.SCANNING_IMAGES || backupStatus === ScanStatus.SCANNING_VIDEOS) {
                            9
                        } else {
                            0
                        }
                    backupStatus = getStatus(mBackupStatusMode, backupRemainingCount)
                    t = backupStatus
                }
            }
        }
        // Stored before the card is rebuilt so the next call can spot a change from mode 7.
        lastBackupStatusMode = mBackupStatusMode
        // Rebuilds the card from the queued file count, replacing the one built from statusCode
        // above, so every non-negative mode reports the same remaining count.
        if (mBackupStatusMode >= 0) {
            backupStatus = getStatus(mBackupStatusMode, backupRemainingCount)
            t = backupStatus
        }
        // The cast assumes a card was built above; getStatus only returns null if building it
        // throws.
        return t as BackupCardData
    }

    /**
     * Mode 1 with nothing left is reported as up to date, e.g. getStatus(1, 0) gives
     * BackupCardData(0, 0) while getStatus(1, 2) gives BackupCardData(1, 2).
     */
    fun getStatus(status: Int, remaining: Int): BackupCardData? {
        var card: BackupCardData? = null
        try {
            if (status == 1 && remaining == 0) {
                return BackupCardData(0, 0)
            }
            card = BackupCardData(status, remaining)
            LogUtils.debug(
                TAG,
                "Casting: backupStatus: " + card.backupStatus + ", backupRemainingCount: " + card.backupRemainingCount
            )

        } catch (e: Exception) {
            LogUtils.debug(
                TAG,
                "Failed to convert Bacucard data into BackupCardData with exception: $e"
            )
        }
        return card
    }

    /**
     * Needs a current activity; with none on screen the permission is treated as missing and the
     * card shows mode 7.
     */
    private val isPermissionGranted: Boolean
        private get() {
            // A status of 0 from the permission manager is the only value treated as granted.
            val activity = currentActivity
            return if (activity != null && PermissionManager.getPermissionStatus(
                    activity,
                    PermissionManager.PermissionCategory.STORAGE
                )
                == 0
            ) {
                true
            } else false
        }

    /**
     * True only when the saved switch value is a Boolean true; a missing or non-Boolean entry
     * counts as off.
     */
    private val isAutobackupOn: Boolean
        private get() {
            var isAutobackupOn = false
            if (mContext != null) {
                val mDriveSharedSettingsHelper = SharedSettingManager.getInstance()
                val settingsList =
                    mDriveSharedSettingsHelper?.getCurrentAppSettings(mContext) // get the current saved setting
                val mSettingsHelper = SettingHelper.getInstance()
                val settingsHashMap = mSettingsHelper?.getCurrentSetting(settingsList)
                val obj = settingsHashMap?.get(BACKUP_ON_OFF_SWITCH_SETTINGS)
                if (obj != null) {
                    isAutobackupOn = (obj as? Boolean) == true
                }
            }
            return isAutobackupOn
        }

    /**
     * Writes the mode field as a side effect and returns it, so cases that set nothing keep the
     * previous mode, including a network pause while connected without a Wi-Fi only block and any
     * category not listed. Example: running, not paused, category BATTERY, statusCode 5 gives 3.
     */
    private fun getBackupStatusMode(status: BackupStatus?): Int {
        LogUtils.debug(
            TAG,
            "remaining files " + status?.statusCode.toString()
        )
        // A paused-and-running status, or a running one with a category and files left, is treated
        // as blocked for the reason in its category.
        if (status != null && (status.paused && status.running || status.running && status.category != null && status.statusCode != 0)
        ) {
            when (status.category) {
                UploadTrigger.STORAGE_FULL -> mBackupStatusMode = 2
                // Connected but on a Wi-Fi only setting without Wi-Fi shows 4; losing the
                // connection shows 5.
                UploadTrigger.NETWORK -> if (Util.isConnected(mContext)) {
                    if (isWifiOnlySettingSatisfied(status.statusCode)) {
                        mBackupStatusMode = 4
                    }
                } else {
                    mBackupStatusMode = 5
                }
                UploadTrigger.BATTERY -> mBackupStatusMode = 3
                UploadTrigger.MANUAL_UPLOAD -> mBackupStatusMode = 6
                else -> {}
            }
        } else if (status != null && status.paused && status.statusCode != 0) {
            mBackupStatusMode = 1
        } else if (status != null && status.paused && status.statusCode == 0 && mLastBackUpTime != status.timestamp) {
            mBackupStatusMode =
                if (status.trigger === ScanStatus.PREPARING || status.trigger === ScanStatus.SCANNING_IMAGES || status.trigger === ScanStatus.SCANNING_VIDEOS) {
                    9
                } else {
                    0
                }
            mLastBackUpTime = status.timestamp
        } else {
            // A null status or null trigger leaves the mode as it was.
            if (status?.trigger === ScanStatus.PREPARING || status?.trigger === ScanStatus.SCANNING_IMAGES || status?.trigger === ScanStatus.SCANNING_VIDEOS) {
                mBackupStatusMode = 9
            } else if (status?.trigger != null) {
                mBackupStatusMode = 0
            }
        }
        return mBackupStatusMode
    }

    override fun onHostResume() {
        // Runs the refresh on the IO dispatcher so the settings and network lookups stay off the
        // caller's thread.
        CoroutineScope(AppDispatchers.io).launch {
            refreshStatus()
        }

    }

    suspend fun refreshStatus() {
        // The getter runs on the caller's coroutine; only the emit is moved to a new IO coroutine.
        val backupStatus = this.backupStatus
        if (backupStatus != null) {
            CoroutineScope(AppDispatchers.io).launch {
                backupStatusEventFlow?.emit(backupStatus)
                LogUtils.debug(
                    TAG, "refreshStatus -" + backupStatus.toString()
                )
            }
        }
    }

    fun onHostDestroy() {

    }

    /**
     * The listener is built once and reused, so it can be removed and registered again across
     * pause and resume; the current status is pushed only when it is first built.
     */
    private suspend fun attachHookToHelper() {
        if (mStatusHook == null) {
            mStatusHook = object : FilesHelper.BackupStatusListener {
                override fun onbackupStopUpdate(`object`: EmptyState?) {}
                override fun onBackupUpdate(event: BackupStatus?) {

                    // Null updates are logged and dropped, leaving the mode and flow unchanged.
                    if (event == null) {
                        LogUtils.debug("onBackupUpdate", "event.prepareStatus" + event)
                        return
                    }
                    val statusCode = getBackupStatusMode(event)
                    mBackupStatusMode = statusCode
                    LogUtils.debug("onBackupUpdate", "mBackupStatusMode " + mBackupStatusMode)
                    if (mBackupStatusMode >= 0) {

                        CoroutineScope(AppDispatchers.io).launch {
                            // For live updates the event's statusCode is used as the remaining
                            // count, not the helper's queued file count.
                            val backupCardData = getStatus(statusCode, event.statusCode)
                            if (backupCardData != null) {
                                backupStatusEventFlow?.emit(backupCardData)
                            }
                        }


                    }
                }
            }
            // Seeds the flow with the helper's present status so collectors do not wait for the
            // next update.
            val fileHelper = SdkWrapper.getInstance()?.fileHelper
            val currentBackupStatus = fileHelper?.currentBackupStatus

            if(currentBackupStatus != null){
                val statusCode = getBackupStatusMode(currentBackupStatus)
                mBackupStatusMode = statusCode
                if (mBackupStatusMode >= 0) {
                    CoroutineScope( AppDispatchers.io).launch {
                        val backupCardData = getStatus(statusCode, currentBackupStatus.statusCode)
                        if (backupCardData != null) {
                            backupStatusEventFlow?.emit(backupCardData)
                        }
                    }
                }
            }
        }
        // Registered on every call, including when the listener already existed.
        SdkWrapper.getInstance()?.fileHelper?.setStatusHook(mStatusHook, false)
    }



    /**
     * A new hook object is made on each call; onHostPause removes whichever one was registered
     * last.
     */
    private fun attachFileHookToHelper() {
        mFileHelperHook = object : FilesHelper.FileListHookBase() {
            override fun onFetchUploadQueue(
                user: List<UploadFile>?,
                isFirstPage: Boolean,
            ) {}
            override fun networkChanged(connected: Boolean) {
                // On disconnect the card switches straight to mode 5 without re-reading settings
                // or status; on reconnect the full check in the getter decides the mode.
                if (!connected) {
                    val mostAppFileHelper = SdkWrapper.getInstance()?.fileHelper
                    val selectedCountForBackUp = mostAppFileHelper?.backUpFileCount
                    val backupRemaining = selectedCountForBackUp ?: 0
                    mBackupStatusMode = 5
                    CoroutineScope(AppDispatchers.io).launch {
                        val backupCardData =
                            getStatus(mBackupStatusMode, backupRemaining)
                        if (backupCardData != null) {
                            backupStatusEventFlow?.emit(backupCardData)
                        }
                    }

                } else {

                    CoroutineScope(AppDispatchers.io).launch { refreshStatus() }
                }
            }

        }

        SdkWrapper.getInstance()?.fileHelper?.setHook(mFileHelperHook)
    }

    /**
     * Both hooks must be removed here, since they hold this object and keep emitting while
     * registered.
     */
    fun onHostPause() {
        SdkWrapper.getInstance()?.fileHelper?.removeStatusHook(mStatusHook)
        SdkWrapper.getInstance()?.fileHelper?.removeHook(mFileHelperHook)
    }

    /**
     * Acts on the last computed mode, so it reflects the most recent refresh or hook update. Modes
     * 3, 5, 6, 9 and -1 do nothing, and mode 2 does nothing without an action tag.
     */
    override fun performUserAction(activity: Activity?, infoIconUrl: String?, actionTag: String?) {
        if (mBackupStatusMode == 8) {
            actionOpenAutoBackupSetting()
            JioAnalyticUtil.logScreenViewed(mContext, "Auto_backup", "Home")
        } else if (mBackupStatusMode == 2) {
            if (actionTag != null) {
                actionOnUpgrade(actionTag)
            }
        } else if (mBackupStatusMode == 4) {
            actionChangeNetworkSetting()
        } else if (mBackupStatusMode == 7) {
            showStoragePermissionPopup()
        } else if (mBackupStatusMode == 0 || mBackupStatusMode == 1) {
            if (activity != null) {
                val intentBackupActivity =
                    Intent(activity, BackupStatusDetailActivity::class.java)
                if (infoIconUrl != null) {
                    intentBackupActivity.putExtra("info_icon_url", infoIconUrl)
                }
                activity.startActivity(intentBackupActivity)
                JioAnalyticUtil.logScreenViewed(activity, "Allfiles", "Home")
            }
        }
    }

    private fun showStoragePermissionPopup() {
        val activity = currentActivity
        if (activity != null) {
            // Android 11 and later use the all-files access screen for this app; older versions
            // open the app details page, where storage permission is granted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val intent =
                    Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
                intent.addCategory(Intent.CATEGORY_DEFAULT)
                intent.data =
                    Uri.fromParts("package", activity.packageName, null)
                activity.startActivityForResult(intent, 0)
            } else {
                val intent =
                    Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", activity.packageName, null)
                    )
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                activity.startActivity(intent)
            }
        }
    }

    /**
     * Switches the backup network preference to Wi-Fi plus cellular, pushes the change to the
     * backup service, and schedules a backup check 200 ms later through BackupHandler.
     */
    private fun actionChangeNetworkSetting() {
        var mSettingsHashMap = BackupUtil.getCurrentSetting(App.getContext()) // get the current saved setting
        // Changes the map returned for the current settings; it only takes effect through
        // actOnSettingsChange below.
        mSettingsHashMap?.put(BACKUP_NETWORK_SETTING, WIFI_AND_CELLULAR.networkPreference)
        val activity = currentActivity
        if (activity != null) {
            val mContext = activity.applicationContext
            mContext?.let {
                JioAnalyticUtil.logNetworkPreferenceChangedEvent(
                    "WiFi + Cellular",
                    it
                )
            }
        }

        // Handler() with no looper binds to the calling thread's looper, so this must run on a
        // thread that has one.
        val mHandler: Handler = BackupHandler(this)

        mHandler.removeCallbacksAndMessages(null)
        val msg = Message.obtain()
        // arg1 is passed to startBackup as the network type to check for a connection.
        msg.arg1 = 0
        // The delayed message runs after the settings update below has been sent.
        mHandler.sendMessageDelayed(msg, 200)
        if (mSettingsHashMap != null) {
            actOnSettingsChange(mSettingsHashMap)
        }
        JioDriveAPI.updateAutobackupOnSettingsChange(currentActivity, false)
        val context = App.getContext()
        context?.let {
            LoginPrefManager.getInstance(it)?.putBoolean("user_changed_setting", true)
        }
    }

    /**
     * Holds the card weakly so a pending message does not keep it alive; if it has been collected,
     * the message is dropped.
     */
    class BackupHandler(backupFragment: RCTBackupStatusCardNew?) :
        Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (hostRef.get() != null) {
                hostRef.get()?.startBackup(hostRef.get(), msg.arg1)
            }
        }

        val hostRef: WeakReference<RCTBackupStatusCardNew?>

        init {
            hostRef = WeakReference(backupFragment)
        }
    }

    /**
     * Acts only with a current activity, the preference "is_from_auto" set and an AMUtils backup
     * status other than 102. It then sets a backup alarm for now if the given network type is
     * connected, or else cancels the pending contact backup request.
     */
    private fun startBackup(backupActivityHandler: RCTBackupStatusCardNew?, arg1: Int) {
        try {
            val mContext = App.getContext()
            val activity = currentActivity
            if (backupActivityHandler != null && activity != null) {
                if (AMUtils.getBackupStatus(mContext) != 102 && AMPreferences.getBoolean(
                        activity
                        , "is_from_auto"
                    )
                ) {
                    val networkTypeConnectedIn = NetworkUtils3.isNetworkTypeConnected(activity, arg1)
                    if (networkTypeConnectedIn) {
                        AMUtils.setBackupAlarm(mContext, System.currentTimeMillis(), true, false)
                    } else {
                        SdkWrapper.getInstance()?.contactHelper?.cancelBackupRequest()
                    }
                }
            }
        } catch (e: Exception) {
            // Errors are logged at ERROR level, with "Exception" used when the message is empty.
            LogUtils.logAtLevel(
                TAG,
                (if (TextUtils.isEmpty(e.message)) "Exception" else e.message)!!,
                Log.ERROR
            )
        }
    }

    /**
     * Act on settings change
     */
    private fun actOnSettingsChange(mSettingsHashMap: ConcurrentHashMap<SettingKey, Any>) {
        val mSettingList =
            amPrepareSettings(mSettingsHashMap, null)
        AMActivityHelper.updateSettings(App.getContext(), mSettingList)
    }

    /**
     * Method to prepare the settings for AM service
     *
     * @param mSettingsHashMap current settings
     */
    private fun amPrepareSettings(
        mSettingsHashMap: ConcurrentHashMap<SettingKey, Any>,
        settingsList: CopyOnWriteArrayList<SettingModel>?
    ): CopyOnWriteArrayList<SettingModel> {
        val mSettingList = CopyOnWriteArrayList<SettingModel>()
        var settingKey: SettingKey
        var pref: Int?

        settingKey = BACKUP_NETWORK_SETTING
        val obj = mSettingsHashMap[settingKey]
        pref = obj as? Int
        val settingModel = SettingModel()
        // The id and enum name identify the setting to the service, and the value is sent as a
        // string.
        settingModel.settingID = settingKey.getId()
        settingModel.settingName = settingKey.name
        settingModel.currentValue = pref.toString()
        mSettingList.add(settingModel)
        return mSettingList
    }


    val currentActivity: Activity?
        get() = RCTUtil.currentActivity

    fun getName(): String {
        return "BackupStatusCard"
    }


    /**
     * Checks if mobile data network is connected is satisfied, it depends on Backup WiFi Only setting option and the current network to (wifi or mobile data)
     */
    fun isWifiOnlySettingSatisfied(backUpFileCount: Int): Boolean {
        val mSettingsHashMap =
            BackupUtil.getCurrentSetting(App.getContext())
        val isBackupEnabled =
            mSettingsHashMap?.get(BACKUP_ON_OFF_SWITCH_SETTINGS) as? Boolean
        return if (isBackupEnabled != null && isBackupEnabled) {
            val networkPref = mSettingsHashMap?.get(BACKUP_NETWORK_SETTING) as? Int
            val wifi =
                if (networkPref != null && networkPref == WIFI_ONLY.networkPreference) true else false
            val context = App.getContext()
            wifi && (context == null || !NetworkUtils3.isWifiConnected(context)) && backUpFileCount > 0
        } else {
            false
        }
    }

    /**
     * Opens the folder found under the user's name; on a fetch fault or when no user name is
     * stored, it falls back to the fixed all-files folder.
     */
    override fun loadFilesView(currentActivity: Activity?) {
        val jioUser = JioUtils.fetchUserDetails(currentActivity)
        if (jioUser?.name != null) {
            JioDriveAPI.fetchFileFromFolderKey(
                this.currentActivity,
                jioUser.name,
                object : JioFile.OnFileObjectListener {
                    override fun onFileObject(givenDirectory: JioFile?) {
                        if (currentActivity != null) {
                            val file =
                                FileUtil.convertJioFileToIFile(givenDirectory)
                            Utils.openFilesFragment(file, currentActivity, true)
                        }
                    }

                    override fun onFault(e: JioTejException?) {
                        if (currentActivity != null) {
                            val file =
                                FileUtil.convertJioFileToIFile(FileUtil.getFixedAllFilesFolder(currentActivity))
                            Utils.openFilesFragment(file, currentActivity, true)
                        }
                    }
                })
        } else {
            if (currentActivity != null) {
                val file =
                    FileUtil.convertJioFileToIFile(FileUtil.getFixedAllFilesFolder(currentActivity))
                Utils.openFilesFragment(file, currentActivity, true)
            }
        }
    }

    /**
     * Null until init has run.
     */
    override suspend fun getBackupStatusFlow(): MutableSharedFlow<BackupCardData>? {
        LogUtils.debug(TAG, "backupStatusEventFlow: -" + backupStatusEventFlow?.toString())
        return backupStatusEventFlow
    }

    /*
     * Method to handle the scenario when storage full message arrives
     */
    private fun actionOnUpgrade(eventData: String) {
        val activity = currentActivity
        if (activity != null) {
            JioAnalyticUtil.logUpgradeClickedEvent(activity)
            val mIntent =
                Intent(activity, NewStorageActivity::class.java)
            if ("upgrade" == eventData) {
                mIntent.putExtra("screen_name", "buy_storage")
            }
            activity.startActivity(mIntent)
        }
    }


    /*
     *  Method to launch autobackup setting screen
     */
    private fun actionOpenAutoBackupSetting() {
        val activity = currentActivity
        if (activity != null) {
            val intent = Intent(activity, AppSettingActivity::class.java)
            // These extras tell the settings screen which page to show and that it was opened from
            // this flow.
            intent.putExtra("open_settings_screen", 4312)
            intent.putExtra("IS_FROM_ACTION_NOTIFICATION_FLOW", true)
            activity.startActivity(intent)
        }
    }

}
