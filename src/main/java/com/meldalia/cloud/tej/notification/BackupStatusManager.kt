/*
 * Works out which backup alert applies to the signed-in user and schedules a series of local
 * notifications for it as work manager jobs, taking counts, spacing and texts from remote config
 * JSON. checkAndScheduleBackupNotification runs on the IO dispatcher, checks for a valid user and
 * a completed first-run flag, then hands the category from getNotificationsType to
 * scheduleLocalNotifications. The singleton keeps two pieces of state: mSettingsMap, which
 * getNotificationsType reloads before its setting checks read it, and backupNotificationCount,
 * which is mirrored in preferences under BACKUP_NOTIFICATION_COUNT. The last category scheduled is
 * also kept in preferences, so a repeat call with the same category does nothing, and a new
 * category first cancels all earlier jobs.
 */
package com.meldalia.cloud.tej.notification

import com.vallelia.jio.jiosdk.UserInformation.LoginPrefManager
import com.vallelia.jio.jiosdk.repository.DataRepository
import com.vallelia.jio.jiosdk.sync.JioFileCache
import com.vallelia.jio.jiosdk.util.DriveConstants
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.client.util.JioWorkManagerAppUtil
import com.meldalia.cloud.tej.amiko.util.Utils
import com.meldalia.cloud.tej.common.BackupUtil
import java.util.concurrent.ConcurrentHashMap
import jio.cloud.drive.log.JioLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

object BackupStatusManager {
    var backupNotificationCount: Int
    /**
     * Read once, when the object is created; 0 if the config is missing or cannot be parsed, in
     * which case the scheduling loop adds no jobs and cancelAllWorkManager cancels nothing.
     */
    val maxNoOfNotifications = getBackUpStateNotificationCount()
    /**
     * Hours between notifications, also fixed when the object is created.
     */
    val timeDurationBetweenNotifications = getTimeDurationFromBackUpStateJSON()
    /**
     * First snapshot of the settings, which may be null; getNotificationsType replaces it before
     * each check.
     */
    private var mSettingsMap: ConcurrentHashMap<DriveConstants.SettingKey, Any>? = BackupUtil.getCurrentSetting(App.context)

    init {
        // Restores the count saved in preferences, or 0 when there is no context.
        backupNotificationCount = App.context?.let { LoginPrefManager.getInstance(it)?.getInt("BACKUP_NOTIFICATION_COUNT", 0) } ?: 0
    }
    /**
     * Cancels the jobs named NOTIFICATION_BACKUP_STATE_0 up to maxNoOfNotifications - 1, then
     * resets the stored count to 0 so the next schedule starts again at index 0.
     */
    private fun cancelAllWorkManager(){
        for (i in 0 until maxNoOfNotifications){
            App.context?.let { context -> JioWorkManagerAppUtil.cancelWork(context,"NOTIFICATION_BACKUP_STATE_${i}") }
        }
        LoginPrefManager.getInstance(App.context)?.putInt("BACKUP_NOTIFICATION_COUNT", 0)
    }

    /**
     * Returns false rather than null when the map or the key is missing, so the callers' as?
     * Boolean treats an absent setting as switched off.
     */
    private fun settingCheckAndGet(tag: DriveConstants.SettingKey): Any? {
        if (mSettingsMap != null && mSettingsMap!!.containsKey(tag)) {
            return mSettingsMap?.get(tag)
        } else {
            return false
        }
    }

    suspend fun checkAndScheduleBackupNotification() {
            withContext(Dispatchers.IO) {
                App.context?.let {
                    // Saves the current maximum in preferences before the user checks, so it is
                    // written even when nothing gets scheduled.
                    LoginPrefManager.getInstance(it)
                        ?.putInt("NOTIFICATION_BACKUP_STATE_MAX_COUNT", maxNoOfNotifications)
                }
                if (Utils.checkForValidUser(App.context)) {
                    App.context?.let { context ->
                        LoginPrefManager.getInstance(context)?.getBoolean("is_frs_completed", false)
                            ?.let { isFrsCompleted ->
                                if (isFrsCompleted) {
                                    // Runs only when is_frs_completed is stored as true.
                                    scheduleLocalNotifications(getNotificationsType())
                                }
                            }
                    }
                }
            }

    }
    fun getBackUpStateNotificationCount(): Int {
        return try {
            // A null config makes !! throw; the catch turns that, and any JSON error, into 0.
            val jsonObj = JSONObject(JioFileCache.getOrCreateInstance()?.remoteConfig?.getString("AndroidAutoBackupAlerts")!!)
            val count: Int = jsonObj.getInt("numberOfNotifications")
            count;
        } catch (e: Exception) {
            e.printStackTrace()

            0
        }
    }

