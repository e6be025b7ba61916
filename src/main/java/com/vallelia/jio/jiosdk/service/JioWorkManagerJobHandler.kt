/*
 * When user details can be fetched, doWork runs a fixed sequence of tasks: a conditional device
 * content info upload, a backup folder list check, runBackupJob, app events, a refresh-token
 * check, and finally a forced spotlight sync event. runBackupJob reads the current settings map.
 * It starts auto backup, and possibly contact backup, only when the network is up, the main backup
 * switch is true, the Wi-Fi-only rule is met and the app holds highest priority. The listeners it
 * passes ignore every callback, so the worker never waits for a backup result.
 */
package com.vallelia.jio.jiosdk.service

import android.content.Context
import android.os.Message
import android.os.Parcel
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.vallelia.jio.jiosdk.JioDriveAPI
import com.vallelia.jio.jiosdk.UserInformation.LoginPrefManager
import com.vallelia.jio.jiosdk.autobackup.IBackupManager
import com.vallelia.jio.jiosdk.autobackup.core.Util
import com.vallelia.jio.jiosdk.autobackup.model.BackupConfig
import com.vallelia.jio.jiosdk.autobackup.model.BackupFolderConfig
import com.vallelia.jio.jiosdk.autobackup.model.BackupStatus
import com.vallelia.jio.jiosdk.eventobserver.Event
import com.vallelia.jio.jiosdk.eventobserver.EventController
import com.vallelia.jio.jiosdk.settings.SettingHelper
import com.vallelia.jio.jiosdk.settings.SharedSettingManager
import com.vallelia.jio.jiosdk.util.DriveConstants
import com.vallelia.jio.jiosdk.util.JioUtils
import jio.cloud.drive.log.JioLog
import unnamed.AMPreferences
import unnamed.BackupCallback
import unnamed.LogUtils
import unnamed.NetworkUtils3
import unnamed.SyncMode

/**
 * Periodic worker that runs the device info upload, backup folder check,
 * auto backup, app events and token refresh for a logged-in user.
 */
