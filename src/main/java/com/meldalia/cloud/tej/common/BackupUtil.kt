/*
 * Runs the SDK's auto-backup from the app's stored settings. It reads the current setting map
 * through SharedSettingManager and SettingHelper, turns it into a BackupConfig with
 * SettingHelper.getConfig, and hands that config to the SDK backup helper to start, stop or
 * reconfigure backups. Message-backup toggles write the changed map back as a SettingModel list
 * through AMActivityHelper and then push a fresh config with updateConfig. Scheduling uses one
 * AlarmManager PendingIntent aimed at AlarmReciever. SDK status comes back through one shared
 * listener that forwards each update to the file helper.
 */
package com.meldalia.cloud.tej.common

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Parcel
import android.text.TextUtils
import com.vallelia.jio.jiosdk.UserInformation.LoginPrefManager
import com.vallelia.jio.jiosdk.autobackup.IBackupManager.BackupStatusListener
import com.vallelia.jio.jiosdk.autobackup.core.Util
import com.vallelia.jio.jiosdk.autobackup.model.BackupConfig
import com.vallelia.jio.jiosdk.autobackup.model.BackupFolderConfig
import com.vallelia.jio.jiosdk.autobackup.model.BackupStatus
import com.vallelia.jio.jiosdk.contact.SettingModel
import com.vallelia.jio.jiosdk.settings.SettingHelper
import com.vallelia.jio.jiosdk.settings.SharedSettingManager
import com.vallelia.jio.jiosdk.system.JioUser
import com.vallelia.jio.jiosdk.util.DriveConstants.BoardNotificationType
import com.vallelia.jio.jiosdk.util.DriveConstants.NetworkPreference
import com.vallelia.jio.jiosdk.util.DriveConstants.SettingKey
import com.vallelia.jio.jiosdk.util.JioUtils
import com.vallelia.jio.jiosdk.util.JioWorkManagerUtil
import com.vallelia.jio.jiosdk.util.LocalNotificationManager
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.R
import com.meldalia.cloud.tej.amiko.helper.AMActivityHelper
import com.meldalia.cloud.tej.client.receiver.AlarmReciever
import com.meldalia.cloud.tej.sdk.SdkWrapper
import com.privilix.StringProvider
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import jio.cloud.drive.log.JioLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.BackupConfigHolder
import unnamed.BackupStartRequest
import unnamed.BackupStatusRequest
import unnamed.EmptyState
import unnamed.SdkModule
import unnamed.ServiceLocator
import unnamed.StringRepository

object BackupUtil {

    /**
     * Request code shared by createAutoBackupAlarm and cancelAutoBackupAlarm. PendingIntents match
     * on request code plus intent, so cancel only finds the alarm if both use this same value.
     */
    private const val REPEAT_ALARM_CODE = 1001

    /**
     * The Lazy is resolved as soon as the object initialises, because the initializer of
     * stringProvider below reads its value.
     */
    private val stringRepository: Lazy<StringRepository> =
        ServiceLocator.get(StringRepository::class.java)

    /**
     * Mutable so that reInitStringProviders can replace it. revertLteToWifiSetting reads
     * notification texts from it.
     */
    private var stringProvider: StringProvider =
        stringRepository.value.createStringProvider(SdkModule.MISC_MODULE)

