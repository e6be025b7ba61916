/*
 * Drives an ongoing device free-up notification and a separate summary notification through one
 * shared instance. getInstance creates the notifier lazily, and its constructor stores the
 * context, looks up the system NotificationManager and, on API 26+, registers the low-importance
 * channel that the builder later targets. setFreeUpRunning(true) must come before
 * onDeleteProgress, because it builds the custom RemoteViews layout and the companion builder that
 * onDeleteProgress updates. setFreeUpRunning(false) cancels notification 10043. startFreeUpScan
 * runs independently: it sums the category sizes reported by a unified-view scan, publishes the
 * total as a FreeUpSpaceStatus, and posts a summary notification when the total is large enough.
 */
package com.vallelia.jio.jiosdk.util

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat

import com.vallelia.jio.jiosdk.JioDriveAPI
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.vallelia.jio.jiosdk.service.JioJobSchedulerManager
import com.vallelia.jio.jiosdk.sync.JioFileCache
import com.vallelia.jio.jiosdk.unifiedview.UnifiedViewStatus

import java.util.Locale

import jio.cloud.drive.log.JioLog

import unnamed.AMPreferences
import unnamed.RemoteConfigSource
import unnamed.FreeUpSpaceStatus
import unnamed.LogUtils
import unnamed.R
import unnamed.ServiceLocator
import unnamed.FreeUpSpaceStatusHolder
import unnamed.StringLookup
import unnamed.CategoryListener

class FreeUpSpaceNotifier(context: Context) {

    /**
     * Custom layout of the free-up notification; it stays null until setFreeUpRunning(true) runs,
     * which is why every use goes through a safe call.
     */
    private var remoteViews: RemoteViews? = null
    /**
     * Set by setFreeUpRunning(true) and cleared by the first onDeleteProgress or by
     * setFreeUpRunning(false), so onDeleteProgress acts at most once per run.
     */
    private var isFreeingUp: Boolean = false

    private var notificationManager: NotificationManager? = null
    private var channel: NotificationChannel? = null
    private var context: Context? = null

    /**
     * Turns the running notification into a finished, dismissible one: it swaps the title, hides
     * the cancel button, points the tap at the completed-action intent and clears isFreeingUp, so
     * later calls in the same run do nothing.
     */
    fun onDeleteProgress(totalBytes: Long, freedBytes: Long) {
        if (isFreeingUp) {
            remoteViews?.setTextViewText(R.id.title, "Delete cancelled")
            builder?.setAutoCancel(true)
            builder?.setWhen(System.currentTimeMillis())
            builder?.setOngoing(false)
            builder?.setContentIntent(createPendingIntent(true))
            isFreeingUp = false

            remoteViews?.setViewVisibility(R.id.cancel, View.INVISIBLE)
            // Rounds up, so any non-zero progress shows at least 1%; for example, 1 of 300 bytes
            // gives ceil(0.33) = 1. A zero total yields 0 instead of a NaN or infinite ratio. The
            // value is only logged.
            val percentage =
                if (totalBytes != 0L) Math.ceil(100.0 * freedBytes / totalBytes).toInt() else 0
            LogUtils.debug(
                FreeUpSpaceNotifier::class.java.canonicalName,
                "@@@ delete percent $percentage"
            )

            // toInt drops any fractional part of the aggregated size, and the unit string is
            // upper-cased in the default locale before the two are joined into the subtitle.
            val agg = JioUtils.getAggregatedSpace(freedBytes).toInt()
            val aggInStr = JioUtils.getAggregatedSpaceInStr(freedBytes)
            remoteViews?.setTextViewText(
                R.id.subtitle,
                "$agg ${aggInStr.uppercase(Locale.getDefault())} freed up"
            )
            // Posts under id 10043, the same id that setFreeUpRunning(false) cancels, so it
            // replaces any notification already shown under that id instead of adding another.
            notificationManager?.notify(10043, builder?.build())
        }
    }

    /**
     * Declared after the null-initialised properties, so their defaults are set before
     * init(context) overwrites them; init must run first because createNotificationChannel reads
     * context.
     */
    init {
        init(context)
        createNotificationChannel()
    }

    /**
     * Channels exist only from API 26; on older versions nothing is registered. The id must match
     * the one given to NotificationCompat.Builder and setChannelId in setFreeUpRunning, or posts
     * on API 26+ would target an unregistered channel.
     */
    private fun createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channel = NotificationChannel(
                "com.vallelia.jio.jiosdk.util.LocalNotificationManger",
                "Notification Channel",
                NotificationManager.IMPORTANCE_LOW
            )
            channel?.enableLights(false)
            channel?.setShowBadge(false)
            channel?.lockscreenVisibility = Notification.VISIBILITY_PUBLIC

