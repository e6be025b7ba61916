/*
 * Builds WorkManager requests for the SDK's background jobs and enqueues each one under a fixed
 * unique work name. Every request carries one input pair, keyed workSchedulerAction, whose value
 * is the same string as its unique name. Most requests run JioJobSchedulerManager; the daily job
 * runs JioWorkManagerJobHandler. Some jobs wait for a network connection, some fire on content
 * changes and some repeat on an interval. The existing-work policy decides what a repeat call
 * does: KEEP leaves a pending job and its timing alone, while REPLACE cancels it and starts over.
 */
package com.vallelia.jio.jiosdk.util

import android.content.Context
import android.provider.ContactsContract
import android.provider.MediaStore
import androidx.work.Data
import androidx.work.WorkManager
import com.vallelia.jio.jiosdk.service.JioJobSchedulerManager
import com.vallelia.jio.jiosdk.service.JioWorkManagerJobHandler
import com.vallelia.jio.jiosdk.sync.JioFileCache
import java.util.concurrent.TimeUnit
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest

object JioWorkManagerUtil {

    val request: PeriodicWorkRequest? = null

    /**
     * Cancels by unique work name, not by WorkManager tag, so it only reaches work enqueued
     * through enqueueUniqueWork or enqueueUniquePeriodicWork under that exact name; a null context
     * does nothing.
     */
    fun cancelWork(context: Context?, tag: String) {
        context?.let {
            WorkManager.getInstance(it).cancelUniqueWork(tag)
        }
    }

    /**
     * Shared constraint for jobs that may only run while some network is connected; several
     * methods below build the same constraint inline.
     */
    internal fun getConstraints(): Constraints {
        return Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()
    }

    /**
     * Builds a Data holding exactly one string pair; each caller here passes workSchedulerAction
     * as the key.
     */
    internal fun getInputData(action_key: String, action_value: String): Data {
        return Data.Builder()
                .putString(action_key, action_value)
                .build()
    }