class JioWorkManagerJobHandler(context: Context, workerParams:
WorkerParameters) : Worker(context, workerParams){

    val logTag = "JioWorkManagerJobHandler"
    /**
     * Defaults to a callback whose onCancelRequested does nothing; it is handed to
     * uploadDeviceContentInfo, and being a nullable var it can be replaced before the work runs.
     */
    var jobCallback: JioJobSchedulerManager.WorkCancelCallback? = EmptyJobCallback()

    override fun doWork(): Result {
        // Every task is gated on a fetched user; with no user the worker does nothing and still
        // reports success.
        if(JioUtils.fetchUserDetails(applicationContext)!=null){
            LogUtils.debug(logTag, "### WorkManager started task for device info ")
            val isFirstScanCompletd = AMPreferences.getBoolean(applicationContext,
                "first_folder_scan_complete")
            val isNewUser = AMPreferences.getStringOrDefault(applicationContext,
                "IS_NEW_USER", "N").
                equals("Y", true)
            // This is null when LoginPrefManager.getInstance returns null, and in that case the
            // device content upload is skipped entirely.
            val isDeviceContentInfoSent = LoginPrefManager.getInstance(applicationContext)?.
            getBoolean("device_content_info_sent", false)

            if (isDeviceContentInfoSent != null) {
                // Upload happens only for a new user ("IS_NEW_USER" equal to "Y" ignoring case,
                // default "N"), when the info is not yet sent and the first folder scan is
                // complete.
                if (isNewUser && !isDeviceContentInfoSent && isFirstScanCompletd) {
                    JioDriveAPI.uploadDeviceContentInfo(applicationContext,jobCallback)
                }
            }

            LogUtils.debug(logTag, "### WorkManager started task for folder backup list ")

            Util.verifyBackupFolderList(applicationContext, logTag)

            LogUtils.debug(logTag, "### WorkManager started task for auto backup ")

            runBackupJob()

            LogUtils.debug(logTag, "### WorkManager started task for app events ")

            Util.callAppEvents(applicationContext, "WORK_MANAGER")

            LogUtils.debug(logTag, "### WorkManager started task for refresh token 25% logic ")

            // The token is refreshed only when Util.checkRefreshTokenExpiry returns true;
            // otherwise this step is a no-op.
            if(Util.checkRefreshTokenExpiry(applicationContext)){
                LogUtils.debug(logTag, "### WorkManager started task for refresh token called ")
                JioDriveAPI.refreshToken(applicationContext)
            }

            // Published after all tasks, whether or not any backup started, with a null second
            // argument.
            EventController.publish(Event.SyncEvent(SyncMode.FORCED_SPOTLIGHT_SYNC, null))
        }
        // Success is returned on every path, including the no-user path.
        return Result.success()
    }
    fun runBackupJob(){
        JioLog.d("JioAutobackupService","Start Job")
        Util.logStatsWarning(applicationContext, "***Trigger** "
                + "Jio WorkManger  trigger auto upload ")
        // Without a network, runBackupJob returns after logging and does nothing else.
        if (NetworkUtils3.isNetworkAvailable(applicationContext)) {
            val appSetting = SharedSettingManager.getOrCreateManager()?.getCurrentAppSettings(applicationContext)
            val mSettingHelper: SettingHelper? = SettingHelper.getInstance()
            val configRequired = mSettingHelper?.getCurrentSetting(appSetting)
            var config : BackupConfig? = null

            // True only when the key exists and its value is the Boolean true; the safe cast turns
            // any non-Boolean value into null, which fails the comparison.
            val mainBackupSwitch = configRequired != null &&
                    configRequired.containsKey(DriveConstants.SettingKey.BACKUP_ON_OFF_SWITCH_SETTINGS) &&
                    configRequired[DriveConstants.SettingKey.BACKUP_ON_OFF_SWITCH_SETTINGS] as? Boolean == true

            if(configRequired != null && mainBackupSwitch){
                // When the stored network preference equals WIFI_ONLY and Wi-Fi is not connected,
                // both auto backup and contact backup are stopped before returning.
                if ((configRequired[DriveConstants.SettingKey.BACKUP_NETWORK_SETTING] as Int
                            == DriveConstants.NetworkPreference.WIFI_ONLY.networkPreference)
                    && !NetworkUtils3.isWifiConnected(applicationContext)){
                    JioLog.d("Upload", "JioAutobackupService() - wifi not connected, so stop backup")
                    JioDriveAPI.stopAutoBackup(applicationContext, false)
                    JioDriveAPI.cancelContactBackup(applicationContext)
                    Util.logStatsInfo(applicationContext, "***Trigger** "
                            + "Jio WorkManger wifi not connected stopping autobackup")
                    return
                }
                // Backup continues only when Util.isAppHavingHighestPriority reports true for the
                // installed application list built from the app priority settings.
                val appPrioritySetting = SharedSettingManager.getOrCreateManager()?.getAppPrioritySettings(applicationContext)
                val installedApp = Util.retrieveInstalledApplicationList(applicationContext, appPrioritySetting)
                val appPriorityAvailable = Util.isAppHavingHighestPriority(applicationContext, installedApp)
                if(appPriorityAvailable){
                    // A non-null user title is required because getConfig builds the backup config
                    // from the settings map together with that title.
                    if(JioUtils.fetchUserDetails(applicationContext)?.title != null){
                        config = SettingHelper.getInstance()?.getConfig(applicationContext, configRequired, JioUtils.fetchUserDetails(applicationContext)?.title)
                        // The config returned by getConfig is adjusted in place before being
                        // passed to startAutoBackup; if getConfig returns null, these assignments
                        // are skipped and null is passed.
                        config?.mode = BackupConfig.maxRetries
                        config?.autoEnabled = false
                        LogUtils.debug(logTag, "### WorkManager started task for auto backup started")
                        Util.logStatsInfo(applicationContext, "***Trigger** "
                                + "Jio WorkManger start autobackup")
                        // The listener's callbacks are empty, and its Parcelable methods report 0
                        // contents and write nothing.
                        JioDriveAPI.startAutoBackup(applicationContext, config, object :
                            IBackupManager.BackupStatusListener {
                            override fun onUpdate(status: BackupStatus?) {
                            }

                            override fun onFolderConfigUpdate(foldersConfigList: List<BackupFolderConfig>?) {
                            }

                            override fun describeContents(): Int = 0

                            override fun writeToParcel(dest: Parcel, flags: Int) {}
                        })

                        // Contact backup needs three flags, all true. Example: main switch true,
                        // BACKUP_CONTACTS true, contact auto switch absent gives
                        // contactAutoBackupSwitch false, so the else branch logs "Backup is Off".
                        val isContactBackupEnabled = configRequired.containsKey(DriveConstants.SettingKey.BACKUP_CONTACTS) &&
                                configRequired.get(DriveConstants.SettingKey.BACKUP_CONTACTS) as Boolean

                        val mainContactBackupSwitch = configRequired.get(DriveConstants.SettingKey.BACKUP_ON_OFF_SWITCH_SETTINGS) != null && configRequired[DriveConstants.SettingKey.BACKUP_ON_OFF_SWITCH_SETTINGS] as Boolean

                        val contactAutoBackupSwitch = configRequired.get(DriveConstants.SettingKey.CONTACTS_AUTO_BACKUP_ON_OFF_SWITCH_SETTINGS) != null && configRequired[DriveConstants.SettingKey.CONTACTS_AUTO_BACKUP_ON_OFF_SWITCH_SETTINGS] as Boolean

                        if(mainContactBackupSwitch && contactAutoBackupSwitch && isContactBackupEnabled )
                        {
                            JioDriveAPI.amStartContactBackup(
                                applicationContext,
                                true,
                                BackupMessageListener()
                            )
                        }else{
                            JioLog.d("Upload", "JioAutobackupService() - Backup is Off")
                        }
                    }
                }
            }
        }
    }

    /**
     * Callback used as the default jobCallback; a cancel request has no effect.
     */
    class EmptyJobCallback: JioJobSchedulerManager.WorkCancelCallback{
        override fun onCancelRequested() {
        }
    }

    /**
     * Passed to amStartContactBackup; all four callbacks ignore their message.
     */
    class BackupMessageListener : BackupCallback() {
        override fun onBackupStarted(msg: Message?) {

        }
        override fun onBackupCompleted(msg: Message?) { }
        override fun onSuccess(msg: Message?) { }
        override fun onFault(msg: Message?) { }
    }
}