    /**
     * Builds the full list of nine backup settings that AMActivityHelper.updateSettings persists.
     * The order is on/off switch, network, camera only, camera video, audio, video, photos,
     * documents, messages. Boolean values become "1" or "0" strings through getSettingMapValue. If
     * either the user or the map is null, an empty list is returned.
     */
    private fun amPrepareSettings(settingsMap: ConcurrentHashMap<SettingKey, Any>?): CopyOnWriteArrayList<SettingModel> {
        val settingModelList = CopyOnWriteArrayList<SettingModel>()
        //Get user details and set updated values
        val user: JioUser? = JioUtils.fetchUserDetails(App.getContext())
        // Each SettingModel is tagged with the user's title as its userId. This value can be null
        // even when a user is present.
        val userId: String? = user?.title
        if (user != null && settingsMap != null) {
            //Auto backup set or not
            val autoBackupConst = SettingKey.BACKUP_ON_OFF_SWITCH_SETTINGS
            val autoBackup = getSettingMapValue(autoBackupConst, settingsMap)
            val settingModeAutoBackup = SettingModel()
            settingModeAutoBackup.settingID = autoBackupConst.getId()
            settingModeAutoBackup.settingName = autoBackupConst.getName()
            settingModeAutoBackup.currentValue = autoBackup.toString()
            settingModeAutoBackup.userId = userId
            settingModelList.add(settingModeAutoBackup)
            //backup network
            val networkKey = SettingKey.BACKUP_NETWORK_SETTING
            // The network setting is kept as an Int. Any other value, including the false that
            // settingCheckAndGet returns for a missing key, falls back to the switch value. For
            // example, with the key absent and the switch on, "1" is stored.
            var networkSetting = settingCheckAndGet(networkKey, settingsMap).let { networkType ->
                if (networkType is Int) networkType else autoBackup
            }
            val settingModelNetwork = SettingModel()
            settingModelNetwork.settingID = networkKey.getId()
            settingModelNetwork.settingName = networkKey.getName()
            settingModelNetwork.currentValue = networkSetting.toString()
            settingModelNetwork.userId = userId
            settingModelList.add(settingModelNetwork)
            // Add rest of other settings
            val cameraKey = SettingKey.BACKUP_CAMERA_ONLY
            // From here on the variable is reused to hold each media-type flag as 0 or 1, despite
            // its name.
            networkSetting = getSettingMapValue(cameraKey, settingsMap)
            val settingModelCamera = SettingModel()
            settingModelCamera.settingID = cameraKey.getId()
            settingModelCamera.settingName = cameraKey.getName()
            settingModelCamera.currentValue = networkSetting.toString()
            settingModelCamera.userId = userId
            settingModelList.add(settingModelCamera)

            val cameraVideoKey = SettingKey.BACKUP_CAMERA_VIDEO_ONLY
            networkSetting = getSettingMapValue(cameraVideoKey, settingsMap)
            val settingModelVideoCamera = SettingModel()
            settingModelVideoCamera.settingID = cameraVideoKey.getId()
            settingModelVideoCamera.settingName = cameraVideoKey.getName()
            settingModelVideoCamera.currentValue = networkSetting.toString()
            settingModelVideoCamera.userId = userId
            settingModelList.add(settingModelVideoCamera)

            val audioKey = SettingKey.BACKUP_AUDIO
            networkSetting = getSettingMapValue(audioKey, settingsMap)
            val settingModelAudio = SettingModel()
            settingModelAudio.settingID = audioKey.getId()
            settingModelAudio.settingName = audioKey.getName()
            settingModelAudio.currentValue = networkSetting.toString()
            settingModelAudio.userId = userId
            settingModelList.add(settingModelAudio)

            val videoKey = SettingKey.BACKUP_VIDEO
            networkSetting = getSettingMapValue(videoKey, settingsMap)
            val settingModeVideo = SettingModel()
            settingModeVideo.settingID = videoKey.getId()
            settingModeVideo.settingName = videoKey.getName()
            settingModeVideo.currentValue = networkSetting.toString()
            settingModeVideo.userId = userId
            settingModelList.add(settingModeVideo)

            val photosKey = SettingKey.BACKUP_PHOTOS
            networkSetting = getSettingMapValue(photosKey, settingsMap)
            val settingModelPhotos = SettingModel()
            settingModelPhotos.settingID = photosKey.getId()
            settingModelPhotos.settingName = photosKey.getName()
            settingModelPhotos.currentValue = networkSetting.toString()
            settingModelPhotos.userId = userId
            settingModelList.add(settingModelPhotos)

            val docKey = SettingKey.BACKUP_DOCUMENT
            networkSetting = getSettingMapValue(docKey, settingsMap)
            val settingModelDoc = SettingModel()
            settingModelDoc.settingID = docKey.getId()
            settingModelDoc.settingName = docKey.getName()
            settingModelDoc.currentValue = networkSetting.toString()
            settingModelDoc.userId = userId
            settingModelList.add(settingModelDoc)

            val messageKey = SettingKey.BACKUP_MESSAGES
            networkSetting = getSettingMapValue(messageKey, settingsMap)
            val settingModelMessage = SettingModel()
            settingModelMessage.settingID = messageKey.getId()
            settingModelMessage.settingName = messageKey.getName()
            settingModelMessage.currentValue = networkSetting.toString()
            settingModelMessage.userId = userId
            settingModelList.add(settingModelMessage)
        }
        return settingModelList
    }