    fun rescheduleBackupCompleteNotification(mContext: Context) {
        val inputData = getInputData("workSchedulerAction", "BACKUP_COMPLETE_NOTIFICATION")
        // Runs at least 300 s (5 minutes) after enqueueing; if the worker asks for a retry, the
        // exponential backoff waits 600 s, then 1200 s, then 2400 s, and so on, up to
        // WorkManager's cap.
        val workRequest = OneTimeWorkRequest.Builder(JioJobSchedulerManager::class.java)
                .setInputData(inputData)
                .setInitialDelay(300, TimeUnit.SECONDS)
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 600, TimeUnit.SECONDS)
                .setConstraints(getConstraints())
                .build()
        // KEEP means a second call while this job is still pending is ignored, so repeated calls
        // do not push the 5-minute delay further back.
        WorkManager.getInstance(mContext).enqueueUniqueWork("BACKUP_COMPLETE_NOTIFICATION", ExistingWorkPolicy.KEEP, workRequest)
    }


    fun schedule24HoursSchedulerSerivce(context: Context?) {
        val inputData = getInputData("workSchedulerAction", "daily_24_hour_scheduler")
        // Repeats every 86400 s (24 h) with a 900 s flex window, so each run lands somewhere in
        // the last 15 minutes of its 24-hour period, and only while connected.
        val workRequest = PeriodicWorkRequest.Builder(JioWorkManagerJobHandler::class.java, 86400, TimeUnit.SECONDS, 900, TimeUnit.SECONDS)
                .setInputData(inputData)
                .setConstraints(getConstraints()).build()
        context?.let {
            // The request is built even when context is null, but it is only enqueued when a
            // context exists; KEEP keeps an existing schedule's timing.
            WorkManager.getInstance(it).enqueueUniquePeriodicWork(
                    "daily_24_hour_scheduler", ExistingPeriodicWorkPolicy.KEEP,
                    workRequest
            )
        }
    }


    fun setContactJobScheduler(context: Context?) {
        val inputData = getInputData("workSchedulerAction", "contact_backup_scheduler")
        // Fires when anything under the Contacts URI changes; the true flag also counts changes to
        // descendant URIs. Content URI triggers need API 24 or later.
        val constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED)
                .addContentUriTrigger(ContactsContract.Contacts.CONTENT_URI, true)
                .build()
        val workRequest = OneTimeWorkRequest.Builder(JioJobSchedulerManager::class.java)
                .setConstraints(constraints)
                .setInputData(inputData)
                .build()
        context?.let {
            // A one-time request ends after it runs once, so contacts stay watched only if this
            // method is called again; REPLACE makes each call restart the observation.
            WorkManager.getInstance(it).enqueueUniqueWork("contact_backup_scheduler", ExistingWorkPolicy.REPLACE, workRequest)
        }
    }

    fun setFreeUpSpaceNotificationScheduler(context: Context?, interval: Long) {
        context?.let {
            // Cancels the current schedule before building the new one, so the old interval stops
            // even when the enqueue below goes through a different path.
            cancelWork(it, "321")
        }

        val inputData = getInputData("workSchedulerAction", "321")
        // The interval is in milliseconds and is also the initial delay, so with 3600000 the first
        // run comes about an hour after the call and then hourly. WorkManager raises periods below
        // 15 minutes to 15 minutes.
        val workRequest = PeriodicWorkRequest.Builder(JioJobSchedulerManager::class.java, interval, TimeUnit.MILLISECONDS)
                .setInputData(inputData)
                .setConstraints(getConstraints())
                .setInitialDelay(interval, TimeUnit.MILLISECONDS)
                .build()
        context?.let {
            WorkManager.getInstance(it).enqueueUniquePeriodicWork(
                    "321", ExistingPeriodicWorkPolicy.REPLACE,
                    workRequest
            )
        }
    }

    fun setJobForNightTimeLte(context: Context) {
        val inputData = getInputData("workSchedulerAction", "5577")
        val constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
        val workRequest = OneTimeWorkRequest.Builder(JioJobSchedulerManager::class.java)
                .setConstraints(constraints)
                .setInputData(inputData)
                .build()
        // REPLACE cancels any pending job under this name, so each call schedules one fresh run
        // for the next time a connection is available.
        WorkManager.getInstance(context).enqueueUniqueWork("5577", ExistingWorkPolicy.REPLACE, workRequest)
    }

    fun setMediaJobScheduler(context: Context, interval: Int, duration: Long) {
        val fileCache = JioFileCache.getOrCreateInstance()
        if (fileCache != null) {
            val remoteConfig = fileCache.remoteConfig
            // Nothing is scheduled, and no preference is written, unless the file cache exists and
            // the remote config flag is true.
            if (remoteConfig != null && remoteConfig.getBoolean("android_photo_click_notify_available")) {
                val inputData = getInputData("workSchedulerAction", "media_job_scheduler")
                val constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
                // The Int interval in milliseconds is widened to Long and also used as the initial
                // delay; 86400000 gives one run a day, first about a day after the call.
                val workRequest = PeriodicWorkRequest.Builder(JioJobSchedulerManager::class.java, interval.toLong(), TimeUnit.MILLISECONDS)
                        .setInputData(inputData)
                        .setConstraints(constraints)
                        .setInitialDelay(interval.toLong(), TimeUnit.MILLISECONDS)
                        .build()
                WorkManager.getInstance(context).enqueueUniquePeriodicWork(
                        "media_job_scheduler", ExistingPeriodicWorkPolicy.REPLACE, workRequest)
                // The flag and duration are written only after a successful enqueue call. The
                // duration is stored but plays no part in the schedule above.
                val preferences = context.getSharedPreferences("com.vallelia.jio.jiosdk.FILE_SHARED_PREFERENCE_SYNC", Context.MODE_PRIVATE)
                val editor = preferences.edit()
                editor.putBoolean("com.vallelia.jio.jiosdk.IS_MEDIA_JOB_SCHEDULER_ADDED", true)
                editor.putLong("com.vallelia.jio.jiosdk.TIME_DURATION", duration)
                editor.apply()
            }
        }
    }

    fun setMediaObserverForUnifiedView(context: Context, tag: String) {
        val inputData = getInputData("workSchedulerAction", "media_observer_scheduler_unified_view")
        // NOT_REQUIRED lets the job run without a network. It fires when any of the image, video,
        // audio or generic file URIs on internal or external storage, or their descendants,
        // change.
        val constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.NOT_REQUIRED)
                .addContentUriTrigger(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true)
                .addContentUriTrigger(MediaStore.Images.Media.INTERNAL_CONTENT_URI, true)
                .addContentUriTrigger(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true)
                .addContentUriTrigger(MediaStore.Video.Media.INTERNAL_CONTENT_URI, true)
                .addContentUriTrigger(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, true)
                .addContentUriTrigger(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, true)
                .addContentUriTrigger(MediaStore.Files.getContentUri("external"), true)
                .addContentUriTrigger(MediaStore.Files.getContentUri("internal"), true)
                .build()
        val workRequest = OneTimeWorkRequest.Builder(JioJobSchedulerManager::class.java)
                .setConstraints(constraints)
                .setInputData(inputData)
                .build()
        // Uses a different unique name and action value from setMediaObserverJobSchedule, so both
        // observers can be pending at once, with identical triggers.
        WorkManager.getInstance(context).enqueueUniqueWork("media_observer_scheduler_unified_view", ExistingWorkPolicy.REPLACE, workRequest)
    }

    fun setMediaObserverJobSchedule(context: Context, tag: String) {
        val inputData = getInputData("workSchedulerAction", "media_observer_scheduler")
        val constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.NOT_REQUIRED)
                .addContentUriTrigger(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true)
                .addContentUriTrigger(MediaStore.Images.Media.INTERNAL_CONTENT_URI, true)
                .addContentUriTrigger(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true)
                .addContentUriTrigger(MediaStore.Video.Media.INTERNAL_CONTENT_URI, true)
                .addContentUriTrigger(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, true)
                .addContentUriTrigger(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, true)
                .addContentUriTrigger(MediaStore.Files.getContentUri("external"), true)
                .addContentUriTrigger(MediaStore.Files.getContentUri("internal"), true)
                .build()
        val workRequest = OneTimeWorkRequest.Builder(JioJobSchedulerManager::class.java)
                .setConstraints(constraints)
                .setInputData(inputData)
                .build()
        // REPLACE restarts observation on every call; as a one-time request it stops after the
        // first triggered run until this method is called again.
        WorkManager.getInstance(context).enqueueUniqueWork("media_observer_scheduler", ExistingWorkPolicy.REPLACE, workRequest)
    }

    fun setNetworkRecurringAlarm(context: Context) {
        val inputData = getInputData("workSchedulerAction", "network_change_scheduler")
        val constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
        // Waits 30 s after the call, and only runs once connected; worker retries back off
        // exponentially from 30 s.
        val workRequest = OneTimeWorkRequest.Builder(JioJobSchedulerManager::class.java)
                .setInputData(inputData)
                .setInitialDelay(30, TimeUnit.SECONDS)
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30, TimeUnit.SECONDS)
                .setConstraints(constraints)
                .build()
        // KEEP makes repeated calls within the pending window collapse into the single job already
        // queued, keeping its original delay.
        WorkManager.getInstance(context).enqueueUniqueWork("network_change_scheduler", ExistingWorkPolicy.KEEP, workRequest)
    }
}
