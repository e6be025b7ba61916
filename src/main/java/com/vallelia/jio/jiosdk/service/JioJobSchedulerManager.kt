/*
 * Runs as a WorkManager worker that picks one background task from the "workSchedulerAction" input
 * string and then, in most branches, schedules the next run through JioWorkManagerUtil or an alarm
 * helper. The tasks are a free-up-space scan, a backup-complete notification, a media upload
 * check, a delayed request to the background service, network state refreshes, a doze-time auto
 * backup start or stop, and a delayed contact backup trigger. The contact branch hands off to a
 * Timer that fires five seconds later on its own thread, after doWork has already returned. When
 * doWork reaches its end it returns Result.success(), including when a branch decides to do
 * nothing.
 */
package com.vallelia.jio.jiosdk.service

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.telephony.TelephonyManager
import android.text.TextUtils
import androidx.core.content.ContextCompat
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.vallelia.jio.jiosdk.JioDriveAPI
import com.vallelia.jio.jiosdk.autobackup.core.Util
import com.vallelia.jio.jiosdk.autobackup.model.BackupConfig
import com.vallelia.jio.jiosdk.detector.JioNetworkUtil
import com.vallelia.jio.jiosdk.detector.NetworkMonitor
import com.vallelia.jio.jiosdk.receiver.BackupHandlerReceiver
import com.vallelia.jio.jiosdk.receiver.JioResultReceiver
import com.vallelia.jio.jiosdk.settings.SettingHelper
import com.vallelia.jio.jiosdk.settings.SharedSettingManager
import com.vallelia.jio.jiosdk.util.DriveConstants
import com.vallelia.jio.jiosdk.util.FreeUpSpaceNotifier
import com.vallelia.jio.jiosdk.util.JioUtils
import com.vallelia.jio.jiosdk.util.JioWorkManagerUtil
import com.vallelia.jio.jiosdk.util.LocalNotificationManager
import unnamed.AMPreferences
import unnamed.LogUtils
import unnamed.ModuleFactoryProvider
import com.vallelia.jio.jiosdk.networkRetrofit.NetworkHelper
import java.util.Calendar
import java.util.Timer
import java.util.TimerTask

/**
 * Custom Worker class to handle our WorkManager tasks.
 * The task to run is selected by the "workSchedulerAction" input value.
 */
