/*
 * Schedules WorkManager jobs that all run the JioWorkManagerApp worker and differ only in input
 * data, whose "notificatiotype" entry names the notification to produce. Delays come from Firebase
 * Remote Config strings parsed to Int, from a caller's argument, or from a target timestamp. Most
 * one-time requests wait for a connected network and retry with exponential backoff. Every request
 * is enqueued under a unique work name, so calling a scheduler again either replaces or keeps the
 * pending job depending on its policy, and cancelWork cancels by that same name. A null
 * App.getAppContext() silently skips enqueueing, except in showStickyNotificationByType, which
 * asserts non-null.
 */
package com.meldalia.cloud.tej.client.util

import android.content.Context
import androidx.work.Data
import androidx.work.WorkManager
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.vallelia.jio.jiosdk.autobackup.core.Util
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.client.manager.JioWorkManagerApp
import java.util.Calendar
import java.util.concurrent.TimeUnit
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import unnamed.LogUtils
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest

object JioWorkManagerAppUtil {

    /**
     * showStickyNotificationByType passes the constant's name to the worker; rawValue holds the
     * same text for each constant.
     */
    enum class StickyNotificationType(val rawValue: String) {
        LowBatteryAlert("LowBatteryAlert"),
        DeviceOverheating("DeviceOverheating"),
        NoNetworkConnection("NoNetworkConnection"),
        ReminderSetByUser("ReminderSetByUser")
    }

    /**
     * Requests built with this wait until any network connection is present;
     * addBackUpstateNotification and showStickyNotificationByType don't attach it, so they run
     * offline too.
     */
    internal fun getConstraints(): Constraints {
        return Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()
    }

    /**
     * Builds a one-entry Data payload; every caller here passes the key "notificatiotype".
     */
    internal fun getInputData(action_key: String, action_value: String): Data {
        return Data.Builder()
            .putString(action_key, action_value)
            .build()
    }

    fun addNewUserNotificationJobScheduler() {

        val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        // String.toInt() throws NumberFormatException when the remote value isn't an integer
        // string, which aborts the call before anything is enqueued.
        val welcomeNotificationTime: Int =
            firebaseRemoteConfig.getString("NEW_USER_WELCOME_NOTIFICATION_TIME_SECONDS").toInt()

        val newUserNotificationWork =
            OneTimeWorkRequest.Builder(JioWorkManagerApp::class.java).apply {
                setInputData(getInputData("notificatiotype", "NEW_USER_WELCOME"))
                setInitialDelay(welcomeNotificationTime.toLong(), TimeUnit.SECONDS)
                // Exponential backoff starting at 600 s: if the worker asks for a retry, the waits
                // grow 600 s, 1200 s, 2400 s and so on.
                setBackoffCriteria(
                    BackoffPolicy.EXPONENTIAL,
                    600L,
                    TimeUnit.SECONDS
                )
                setConstraints(getConstraints())
            }.build()


        val instance = App.getAppContext()
        if (instance != null) {
            // REPLACE cancels any pending welcome job, so calling again restarts the delay from
            // now.
            WorkManager.getInstance(instance).enqueueUniqueWork(
                "NEW_USER_WELCOME", ExistingWorkPolicy.REPLACE, newUserNotificationWork
            )
        }
    }

    fun addNewUser6HrsNotificationJobScheduler() {

        val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        val loginNotificationTime: Int =
            firebaseRemoteConfig.getString("NEW_USER_LOGIN_AFTER_6HR_NOTIFICATION_TIME_SECONDS")
                .toInt()

        val newUserNotificationWork = OneTimeWorkRequest.Builder(JioWorkManagerApp::class.java).apply {
            setInputData(getInputData("notificatiotype", "NEW_USER_LOGIN_AFTER_6HR"))
            setInitialDelay(loginNotificationTime.toLong(), TimeUnit.SECONDS)
            setBackoffCriteria(
                BackoffPolicy.EXPONENTIAL,
                600L,
                TimeUnit.SECONDS
            )
            setConstraints(getConstraints())
        }.build()


        val instance = App.getAppContext()
        if (instance != null) {
            // REPLACE here as well: a second call resets the countdown rather than adding a second
            // notification.
            WorkManager.getInstance(instance).enqueueUniqueWork(
                "NEW_USER_LOGIN_AFTER_6HR", ExistingWorkPolicy.REPLACE, newUserNotificationWork
            )
        }

    }