    /**
     * Turns message backup off and persists the complete setting list, the SDK config and a
     * "user_changed_setting" flag. The later steps run even when nothing changed, and also when
     * the settings map is null, which gives an empty list and a null config.
     */
    @JvmStatic
    fun disableMessageBackup() {
        val updateCurrentSetting = SharedSettingManager.getInstance()
            ?.getCurrentAppSettings(App.getContext())
        val settings = SettingHelper.getInstance()?.getCurrentSetting(updateCurrentSetting)
        settings?.let {
            // Only an existing key is changed. If BACKUP_MESSAGES is absent, the map is left as it
            // is, and the prepared list reports messages as 0.
            if (it.containsKey(SettingKey.BACKUP_MESSAGES)) {
                val settingMapValue = settingCheckAndGet(
                    SettingKey.BACKUP_MESSAGES,
                    it
                ) as? Boolean
                if (settingMapValue == true) {
                    // The map returned by getCurrentSetting is edited in place, so the same map
                    // feeds amPrepareSettings and updateConfig below.
                    settings[SettingKey.BACKUP_MESSAGES] = false
                }
            }
        }

        val settingModelList = amPrepareSettings(settings)
        val client = App.getContext()
        AMActivityHelper.updateSettings(client, settingModelList)
        updateConfig(settings)
        App.getContext()?.let {
            LoginPrefManager.getInstance(it)?.putBoolean("user_changed_setting", true)
        }
    }

    /**
     * Counterpart of disableMessageBackup that sets BACKUP_MESSAGES to true. It then runs the same
     * save, config push and "user_changed_setting" steps in the same order.
     */
    @JvmStatic
    fun enableMessageBackup() {
        val updateCurrentSetting = SharedSettingManager.getInstance()
            ?.getCurrentAppSettings(App.getContext())
        val settings = SettingHelper.getInstance()?.getCurrentSetting(updateCurrentSetting)
        settings?.let {
            if (it.containsKey(SettingKey.BACKUP_MESSAGES)) {
                val settingMapValue = settingCheckAndGet(
                    SettingKey.BACKUP_MESSAGES,
                    it
                ) as? Boolean
                // Any value other than true, including a non-Boolean one, is replaced with true. A
                // missing key is still not added.
                if (settingMapValue != true) {
                    settings[SettingKey.BACKUP_MESSAGES] = true
                }
            }
        }
        val settingModelList = amPrepareSettings(settings)
        val client = App.getContext()
        AMActivityHelper.updateSettings(client, settingModelList)
        updateConfig(settings)
        App.getContext()?.let {
            LoginPrefManager.getInstance(it)?.putBoolean("user_changed_setting", true)
        }
    }

    /**
     * Asks the SDK for the current auto-backup status. Results arrive asynchronously on
     * backupStatusListener, which forwards them to the file helper.
     */
    @JvmStatic
    fun fetchStatus() {
        val statusRequest = BackupStatusRequest()
        SdkWrapper.getInstance()?.backupHelper?.fetchAutoBackupStatus(statusRequest, backupStatusListener)
    }

