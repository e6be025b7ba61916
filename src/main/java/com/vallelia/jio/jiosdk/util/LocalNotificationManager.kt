/*
 * Builds, posts and cancels the app's system-tray notifications: backup progress, low battery, low
 * storage, app upgrade, board activity, and generic tray messages. Every show method follows the
 * same sequence. It assigns a fresh builder to the thread-local sBuilder, sets the title, text,
 * colour, icon and style, wraps a target Intent in a PendingIntent, and posts through the shared
 * mNotificationManager under a fixed or derived id. On Android O and later the target is an
 * activity opened by a VIEW deep link, with the real action passed in the "ACTION_NAME" extra; on
 * older releases it is a broadcast carrying that action directly. Instances come only from
 * getInstance, which fills mNotificationManager before returning, and the single channel is
 * registered once when the instance is constructed.
 */
package com.vallelia.jio.jiosdk.util

import com.vallelia.jio.jiosdk.networkRetrofit.NetworkHelper
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Shader
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.vallelia.jio.jiosdk.Notification.JioNotification
import com.vallelia.jio.jiosdk.UserInformation.LoginPrefManager
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.vallelia.jio.jiosdk.analytics.JioAnalyticsManager
import com.vallelia.jio.jiosdk.sync.JioFileCache
import com.vallelia.jio.jiosdk.util.DriveConstants.BoardNotificationType
import java.io.File
import java.security.MessageDigest
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.Random
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import kotlin.jvm.JvmStatic
import kotlin.math.min
import unnamed.AMPreferences
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import unnamed.ColorResourceIds
import unnamed.DeviceDetailsLoader
import com.bumptech.glide.load.engine.DiskCacheStrategy
import unnamed.DrawableIds2
import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import unnamed.HeaderProvider
import unnamed.KoinComponent
import com.bumptech.glide.load.model.LazyHeaders
import unnamed.LogUtils
import com.bumptech.glide.request.RequestOptions
import unnamed.ServiceLocator
import unnamed.StringResourceIds2
import com.bumptech.glide.load.Transformation
import jio.cloud.drive.R

/**
 * Only one instance is kept, in the companion's mLocalNotificationManager. The builder, the
 * NotificationManager and the id constants live in the companion, so every caller shares them.
 */
class LocalNotificationManager private constructor() : KoinComponent {

    /**
     * Resolves the Context through ServiceLocator when it is first read. The context getter reads
     * it again on every access.
     */
    private val contextProvider: Lazy<Context>

    /**
     * Set only on Android O and later, by createNotificationChannel. It stays null on older
     * releases.
     */
    private var notificationChannel: NotificationChannel? = null

    /**
     * Declared nullable, so every use in this class goes through ?. and quietly skips the step
     * when no Context is available.
     */
    private val context: Context?
        get() = contextProvider.value

    /**
     * contextProvider must be assigned before createNotificationChannel runs, because the channel
     * setup reads context to reach the system NotificationManager.
     */
    init {
        contextProvider = ServiceLocator.inject(Context::class.java)
        createNotificationChannel()
    }