    fun addNewUser12HrsNotification() {

        val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        val referralNotificationTime: Int =
            firebaseRemoteConfig.getString("NEW_USER_REFERRAL_AFTER_12HR_NOTIFICATION_TIME_SECONDS")
                .toInt()

        val newUserNotificationWork =
            OneTimeWorkRequest.Builder(JioWorkManagerApp::class.java).apply {
                setInputData(getInputData("notificatiotype", "NEW_USER_REFERRAL_AFTER_12HR"))
                setInitialDelay(referralNotificationTime.toLong(), TimeUnit.SECONDS)
                setBackoffCriteria(
                    BackoffPolicy.EXPONENTIAL,
                    600L,
                    TimeUnit.SECONDS
                )
                setConstraints(getConstraints())
            }.build()

        val instance = App.getAppContext()
        if (instance != null) {
            // KEEP, unlike the two schedulers above: while a referral job is pending, further
            // calls are ignored and the original delay stands.
            WorkManager.getInstance(instance).enqueueUniqueWork(
                "NEW_USER_REFERRAL_AFTER_12HR",
                ExistingWorkPolicy.KEEP,
                newUserNotificationWork
            )
        }
    }

    fun addPermissionDeniedNotificationJobScheduler(
        storagePermission: Boolean,
        contactPermission: Boolean
    ) {
        val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        val permissionDeniedNotificationTime: Int =
            firebaseRemoteConfig.getString("FRS_PERMISSION_DENIED_NOTIFICATION_TIME_SECONDS")
                .toInt()

        // Picks one name per permission combination, e.g. storage true and contacts false gives
        // "NOTIFICATION_ACCESS_PERMISSION_STORAGE"; with both false the empty string is used. The
        // value serves as both the notification type and the unique work name.
        val tag = if (storagePermission && contactPermission) {
            "NOTIFICATION_ACCESS_PERMISSION_STORAGE_CONTACTS"
        } else if (storagePermission) {
            "NOTIFICATION_ACCESS_PERMISSION_STORAGE"
        } else if (contactPermission) {
            "NOTIFICATION_ACCESS_PERMISSION_CONTACTS"
        } else {
            ""
        }

        val newUserNotificationWork =
            OneTimeWorkRequest.Builder(JioWorkManagerApp::class.java).apply {
                setInputData(getInputData("notificatiotype", tag))
                setInitialDelay(permissionDeniedNotificationTime.toLong(), TimeUnit.SECONDS)
                setBackoffCriteria(
                    BackoffPolicy.EXPONENTIAL,
                    600L,
                    TimeUnit.SECONDS
                )
                setConstraints(getConstraints())
            }.build()

        val instance = App.getAppContext()
        if (instance != null) {
            // Because the unique name is the tag, each combination has its own KEEP slot: a
            // storage-only job and a storage-plus-contacts job can be pending at the same time,
            // but repeating one combination leaves its first job untouched.
            WorkManager.getInstance(instance).enqueueUniqueWork(
                tag,
                ExistingWorkPolicy.KEEP,
                newUserNotificationWork
            )
        }
    }

    fun addReferralInvitedFriendsNotification() {

        // Period 604800 s (7 × 86400) with an 86400 s flex, so each run falls in the last day of
        // its week; the matching initial delay means the first run comes no earlier than a week
        // after enqueueing.
        val referralInvitedFriendNotificationWork =
            PeriodicWorkRequest.Builder(
                JioWorkManagerApp::class.java,
                604800L,
                TimeUnit.SECONDS,
                (60 * 60 * 24).toLong(),
                TimeUnit.SECONDS
            ).apply {
                setInputData(getInputData("notificatiotype", "INVITED_FRIEND"))
                setConstraints(getConstraints())
                setInitialDelay(
                    604800L,
                    TimeUnit.SECONDS
                )
            }.build()

        val instance = App.getAppContext()
        if (instance != null) {
            // KEEP preserves an existing periodic schedule, so repeated calls don't push the next
            // run back.
            WorkManager.getInstance(instance).enqueueUniquePeriodicWork(
                "INVITED_FRIEND",
                ExistingPeriodicWorkPolicy.KEEP,
                referralInvitedFriendNotificationWork
            )
        }
    }