    /**
     * Sets the auto-backup alarm (AlarmReciever starts the backup) at the given time; with repeat
     * it fires again every day after that.
     */
    @JvmStatic
    fun createAutoBackupAlarm(context: Context?, triggerAtMillis: Long, repeat: Boolean) {
        val alarmManager = context?.getSystemService(Context.ALARM_SERVICE) as? AlarmManager ?: return
        val intent = getBackupAlarmIntent(context, REPEAT_ALARM_CODE)
        if (repeat) {
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, triggerAtMillis, AlarmManager.INTERVAL_DAY, intent)
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAtMillis, intent)
        }
    }

    /** Cancels the auto-backup alarm createAutoBackupAlarm sets. */
    @JvmStatic
    fun cancelAutoBackupAlarm(context: Context?) {
        val alarmManager = context?.getSystemService(Context.ALARM_SERVICE) as? AlarmManager ?: return
        alarmManager.cancel(getBackupAlarmIntent(context, REPEAT_ALARM_CODE))
    }

    /**
     * The Intent is built with the application context, while the PendingIntent uses the caller's
     * context. The fixed action and the AlarmReciever component make the create and cancel calls
     * resolve to the same PendingIntent.
     */
    private fun getBackupAlarmIntent(context: Context?, code: Int): PendingIntent {
        val msgTimer = Intent(App.getContext(), AlarmReciever::class.java)
        msgTimer.action = "com.meldalia.cloud.tej.AUTOBACKUP"
        return PendingIntent.getBroadcast(
            context, code, msgTimer,
            JioUtils.getImmutableFlag(PendingIntent.FLAG_UPDATE_CURRENT)
        )
    }

    /**
     * Returns null if either SDK singleton is missing. Otherwise it returns SettingHelper's map
     * built from the stored app settings.
     */
    @JvmStatic
    fun getCurrentSetting(context: Context?): ConcurrentHashMap<SettingKey, Any>? {
        val updateCurrentSetting = SharedSettingManager.getInstance()?.getCurrentAppSettings(context)
        return SettingHelper.getInstance()?.getCurrentSetting(updateCurrentSetting)
    }

    /**
     * Maps a setting to 1 only when it is the Boolean true. A missing key, a null map, false or
     * any non-Boolean value all give 0.
     */
    private fun getSettingMapValue(
        keyToCheck: SettingKey,
        settingsMap: ConcurrentHashMap<SettingKey, Any>?
    ): Int {
        return settingsMap?.let {
            if (it.containsKey(keyToCheck)) {
                val value = settingCheckAndGet(keyToCheck, it)
                if (value is Boolean) {
                    if (value) 1 else 0
                } else {
                    0
                }
            } else {
                0
            }
        } ?: 0
    }

    /**
     * Starts an automatic backup with autoEnabled set to true, using this object's own status
     * listener. Compare startBackup(settings, mode, listener), which sets autoEnabled to false and
     * takes the caller's listener.
     */
    @JvmStatic
    fun prepareBackup(currentSetting: ConcurrentHashMap<SettingKey, Any>?, mode: Int) {
        val backupConfigHolder = BackupStartRequest()
        val backupConfig = SettingHelper.getInstance()?.getConfig(
            App.getContext(), currentSetting, SdkWrapper.getInstance()?.appUserId
        )
        backupConfigHolder.backupConfig = backupConfig
        // The holder already refers to this config object, so mode and autoEnabled set after the
        // assignment still reach startAutoBackup.
        backupConfig?.mode = mode
        backupConfig?.autoEnabled = true
        SdkWrapper.getInstance()?.backupHelper?.startAutoBackup(backupConfigHolder, backupStatusListener)
    }

    /**
     * Switches the network preference from WIFI_AND_FREE_CELLULAR to WIFI_AND_CELLULAR, unless it
     * is currently night time. It can also show a local notification about the change.
     */
    @JvmStatic
    fun revertLteToWifiSetting(showNotification: Boolean) {
        val context = App.getContext()
        val currentSetting = getCurrentSetting(context)
        val isNightTimeFlag = currentSetting?.get(SettingKey.IS_NIGHT_TIME)
        val isNightTime = isNightTimeFlag as? Boolean
        // If IS_NIGHT_TIME is the Boolean true, the method returns at once and the setting is left
        // untouched.
        if (isNightTime != null &&
            currentSetting?.get(SettingKey.IS_NIGHT_TIME) != null && isNightTime
        ) {
            return
        }
        // The switch happens only when IS_NIGHT_TIME is present, meaning false or not a Boolean at
        // this point, and the stored preference equals WIFI_AND_FREE_CELLULAR.
        if (currentSetting?.get(SettingKey.IS_NIGHT_TIME) != null &&
            currentSetting[SettingKey.BACKUP_NETWORK_SETTING] == NetworkPreference.WIFI_AND_FREE_CELLULAR.networkPreference
        ) {
            currentSetting[SettingKey.BACKUP_NETWORK_SETTING] =
                NetworkPreference.WIFI_AND_CELLULAR.networkPreference
            // Only the network setting is persisted, as a one-element list. The other settings are
            // not rewritten here.
            val settingsList = CopyOnWriteArrayList<SettingModel>()
            val networkPreference =
                currentSetting[SettingKey.BACKUP_NETWORK_SETTING] as? Int
            val settingModelNetwork = SettingModel()
            settingModelNetwork.settingID = SettingKey.BACKUP_NETWORK_SETTING.getId()
            settingModelNetwork.settingName = SettingKey.BACKUP_NETWORK_SETTING.name
            settingModelNetwork.currentValue = networkPreference.toString()
            settingsList.add(settingModelNetwork)
            SettingHelper.getInstance()?.updateCurrentSettings(App.getContext(), settingsList)
            if (showNotification) {
                // Any failure while loading strings, decoding the logo or posting the notification
                // is caught and logged. The setting change made above still stands.
                try {
                    val notifcationMessage =
                        stringProvider.getString("backup_setting_notification_message")
                    val appName = stringProvider.getString("app_name")
                    val bundle = Bundle()
                    bundle.putString(
                        "jio_notification_code",
                        BoardNotificationType.backupSettings.name
                    )
                    val bitmap = BitmapFactory.decodeResource(
                        context?.resources,
                        R.drawable.jio_logo_svg
                    )
                    // The notification is posted only when an application context exists. The
                    // bitmap decoded above may be null when the context is null.
                    context?.let {
                        LocalNotificationManager.getInstance()
                            .showBackupSettingChangedNotification(
                                notifcationMessage,
                                appName,
                                bundle,
                                bitmap
                            )
                    }
                } catch (e: Exception) {
                    JioLog.d(
                        "BackupNotificationError",
                        if (TextUtils.isEmpty(e.message)) "Notification error" else e.message!!
                    )
                }
            }
        }
    }

    /**
     * Returns the stored value for a present key, which may be of any type. A missing key or a
     * null map returns false, so callers that check for Boolean or Int treat an absent setting as
     * off or unset.
     */
    private fun settingCheckAndGet(
        keyToCheck: SettingKey,
        settingsMap: ConcurrentHashMap<SettingKey, Any>?
    ): Any? {
        return if (settingsMap != null && settingsMap.containsKey(keyToCheck)) {
            settingsMap[keyToCheck]
        } else {
            false
        }
    }

    /**
     * Starts a backup with autoEnabled set to false and the listener the caller passes in, which
     * may be null. The holder's config is assigned both before and after the mode changes; both
     * assignments refer to the same object.
     */
    @JvmStatic
    fun startBackup(
        currentSetting: ConcurrentHashMap<SettingKey, Any>?, mode: Int,
        backupStatusListener: BackupStatusListener?
    ) {
        val backupConfigHolder = BackupStartRequest()
        val config = SettingHelper.getInstance()?.getConfig(
            App.getContext(), currentSetting, SdkWrapper.getInstance()?.appUserId
        )
        backupConfigHolder.backupConfig = config
        config?.mode = mode
        config?.autoEnabled = false
        backupConfigHolder.backupConfig = config
        SdkWrapper.getInstance()?.backupHelper?.startAutoBackup(backupConfigHolder, backupStatusListener)
    }

    /**
     * The same empty-state event goes first to the file helper and then to the backup helper as a
     * stop signal.
     */
    @JvmStatic
    fun stopBackup() {
        val stopEvent = EmptyState()
        SdkWrapper.getInstance()?.fileHelper?.onbackupStopUpdate(stopEvent)
        SdkWrapper.getInstance()?.backupHelper?.onEvent(stopEvent)
    }

    /**
     * Rebuilds the BackupConfig from the given settings, reports the settings to
     * UserAnalyticsProfile, and sends the config to the backup helper as an event. A null map
     * still produces a config request.
     */
    @JvmStatic
    fun updateConfig(currentSetting: ConcurrentHashMap<SettingKey, Any>?) {
        val backupConfigHolder = BackupConfigHolder()
        val config = SettingHelper.getInstance()?.getConfig(
            App.getContext(), currentSetting, SdkWrapper.getInstance()?.appUserId
        )
        backupConfigHolder.backupConfig = config
        UserAnalyticsProfile.postAutoBackUpSetting(currentSetting)
        SdkWrapper.getInstance()?.backupHelper?.onEvent(backupConfigHolder)
    }

    /**
     * This one listener is shared by fetchStatus, prepareBackup and the context-based startBackup.
     * Folder-config updates are ignored. The Parcelable methods do nothing, so parcelling it
     * writes no data.
     */
    private val backupStatusListener: BackupStatusListener =
        object : BackupStatusListener {
            override fun onUpdate(backupStatus: BackupStatus?) {
                backupStatus?.let {
                    SdkWrapper.getInstance()?.fileHelper?.onBackupUpdate(backupStatus)
                }
            }

            override fun onFolderConfigUpdate(folderConfigArray: List<BackupFolderConfig>?) {
            }

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(dest: Parcel, flags: Int) {}
        }

    /**
     * Cancels the WorkManager job named "JioAutobackupService". The AlarmManager alarm is left
     * alone; cancelAutoBackupAlarm handles that.
     */
    fun cancelRepeatAlarm(context: Context?) {
        context?.let {
            JioWorkManagerUtil.cancelWork(it, "JioAutobackupService")
        }
    }

    /** Whether onboarding events go to the metadata log: nothing in the app turns that log on, so it is off. */
    fun getOtaMetadataLogState(context: Context?): Boolean = false

    /**
     * Returns true only when the on/off switch holds the Boolean true. Missing singletons, a
     * missing key or a non-Boolean value all give false.
     */
    fun isAutobackupOn(context: Context): Boolean {
        val updateCurrentSetting = SharedSettingManager.getInstance()?.getCurrentAppSettings(context)
        val settings = SettingHelper.getInstance()?.getCurrentSetting(updateCurrentSetting)
        var isAutobackupOn = false
        settings?.let {
            if (settings[SettingKey.BACKUP_ON_OFF_SWITCH_SETTINGS] != null) {
                isAutobackupOn = (settings[SettingKey.BACKUP_ON_OFF_SWITCH_SETTINGS] as? Boolean) == true
            }
        }
        return isAutobackupOn
    }

    /**
     * Does nothing until the SDK's sync-complete preference is true. After that, it calls
     * prepareBackup only when the preference is WIFI_ONLY and Wi-Fi is not connected.
     */
    fun prepareBackUpList(context: Context?) {
        val prefs = context?.getSharedPreferences(
            "com.vallelia.jio.jiosdk.FILE_SHARED_PREFERENCE_SYNC",
            Context.MODE_PRIVATE
        )
        val syncCompleted = prefs?.getBoolean(
            "com.vallelia.jio.jiosdk.SHARED_PREFERENCE_SYNC_ISCOMPLETE",
            false
        )
        if (syncCompleted == true) {
            val updateSettings = SharedSettingManager.getInstance()
                ?.getCurrentAppSettings(context)
            val settings = SettingHelper.getInstance()?.getCurrentSetting(updateSettings)
            var settingNetworkPreference = settings?.get(SettingKey.BACKUP_NETWORK_SETTING)
            // A non-Int preference is treated as unset, so the Wi-Fi-only check below fails and no
            // backup is prepared.
            if (settingNetworkPreference !is Int) {
                settingNetworkPreference = null
            }
            if (settingNetworkPreference != null &&
                settingNetworkPreference == NetworkPreference.WIFI_ONLY.networkPreference &&
                !com.meldalia.cloud.tej.common.Util.isWifiConnected(context)
            ) {
                prepareBackup(settings, BackupConfig.maxRetries)
            }
        }
    }

    /**
     * Rebuilds the string provider from the same repository and module. The next notification from
     * revertLteToWifiSetting uses the new provider.
     */
    fun reInitStringProviders() {
        stringProvider =
            stringRepository.value.createStringProvider(SdkModule.MISC_MODULE)
    }

    fun removeNightLteSetting(sp_name: String?) {
        SettingHelper.getInstance()?.removeNightLteSetting(sp_name, App.getContext())
    }

    /**
     * Moves to the IO dispatcher and then calls startBackup(context), but only if the SDK reports
     * that a backup had been started.
     */
    suspend fun restartAutoBackupIfNotCompleted(context: Context?) {
        withContext(Dispatchers.IO) {
            if (Util.isBackupStarted(context)) {
                startBackup(context)
            }
        }
    }

    /**
     * Requires the same sync-complete preference as prepareBackUpList. With the switch on, it
     * starts a non-auto backup. With the switch off, missing or the settings null, it falls back
     * to prepareBackup.
     */
    fun startBackup(context: Context?) {
        val prefs = context?.getSharedPreferences(
            "com.vallelia.jio.jiosdk.FILE_SHARED_PREFERENCE_SYNC",
            Context.MODE_PRIVATE
        )
        val syncCompleted = prefs?.getBoolean(
            "com.vallelia.jio.jiosdk.SHARED_PREFERENCE_SYNC_ISCOMPLETE",
            false
        )
        if (syncCompleted == true) {
            val settings = getCurrentSetting(context)
            if (settings != null &&
                settings.containsKey(SettingKey.BACKUP_ON_OFF_SWITCH_SETTINGS) &&
                (settings[SettingKey.BACKUP_ON_OFF_SWITCH_SETTINGS] as? Boolean) == true
            ) {
                var settingNetworkPreference = settings[SettingKey.BACKUP_NETWORK_SETTING]
                if (settingNetworkPreference !is Int) {
                    settingNetworkPreference = null
                }
                // A backup runs normally when the preference is unset, is anything other than
                // WIFI_ONLY, or Wi-Fi is connected. For example, WIFI_ONLY with Wi-Fi off takes
                // the else branch.
                if (settingNetworkPreference == null ||
                    settingNetworkPreference != NetworkPreference.WIFI_ONLY.networkPreference
                    || com.meldalia.cloud.tej.common.Util.isWifiConnected(context)
                ) {
                    startBackup(
                        settings,
                        BackupConfig.maxRetries,
                        backupStatusListener
                    )
                } else {
                    // Wi-Fi only preference without Wi-Fi: start, then stop right away
                    startBackup(
                        settings,
                        BackupConfig.maxRetries,
                        backupStatusListener
                    )
                    stopBackup()
                }
            } else {
                // This branch is reached when the switch is not true, and settings may be null
                // here. prepareBackup then builds a config from a null map.
                prepareBackup(settings, BackupConfig.maxRetries)
            }
        }
    }
}