    /**
     * Picks the entry at index backupNotificationCount from the array under key; a missing object,
     * a missing field or an index out of range gives a pair of empty strings.
     */
    fun getNotificationMessageFromBackUpStateJSON( key:String, backupNotificationCount:Int):Pair<String, String> {
        try {
            val jsonObj = JSONObject(JioFileCache.getOrCreateInstance()?.remoteConfig?.getString("AndroidAutoBackupAlerts")!!)
            val notificationData = jsonObj.optJSONObject("notifications")
            val notificationArray = notificationData.getJSONArray(key)
            var title = notificationArray.getJSONObject(backupNotificationCount).getString("title")
            var text = notificationArray.getJSONObject(backupNotificationCount).getString("text")
            if (key=="IncompleteBackups"){
                // Only the IncompleteBackups title gets the backlog count put in.
                title = replaceXXXXwithBackupCount(title)
            }
            return Pair(title, text)
        } catch (e: Exception) {
            e.printStackTrace()
            return Pair("","")
        }
    }

    fun replaceXXXXwithBackupCount(input: String): String {
        // Matches the literal text (XXXX), brackets included; for example "Backup (XXXX) files"
        // with a backlog of 12 becomes "Backup 12 files".
        val pattern = Regex("""\(XXXX\)""")
        val replacement = DataRepository.jioController.getBacklogCount2().toString()
        return input.replace(pattern, replacement)
    }

    /**
     * True only when all four values come back as Boolean false, and absent keys also come back as
     * false; a value that is not a Boolean becomes null and makes the result false.
     */
    fun isFileBackupOff(): Boolean{
        val isPhotosBackupOn = settingCheckAndGet(DriveConstants.SettingKey.BACKUP_PHOTOS) as? Boolean
        val isVideosBackupOn = settingCheckAndGet(DriveConstants.SettingKey.BACKUP_VIDEO) as? Boolean
        val isAudiosBackupOn = settingCheckAndGet(DriveConstants.SettingKey.BACKUP_AUDIO) as? Boolean
        val isDocumentsBackupOn = settingCheckAndGet(DriveConstants.SettingKey.BACKUP_DOCUMENT) as? Boolean
        return isPhotosBackupOn == false && isVideosBackupOn == false && isAudiosBackupOn == false && isDocumentsBackupOn == false
    }

    /**
     * Never actually returns null; it returns true unless both keys are present and both equal
     * false.
     */
    fun isBackgroundUploadPermissionMissing(): Boolean? {
        if (mSettingsMap != null) {
            // Only reported as not missing when both background activity and battery optimisation are off
            if (mSettingsMap!!.containsKey(DriveConstants.SettingKey.BACKGROUND_ACTIVITY_RESTRICTED)) {
                val isBackgroundActivityRestricted = mSettingsMap!![DriveConstants.SettingKey.BACKGROUND_ACTIVITY_RESTRICTED]
                if (isBackgroundActivityRestricted == false) {
                    if (mSettingsMap!!.containsKey(DriveConstants.SettingKey.BATTERY_OPTIMISATION_ENABLE)
                        && mSettingsMap!![DriveConstants.SettingKey.BATTERY_OPTIMISATION_ENABLE] == false) return false
                }
            }
        }
        return true
    }

    /**
     * Checks in priority order: backup off, then missing permission, then pending backlog; an
     * empty string means no alert applies.
     */
    fun getNotificationsType(): String{
        mSettingsMap = BackupUtil.getCurrentSetting(App.context);
        val isBackupOn = settingCheckAndGet(DriveConstants.SettingKey.BACKUP_ON_OFF_SWITCH_SETTINGS) as? Boolean
        JioLog.d("getNotificationsTypeSettingsMap", mSettingsMap.toString())
        if (isBackupOn==false || isFileBackupOff()){
            return "AutoBackupOff"
        }
        if(isBackgroundUploadPermissionMissing()==true){
            return "BackgroundUploadPermissionMissing"
        }
        // Here the switch must be exactly true, while the first check only reacted to an explicit
        // false.
        if(DataRepository.jioController.getBacklogCount2()>0
            && settingCheckAndGet(DriveConstants.SettingKey.BACKUP_ON_OFF_SWITCH_SETTINGS) == true) {
            return "IncompleteBackups"
        }
        return ""
    }