    fun addUserProperties24hrsJobScheduler() {

        // Daily period (86400 s) with a 900 s flex, i.e. each run lands in the final 15 minutes of
        // its day; with no initial delay the first window is in the first day.
        val userPropertiesWork = PeriodicWorkRequest.Builder(
            JioWorkManagerApp::class.java,
            86400L,
            TimeUnit.SECONDS,
            900L,
            TimeUnit.SECONDS
        ).apply {
            setInputData(getInputData("notificatiotype", "USER_DEVICE_LANGUAGE_CAPTURE"))
            setConstraints(getConstraints())
        }.build()

        val instance = App.getAppContext()
        if (instance != null) {
            WorkManager.getInstance(instance).enqueueUniquePeriodicWork(
                "USER_DEVICE_LANGUAGE_CAPTURE",
                ExistingPeriodicWorkPolicy.KEEP,
                userPropertiesWork
            )
        }
    }

    /**
     * initialDelay is in hours, unlike the second-based schedulers: passing 24 delays the reminder
     * one day. REPLACE resets any pending mobile reminder.
     */
    fun addMobileVerificationNotification(initialDelay: Int) {
        val mobileVerificationReminderWork =
            OneTimeWorkRequest.Builder(JioWorkManagerApp::class.java).apply {
                setInputData(getInputData("notificatiotype", "MOBILE_VERIFICATION_REMINDERS"))
                setInitialDelay(initialDelay.toLong(), TimeUnit.HOURS)
                setBackoffCriteria(
                    BackoffPolicy.EXPONENTIAL,
                    600L,
                    TimeUnit.SECONDS
                )
                setConstraints(getConstraints())
            }.build()

        val instance = App.getAppContext()
        if (instance != null) {
            WorkManager.getInstance(instance).enqueueUniqueWork(
                "MOBILE_VERIFICATION_REMINDERS",
                ExistingWorkPolicy.REPLACE,
                mobileVerificationReminderWork
            )
        }
    }

    /**
     * Same shape as the mobile reminder: delay in hours, REPLACE under a single name, so only the
     * latest email reminder stays pending.
     */
    fun addEmailVerificationNotification(initialDelay: Int) {
        val emailVerificationReminderWork =
            OneTimeWorkRequest.Builder(JioWorkManagerApp::class.java).apply {
                setInputData(getInputData("notificatiotype", "EMAIL_VERIFICATION_REMINDERS"))
                setInitialDelay(initialDelay.toLong(), TimeUnit.HOURS)
                setBackoffCriteria(
                    BackoffPolicy.EXPONENTIAL,
                    600L,
                    TimeUnit.SECONDS
                )
                setConstraints(getConstraints())
            }.build()

        val instance = App.getAppContext()
        if (instance != null) {
            WorkManager.getInstance(instance).enqueueUniqueWork(
                "EMAIL_VERIFICATION_REMINDERS",
                ExistingWorkPolicy.REPLACE,
                emailVerificationReminderWork
            )
        }
    }

    fun addWeeklyBackupCompleteNotification() {

        val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        val weeklyBackupCompleteNotificationTime: Int =
            firebaseRemoteConfig.getString("WEEKLY_BACKUP_COMPLETE_NOTIFICATION_TIME_SECONDS")
                .toInt()
        // The remote value is both the repeat interval and the initial delay, so the first run
        // waits one full interval; WorkManager raises intervals below 15 minutes to that minimum.
        val backupWeeklyWork = PeriodicWorkRequest.Builder(
            JioWorkManagerApp::class.java,
            weeklyBackupCompleteNotificationTime.toLong(),
            TimeUnit.SECONDS,
            (60 * 60 * 24).toLong(),
            TimeUnit.SECONDS
        ).apply {
            setInputData(getInputData("notificatiotype", "NOTIFICATION_WEEKLY_BACKUP"))
            setConstraints(getConstraints())
            setInitialDelay(
                weeklyBackupCompleteNotificationTime.toLong(),
                TimeUnit.SECONDS
            )
        }.build()

        val instance = App.getAppContext()
        if (instance != null) {
            WorkManager.getInstance(instance).enqueueUniquePeriodicWork(
                "NOTIFICATION_WEEKLY_BACKUP",
                ExistingPeriodicWorkPolicy.KEEP,
                backupWeeklyWork
            )
        }
    }