            // Looks up its own manager instead of using the field; a null context or a failed cast
            // skips registration silently.
            val mNotificationManager =
                context?.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
            if (channel != null && mNotificationManager != null) {
                mNotificationManager.createNotificationChannel(channel!!)
            }
        }
    }

    /**
     * Posts the summary only when the scan total reaches 104857600 bytes (100 × 1024 × 1024);
     * smaller totals go straight to the callback. The cancel request fires in both cases, so the
     * caller's work ends whether or not anything is shown.
     */
    private fun notifyFreeUpResult(workCancelCallback: JioJobSchedulerManager.WorkCancelCallback?, totalFreedBytes: Long) {
        if (totalFreedBytes >= 104857600L) {
            val localNotificationManager =
                LocalNotificationManager.getInstance()
            val size = JioUtils.getAggregatedSpace(totalFreedBytes)
            val unit = JioUtils.getAggregatedSpaceInStr(totalFreedBytes)

            // The looked-up string is used as a format pattern, and its placeholder receives the
            // size and unit joined by a space.
            var bg_content = settings.getString("free_up_space_notify_title")
            bg_content = String.format(bg_content, "$size $unit")
            localNotificationManager.showDeviceFreeupNotification(bg_content)
            JioLog.d("Alex:", "OnFinish called to show notification")
            JioAnalyticUtil.logNotificationDelivered(context, "FREEUPSPACE")
        }
        workCancelCallback?.onCancelRequested()
    }

    /* Creates an intent which when clicked goes to the MyFiles screen */
    private fun createPendingIntent(isComplete: Boolean): PendingIntent {

        // isComplete chooses the action: open-file after deletion ends, free-up while it runs. On
        // API 26+ both become a VIEW intent on the same URI with the real action in the
        // ACTION_NAME extra, matching the getActivity delivery below; older versions use a bare
        // action sent as a broadcast.
        val intent = if (isComplete) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Intent(
                    "android.intent.action.VIEW",
                    Uri.parse("cloud://drive.example/MyFiles")
                )
                    .apply {
                        putExtra("IS_FROM_ANDROID_O", true)
                        putExtra("ACTION_NAME", "android.intent.action.OPEN_FILE_TARGET")
                    }
            } else {
                Intent().apply {
                    action = "android.intent.action.OPEN_FILE_TARGET"
                }
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Intent(
                    "android.intent.action.VIEW",
                    Uri.parse("cloud://drive.example/MyFiles")
                )
                    .apply {
                        putExtra("IS_FROM_ANDROID_O", true)
                        putExtra("ACTION_NAME", "com.meldalia.cloud.tej.intent.ACTION_FREE_UP_DEVICE")
                    }
            } else {
                Intent().apply {
                    action = "com.meldalia.cloud.tej.intent.ACTION_FREE_UP_DEVICE"
                }
            }
        }

        // Both variants use request code 10043 with FLAG_UPDATE_CURRENT. On API 26+ the running
        // and completed intents share action and URI, so the later call updates the existing
        // PendingIntent's extras instead of creating a second one.
        val actionPendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            PendingIntent.getActivity(
                context,
                10043,
                intent,
                JioUtils.getImmutableFlag(PendingIntent.FLAG_UPDATE_CURRENT)
            )
        } else {
            PendingIntent.getBroadcast(
                context,
                10043,
                intent,
                JioUtils.getImmutableFlag(PendingIntent.FLAG_UPDATE_CURRENT)
            )
        }

        return actionPendingIntent
    }

    /**
     * Stores the context and fetches the NotificationManager only if none is held yet, so a repeat
     * call keeps the existing manager.
     */
    private fun init(context: Context?) {
        this.context = context

        if (notificationManager == null) {
            notificationManager =
                context?.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
        }
    }

    /**
     * false clears the flag and cancels notification 10043. true rebuilds the builder and layout
     * from scratch without posting anything; the first notify comes from onDeleteProgress. The
     * builder lives in the companion, so each start replaces it.
     */
    fun setFreeUpRunning(bool: Boolean) {
        isFreeingUp = bool
        if (!bool) {
            notificationManager?.cancel(10043)
        }
        if (bool) {
            // With a null context the builder stays null, and every later builder call here
            // becomes a no-op through its safe call.
            builder = if (context != null) {
                NotificationCompat.Builder(context!!, "com.vallelia.jio.jiosdk.util.LocalNotificationManger")
            } else {
                null
            }

            remoteViews =
                RemoteViews(context?.packageName, R.layout.remote_view_freeup_space)
            builder?.setChannelId("com.vallelia.jio.jiosdk.util.LocalNotificationManger")

            builder?.setSmallIcon(JioUtils.getNotificationIcon(context))
            builder?.setOngoing(true)
            builder?.setAutoCancel(true)

            builder?.setWhen(System.currentTimeMillis())
            // Determinate bar with a maximum of 100, starting at 0.
            remoteViews?.setProgressBar(R.id.progress, 100, 0, false)

            builder?.setCustomContentView(remoteViews)

            //cancel
            val cancelIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The API 26+ cancel goes through an activity with request code 10044, not 10043,
                // because it shares action and URI with the content intent; the separate code
                // keeps the two PendingIntents from overwriting each other's extras.
                val cancelIntentO =
                    Intent("android.intent.action.VIEW", Uri.parse("cloud://drive.example/MyFiles"))
                cancelIntentO.apply {
                    putExtra("IS_FROM_ANDROID_O", true)
                    putExtra("ACTION_NAME", "com.meldalia.cloud.tej.intent.ACTION_CANCEL_FREE_UP_DEVICE")
                }

                PendingIntent.getActivity(
                    context,
                    10044,
                    cancelIntentO,
                    JioUtils.getImmutableFlag(PendingIntent.FLAG_UPDATE_CURRENT)
                )
            } else {
                // The pre-26 cancel is a broadcast carrying only the cancel action; that action
                // differs from the content broadcast's, which keeps the two distinct even though
                // both use code 10043.
                val cancelIntentN = Intent().apply {
                    action = "com.meldalia.cloud.tej.intent.ACTION_CANCEL_FREE_UP_DEVICE"
                }

                PendingIntent.getBroadcast(
                    context,
                    10043,
                    cancelIntentN,
                    JioUtils.getImmutableFlag(PendingIntent.FLAG_UPDATE_CURRENT)
                )
            }

            remoteViews?.setOnClickPendingIntent(R.id.cancel, cancelIntent)

            // While the run is active, a tap targets the free-up action; onDeleteProgress later
            // swaps this for the completed action.
            builder?.setContentIntent(createPendingIntent(false))
        }
    }

    /**
     * Proceeds only if preferences show no free-up in progress, user details exist, remote config
     * is present and enables the feature, and storage permission is granted. Any failed check
     * returns silently without calling workCancelCallback.
     */
    fun startFreeUpScan(workCancelCallback: JioJobSchedulerManager.WorkCancelCallback?) {
        //Skip if a free-up is already in progress
        val user = JioUtils.fetchUserDetails(context)
        val freeMemProgress =
            AMPreferences.getBooleanOrDefault(context, "shared_pref_free_mem_in_progress", false)

        if (!freeMemProgress && user != null) {
            val remoteConfig: RemoteConfigSource? = JioFileCache.getOrCreateInstance()?.remoteConfig

            if (remoteConfig != null) {
                if (remoteConfig.getBoolean("android_show_free_up_device")) {

                    if (JioUtils.isStoragePermissionAllowed(context)) {
                        //Get all files to be deleted
                        JioDriveAPI.initUnifiedViewFiles(
                            context,
                            user.region,
                            object : CategoryListener {
                                // Holds the latest total, not a running sum: each onProgress
                                // overwrites it with the four category sizes added together, so
                                // onFinish reports the last status received, or 0 if none arrived.
                                var totalFreedBytes: Long = 0
                                override fun onStart() {
                                }

                                override fun onProgress(unifiedViewStatus: UnifiedViewStatus?) {
                                    unifiedViewStatus?.apply {
                                        totalFreedBytes =
                                            imagesSize + videoSize + audioSize + documentSize
                                    }
                                }

                                override fun onFinish() {
                                    //Publish the result received
                                    val freeUp = FreeUpSpaceStatus(totalFreedBytes)
                                    // Publishes to the shared status stream before notifying, so
                                    // subscribers receive the total even when it is below the
                                    // notification threshold.
                                    FreeUpSpaceStatusHolder.getState().onNext(freeUp)

                                    //Show notification for the freed-up result
                                    notifyFreeUpResult(workCancelCallback, totalFreedBytes)
                                }

                                // An error ends the work through the callback without publishing a
                                // status or posting a notification.
                                override fun onError(msg: String?) {
                                    workCancelCallback?.onCancelRequested()
                                }

                            })
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Holds the first notifier created; later getInstance calls return it and ignore their
         * context argument.
         */
        private var instance: FreeUpSpaceNotifier? = null

        fun getInstance(context: Context): FreeUpSpaceNotifier? {
            if (instance == null) {
                instance = FreeUpSpaceNotifier(context)
            }
            return instance
        }

        /**
         * Resolved when the companion initialises, because settings reads value eagerly;
         * notifyFreeUpResult uses it for the title pattern.
         */
        private val settingsLazy = ServiceLocator.inject(StringLookup::class.java)

        private val settings: StringLookup = settingsLazy.value

        @JvmField
        var builder: NotificationCompat.Builder? = null

        @JvmField
        val className: String = FreeUpSpaceNotifier::class.java.name
    }
}