    fun scheduleLocalNotifications(notificationCategory: String){
        // An empty category clears the stored category and cancels every job.
        if (notificationCategory=="") {
            LoginPrefManager.getInstance(App.context)?.putString("lastScheduledNotifications", notificationCategory)
            cancelAllWorkManager()
            return
        }
        val lastScheduledNotifications =  LoginPrefManager.getInstance(App.context)?.getString("lastScheduledNotifications", "")
        // The same category is already scheduled, so the existing jobs are kept.
        if (lastScheduledNotifications == notificationCategory){
            return;
        }
        cancelAllWorkManager()

        // cancelAllWorkManager has just reset the stored count, so this normally reads 0.
        backupNotificationCount = LoginPrefManager.getInstance(App.context)?.getInt("BACKUP_NOTIFICATION_COUNT", 0) ?: 0
        getNotificationMessageFromBackUpStateJSON(notificationCategory, backupNotificationCount)

        //after 10 sec
        JioWorkManagerAppUtil.addBackUpstateNotification(10, backupNotificationCount,notificationCategory)

        // The first job, at index 0, fires after 10 seconds; the loop adds one job for each index
        // from 1 up to the maximum.
        backupNotificationCount++
        while(backupNotificationCount<maxNoOfNotifications){
            // Saves the index being scheduled, so afterwards the stored value is
            // maxNoOfNotifications - 1, not the maximum.
            LoginPrefManager.getInstance(App.context)?.putInt("BACKUP_NOTIFICATION_COUNT",backupNotificationCount)
            getNotificationMessageFromBackUpStateJSON(notificationCategory, backupNotificationCount)
            // Delay in seconds is index × hours × 3600; for example, index 2 with a 6-hour spacing
            // gives 43200 seconds (12 hours).
            var after = backupNotificationCount * timeDurationBetweenNotifications * 3600
            JioWorkManagerAppUtil.addBackUpstateNotification(after, backupNotificationCount, notificationCategory)
            backupNotificationCount++;
        }
        // Saved after scheduling so that later calls with the same category return early.
        LoginPrefManager.getInstance(App.context)?.putString("lastScheduledNotifications", notificationCategory)
    }
    /**
     * Adds a single job 86400 seconds (24 hours) ahead, and only when both the name and the count
     * are non-null.
     */
    fun scheduleNext24hrNoti( notificationMsg:String,notificationTitle:String ,notificationName:String?,notificationCount:Int? ){
        if (notificationName!=null && notificationCount!=null) {
            JioWorkManagerAppUtil.addBackUpstateNotification(86400, notificationCount,notificationName )
        }
    }
    /**
     * Falls back to 0, which gives every job in the loop a delay of 0.
     */
    fun getTimeDurationFromBackUpStateJSON(): Int {
        return try {
            val jsonObj = JSONObject(JioFileCache.getOrCreateInstance()?.remoteConfig?.getString("AndroidAutoBackupAlerts")!!)
            val duration: Int = jsonObj.getInt("timeDurationBetweenNotifications")
            return duration;
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }
    /**
     * Reads the Android_FastBackupReminder config and looks up the object named after the enum
     * constant; it returns empty strings unless both title and text are present.
     */
    fun getStickyNotificationMessageFromJSON( key:JioWorkManagerAppUtil.StickyNotificationType):Pair<String, String> {
        try {
            val reminderConfig = JioFileCache.getOrCreateInstance()?.remoteConfig?.getString("Android_FastBackupReminder")
            val jsonObj = reminderConfig?.let { JSONObject(it) }
            // A missing config or a missing notifications object returns an empty pair at once.
            val notificationData = jsonObj?.optJSONObject("notifications") ?: return Pair("","")
            var notificationMsg = ""
            var notificationTitle = ""
            if(notificationData.has(key.name)) {
                val notificationArray = notificationData.getJSONObject(key.name)
                if(notificationArray.has("title") && notificationArray.has("text")) {
                    notificationTitle = notificationArray.getString("title")
                    notificationMsg = notificationArray.getString("text")
                }
            }

            return Pair(notificationTitle, notificationMsg)
        } catch (e: Exception) {
            e.printStackTrace()
            return Pair("","")
        }
    }


}