    /**
     * time is a delay in seconds. This request carries three input values and sets no network
     * constraint.
     */
    fun addBackUpstateNotification(
      time: Int,
      backupStateCount: Int,
      notificationName: String
    ) {
        val notificationBackupWork = OneTimeWorkRequest.Builder(JioWorkManagerApp::class.java).apply {
            setInputData(
                Data.Builder()
                    .put("notificatiotype", "NOTIFICATION_BACKUP_STATE")
                    .put("NOTIFICATION_BACKUP_STATE_COUNT", backupStateCount)
                    .put("NOTIFICATION_NAME", notificationName)
                    .build()
            )
            setInitialDelay(time.toLong(), TimeUnit.SECONDS)
            setBackoffCriteria(
                BackoffPolicy.EXPONENTIAL,
                600L,
                TimeUnit.SECONDS
            )
        }.build()

        val instance = App.getAppContext()
        if (instance != null) {
            // The count is part of the unique name: backupStateCount 2 gives
            // "NOTIFICATION_BACKUP_STATE_2", so different counts stay queued side by side while a
            // repeated count replaces its predecessor.
            WorkManager.getInstance(instance).enqueueUniqueWork(
                "NOTIFICATION_BACKUP_STATE_$backupStateCount",
                ExistingWorkPolicy.REPLACE,
                notificationBackupWork
            )
        }
    }

    /**
     * tag must be the unique work name used when enqueueing (e.g. "INVITED_FRIEND" or
     * "NOTIFICATION_BACKUP_STATE_2"), since cancelUniqueWork matches names, not tags. A null
     * context makes this a no-op.
     */
    fun cancelWork(applicationContext: Context?, tag: String) {
        applicationContext?.let {
            WorkManager.getInstance(it).cancelUniqueWork(tag)
        }

    }

    /**
     * date is an epoch-millisecond target time; the default 0 means show immediately.
     */
    fun showStickyNotificationByType(
        stickyNotificationType: StickyNotificationType,
        date: Long = 0
    ) {
        var delayTriggerRequired: Long
        if (date == 0L) {
            delayTriggerRequired = 0
        } else {
            // The reminder flag is set only when a future time is given, not for immediate
            // display.
            Util.setReminderFlag(App.getAppContext(), true)
            val unitTime = Calendar.getInstance()
            unitTime.timeInMillis = date
            // Truncates the target to the start of its minute: 10:30:45.678 becomes 10:30:00.000,
            // so the delay is measured to that minute and a target within the current minute or in
            // the past yields a negative value.
            unitTime[Calendar.MILLISECOND] = 0
            unitTime[Calendar.SECOND] = 0

            delayTriggerRequired = unitTime.timeInMillis - System.currentTimeMillis()
        }

        LogUtils.debug("showStickyNotificationByType trigger date:: ", delayTriggerRequired.toString())

        val stickyNotificationWork =
            OneTimeWorkRequest.Builder(JioWorkManagerApp::class.java).apply {
                setInputData(
                    Data.Builder()
                        .put("notificatiotype", "STICKY_NOTIFICATION")
                        .put("STICKY_NOTIFICATION_MSG_TYPE", stickyNotificationType.name)
                        .build()
                )
                setInitialDelay(delayTriggerRequired, TimeUnit.MILLISECONDS)
                // A zero backoff is raised by WorkManager to its own minimum delay.
                setBackoffCriteria(
                    BackoffPolicy.EXPONENTIAL,
                    0,
                    TimeUnit.SECONDS
                )
            }.build()

        // Unlike the other schedulers this throws if the app context is null. A single unique name
        // with REPLACE means only the most recent sticky notification, of whatever type, remains
        // pending.
        WorkManager.getInstance(App.getAppContext()!!).enqueueUniqueWork(
            "STICKY_NOTIFICATION", ExistingWorkPolicy.REPLACE, stickyNotificationWork
        )
    }
}