    /**
     * NotificationManager.cancelAll removes every notification this app has posted, not only the
     * ids listed in the companion.
     */
    fun clearAllNotifications() {
        mNotificationManager?.cancelAll()
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating. For example, 200 dp at density
     * 2.0 gives 400.5, which becomes 400. With a null context the density falls back to 0, so
     * every input returns 0.
     */
    private fun convertDpToPixel(context: Context?, dp: Int): Int {
        val displayMetrics = context?.resources?.displayMetrics
        val px = dp * (displayMetrics?.density ?: 0f) + 0.5f
        return px.toInt()
    }

    /**
     * Shows the "first backup complete" notice once for each stored count. The count is read from
     * the "FIRST_UPLOAD_QUEUE_COMPLETE" preference. Unlike most show methods here, it does not
     * check isMyJioApp, and it sets mNotificationManager itself instead of relying on getInstance.
     */
    fun createBackupCompleteNotification() {
        val preferences = context?.getSharedPreferences(
            "com.vallelia.jio.jiosdk.SHARED_PREFERENCE_UPLOAD_PAUSE_RESUME",
            Context.MODE_PRIVATE
        )
        val filesAutobackedUp = preferences?.getInt(
            "FIRST_UPLOAD_QUEUE_COMPLETE",
            0
        ) ?: 0
        // if not 1st backup then do bot show notification
        val editor = preferences?.edit()
        // The count is reset to 0 before it is tested, so the count is consumed by this call
        // whether or not a notification is posted. A second call without a new count returns at
        // the check below.
        editor?.putInt("FIRST_UPLOAD_QUEUE_COMPLETE", 0)
        editor?.commit()
        // A stored count of 0 means there is nothing to announce, so no builder is made and
        // nothing is posted.
        if (filesAutobackedUp == 0) {
            return
        }
        sBuilder = context?.let { NotificationCompat.Builder(it, CHANNEL_ID) }
        mNotificationManager = context
            ?.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
        // Opens the backup screen through the CLOUD_BRATERIA_COM_MYBACKUP deep link. TASK_ON_HOME
        // and NEW_TASK let the activity start from the notification, outside any existing task.
        val newIntent = Intent("android.intent.action.VIEW", Uri.parse(CLOUD_BRATERIA_COM_MYBACKUP))
        newIntent.addFlags(Intent.FLAG_ACTIVITY_TASK_ON_HOME)
        newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // Request code 0 with FLAG_ONE_SHOT: the PendingIntent can be sent once, so a second tap
        // on the same notification does nothing.
        val pendingIntent = PendingIntent.getActivity(
            context, 0, newIntent,
            JioUtils.getImmutableFlag(PendingIntent.FLAG_ONE_SHOT)
        )
        sBuilder?.setContentIntent(pendingIntent)
        context?.let {
            val color = ContextCompat.getColor(it, ColorResourceIds.paletteCall2Action)
            sBuilder?.setColor(color)
        }
        sBuilder?.setSmallIcon(notificationIcon)
        sBuilder?.setChannelId(CHANNEL_ID)
        sBuilder?.setContentText(context?.getString(StringResourceIds2.backup_complete_notification_text))
        sBuilder?.setSmallIcon(notificationIcon)
        // The plural resource receives the count twice: once to choose the quantity form and once
        // as the format argument. A count of 5, for example, selects the "other" form with 5 in
        // the title.
        sBuilder?.setContentTitle(
            context?.getResources()?.getQuantityString(
                R.plurals.backup_complete_notification_title,
                filesAutobackedUp,
                filesAutobackedUp
            )
        )
        // A fixed id, so a later first-backup notice replaces an earlier one instead of stacking.
        mNotificationManager?.notify(NOTIFICATION_FIRST_BACKUP_COMPLETE, sBuilder?.build())
    }

    /**
     * remove board notification
     */
    fun removeLocalNotification(id: Int) {
        mNotificationManager?.cancel(id)
    }

    /**
     * Decides whether to announce a completed backup to a new user. It checks, in order: the
     * notice has not been shown yet, the login is flagged new ("IS_NEW_LOGIN" is "Y",
     * case-insensitive), JioFileCache and its remote config exist, the remote flag is on, and at
     * least one file was backed up. Any failed check ends the method without posting.
     */
    fun setBackupCompleteNotification() {
        if (!isMyJioApp) {
            val preferences = context?.getSharedPreferences(
                "com.vallelia.jio.jiosdk.SHARED_PREFERENCE_UPLOAD_PAUSE_RESUME",
                Context.MODE_PRIVATE
            )
            val filesAutobackedUp: Int? = preferences?.getInt(
                "FILES_AUTOBACKED_UP",
                0
            )
            // if not 1st backup then do bot show notification
            if (!AMPreferences.getBoolean(
                    context,
                    "IS_BACKUP_NOTIFICATION_SHOWN"
                ) && AMPreferences.getStringOrDefault(
                    context,
                    "IS_NEW_LOGIN", "N"
                ).equals("Y", true)
            ) {
                // A missing cache instance or remote config ends the method silently, so the
                // notice waits until both are available on a later call.
                val mInstance = JioFileCache.getOrCreateInstance()
                if (mInstance != null) {
                    val mRemoteConfig = mInstance.remoteConfig
                    if (mRemoteConfig != null) {
                        val showNotification =
                            mRemoteConfig.getBoolean("NEW_USER_BACKUP_COMPLETE_NOTIFICATION")
                        // The count comes from "FILES_AUTOBACKED_UP". That is a different key from
                        // the one createBackupCompleteNotification reads for its title and early
                        // return.
                        if (showNotification && context != null &&
                            !context?.packageName.equals("com.galsavik.myjio", true) &&
                            filesAutobackedUp != null && filesAutobackedUp > 0
                        ) {
                            // The shown flag is written before posting or rescheduling, so this
                            // block runs at most once even if a later step does not post.
                            AMPreferences.applyBoolean(
                                context,
                                "IS_BACKUP_NOTIFICATION_SHOWN",
                                true
                            )
                            // "APP_IN_BACKGROUND" defaults to true when unset, so an unknown state
                            // posts at once. Only an explicit false defers the notice to
                            // JioWorkManagerUtil.
                            if (AMPreferences.getBooleanOrDefault(
                                    context,
                                    "APP_IN_BACKGROUND", true
                                )
                            ) {
                                createBackupCompleteNotification()
                            } else {
                                // The context != null check above makes the !! safe at this point.
                                JioWorkManagerUtil.rescheduleBackupCompleteNotification(context!!)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Posts the upgrade prompt under the fixed id NOTIFICATION_APP_UPGRADE, so repeated calls
     * replace each other. Both the forced and the optional case use the same title and message
     * strings. The only differences are the ongoing and auto-cancel flags.
     */
    fun showAppUpgradeNotification(isForceUpgrade: Boolean) {
        if (!isMyJioApp) {
            // Like the other show methods, this one starts from a fresh builder, so nothing set by
            // an earlier notification carries over.
            sBuilder = context?.let {
                NotificationCompat.Builder(it, CHANNEL_ID)
            }
            sBuilder?.setChannelId(CHANNEL_ID)

            context?.let {
                val color = ContextCompat.getColor(it, ColorResourceIds.paletteCall2Action)
                sBuilder?.setColor(color)
            }
            sBuilder?.setSmallIcon(notificationIcon)
            // The large icon is decoded from a drawable resource on every call; nothing is cached
            // between notifications.
            sBuilder?.setLargeIcon(
                BitmapFactory.decodeResource(
                    context?.resources,
                    DrawableIds2.jio_logo_svg
                )
            )
            // Current epoch milliseconds modulo Integer.MAX_VALUE always fits in 0..2147483646, so
            // toInt cannot overflow. It serves only as the PendingIntent request code, so
            // notifications posted in different milliseconds get separate intents.
            val notificationId = (Date().time % Integer.MAX_VALUE).toInt()
            val pendingIntent: PendingIntent

            // On O and later an activity is started by deep link, and the real action travels in
            // "ACTION_NAME" with "IS_FROM_ANDROID_O" set. On older releases a broadcast carries
            // the action itself, for a receiver to handle.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val intent = Intent(
                    "android.intent.action.VIEW",
                    Uri.parse("cloud://files.example/MyFiles")
                )
                intent.putExtra("IS_FROM_ANDROID_O", true)
                intent.putExtra(
                    "ACTION_NAME",
                    "com.meldalia.cloud.tej.intent.ACTION_APP_UPGRADE_AVAILABLEE"
                )
                pendingIntent = PendingIntent.getActivity(
                    context,
                    notificationId,
                    intent,
                    JioUtils.getImmutableFlag(
                        PendingIntent.FLAG_UPDATE_CURRENT
                    )
                )
            } else {
                val intent = Intent()
                intent.action = "com.meldalia.cloud.tej.intent.ACTION_APP_UPGRADE_AVAILABLEE"
                pendingIntent = PendingIntent.getBroadcast(
                    context, notificationId, intent,
                    JioUtils.getImmutableFlag(
                        PendingIntent.FLAG_UPDATE_CURRENT
                    )
                )
            }
            // A forced upgrade is ongoing and not auto-cancelled, so the user cannot swipe it away
            // and a tap leaves it in place. An optional upgrade disappears when tapped.
            if (isForceUpgrade) {
                sBuilder?.setOngoing(true)
                sBuilder?.setAutoCancel(false)
            } else {
                sBuilder?.setAutoCancel(true)
            }
            val title = context?.getString(R.string.notification_app_force_upgrade_title) ?: ""
            val message = context?.getString(R.string.notification_app_force_upgrade_msg) ?: ""

            sBuilder?.setContentTitle(title )
            sBuilder?.setContentText(message)
            // BigTextStyle shows the full message when expanded. setContentText alone is cut to
            // one line.
            val bigTextStyle = NotificationCompat.BigTextStyle()
            bigTextStyle.bigText(message)
            sBuilder?.setStyle(bigTextStyle)
            sBuilder?.setContentIntent(pendingIntent)
            mNotificationManager?.notify(NOTIFICATION_APP_UPGRADE, sBuilder?.build())
        }
    }

    /**
     * freeSpace becomes the title as given; a null title is accepted by the builder. The
     * description string is used both as collapsed text and as the expanded big text.
     */
    fun showDeviceFreeupNotification(freeSpace: String?) {
        if (!isMyJioApp) {
            sBuilder = context?.let { NotificationCompat.Builder(it, CHANNEL_ID) }
            sBuilder?.setChannelId(CHANNEL_ID)

            sBuilder?.setContentText(context?.getString(R.string.free_up_space_notify_desc))
            sBuilder?.setContentTitle(freeSpace)
            val bigTextStyle = NotificationCompat.BigTextStyle()
            bigTextStyle.bigText(context?.getString(R.string.free_up_space_notify_desc))
            sBuilder?.setStyle(bigTextStyle)
            sBuilder?.setSmallIcon(notificationIcon)
            val notificationId = (Date().time % Integer.MAX_VALUE).toInt()
            val pendingIntent: PendingIntent
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val intent = Intent(
                    "android.intent.action.VIEW",
                    Uri.parse("cloud://files.example/freeupspace")
                )
                intent.putExtra("IS_FROM_ANDROID_O", true)
                intent.putExtra(
                    "ACTION_NAME",
                    "com.meldalia.cloud.tej.intent.ACTION_FREE_UP_DEVICE"
                )
                pendingIntent = PendingIntent.getActivity(
                    context,
                    notificationId,
                    intent,
                    JioUtils.getImmutableFlag(
                        PendingIntent.FLAG_UPDATE_CURRENT
                    )
                )
            } else {
                val intent = Intent()
                intent.action = "com.meldalia.cloud.tej.intent.ACTION_FREE_UP_DEVICE"
                pendingIntent = PendingIntent.getBroadcast(
                    context, notificationId, intent,
                    JioUtils.getImmutableFlag(
                        PendingIntent.FLAG_UPDATE_CURRENT
                    )
                )
            }

            sBuilder?.setContentIntent(pendingIntent)
            sBuilder?.setAutoCancel(true)
            // The literal 10044 is the same id that hideDeviceFreeUpNotificaiton cancels. A later
            // call replaces the current free-up notice, and the two values must stay equal.
            mNotificationManager?.notify(10044, sBuilder?.build())
        }
    }

    /**
     * used for creating album
     */
    fun showLocalMediaNotification(
        context: Context?, id: Int,
        message: String?, title: String?,
        uriList: ArrayList<String>?, fetchFileTillTimeStamp: String?
    ) {
        // The context parameter feeds the builder and the PendingIntents, while the instance
        // context supplies the colour and analytics. The two may differ.
        if (!isMyJioApp) {
            sBuilder = context?.let { NotificationCompat.Builder(it, CHANNEL_ID) }
            sBuilder?.setChannelId(CHANNEL_ID)

            sBuilder?.setContentTitle(title)
            this.context?.let {
                val color = ContextCompat.getColor(it, ColorResourceIds.paletteCall2Action)
                sBuilder?.setColor(color)
            }
            sBuilder?.setSmallIcon(notificationIcon)
            val m = (Date().time % Integer.MAX_VALUE).toInt()
            val pendingIntent: PendingIntent
            val intent: Intent
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent = Intent(
                    "android.intent.action.VIEW",
                    Uri.parse("cloud://files.example/MyFiles")
                )
                intent.putExtra("IS_FROM_ANDROID_O", true)
                intent.putExtra(
                    "ACTION_NAME",
                    "com.meldalia.cloud.tej.intent.ACTION_OPEN_CREATE_BOARD"
                )
                // The timestamp string is forwarded unchanged so the create-board screen can limit
                // which files it fetches. The same extra is set on both branches.
                intent.putExtra("BOARD_FETCH_FILE_TILL_TIMESTAMP", fetchFileTillTimeStamp)
                pendingIntent = PendingIntent.getActivity(
                    context,
                    m,
                    intent,
                    JioUtils.getImmutableFlag(
                        PendingIntent.FLAG_UPDATE_CURRENT
                    )
                )

                // The "NOTIFICATION_CLICKED" event is logged when the notification is built, not
                // when it is tapped, and only on the O-and-later branch.
                val eventMap = HashMap<String, String>()
                eventMap["SOURCE"] = "SYSTEM_TRAY"
                JioAnalyticsManager.getInstance(this.context).logEvent("NOTIFICATION_CLICKED", eventMap)
            } else {
                intent = Intent()
                intent.action = "com.meldalia.cloud.tej.intent.ACTION_OPEN_CREATE_BOARD"
                intent.putExtra("BOARD_FETCH_FILE_TILL_TIMESTAMP", fetchFileTillTimeStamp)
                pendingIntent = PendingIntent.getBroadcast(
                    context, m, intent,
                    JioUtils.getImmutableFlag(
                        PendingIntent.FLAG_UPDATE_CURRENT
                    )
                )
            }
            sBuilder?.setContentText(message)

            // With three or more entries, the first three are treated as file paths and combined
            // by getCollagedBitmap. Otherwise the first entry is loaded through Glide at 400x300,
            // so a non-null list is expected to hold at least one entry. If no bitmap results, the
            // notification keeps plain content text with no picture style.
            var bitmapBigPicture: Bitmap?
            if (uriList != null) {
                bitmapBigPicture =
                    if (uriList.size >= 3) getCollagedBitmap(uriList) else getBitmapFromURL(
                        uriList[0],
                        null,
                        400,
                        300
                    )

                if (bitmapBigPicture != null) {
                    val style = NotificationCompat.BigPictureStyle()
                        .bigPicture(bitmapBigPicture)
                    style.setBigContentTitle(message)
                    sBuilder?.setStyle(style)
                }
            }
            sBuilder?.setContentIntent(pendingIntent)
            sBuilder?.setAutoCancel(true)
            // The caller supplies the id, so calling again with the same id replaces the earlier
            // album notification.
            mNotificationManager?.notify(id, sBuilder?.build())
        }
    }

    /**
     * Has no content intent and no auto-cancel, so tapping does nothing and the notice stays until
     * it is cancelled, for example by removeAllNotifications.
     */
    fun showLowBatteryNotification() {
        if (!isMyJioApp) {
            sBuilder = context?.let { NotificationCompat.Builder(it, CHANNEL_ID) }
            sBuilder?.setChannelId(CHANNEL_ID)
            sBuilder?.setContentText(context?.getString(R.string.charge_battery_text))
            sBuilder?.setContentTitle(context?.getString(R.string.charge_battery_title_text))
            sBuilder?.setSmallIcon(notificationIcon)
            val bigTextStyle = NotificationCompat.BigTextStyle()
            bigTextStyle.bigText(context?.getString(R.string.charge_battery_text))
            sBuilder?.setStyle(bigTextStyle)
            mNotificationManager?.notify(BATTERY_DRAINED_NOTIFICATION, sBuilder?.build())
            // Posting to the tray is paired with an in-app entry of type backupDisabledBattery,
            // sent through LocalNotificationSender.
            LocalNotificationSender.sendLocalNotification(
                context,
                BoardNotificationType.backupDisabledBattery
            )
        }
    }

    /**
     * Cancels only these five fixed ids. Board, upgrade, free-up, first-backup and caller-chosen
     * ids are left in place.
     */
    fun removeAllNotifications() {
        mNotificationManager?.cancel(INSUFFICIENT_STORAGE_NOTIFICATION)
        mNotificationManager?.cancel(START_BACKUP_NOTIFICATION)
        mNotificationManager?.cancel(BATTERY_DRAINED_NOTIFICATION)
        mNotificationManager?.cancel(ADD_LINK_TO_BOARD_NOTIFICATION)
        mNotificationManager?.cancel(NOTIFICATION_SILENT_LOGIN)
    }

    /**
     * Asks the user to start backup. A tap opens settings through "OPEN_SETTINGS", and a
     * swipe-away fires a separate delete intent so the dismissal can be handled as well.
     */
    fun showStartBackupNotification() {
        if (!isMyJioApp) {
            sBuilder = context?.let { NotificationCompat.Builder(it, CHANNEL_ID) }
            sBuilder?.setChannelId(CHANNEL_ID)
            sBuilder?.setContentText(context?.getString(R.string.instant_backup_notification_text))
            sBuilder?.setContentTitle(context?.getString(R.string.start_backup_title_text))
            val bigTextStyle = NotificationCompat.BigTextStyle()

            bigTextStyle.bigText(context?.getString(R.string.instant_backup_notification_text))
            sBuilder?.setStyle(bigTextStyle)
            sBuilder?.setSmallIcon(notificationIcon)
            val notificationId = (Date().time % Integer.MAX_VALUE).toInt()
            var pendingIntent: PendingIntent?

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val intent = Intent(
                    "android.intent.action.VIEW",
                    Uri.parse("cloud://files.example/MyFiles")
                )
                intent.putExtra("IS_FROM_ANDROID_O", true)
                intent.putExtra(
                    "ACTION_NAME",
                    "android.intent.action.OPEN_SETTINGS"
                )

                pendingIntent = PendingIntent.getActivity(
                    context, notificationId,
                    intent,
                    JioUtils.getImmutableFlag(
                        PendingIntent.FLAG_UPDATE_CURRENT
                    )
                )
            } else {
                val intent = Intent()
                intent.action = "android.intent.action.OPEN_SETTINGS"
                pendingIntent = PendingIntent.getBroadcast(
                    context, notificationId, intent,
                    JioUtils.getImmutableFlag(
                        PendingIntent.FLAG_UPDATE_CURRENT
                    )
                )
            }
            sBuilder?.setContentIntent(pendingIntent)

            // The delete intent's request code is the negation of the tap code minus one. For
            // example, 5 gives -6. Because the tap code is never negative, the delete code is
            // always negative and never equals it.
            var pendingIntent2: PendingIntent?
            val notificatioId2 = -notificationId - 1
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val intent2 = Intent(
                    "android.intent.action.VIEW", Uri.parse(
                        "cloud://files.example/MyFiles"
                    )
                )
                intent2.putExtra("IS_FROM_ANDROID_O", true)
                intent2.putExtra(
                    "ACTION_NAME",
                    "android.intent.action.ON_BACKUP_NOTIFICATION_CANCELLED"
                )
                pendingIntent2 = PendingIntent.getActivity(
                    context, notificatioId2,
                    intent2,
                    JioUtils.getImmutableFlag(
                        PendingIntent.FLAG_UPDATE_CURRENT
                    )
                )
            } else {
                val intent2 = Intent()
                intent2.action = "android.intent.action.ON_BACKUP_NOTIFICATION_CANCELLED"
                pendingIntent2 = PendingIntent.getBroadcast(
                    context, notificatioId2, intent2,
                    JioUtils.getImmutableFlag(
                        PendingIntent.FLAG_UPDATE_CURRENT
                    )
                )
            }
            // setDeleteIntent fires when the user dismisses the notification, not when it is
            // tapped.
            sBuilder?.setDeleteIntent(pendingIntent2)
            mNotificationManager?.notify(START_BACKUP_NOTIFICATION, sBuilder?.build())
            // Like the battery notice, this also sends an in-app entry, here of type
            // backupDisabled.
            LocalNotificationSender.sendLocalNotification(
                context,
                BoardNotificationType.backupDisabled
            )
        }
    }

    /**
     * Decodes the image at the given path and scales it down to fit the given size
     */
    private fun getBitmap(
        path: String,
        maxImageWidth: Int,
        maxImageHeight: Int
    ): Bitmap? {
        // The first pass decodes the whole image only to learn its size. The bounds-only option
        // set here is never passed to that decode, so the full bitmap is loaded and then recycled.
        var options = BitmapFactory.Options()
        options.inJustDecodeBounds = true

        var bitmapFromPath: Bitmap? = null
        val file = File(path)
        // Reading goes through a content Uri from JioUtils.getContentUri and a file descriptor
        // opened read-only. use closes the descriptor even if decoding throws.
        if (file.exists()) {
            bitmapFromPath = try {
                val contentUri = JioUtils.getContentUri(context, file)
                if (contentUri != null) {
                    val fileDescriptor = context?.getContentResolver()?.openFileDescriptor(contentUri, "r")
                    if (fileDescriptor != null) {
                        fileDescriptor.use { BitmapFactory.decodeFileDescriptor(it.fileDescriptor) }
                    } else {
                        null
                    }
                } else {
                    null
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
                null
            }
        }
        // Without a decoded image, the size defaults to the requested maximum. That makes both
        // scale ratios 1, the scale factor 2 and the sample size 1.
        var mImageHeight = maxImageHeight
        var mImageWidth = maxImageWidth
        var scaleFactor = 1

        if (bitmapFromPath != null) {
            mImageHeight = bitmapFromPath!!.height
            mImageWidth = bitmapFromPath!!.width
        }
        // Integer ratios of real size to limit, plus one on the larger ratio, give a divisor that
        // brings both sides under the limit. For example, 4000x3000 into 198x188: 4000/198=20 and
        // 3000/188=15, so scaleFactor is 21 and the final size is 190x142.
        val widthScale = mImageWidth / maxImageWidth
        val heighthScale = mImageHeight / maxImageHeight
        if (widthScale > heighthScale) {
            scaleFactor = widthScale + 1
        } else {
            scaleFactor = heighthScale + 1
        }

        // The bounds bitmap is released at once so that only one full-size copy is ever held.
        if (bitmapFromPath != null) {
            bitmapFromPath!!.recycle()
            bitmapFromPath = null
        }
        // Doubles the sample size while half the longer side, at the current sample, still reaches
        // its limit. For the 4000-wide example: 2000, 1000, 500 and 250 are all at least 198, so
        // the value grows to 16; 125 stops the loop. The decoder then reads about 250x188.
        var sampleSize = 1
        if (mImageHeight > mImageWidth) {
            while ((mImageHeight / 2 / sampleSize) >= maxImageHeight) {
                sampleSize *= 2
            }
        } else {
            while ((mImageWidth / 2 / sampleSize) >= maxImageWidth) {
                sampleSize *= 2
            }
        }
        // A fresh Options object carries only the sample size, so the second pass really decodes
        // pixels.
        options = BitmapFactory.Options()
        options.inSampleSize = sampleSize
        var image: Bitmap? = null
        try {
            val file = File(path)
            // A missing file falls back to BitmapFactory.decodeFile on the raw path. An existing
            // file without a content Uri uses the same fallback.
            if (!file.exists()) {
                bitmapFromPath = BitmapFactory.decodeFile(path, options)
            } else {
                try {
                    val contentUri = JioUtils.getContentUri(context, file)
                    if (contentUri != null) {
                        val fileDescriptor =
                            context?.getContentResolver()?.openFileDescriptor(contentUri, "r")
                        if (fileDescriptor != null) {
                            bitmapFromPath = fileDescriptor.use {
                                BitmapFactory.decodeFileDescriptor(it.fileDescriptor, null, options)
                            }
                        } else {
                            bitmapFromPath = null
                        }
                    } else {
                        bitmapFromPath = BitmapFactory.decodeFile(path, options)
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    bitmapFromPath = null
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            bitmapFromPath = null
        }

        // The sampled bitmap is copied to mutable ARGB_8888, then scaled with the divisor from the
        // original size, not from the sampled one. The 4000x3000 example ends at 190x142 whatever
        // sample size was used.
        if (bitmapFromPath != null) {
            image = bitmapFromPath.copy(Bitmap.Config.ARGB_8888, true)
            if (image != null) {
                image = Bitmap.createScaledBitmap(
                    image, mImageWidth
                        / scaleFactor, mImageHeight / scaleFactor, false
                )
            }
        }
        options.inJustDecodeBounds = false

        return image
    }

    /**
     * Blocks the calling thread until Glide has fetched and decoded the image into width x height.
     * Results are stored in Glide's disk cache for both the source and the transformed form. Only
     * interruption and execution failures are caught and turned into null; other exceptions reach
     * the caller.
     */
    private fun getBitmapFromURL(
        srcUrl: String?,
        transformation: Transformation<Bitmap>?,
        width: Int,
        height: Int
    ): Bitmap? {
        try {
            // With a transformation, for example the circle crop for large icons, Glide applies
            // it. Otherwise dontTransform keeps Glide's default transformation off.
            val requestOptions = RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
            if (transformation != null) {
                requestOptions.transform(transformation)
            } else {
                requestOptions.dontTransform()
            }
            val context = context
            // The local copy reads the Context provider once, so the null check and the Glide call
            // see the same value.
            return if (context != null) {
                Glide.with(context).asBitmap().apply(requestOptions)
                    .load(getGlideURL(srcUrl, this.context)).submit(width, height).get()
            } else {
                null
            }
        } catch (e: InterruptedException) {
            e.printStackTrace()
        } catch (e: ExecutionException) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Draws the first three images into one bitmap: the first on the left half,
     * the second and third one above the other on the right half
     */
    private fun getCollagedBitmap(imageList: ArrayList<String>): Bitmap {
        // All sizes derive from dp. At density 2.0 the canvas is 400x200, the separator 2, the
        // margin 6, the half width 200, each cell 198 wide, the left image bounded to 198x188 and
        // each right image to 198x88.
        val containerWidth = convertDpToPixel(context, 200)
        val containerHeight = convertDpToPixel(context, 100)
        val bitmap = Bitmap.createBitmap(containerWidth, containerHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        val separator = convertDpToPixel(context, 1)
        val margin = convertDpToPixel(context, 3)
        val halfWidth = containerWidth / 2
        val cellWidth = halfWidth - separator
        val doubleMargin = margin * 2
        // Only the first three paths are read; further entries are ignored. A path that cannot be
        // decoded yields null, and its cell is left white.
        val firstBitmap = getBitmap(imageList[0], cellWidth, containerHeight - doubleMargin)
        val halfHeight = containerHeight / 2
        val cellHeight = halfHeight - doubleMargin
        val secondBitmap = getBitmap(imageList[1], cellWidth, cellHeight)
        val thirdBitmap = getBitmap(imageList[2], cellWidth, cellHeight)

        val firstWidth = firstBitmap?.width ?: 0
        val firstHeight = firstBitmap?.height ?: 0
        // Landscape images are centred in the left half and shifted down by the margin. Others are
        // centred horizontally in the left half.
        if (firstWidth > firstHeight) {
            val top = (containerHeight - firstHeight) / 2 + margin
            val left = (halfWidth - firstWidth) / 2
            if (firstBitmap != null) {
                canvas.drawBitmap(firstBitmap, left.toFloat(), top.toFloat(), null)
            }
        } else {
            val left = (halfWidth - firstWidth) / 2
            val top = (containerHeight - firstHeight) / 2
            if (firstBitmap != null) {
                canvas.drawBitmap(firstBitmap, left.toFloat(), top.toFloat(), null)
            }
        }

        val secondWidth = secondBitmap?.width ?: 0
        val secondHeight = secondBitmap?.height ?: 0
        // The second image fills the top right quarter. Landscape images are centred across the
        // right half, starting after the separator. Other images are centred on the three-quarter
        // line and lowered by the margin.
        if (secondWidth > secondHeight) {
            val left = halfWidth + separator + (halfWidth - secondWidth) / 2
            val top = (halfHeight - margin - secondHeight) / 2
            if (secondBitmap != null) {
                canvas.drawBitmap(secondBitmap, left.toFloat(), top.toFloat(), null)
            }
        } else {
            val left = containerWidth * 3 / 4 - secondWidth / 2 + separator
            val top = (halfHeight - secondHeight) / 2 + margin
            if (secondBitmap != null) {
                canvas.drawBitmap(secondBitmap, left.toFloat(), top.toFloat(), null)
            }
        }

        val thirdWidth = thirdBitmap?.width ?: 0
        val thirdHeight = thirdBitmap?.height ?: 0
        // The third image fills the bottom right quarter. Landscape images are centred vertically
        // on the three-quarter line, raised by half the margin. Other images start below the
        // middle plus the margin.
        if (thirdWidth > thirdHeight) {
            val left = halfWidth + separator + (halfWidth - thirdWidth) / 2
            val top = containerHeight * 3 / 4 - margin / 2 - thirdHeight / 2
            if (thirdBitmap != null) {
                canvas.drawBitmap(thirdBitmap, left.toFloat(), top.toFloat(), null)
            }
        } else {
            val left = containerWidth * 3 / 4 - thirdWidth / 2 + separator
            val top = halfHeight + margin + (halfHeight - thirdHeight) / 2
            if (thirdBitmap != null) {
                canvas.drawBitmap(thirdBitmap, left.toFloat(), top.toFloat(), null)
            }
        }

        // frame and dividers of the collage
        val paint = Paint()
        // At density 2.0 the frame runs from (2,6) to (398,194). A vertical divider sits at x=198
        // and a horizontal one at y=100, across the right half only, so the lines are drawn over
        // the images.
        paint.color = Color.GRAY
        paint.strokeWidth = 1f
        val startX = separator.toFloat()
        val startY = margin.toFloat()
        val endX = (containerWidth - separator).toFloat()
        canvas.drawLine(startX, startY, endX, startY, paint)
        val endY = (containerHeight - margin).toFloat()
        canvas.drawLine(startX, startY, startX, endY, paint)
        canvas.drawLine(startX, endY, endX, endY, paint)
        canvas.drawLine(endX, startY, endX, endY, paint)
        val middleX = cellWidth.toFloat()
        canvas.drawLine(middleX, startY, middleX, endY, paint)
        val middleY = halfHeight.toFloat()
        canvas.drawLine(middleX, middleY, endX, middleY, paint)
        return bitmap
    }

    /**
     * Builds the image url carrying the request headers
     */
    private fun getGlideURL(url: String?, context: Context?): GlideUrl {
        // Copies a fixed set of headers from NetworkHelper's defaults into a lazy header set,
        // adding each only when present. If no Context or no default headers exist, the URL is
        // built with no headers at all, not even Accept-Language.
        val headers = context?.let { NetworkHelper.getDefaultHeader(it) }
        val builder = LazyHeaders.Builder()
        if (headers != null) {
            headers["Authorization"]?.let { builder.addHeader("Authorization", it) }
            headers["X-User-Id"]?.let { builder.addHeader("X-User-Id", it) }
            headers["X-Device-Key"]?.let { builder.addHeader("X-Device-Key", it) }
            // The client-details header is added only when device details report a client version.
            // It takes the form "clientType:ANDROID; appVersion:" followed by that version.
            if (context != null && DeviceDetailsLoader.getDeviceDetails(context) != null) {
                if (DeviceDetailsLoader.getDeviceDetails(context)?.getClient_version() != null) {
                    builder.addHeader(
                        "X-Client-Details",
                        "clientType:ANDROID; appVersion:" + DeviceDetailsLoader.getDeviceDetails(context)?.getClient_version()
                    )
                }
            }
            headers["X-Session-Id"]?.let { builder.addHeader("X-Session-Id", it) }
            headers["X-App-Secret"]?.let { builder.addHeader("X-App-Secret", it) }
            headers["X-Api-Key"]?.let { builder.addHeader("X-Api-Key", it) }
            builder.addHeader("Accept-Language", "en")
        }
        // GlideUrl pairs the address with the headers, so every image request in this class
        // carries the same header set.
        return GlideUrl(url, builder.build())
    }

    /**
     * Both the normal path and the exception path return the same drawable, so the small icon
     * never depends on the application info that is read.
     */
    private val notificationIcon: Int
        get() {
            try {
                val p = context?.getPackageName()
                val ai = context?.getPackageManager()?.getApplicationInfo(p!!, PackageManager.GET_META_DATA)
                return R.drawable.ic_stat_notification_new
            } catch (e: Exception) {
                return R.drawable.ic_stat_notification_new
            }

        }

    /**
     * Runs the task on a new cached thread pool for each call, so callers return at once. Because
     * sBuilder is thread-local, the task's builder is separate from the caller's.
     */
    private fun postAsync(runnable: Runnable) {
        Executors.newCachedThreadPool().submit(Runnable { runnable.run() })
    }

    /**
     * Bounds are inclusive: Random.nextInt(max - min + 1) gives 0 to max - min. randInt(1000,
     * 2000) therefore returns any value from 1000 through 2000.
     */
    private fun randInt(min: Int, max: Int): Int {
        return Random().nextInt(max - min + 1) + min
    }

    /**
     * Handles the notification of different types
     *
     * @param notification @see JioNotification
     * @param message         message to be send
     */
    fun showBoardNotification(
        notification: JioNotification,
        message: String?
    ) {

        // All the work runs inside postAsync, because setNotificationImage and the picture styles
        // load images with blocking Glide calls. The method returns before anything is posted.
        if (!isMyJioApp) {
            postAsync(Runnable {
                sBuilder = context?.let { NotificationCompat.Builder(it, CHANNEL_ID) }

                sBuilder?.setChannelId(CHANNEL_ID)

                // The order matters. Title, image, action and extras are set first, and the style
                // is chosen late so that the right style wins. setNotification runs last and
                // builds whatever the builder holds at that point.
                setNotificationTitle(notification)
                // setting color for the notification
                context?.let {
                    val color = ContextCompat.getColor(it, ColorResourceIds.paletteCall2Action)
                    sBuilder?.setColor(color)
                }
                sBuilder?.setSmallIcon(notificationIcon)

                // setting image if any
                setNotificationImage(notification)

                // setting action for the notification
                val intent = Intent()
                // setNotificationAction sets the target and its extras first. The board extras
                // below are written after it, so for a non-empty board key their "groupId",
                // "boardName" and "boardKey" values replace any set there.
                setNotificationAction(intent, notification)

                val boardKey = notification.mBoardKey

                if (boardKey != null && boardKey.length != 0) {
                    intent.putExtra("boardKey", notification.mBoardKey)
                    intent.putExtra("boardName", notification.mBoardName)
                    intent.putExtra("groupId", notification.groupId)
                }
                // The code's value is sent in the "notificationcode" extra, and null when the
                // notification has no code.
                intent.putExtra(
                    "notificationcode",
                    notification.mNotificationCode?.value
                )

                val notificationId = (Date().time % Integer.MAX_VALUE).toInt()
                val pendingIntent: PendingIntent

                // The same Intent is wrapped as an activity on O and later, and as a broadcast
                // before O, matching the target that setNotificationAction set for each release.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    pendingIntent = PendingIntent.getActivity(
                        context, notificationId,
                        intent,
                        JioUtils.getImmutableFlag(
                            PendingIntent.FLAG_UPDATE_CURRENT
                        )
                    )
                } else {

                    pendingIntent = PendingIntent.getBroadcast(
                        context, notificationId,
                        intent,
                        JioUtils.getImmutableFlag(
                            PendingIntent.FLAG_UPDATE_CURRENT
                        )
                    )
                }
                // BigTextStyle is the default expanded view. The picture styles below replace it
                // when their conditions hold.
                sBuilder?.setContentText(message)

                val bigTextStyle = NotificationCompat.BigTextStyle()
                bigTextStyle.bigText(message)
                sBuilder?.setStyle(bigTextStyle)
                val bigPicture: Bitmap?

                if (!TextUtils.isEmpty(notification.mNotificationImageUrl) && message?.contains("is ready to be shared") == true) {
                    // This cover picture is used only when the message contains "is ready to be
                    // shared". It is fetched at 512x256 without a crop.
                    bigPicture = getBitmapFromURL(
                        notification.mNotificationImageUrl,
                        null,
                        512,
                        256
                    )
                    val style = NotificationCompat.BigPictureStyle()
                        .bigPicture(bigPicture)
                    style.setBigContentTitle(message)
                    sBuilder?.setStyle(style)
                }

                // A media URL is requested at a size fixed by the "?size=m" query. Because this
                // style is applied after the cover picture, it wins when both are present.
                if (!TextUtils.isEmpty(notification.mNotificationMediaUrl)) {
                    val url = notification.mNotificationMediaUrl + "?size=m"
                    val bitmap = getBitmapFromURL(url, null, 512, 256)
                    if (bitmap != null) {
                        val style = NotificationCompat.BigPictureStyle()
                            .bigPicture(bitmap)
                        style.setBigContentTitle(message)
                        sBuilder?.setStyle(style)
                    }
                }
                sBuilder?.setContentIntent(pendingIntent)
                // Auto-cancel is set here for every type, including createShare and
                // shareAccessRequest, which setNotificationAction leaves unset.
                sBuilder?.setAutoCancel(true)
                setNotification(notification)
            })
        }
    }

    /**
     * Posts the notification under an id chosen by its type
     *
     * @param jioNotification @see JioNotification
     */
    private fun setNotification(jioNotification: JioNotification) {
        // Chooses the posting id from the type so that related updates replace each other. Each
        // board keeps one notification, each board's comments keep another, suggestions get a
        // random id every time, and promotions, account changes and all other types share one
        // fixed id per group.
        when (jioNotification.mNotificationCode) {
            BoardNotificationType.joinBoard, BoardNotificationType.boardNewFile, BoardNotificationType.updateCoverPic, BoardNotificationType.leaveBoard, BoardNotificationType.ownerRemovedMember, BoardNotificationType.boardOwnerChanged, BoardNotificationType.removeBoardMember -> {
                // The stored id is read under the board key. The code treats Integer.MIN_VALUE as
                // "no id stored yet", draws one from 1000..2000 and saves it. Later events for the
                // same board then reuse that id and replace the visible notice.
                val notificationIdSameVal =
                    AMPreferences.getInt(context, jioNotification.mBoardKey)
                if (notificationIdSameVal == Integer.MIN_VALUE) {
                    val newRandomNoForSameNotfication =
                        randInt(1000, 2000)
                    AMPreferences.applyInt(
                        context,
                        jioNotification.mBoardKey,
                        newRandomNoForSameNotfication
                    )
                    mNotificationManager?.notify(
                        newRandomNoForSameNotfication,
                        sBuilder?.build()
                    )
                } else {
                    mNotificationManager?.notify(
                        notificationIdSameVal, sBuilder?.build()
                    )
                }
            }

            // Not stored, so each suggested-board notification normally appears as a separate
            // entry.
            BoardNotificationType.suggestedBoard -> {
                val newRandomNoForSameNotfication =
                    randInt(2000, 3000)
                mNotificationManager?.notify(
                    newRandomNoForSameNotfication,
                    sBuilder?.build()
                )
            }
            // The key is the board key plus "Comments". For example, board "abc" uses
            // "abcComments", so comments and other board events on one board keep separate ids,
            // drawn from 0..1000.
            BoardNotificationType.comment -> {
                val notificationIdSameVal =
                    AMPreferences.getInt(
                        context,
                        jioNotification.mBoardKey + "Comments"
                    )
                if (notificationIdSameVal == Integer.MIN_VALUE) {
                    val newRandomNoForSameNotfication =
                        randInt(0, 1000)
                    AMPreferences.applyInt(
                        context, jioNotification.mBoardKey + "Comments",
                        newRandomNoForSameNotfication
                    )
                    mNotificationManager?.notify(
                        newRandomNoForSameNotfication,
                        sBuilder?.build()
                    )
                } else {
                    mNotificationManager?.notify(
                        notificationIdSameVal, sBuilder?.build()
                    )
                }
            }
            // Fixed ids: a new promotion replaces the previous one, and likewise for account
            // changes. Every type not matched above shares NOTIFICATION_OPEN_APP.
            BoardNotificationType.promotions -> mNotificationManager?.notify(
                NOTIFICATION_PROMOTIONS,
                sBuilder?.build()
            )
            BoardNotificationType.accountChanged -> mNotificationManager?.notify(
                NOTIFICATION_ACCOUNT_CHANGE,
                sBuilder?.build()
            )
            else -> mNotificationManager?.notify(NOTIFICATION_OPEN_APP, sBuilder?.build())
        }
    }

    /**
     * Handles the notification Actions
     *
     * @param jioNotification @see JioNotification
     * @description Set the notification Actions
     */
    private fun setNotificationAction(intent: Intent, jioNotification: JioNotification) {
        // Fills in the target of the given Intent by type, and sets auto-cancel on the shared
        // builder for most types. On O and later the target is a VIEW deep link with the real
        // action in "ACTION_NAME"; before O it is the action itself.
        when (jioNotification.mNotificationCode) {
            BoardNotificationType.joinBoard, BoardNotificationType.boardNewFile, BoardNotificationType.updateCoverPic, BoardNotificationType.leaveBoard, BoardNotificationType.ownerRemovedMember, BoardNotificationType.boardOwnerChanged, BoardNotificationType.removeBoardMember, BoardNotificationType.comment, BoardNotificationType.defaultNotification -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    intent.action = "android.intent.action.VIEW"
                    // groupId "BR004" opens storage. "BR003" or "BR002" opens MyFiles and adds the
                    // board identity and the action-notification flag, with "groupId" holding the
                    // notification id. Any other or null groupId opens MyFiles alone.
                    if (jioNotification.groupId != null && jioNotification.groupId == "BR004") {
                        intent.data = Uri.parse(
                            "cloud://files.example/Storage"
                        )
                    } else if (jioNotification.groupId != null && (jioNotification.groupId == "BR003" || jioNotification.groupId == "BR002")) {
                        intent.data = Uri.parse("cloud://files.example/MyFiles")
                        intent.putExtra("groupId", jioNotification.mNotificationId)
                        intent.putExtra("boardName", jioNotification.mBoardName)
                        intent.putExtra("boardKey", jioNotification.mBoardKey)
                        intent.putExtra("IS_FROM_ACTION_NOTIFICATION_FLOW", true)
                        intent.putExtra("NOTIFICATION_INTENT_ACTION", "com.meldalia.cloud.tej.intent.BOARD_NOTIFICATION")
                    } else if (jioNotification.groupId != null && jioNotification.groupId == "BR002") {
                        intent.data = Uri.parse("cloud://files.example/MyFiles")
                        intent.putExtra("groupId", jioNotification.mNotificationId)
                        intent.putExtra("boardName", jioNotification.mBoardName)
                        intent.putExtra("boardKey", jioNotification.mBoardKey)
                        intent.putExtra("IS_FROM_ACTION_NOTIFICATION_FLOW", true)
                        intent.putExtra("NOTIFICATION_INTENT_ACTION", "com.meldalia.cloud.tej.intent.BOARD_NOTIFICATION")
                    } else {
                        intent.data = Uri.parse("cloud://files.example/MyFiles")
                    }
                    intent.putExtra("IS_FROM_ANDROID_O", true)
                    intent.putExtra(
                        "ACTION_NAME",
                        "com.meldalia.cloud.tej.intent.BOARD_NOTIFICATION"
                    )
                } else {
                    intent.action = "com.meldalia.cloud.tej.intent.BOARD_NOTIFICATION"
                }

                sBuilder?.setAutoCancel(true)
            }

            BoardNotificationType.suggestedBoard -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    intent.action = "android.intent.action.VIEW"
                    intent.data = Uri.parse("cloud://files.example/MyFiles")
                    intent.putExtra("IS_FROM_ANDROID_O", true)
                    intent.putExtra(
                        "ACTION_NAME",
                        "com.meldalia.cloud.tej.intent.BOARD_NOTIFICATION"
                    )
                } else {
                    intent.action = "com.meldalia.cloud.tej.intent.BOARD_NOTIFICATION"
                }

                sBuilder?.setAutoCancel(true)
            }
            BoardNotificationType.promotions -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    intent.action = "android.intent.action.VIEW"
                    intent.data = Uri.parse("cloud://files.example/Storage")
                    intent.putExtra("IS_FROM_ANDROID_O", true)
                    // NEW_TASK with CLEAR_TASK starts the target in a fresh task and clears the
                    // existing one, not on top of the current screen.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    intent.putExtra(
                        "ACTION_NAME", "android.intent.action.OPEN_APP"
                    )
                } else {
                    intent.action = "android.intent.action.OPEN_STORAGE"
                }
                sBuilder?.setAutoCancel(true)
            }
            BoardNotificationType.accountChanged -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    intent.action = "android.intent.action.VIEW"
                    intent.data = Uri.parse("cloud://files.example/MyFiles")
                    intent.putExtra("IS_FROM_ANDROID_O", true)
                    intent.putExtra(
                        "ACTION_NAME",
                        "com.meldalia.cloud.tej.intent.ACCOUNT_CHANGE_NOTIFICATION"
                    )
                } else {
                    intent.action =
                        "com.meldalia.cloud.tej.intent.ACCOUNT_CHANGE_NOTIFICATION"
                }
                sBuilder?.setAutoCancel(true)
            }
            BoardNotificationType.referral -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    intent.action = "android.intent.action.VIEW"
                    intent.data = Uri.parse("cloud://files.example/Storage")
                    intent.putExtra("IS_FROM_ANDROID_O", true)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    intent.putExtra(
                        "ACTION_NAME",
                        "android.intent.action.OPEN_STORAGE"
                    )
                } else {
                    intent.action = "android.intent.action.OPEN_STORAGE"
                }
                sBuilder?.setAutoCancel(true)
            }
            // The link from the notification becomes the data URI as given, and the web view is
            // chosen through "ACTION_NAME".
            BoardNotificationType.createShare -> {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    intent.action = "android.intent.action.VIEW"
                    intent.data = Uri.parse(jioNotification.link)
                    intent.putExtra("IS_FROM_ANDROID_O", true)
                    intent.putExtra(
                        "ACTION_NAME",
                        "android.intent.action.OPEN_SHARE_LINK_WEB_VIEW"
                    )
                } else {
                    intent.action = "android.intent.action.OPEN_SHARE_LINK_WEB_VIEW"
                }
            }
            BoardNotificationType.shareAccessRequest -> {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    intent.action = "android.intent.action.VIEW"
                    intent.data = Uri.parse(jioNotification.link)
                    intent.putExtra("IS_FROM_ANDROID_O", true)
                    intent.putExtra(
                        "ACTION_NAME",
                        "android.intent.action.OPEN_GRANT_ACCESS_WEB_VIEW"
                    )
                } else {
                    intent.action = "android.intent.action.OPEN_GRANT_ACCESS_WEB_VIEW"
                }
            }
            else -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    intent.action = "android.intent.action.VIEW"
                    // Chooses the deep link: an empty link, or one outside the app's own scheme
                    // and host, falls back to the suggested-board screen. A null link also takes
                    // the fallback, because the contains check then yields null, which is not
                    // true.
                    if (jioNotification.link == "") {
                        intent.data = Uri.parse("cloud://files.example/suggestedboard")
                    } else {
                        intent.data = if (jioNotification.link?.contains("cloud://files.example") == true) {
                            Uri.parse(jioNotification.link)
                        } else {
                            Uri.parse("cloud://files.example/suggestedboard")
                        }
                    }
                    intent.putExtra("IS_FROM_ANDROID_O", true)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    intent.putExtra(
                        "ACTION_NAME", "android.intent.action.OPEN_APP"
                    )
                    if (jioNotification.mNotificationCode == BoardNotificationType.Memories) {
                        intent.putExtra("Memories", true)
                    }
                    // This branch matches SponsorContent by the code's name, while the pre-O
                    // branch compares the value itself. Both log a "User_Notification_Delivered"
                    // event when the notification is built.
                    if (jioNotification.mNotificationCode?.name == "SponsorContent") {
                        intent.putExtra("SponsorContent", true)
                        intent.putExtra("SponsorContent_Message", jioNotification.mNotificationMessage)
                        JioAnalyticUtil.logPublicBoardNotification(
                            "User_Notification_Delivered",
                            jioNotification.mNotificationMessage,
                            "System_Tray",
                            context
                        )
                    }
                    // For a family-share invite, the encoded key goes into the intent and is also
                    // stored as "inviteCode" in the login preferences before any tap.
                    if (jioNotification.mNotificationCode == BoardNotificationType.familyShareInvite) {
                        intent.putExtra("Is_From_Family_Share", true)
                        intent.putExtra("Family_Share_Invite_Code", jioNotification.mEncKey)
                        LoginPrefManager.getInstance(context)?.putString(
                            "inviteCode", jioNotification.mEncKey)
                    }
                } else {
                    // Before O no URI is set. The raw link travels in "DEEP_LINK" and the receiver
                    // chooses the screen.
                    intent.putExtra("DEEP_LINK", jioNotification.link)
                    intent.action = "android.intent.action.OPEN_APP"
                    if (jioNotification.mNotificationCode == BoardNotificationType.Memories) {
                        intent.putExtra("Memories", true)
                    }
                    if (jioNotification.mNotificationCode == BoardNotificationType.SponsorContent) {
                        intent.putExtra("SponsorContent", true)
                        intent.putExtra("SponsorContent_Message", jioNotification.mNotificationMessage)
                        JioAnalyticUtil.logPublicBoardNotification(
                            "User_Notification_Delivered",
                            jioNotification.mNotificationMessage,
                            "System_Tray",
                            context
                        )
                    }
                    if (jioNotification.mNotificationCode == BoardNotificationType.familyShareInvite) {
                        intent.putExtra("Is_From_Family_Share", true)
                        intent.putExtra("Family_Share_Invite_Code", jioNotification.mEncKey)
                        LoginPrefManager.getInstance(context)?.putString(
                            "inviteCode", jioNotification.mEncKey
                        )
                    }
                }
                sBuilder?.setAutoCancel(true)
            }
        }
    }

    /**
     * Handles the notification Image
     *
     * @param jioNotification @see JioNotification
     * @description Set the notification image
     */
    private fun setNotificationImage(jioNotification: JioNotification) {
        // Sets a large icon only for a real picture. An empty URL, or one equal to either
        // placeholder string from resources, leaves the builder without a large icon.
        if (!TextUtils.isEmpty(jioNotification.mNotificationImageUrl)) {
            if (context?.getString(R.string.empty_board_cover_pic_url_string) != jioNotification.mNotificationImageUrl && context?.getString(
                    R.string.empty_board_member_pic_url_string
                ) != jioNotification.mNotificationImageUrl
            ) {
                // Fetched at 100x100 through CircleCropTransformation, so the icon is a round crop
                // of the centre square. A failed load passes null, which leaves no large icon.
                val bitmap = getBitmapFromURL(
                    jioNotification.mNotificationImageUrl,
                    CircleCropTransformation(context),
                    100,
                    100
                )
                sBuilder?.setLargeIcon(bitmap)
            }
        }
    }

    /**
     * Handles the notification title
     *
     * @param jioNotification @see JioNotification
     * @description Set the notification title
     */
    private fun setNotificationTitle(jioNotification: JioNotification) {
        // Board events use the board name as the title, comments use the formatted comment
        // heading, and every other type uses the account_name string.
        when (jioNotification.mNotificationCode) {
            BoardNotificationType.joinBoard, BoardNotificationType.boardNewFile, BoardNotificationType.updateCoverPic, BoardNotificationType.leaveBoard, BoardNotificationType.ownerRemovedMember, BoardNotificationType.boardOwnerChanged, BoardNotificationType.removeBoardMember -> sBuilder?.setContentTitle(
                jioNotification.mBoardName
            )
            BoardNotificationType.comment -> if (sBuilder != null) {
                sBuilder?.setContentTitle(
                    context?.getString(R.string.comment_notification_heading)?.let {
                        String.format(
                            it,
                            jioNotification.mBoardName
                        )
                    }
                )
            }
            else -> if (sBuilder != null) {
                sBuilder?.setContentTitle(context?.getString(R.string.account_name)) // set the default title
            }
        }
    }

    /**
     * Cancels the same literal id that showDeviceFreeupNotification posts under.
     */
    fun hideDeviceFreeUpNotificaiton() {
        mNotificationManager?.cancel(10044)
    }

    /**
     * The package name is compared without regard to case. When it matches, every show method that
     * checks this flag does nothing.
     */
    private val isMyJioApp: Boolean
        get() = context != null && context?.getPackageName().equals("com.galsavik.myjio", true)


    /**
     * not enough memory notification
     */
    fun showQuotaFullNotification() {
        // The text and the tap action depend on whether JioUtils.getEnterpriseUser returns a user.
        // Without one, the tap opens the referral section and the consumer text is shown; with
        // one, the tap opens storage and the enterprise text is shown.
        if (!isMyJioApp) {
            sBuilder = context?.let {
                NotificationCompat.Builder(it, CHANNEL_ID)
            }
            sBuilder?.setChannelId(CHANNEL_ID)
            val returnIntent: String
            LogUtils.debug(
                "enterprise_showQuotaFullNotification",
                (JioUtils.getEnterpriseUser(context) == null).toString() + ""
            )
            // getEnterpriseUser is called again for the big text below. Both calls must agree for
            // the collapsed and expanded texts to match.
            if (JioUtils.getEnterpriseUser(context) == null) {
                sBuilder?.setContentText(context?.getString(R.string.insufficient_storage_text_system_tray))
                returnIntent = "android.intent.action.OPEN_REFERRAL_SECTION"
            } else {
                sBuilder?.setContentText(context?.getString(R.string.insufficient_storage_text_system_tray_enterprise))
                returnIntent = "android.intent.action.OPEN_STORAGE"
            }
            sBuilder?.setSmallIcon(notificationIcon)
            sBuilder?.setContentTitle(context?.getString(R.string.insufficient_storage_title_text))
            val notificationId = (Date().time % Integer.MAX_VALUE).toInt()
            var pendingIntent: PendingIntent?
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val intent = Intent(
                    "android.intent.action.VIEW", Uri.parse(
                        "cloud://files.example/MyFiles"
                    )
                )
                intent.putExtra("IS_FROM_ANDROID_O", true)
                intent.putExtra("ACTION_NAME", returnIntent)
                pendingIntent = PendingIntent.getActivity(
                    context, notificationId,
                    intent,
                    JioUtils.getImmutableFlag(
                        PendingIntent.FLAG_UPDATE_CURRENT
                    )
                )
            } else {
                val intent = Intent()
                intent.action = returnIntent
                pendingIntent = PendingIntent.getBroadcast(
                    context, notificationId,
                    intent,
                    JioUtils.getImmutableFlag(
                        PendingIntent.FLAG_UPDATE_CURRENT
                    )
                )
            }

            sBuilder?.setContentIntent(pendingIntent)
            val bigTextStyle = NotificationCompat.BigTextStyle()
            if (JioUtils.getEnterpriseUser(context) == null) {
                bigTextStyle.bigText(context?.getString(R.string.insufficient_storage_text_system_tray))
            } else {
                bigTextStyle.bigText(context?.getString(R.string.insufficient_storage_text_system_tray_enterprise))
            }
            sBuilder?.setStyle(bigTextStyle)
            sBuilder?.setAutoCancel(true)
            // A fixed id, so repeated quota warnings replace each other. removeAllNotifications
            // clears it together with the backup, battery and silent-login ids.
            mNotificationManager?.notify(INSUFFICIENT_STORAGE_NOTIFICATION, sBuilder?.build())
            // Paired with an in-app entry of type backupPausedQuotafull.
            LocalNotificationSender.sendLocalNotification(
                context,
                BoardNotificationType.backupPausedQuotafull
            )
        }
    }

    /**
     * A Glide transformation that turns a bitmap into a circle whose diameter is its shorter side.
     * The output size comes from the source and ignores outWidth and outHeight.
     */
    inner class CircleCropTransformation(context: Context?) :
        BitmapTransformation() {


        override fun updateDiskCacheKey(messageDigest: MessageDigest) {

        }

        override fun transform(
            pool: BitmapPool,
            toTransform: Bitmap,
            outWidth: Int,
            outHeight: Int
        ): Bitmap {
            // The square is centred on the longer side. For a 300x200 source, size is 200, x is 50
            // and y is 0, so columns 50 to 249 are kept.
            val size = min(toTransform.width, toTransform.height)

            val x = (toTransform.width - size) / 2
            val y = (toTransform.height - size) / 2

            // The target is taken from Glide's pool at size x size in ARGB_8888, so the corners
            // outside the circle are drawn transparent.
            var result: Bitmap? = pool[size, size, Bitmap.Config.ARGB_8888]
            val canvas = Canvas(result!!)
            val paint = Paint()
            val shader = BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
            // The shader is shifted only when the source is not already square. CLAMP stretches
            // edge pixels, but the circle never reaches past the cropped square.
            if (x != 0 || y != 0) {
                val matrix = Matrix()
                matrix.setTranslate(-x.toFloat(), -y.toFloat())
                shader.setLocalMatrix(matrix)
            }
            paint.shader = shader
            paint.isAntiAlias = true

            // The centre and the radius both equal half the size, so the circle touches all four
            // edges of the square.
            val r = size / 2f
            canvas.drawCircle(r, r, r, paint)

            return result
        }

    }

    /**
     * Uses the fixed id NOTIFICATION_BACKUP_SETTING_CHANGED_ID, so only one settings-change notice
     * exists at a time. When no logo is given, the profile_pic drawable is used.
     */
    fun showBackupSettingChangedNotification(
        message: String?,
        title: String?,
        extra: Bundle?,
        logoBitmap: Bitmap?
    ) {
        if (!isMyJioApp) {
            // The previous notice is cancelled first, so the new one is posted fresh instead of
            // updating the old one in place.
            removeLocalNotification(NOTIFICATION_BACKUP_SETTING_CHANGED_ID)
            sBuilder = context?.let { NotificationCompat.Builder(it, CHANNEL_ID) }
            sBuilder?.setChannelId(CHANNEL_ID)
            sBuilder?.setContentTitle(title)
            // setting color for the notification
            context?.let {
                val color = ContextCompat.getColor(it, ColorResourceIds.paletteCall2Action)
                sBuilder?.setColor(color)
            }
            sBuilder?.setSmallIcon(notificationIcon)
            if (logoBitmap != null) {
                sBuilder?.setLargeIcon(logoBitmap)
            } else {
                sBuilder?.setLargeIcon(
                    BitmapFactory.decodeResource(
                        context?.resources,
                        R.drawable.profile_pic
                    )
                )
            }
            val notificationId = (Date().time % Integer.MAX_VALUE).toInt()
            val pendingIntent: PendingIntent

            val trayintent: Intent
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                trayintent = Intent(
                    Intent.ACTION_VIEW, Uri.parse(
                        "cloud://files.example/Settings"
                    )
                )
                trayintent.putExtra("IS_FROM_ANDROID_O", true)
                trayintent.putExtra(
                    "ACTION_NAME",
                    "com.meldalia.cloud.tej.intent.ACTION_BACKUP_SETTING_CHANGED"
                )
                // The whole caller Bundle is nested under "extra_tray_notif_detail_info" for the
                // settings screen to unpack. A null Bundle is stored as null.
                trayintent.putExtra("extra_tray_notif_detail_info", extra)
                pendingIntent = PendingIntent.getActivity(
                    context, notificationId,
                    trayintent,
                    JioUtils.getImmutableFlag(
                        PendingIntent.FLAG_UPDATE_CURRENT
                    )
                )
            } else {
                trayintent = Intent()
                trayintent.action = "com.meldalia.cloud.tej.intent.ACTION_BACKUP_SETTING_CHANGED"
                trayintent.putExtra("extra_tray_notif_detail_info", extra)
                pendingIntent = PendingIntent.getBroadcast(
                    context, notificationId, trayintent,
                    JioUtils.getImmutableFlag(
                        PendingIntent.FLAG_UPDATE_CURRENT
                    )
                )
            }

            sBuilder?.setContentText(message)
            val bigTextStyle = NotificationCompat.BigTextStyle()
            bigTextStyle.bigText(message)
            sBuilder?.setStyle(bigTextStyle)
            sBuilder?.setContentIntent(pendingIntent)
            sBuilder?.setAutoCancel(true)
            mNotificationManager?.notify(
                NOTIFICATION_BACKUP_SETTING_CHANGED_ID,
                sBuilder?.build()
            )
        }
    }

    /**
     * Posts a generic tray message under the caller's id. It has no isMyJioApp check and always
     * builds with the given non-null context. The colour uses the red palette resource, and a tap
     * opens MyFiles with the tray action and the caller's Bundle.
     */
    fun showNotification(
        context: Context, id: Int, message: String?,
        title: String?, extra: Bundle?, bitmapLogo: Bitmap?
    ) {

        sBuilder = NotificationCompat.Builder(context, CHANNEL_ID)
        sBuilder?.setChannelId(CHANNEL_ID)
        sBuilder?.setContentTitle(title)
        // The colour comes from the instance context, not the parameter, so a missing provider
        // context leaves the default colour.
        this.context?.let {
            val color = ContextCompat.getColor(it, R.color.paletteCall2ActionRed)
            sBuilder?.setColor(color)
        }
        sBuilder?.setSmallIcon(notificationIcon)
        if (bitmapLogo != null) {
            sBuilder?.setLargeIcon(bitmapLogo)
        } else {
            sBuilder?.setLargeIcon(
                BitmapFactory.decodeResource(
                    context.resources,
                    R.drawable.profile_pic
                )
            )
        }
        val notificationId = (Date().time % Integer.MAX_VALUE).toInt()
        var trayintent: Intent
        var pendingIntent: PendingIntent

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            trayintent = Intent(
                Intent.ACTION_VIEW, Uri.parse(
                    "cloud://files.example/MyFiles"
                )
            )
            trayintent.putExtra("IS_FROM_ANDROID_O", true)
            trayintent.putExtra(
                "ACTION_NAME",
                "com.meldalia.cloud.tej.intent.ACTION_OPEN_TRAY_NOTIFICATION"
            )
            trayintent.putExtra("extra_tray_notif_detail_info", extra)
            pendingIntent = PendingIntent.getActivity(
                context, notificationId,
                trayintent,
                JioUtils.getImmutableFlag(
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
            )

        } else {
            trayintent = Intent()
            trayintent.action = "com.meldalia.cloud.tej.intent.ACTION_OPEN_TRAY_NOTIFICATION"
            trayintent.putExtra("extra_tray_notif_detail_info", extra)
            pendingIntent = PendingIntent.getBroadcast(
                context, notificationId, trayintent,
                JioUtils.getImmutableFlag(
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
            )
        }

        sBuilder?.setContentText(message)
        val bigTextStyle = NotificationCompat.BigTextStyle()
        bigTextStyle.bigText(message)
        sBuilder?.setStyle(bigTextStyle)
        sBuilder?.setContentIntent(pendingIntent)
        sBuilder?.setAutoCancel(true)
        mNotificationManager?.notify(id, sBuilder?.build())
    }


    /**
     * Registers the one channel that every builder here posts to. The channel has low importance,
     * no lights and no badge, and shows its full content on the lock screen. Nothing is registered
     * before Android O, which has no channels.
     */
    private fun createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val responsibleClass =
                "com.vallelia.jio.jiosdk.util.LocalNotificationManger"
            // This literal equals CHANNEL_ID. The channel and the builders must share it, or
            // notifications would be posted to a channel that does not exist.
            val channelId = responsibleClass
            notificationChannel = NotificationChannel(
                channelId,
                CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW
            )
            notificationChannel?.enableLights(false)
            notificationChannel?.setShowBadge(false)
            notificationChannel?.lockscreenVisibility =
                Notification.VISIBILITY_PUBLIC
            val manager = context?.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
            // Сreate the channel.
            manager?.let { notificationChannel?.let { it1 ->
                it.createNotificationChannel(
                    it1
                )
            } }
        }
    }

    /**
     * Holds the state shared by every use: the per-thread builder, the single NotificationManager,
     * the instance and the notification ids.
     */
    companion object {

        /**
         * Each thread has its own builder, so the background board thread and a show method on
         * another thread never build on the same one. Each show method assigns a fresh one, then
         * configures and posts it, so nothing set by an earlier notification carries over.
         */
        private val sBuilders = ThreadLocal<NotificationCompat.Builder?>()
        private var sBuilder: NotificationCompat.Builder?
            get() = sBuilders.get()
            set(value) = sBuilders.set(value)
        /**
         * appContext resolves the same Context type through ServiceLocator as the instance does.
         * The companion uses it only to reach the NotificationManager.
         */
        private val contextLazy = ServiceLocator.inject(Context::class.java)
        val appContext: Context
            get() = contextLazy.value

        private var mLocalNotificationManager: LocalNotificationManager? = null
        /**
         * Return the manager module that helps in central notification show
         *
         * @return manager
         */
        @JvmStatic
        fun getInstance(): LocalNotificationManager {
            // Creates the instance on first use and refreshes the NotificationManager on every
            // call, so a caller that obtained its instance here can rely on mNotificationManager
            // being set.
            if (mLocalNotificationManager == null)
                mLocalNotificationManager = LocalNotificationManager()

            initNotificationManager()
            return mLocalNotificationManager!!
        }

        /**
         * This method returns the codename for the type supplied.
         *
         * @param notification the JioNotification object
         * @return the alphabetic description
         */
        fun toCodeName(notification: JioNotification): String {

            // Gives a fixed upper-case label for each listed type. Any type not listed, and a null
            // code, returns "GENERIC"; createShare, for example, returns "GENERIC".
            when (notification.mNotificationCode) {
                BoardNotificationType.joinBoard -> return "JOIN_BOARD"
                BoardNotificationType.comment -> return "COMMENT"
                BoardNotificationType.updateCoverPic -> return "UPDATE_COVER_PIC"
                BoardNotificationType.leaveBoard -> return "LEAVE_BOARD"
                BoardNotificationType.ownerRemovedMember -> return "OWNER_REMOVE_MEMBER"
                BoardNotificationType.boardOwnerChanged -> return "BOARD_OWNER_CHANGED"
                BoardNotificationType.removeBoardMember -> return "REMOVE_BOARD_MEMBER"
                BoardNotificationType.boardNewFile -> return "BOARD_NEW_FILE"
                BoardNotificationType.defaultNotification -> return "DEFAULT_NOTIFICATION"
                BoardNotificationType.promotions -> return "PROMOTIONS"
                BoardNotificationType.referral -> return "REFERRAL"
                BoardNotificationType.suggestedBoard -> return "SUGGESTED_BOARD"
                BoardNotificationType.accountChanged -> return "ACCOUNT_CHANGED"
                BoardNotificationType.Memories -> return "MEMORIES"
                else -> return "GENERIC"
            }
        }

        /**
         * Does nothing once the manager is set, so repeated getInstance calls fetch the system
         * service only once.
         */
        fun initNotificationManager() {
            if (mNotificationManager == null)
                mNotificationManager =
                    appContext?.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
        }

        /**
         * Shared by every method of the instance. Until getInstance or
         * createBackupCompleteNotification sets it, each notify and cancel call is skipped through
         * ?..
         */
        private var mNotificationManager: NotificationManager? = null
        private const val CHANNEL_NAME = "Notification Channel"

        private const val CHANNEL_ID =
            "com.vallelia.jio.jiosdk.util.LocalNotificationManger"

        const val CLOUD_BRATERIA_COM_MYBACKUP = "cloud://files.example/mybackup"
        /**
         * Posting ids: reusing one of these replaces the visible notification with that id. The
         * free-up notification uses the literal 10044 instead of a constant here.
         */
        const val BATTERY_DRAINED_NOTIFICATION = 7992
        private const val ADD_LINK_TO_BOARD_NOTIFICATION = 7994
        const val INSUFFICIENT_STORAGE_NOTIFICATION = 7993
        const val START_BACKUP_NOTIFICATION = 7991
        const val NOTIFICATION_SILENT_LOGIN = 7910
        const val NOTIFICATION_INVITE_ID = 7995
        const val NOTIFICATION_MERGE_ALL_SUCCESS_ID = 7996
        const val NOTIFICATION_MERGE_ALL_FAILURE_ID = 7997
        const val NOTIFICATION_APP_UPGRADE = 7999
        const val NOTIFICATION_PROMOTIONS = 7914
        const val NOTIFICATION_BACKUP_SETTING_CHANGED_ID = 7998
        const val NOTIFICATION_FIRST_BACKUP_COMPLETE = 7918
        const val NOTIFICATION_CREATE_BOARD = 7917
        const val NOTIFICATION_OPEN_APP = 7916
        const val NOTIFICATION_QR_CODE = 7919
        const val NOTIFICATION_ACCOUNT_CHANGE = 7920
    }
}