class JioJobSchedulerManager(val context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {
    /**
     * Assigned in init, so it is set before doWork runs; it is passed to the free-up scanner so
     * that the scanner can stop this worker's chain.
     */
    private var callback: WorkCancelCallback?


    /**
     * Callback that cancels the unique work of this worker's action.
     */
    interface WorkCancelCallback {
        fun onCancelRequested()
    }


    init {

        // The action name is read from inputData when onCancelRequested is called, so the unique
        // work cancelled is the one named after this worker's own action.
        callback = object : WorkCancelCallback {

            override fun onCancelRequested() {
                cancelWork(context, inputData.getString("workSchedulerAction").toString())
            }

        }
    }

    /**
     * Returns [now, today at hr:min:00] in epoch millis. Only hour, minute and second are set, so
     * the target keeps today's date and the current milliseconds: at 14:30:12.345 with hr=23,
     * min=0 the second value is today 23:00:00.345. A time earlier than now yields a target in the
     * past, and it is never moved to the next day.
     */
    private fun getFreeLteAlarmSchedule(hr: Int, min: Int): LongArray {
        val cal = Calendar.getInstance()
        cal.timeInMillis = System.currentTimeMillis()
        val currentTime = cal.timeInMillis
        cal.set(Calendar.HOUR_OF_DAY, hr)
        cal.set(Calendar.MINUTE, min)
        cal.set(Calendar.SECOND, 0)
        return longArrayOf(currentTime, cal.timeInMillis)
    }

    // Parses "HHmm" into [hour, minute].
    private fun parseFreeDataTime(sTime: String?): IntArray? {
        if (sTime == null) {
            return null
        }
        val times = IntArray(2)
        val sHr = sTime.substring(0, 2)
        val sMin = sTime.substring(2)
        times[0] = Integer.parseInt(sHr)
        times[1] = Integer.parseInt(sMin)
        return times
    }

    /**
     * Created in startTimer; stopTimer cancels it, and the task cancels it after its single run.
     */
    private var timer: Timer? = null

    // Triggers an automatic contact backup and reschedules the contact backup job.
    private val timerTask = object : TimerTask() {
        override fun run() {
            val currentTimeInMillis = System.currentTimeMillis()
            val contactServerRetryTime = AMPreferences.getLong(applicationContext, "contact_server_retry_time")
            // A retry time that has already passed is reset to 0.
            if (contactServerRetryTime < currentTimeInMillis) {
                AMPreferences.applyLong(applicationContext, "contact_server_retry_time", 0L)
            }


            // The broadcast marks the request as coming from auto backup (is_from_auto true) and
            // as not forced (am_jio_is_force_auto false).
            val backupHandlerReceiver = Intent(applicationContext, BackupHandlerReceiver::class.java)
            backupHandlerReceiver.action = "com.meldalia.cloud.tej.amiko.BACKUP_HANDLER_RECEIVER"
            backupHandlerReceiver.putExtra("is_from_auto", true)
            backupHandlerReceiver.putExtra("am_jio_is_force_auto", false)
            applicationContext.sendBroadcast(backupHandlerReceiver)
            LogUtils.logAtLevel("ContactBackupService", "onChange", 3)
            // Cancels the pending contact job and then enqueues it again, so only one contact
            // schedule stays queued.
            cancelWork(context, "contact_backup_scheduler")
            JioWorkManagerUtil.setContactJobScheduler(applicationContext)
            timer?.cancel()
        }
    }

    /**
     * Schedules timerTask to run once, 5000 ms from now. Any exception from creating or scheduling
     * the timer is logged and not rethrown.
     */
    private fun startTimer() {
        try {
            timer = Timer()
            timer?.schedule(timerTask, 5000L)
        } catch (e: Exception) {
            e.message?.let { LogUtils.error("Error", it) }
        }
    }

    /**
     * cancel stops future runs and purge drops cancelled tasks from the timer's queue; nothing
     * happens when no timer was created.
     */
    private fun stopTimer() {
        if (timer != null) {
            timer?.cancel()
            timer?.purge()
        }
    }

    /**
     * Cancels the unique work with the given name.
     *
     * @param context
     * @param requestName unique work name.
     */
    fun cancelWork(context: Context, requestName: String) {
        // Unique work cancels by name, so every request enqueued under requestName is affected,
        // not only this instance.
        WorkManager.getInstance(context).cancelUniqueWork(requestName)
    }

    override fun doWork(): Result {

        // If the input key is missing, toString() turns null into the text "null", which matches
        // no branch, so the worker only logs and returns success.
        val workerSchedulerAction = inputData.getString("workSchedulerAction").toString()

        Util.logStatsInfo(context, "***Trigger** doWork() called with action : $workerSchedulerAction ")

        when (workerSchedulerAction) {
            "321" -> {

                val freeUpSpaceNotifier = FreeUpSpaceNotifier.getInstance(applicationContext)
                /*
                Starting the scan to notify the user about the free up space.
                 */
                freeUpSpaceNotifier?.startFreeUpScan(callback)
                /*
                    Resetting the alarm time to ZERO, since the work has completed..
                 */
                AMPreferences.applyLong(applicationContext, "device_freeup_notification", 0L)
                // The stored alarm time is cleared first, so that setting the alarm again starts
                // from an empty value instead of the completed one.
                Util.setDeviceFreeUpNotficationAlarm(applicationContext)

            }
            "BACKUP_COMPLETE_NOTIFICATION" -> {
                // The key defaults to true, so a missing value counts as background and shows the
                // notification; in the foreground the notification is rescheduled for later.
                if (AMPreferences.getBooleanOrDefault(applicationContext, "APP_IN_BACKGROUND", true)) {
                    val localNotificationManager = LocalNotificationManager.getInstance()
                    localNotificationManager.createBackupCompleteNotification()
                } else {
                    JioWorkManagerUtil.rescheduleBackupCompleteNotification(applicationContext)
                }
            }
            "media_job_scheduler" -> {


                // Without storage permission nothing is checked, and this branch does not
                // reschedule itself.
                if (JioUtils.isStoragePermissionAllowed(applicationContext)) {

                    val jiomedia = JioMediaController(applicationContext, ModuleFactoryProvider())
                    /**
                     * Logic to update fresh file and auto start
                     */
                    jiomedia.checkLastUploadedFiles()
                }
            }
            "media_observer_scheduler_unified_view" -> {
            }
            "media_observer_scheduler" -> {


                /**
                 * When backup is switched on, start the "append_media_backup" action
                 * of the background service after a short delay.
                 */
                val settingsManager = SharedSettingManager.getInstance()
                val mediaBackupSettings = settingsManager?.getCurrentAppSettings(applicationContext)
                val currentMediaBackupSettings = SettingHelper.getInstance()?.getCurrentSetting(mediaBackupSettings)

                // Only an explicit Boolean true counts as switched on; a missing key or a value of
                // another type skips the service request.
                if (currentMediaBackupSettings?.get(DriveConstants.SettingKey.BACKUP_ON_OFF_SWITCH_SETTINGS) != null && currentMediaBackupSettings?.get(DriveConstants.SettingKey.BACKUP_ON_OFF_SWITCH_SETTINGS) as? Boolean == true) {
                    val jiosdkServiceintent = Intent()
                    jiosdkServiceintent.setClass(applicationContext, JioBackgroundService::class.java)
                    jiosdkServiceintent.putExtra("JIOSERVICE_ACTION", "append_media_backup") //Action name
                    // The result receiver posts its callbacks on the main thread, and the service
                    // start is delayed 5000 ms on the main looper, so it happens after doWork has
                    // returned.
                    val handler = Handler(Looper.getMainLooper())
                    val receiver = JioResultReceiver(handler)
                    receiver.receiver = ReceiverCallback()
                    jiosdkServiceintent.putExtra("JIOSERVICE_RECEIVER", receiver)
                    Handler(Looper.getMainLooper()).postDelayed({
                        JioDriveAPI.runIntentViaService(applicationContext, jiosdkServiceintent)
                    }, 5000)
                }


                // Runs whether or not backup is on and passes this request's first tag along. The
                // request must carry at least one tag, otherwise next() throws.
                JioWorkManagerUtil.setMediaObserverJobSchedule(applicationContext, tags.iterator().next())


            }
            "network_change_scheduler" -> {
                    val networkMonitor = JioNetworkUtil.getInstance()
                    networkMonitor.refreshNetworkStatus(applicationContext)

                    NetworkMonitor.refreshNetworkState(applicationContext)
            }
            "5577" -> {
                // Doze mode check: start or stop auto backup depending on the current network.
                var doze_info = "Doze_scheduler,"
                try {
                val settingsManager = SharedSettingManager.getInstance()
                val appSettings = settingsManager?.getCurrentAppSettings(applicationContext)
                val currentSettings = SettingHelper.getInstance()?.getCurrentSetting(appSettings)
                if(currentSettings!=null && currentSettings.containsKey(DriveConstants.SettingKey.BACKUP_ON_OFF_SWITCH_SETTINGS)){
                    if(currentSettings[DriveConstants.SettingKey.BACKUP_ON_OFF_SWITCH_SETTINGS] as? Boolean == true)
                {

                    doze_info += " backup on,"
                    if (currentSettings[DriveConstants.SettingKey.BACKUP_NETWORK_SETTING] == DriveConstants.NetworkPreference.WIFI_AND_FREE_CELLULAR.networkPreference) {
                        doze_info += " wifi + free cellular,"

                        val backupConfig: BackupConfig? = SettingHelper.getInstance()?.getConfig(applicationContext, currentSettings, JioUtils.fetchUserDetails(applicationContext)?.title)

                        // mode is set to BackupConfig.maxRetries on the config used by both start
                        // calls below.
                        backupConfig?.mode = BackupConfig.maxRetries

                        // Wi-Fi always starts the backup; without Wi-Fi the backup runs only while
                        // the operator matches and the free-data end time has not passed.
                        if (NetworkHelper.isWifiConnected(applicationContext)) {
                            doze_info += " start backup on wifi."
                            JioDriveAPI.startAutoBackup(applicationContext, backupConfig, null)
                        } else {


                            doze_info += " cellular connected,"
                            /* SIM Validation*/
                            val teleManager = applicationContext.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager

                            // Any operator code other than "405874", including a null
                            // TelephonyManager, stops auto backup.
                            if (teleManager?.networkOperator == "405874") {
                                doze_info += " on jio LTE,"
                                val freeLteScheduleEndTime = currentSettings[DriveConstants.SettingKey.FREE_LTE_SCHEDULE_END] as? String
                                if (!TextUtils.isEmpty(freeLteScheduleEndTime)) {
                                    val endTime = parseFreeDataTime(freeLteScheduleEndTime)
                                    // This early return skips writeDozeModeInfo, so no trace is
                                    // written for this run.
                                    if (endTime == null) return Result.success()

                                    val alarmTimes = getFreeLteAlarmSchedule(endTime[0], endTime[1])
                                    val currentTime = alarmTimes[0]
                                    val endTimeInMills = alarmTimes[1]

                                    // Example: with an end time of "0600", a run at 03:00 starts
                                    // the backup and a run at 07:00 stops it. The end is always
                                    // taken as today, so a window that crosses midnight is not
                                    // covered after midnight.
                                    if (currentTime < endTimeInMills) {
                                        doze_info += " ct < et $currentTime:$endTimeInMills,"
                                        JioDriveAPI.startAutoBackup(applicationContext, backupConfig, null)
                                        doze_info += " start backup."
                                    } else {
                                        JioDriveAPI.stopAutoBackup(applicationContext, false)
                                    }
                                } else {
                                    JioDriveAPI.stopAutoBackup(applicationContext, false)
                                }
                            } else {
                                JioDriveAPI.stopAutoBackup(applicationContext, false)
                            }
                        }
                    }
                }
                }
                    // The two-second pause runs inside the try, after every decision path that
                    // gets this far.
                    Thread.sleep(2000)
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // Written after the try/catch, so the trace is also saved when an exception cut
                // the branch short.
                JioUtils.writeDozeModeInfo(applicationContext, doze_info)
            }
            "contact_backup_scheduler" -> {
                // The whole branch is skipped while the "is_frs_visible" flag in the preference
                // file is true.
                if (!AMPreferences.getBooleanFromFile(applicationContext, AMPreferences.preferenceFileName, "is_frs_visible", false)) {
                    if (ContextCompat.checkSelfPermission(applicationContext, Manifest.permission.WRITE_CONTACTS) == PackageManager.PERMISSION_GRANTED) {

                        var isBackupOn = false
                        var isContactBackupOn = false
                        val settingsManager = SharedSettingManager.getInstance()
                        val mediaBackupSettings = settingsManager?.getCurrentAppSettings(applicationContext)
                        val currentMediaBackupSettings = SettingHelper.getInstance()?.getCurrentSetting(mediaBackupSettings)

                        if (currentMediaBackupSettings?.get(DriveConstants.SettingKey.BACKUP_ON_OFF_SWITCH_SETTINGS) != null && currentMediaBackupSettings[DriveConstants.SettingKey.BACKUP_ON_OFF_SWITCH_SETTINGS] as? Boolean == true) {

                            isBackupOn = true

                        }
                        if (currentMediaBackupSettings?.get(DriveConstants.SettingKey.CONTACTS_AUTO_BACKUP_ON_OFF_SWITCH_SETTINGS) != null && currentMediaBackupSettings[DriveConstants.SettingKey.CONTACTS_AUTO_BACKUP_ON_OFF_SWITCH_SETTINGS] as? Boolean == true) {

                            isContactBackupOn = true

                        }
                        // Both the main backup switch and the contact auto backup switch must be
                        // true. Restarting the timer sets the broadcast five seconds from now.
                        if (isBackupOn && isContactBackupOn) {
                            stopTimer()
                            startTimer()
                        }
                    }

                }
            }
        }

        // Indicate whether the task finished successfully with the Result
        return Result.success()
    }



    override fun onStopped() {
        super.onStopped()
    }

    /**
     * Attached to the "append_media_backup" service request; results sent back by the service are
     * ignored.
     */
    class ReceiverCallback : JioResultReceiver.ResultListener {

        override fun onReceiveResult(resultcode: Int, resultdata: Bundle?) {

        }
    }

}
