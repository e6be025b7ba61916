/*
 * Builds, posts and cancels the app's local notifications: welcome and new-user prompts,
 * permission reminders, weekly backup summaries, email and mobile verification reminders, invite
 * prompts, backup-state notices and sticky backup notifications. The single instance comes from
 * getInstance, which also stores the shared NotificationManagerCompat, and construction registers
 * both notification channels on Android O and later. Most show methods follow one path. They check
 * stored user details, enterprise status or remote config, then fill the shared builder. They
 * attach a PendingIntent to MainActivity or AppStartActivity whose extras carry
 * NOTIFICATION_INTENT_ACTION and IS_FROM_ACTION_NOTIFICATION_FLOW, cancel a fixed id, post under
 * it and log a delivery event. The verification notifications fetch their big picture through
 * Glide with request headers and fall back to bundled drawables.
 */
package com.meldalia.cloud.tej.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.AudioAttributes
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.galsavik.coresdk.service.manager.PermissionManager
import com.vallelia.jio.jiosdk.UserInformation.LoginPrefManager
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.vallelia.jio.jiosdk.autobackup.core.Util
import com.vallelia.jio.jiosdk.sync.JioFileCache
import com.vallelia.jio.jiosdk.system.JioUser
import com.vallelia.jio.jiosdk.util.JioUtils
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.amiko.util.Utils
import com.meldalia.cloud.tej.client.app.AppStartActivity
import com.meldalia.cloud.tej.client.app.MainActivity
import com.meldalia.cloud.tej.client.util.JioWorkManagerAppUtil

import java.util.Date

import unnamed.ColorResourceIds
import unnamed.DeviceDetailsLoader
import unnamed.DrawableIds
import com.vallelia.jio.jiosdk.networkRetrofit.NetworkHelper
import unnamed.LogUtils
import unnamed.PreferencesManager
import unnamed.SdkModule
import unnamed.ServiceLocator
import unnamed.StringRepository
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.Glide
import jio.cloud.drive.R
import unnamed.DrawableIds2
import unnamed.StringResourceIds2

/**
 * The constructor is private, so the only instance comes from getInstance, and building it
 * registers the channels before any show method can post to them.
 */
class JioLocalNotificationManager private constructor() {

    /**
     * Context supplied lazily by ServiceLocator; every resource, preference and system-service
     * lookup in the instance methods goes through getContext, which reads this.
     */
    private val instanceContext = ServiceLocator.inject(Context::class.java)
    private val stringRepository = ServiceLocator.inject(StringRepository::class.java)
    /**
     * String provider scoped to the notification module; all keyed texts such as
     * welcome_notification_text are looked up through it with getString.
     */
    private val stringProvider = stringRepository.value.createStringProvider(SdkModule.NOTIFICATION)
    /**
     * Set to true in init and not changed by any method of this class.
     */
    var mIssAppIsInBackground: Boolean
    /**
     * Extras of the most recent notification built through it; each show method that uses it first
     * replaces it with a new Bundle, so extras from an earlier call are never carried into a later
     * intent.
     */
    var data: Bundle? = null
    /**
     * Holds only the low-importance channel; the high-importance channel is registered without
     * being stored.
     */
    private var notificationChannel: NotificationChannel? = null

    companion object {
        /**
         * Fixed ids passed to notify and cancel; a post under an id replaces what is shown under
         * that id, and each show method cancels its own id before posting under it.
         */
        const val SCANNER_NOTIFICATION = 9011
        const val WELCOME_NOTIFICATION = 9001
        const val NEW_USER_NOTIFICATION = 9002
        const val NEW_USER_REFERRAL = 9003
        const val PERMISSION_DENIED_NOTIFICATION = 9004
        const val WEEKLY_BACKUP_NOTIFICATION = 9005
        const val BACKUP_COMPLETE = 9006
        const val INVITE_FRIEND_NOTIFICATION = 9007
        const val EMAIL_VERIFICATION_NOTIFICATION = 9008
        const val STICKY_NOTIFICATION = 9012
        const val STICKY_NOTIFICATION_REMINDER = 9013
        const val PROMOTION_EMAIL_VERIFICATION_NOTIFICATION = 9009
        const val MOBILE_VERIFICATION_NOTIFICATION = 9010
        const val BACKUP_STATE_NOTIFICATION = 9011

        /**
         * Created on the first getInstance call and returned by every later one.
         */
        private var mLocalNotificationManager: JioLocalNotificationManager? = null
        /**
         * Shared by every cancel and notify call in the class; it stays null until getInstance
         * runs, and every use goes through ?., so before that those calls do nothing.
         */
        private var mNotificationManager: NotificationManagerCompat? = null
        /**
         * One builder shared by all show methods; each method assigns a fresh Builder before
         * setting anything, so settings from a previous notification are not reused.
         */
        private var sBuilder: NotificationCompat.Builder? = null
        /**
         * Companion-level context supply, separate from instanceContext, so getInstance can reach
         * a context before an instance exists.
         */
        private val contextDelegate = ServiceLocator.inject(Context::class.java)

        private fun getContext(): Context = contextDelegate.value

        /**
         * Assigns the manager only while it is null; later calls keep the first manager obtained.
         */
        private fun ensureNotificationManager(context: Context) {
            if (mNotificationManager == null) {
                mNotificationManager = NotificationManagerCompat.from(context)
            }
        }

        /**
         * Creates the instance on first use and then reuses it. ensureNotificationManager runs on
         * every call but assigns only once, so calling getInstance is what gives the show and
         * cancel methods a manager to act on.
         */
        @JvmStatic
        fun getInstance(): JioLocalNotificationManager {
            if (mLocalNotificationManager == null) {
                mLocalNotificationManager = JioLocalNotificationManager()
            }
            ensureNotificationManager(getContext())
            return mLocalNotificationManager!!
        }
    }

    /**
     * Runs during construction. On O and later a notification posted to a channel id that is not
     * registered is not shown, so both channels must exist before any show method builds with
     * their ids.
     */
    init {
        this.mIssAppIsInBackground = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel()
            createNotificationChannelWithSound()
        }
    }

    /**
     * Instance counterpart of the companion getContext; both read a context injected by
     * ServiceLocator.
     */
    private fun getContext(): Context = instanceContext.value

    /**
     * Gets bitmap.
     *
     * @param type       the type
     * @param src        the src
     * @param cropper    the cropper
     * @param rectWidth  the rect width
     * @param rectHeight the rect height
     * @return the bitmap
     */
    private fun getBitmapFromURL(type: Int, src: String,
                                 cropper: Transformation<Bitmap>?, rectWidth: Int,
                                 rectHeight: Int): Bitmap? {
        // Loads the image at src synchronously through Glide with disk caching for source and
        // resized data. It uses the given transformation or a center crop when none is given,
        // sized rectWidth by rectHeight. Any exception during the load is caught and replaced by a
        // bundled drawable chosen by type: 0 to 3 each map to one picture and any other type gives
        // null. For example, a failed fetch with type 2 returns noti_day_sixteen.
        try {
            val option: RequestOptions = RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
            if (cropper != null) {
                option.transform(cropper)
            } else {
                option.centerCrop()
            }
            // submit(...).get() blocks the calling thread until the bitmap is ready or the load
            // fails; the request carries the headers built by getGlideURL.
            return Glide.with(getContext()).asBitmap()
                .apply(option)
                .load(getGlideURL(src, getContext())).submit(rectWidth, rectHeight).get()
        } catch (e: Exception) {
            return when (type) {
                0 -> BitmapFactory.decodeResource(getContext().resources, DrawableIds2.noti_day_two)
                1 -> BitmapFactory.decodeResource(getContext().resources, DrawableIds2.noti_day_nine)
                2 -> BitmapFactory.decodeResource(getContext().resources, DrawableIds2.noti_day_sixteen)
                3 -> BitmapFactory.decodeResource(getContext().resources, DrawableIds2.noti_day_twentye_three)
                else -> null
            }
        }
    }

    /**
     * Returns one of three bundled promotional pictures for count 0, 1 or 2 and null for any other
     * count; nothing is loaded from the network.
     */
    fun getPromotionalBitmap(count: Int): Bitmap? {

        return when (count) {
            0 -> BitmapFactory.decodeResource(getContext().resources, DrawableIds2.pramo_day_six)
            1 -> BitmapFactory.decodeResource(getContext().resources, DrawableIds2.pramo_day_twel)
            2 -> BitmapFactory.decodeResource(getContext().resources, DrawableIds2.pramo_noti_eighteen)
            else -> null
        }
    }

    /**
     * Loads the big picture of the email or mobile verification notification.
     */
    fun getBigPictureBitmap(count: Int, isEmail: Boolean): Bitmap? {

        // The image URL is read from config under email_verify_image_link or
        // mobile_verify_image_link, with isEmail also passed as the lookup's second argument. The
        // picture is requested at 512 by 256 pixels, and count becomes the fallback type, so
        // counts 0 to 3 still get a picture when the fetch fails.
        return if (isEmail) {
            getBitmapFromURL(count, Utils.getConfigStringValueFromJSON("email_verify_image_link", isEmail), null, 512, 256)
        } else {
            getBitmapFromURL(count, Utils.getConfigStringValueFromJSON("mobile_verify_image_link", isEmail), null, 512, 256)
        }
    }

    /**
     * Creates a notification channel for Android Oreo onwards.
     */
    private fun createNotificationChannel() {
        // Low importance means notifications on this channel post without sound; lights and the
        // launcher badge are off and the content is visible on the lock screen.
        val name = "Notification Channel"
        val importance: Int = NotificationManager.IMPORTANCE_LOW
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Every builder in this class uses this channel id except the user-set reminder path
            // of the sticky notification. Once a channel exists on a device, creating it again
            // with the same id does not change the user's settings for it.
            notificationChannel = NotificationChannel("com.vallelia.jio.jiosdk.util.LocalNotificationManger", name, importance)
                    .also {
                        it.enableLights(false)
                        it.setShowBadge(false)
                        it.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                    }
            // The cast is nullable, so if the system service is not a NotificationManager the
            // channel is simply not registered.
            notificationChannel?.let {
                (getContext().getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager)?.createNotificationChannel(
                        it)
            }
        }
    }


    /**
     * Creates the important notification channel with sound for Android Oreo onwards.
     */
    private fun createNotificationChannelWithSound() {
        // High-importance channel used only by the user-set reminder path of
        // showStickyNotification, with the default notification sound and a vibration pattern.
        val name = "BrateRia Important Notifications"
        val importance = NotificationManager.IMPORTANCE_HIGH

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel("com.vallelia.jio.jiosdk.util.LocalNotificationManger.important", name,
                            importance)
                    .also { channel ->
                        channel.enableLights(false)
                        channel.setShowBadge(false)
                        channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                        // The sound is marked as notification sonification, so the system plays it
                        // as a notification sound.
                        val audioAttributes: AudioAttributes = AudioAttributes.Builder()
                                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                                .build()
                        channel.setSound(Settings.System.DEFAULT_NOTIFICATION_URI, audioAttributes)
                        // Android reads the pattern as an initial wait followed by alternating
                        // vibrate and pause times. Here that is 1000 ms wait, 1000 ms vibrate,
                        // 1000 ms pause, 1000 ms vibrate and 1000 ms pause, so two one-second
                        // pulses over about five seconds.
                        val pattern: LongArray = longArrayOf(1000, 1000, 1000, 1000, 1000)
                        channel.vibrationPattern = pattern

                        (getContext().getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager)?.createNotificationChannel(
                                channel)

                        // Logged after registration has been requested, even if the system service
                        // cast gave null.
                        LogUtils.debug("createNotificationChannelWithSound called!!", "")
                    }
        }
    }

    /**
     * Removes the user-set sticky reminder from the tray and clears the reminder flag through
     * Util; the flag is cleared even while mNotificationManager is still null.
     */
    fun cancelReminderNotification() {
        mNotificationManager?.cancel(STICKY_NOTIFICATION_REMINDER)
        Util.setReminderFlag(getContext(), false)
    }

    /**
     * Show permission denied notification.
     */
    fun showPermissionDeniedNotification() {
        // Without stored user details nothing is posted, and every notification of the app is cancelled instead.
        if (JioUtils.fetchUserDetails(getContext()) == null) {
            mNotificationManager?.cancelAll()
        } else {
            // Both permissions are read from the system at call time, not from stored state.
            val hasStoragePermission = ContextCompat.checkSelfPermission(getContext(), (PermissionManager.PermissionCategory.STORAGE.manifestPermission)) == PackageManager.PERMISSION_GRANTED
            var hasContactPermission = ContextCompat.checkSelfPermission(getContext(), (PermissionManager.PermissionCategory.CONTACT.manifestPermission)) == PackageManager.PERMISSION_GRANTED
            val manger = PreferencesManager.getOrCreate(getContext());
            // Only an explicit false result takes the branch below; a null result, when no
            // preferences manager is available, leaves the system check in force.
            val isContactDenied = manger?.getBoolean("CONTACT_DENIED", false)
            // When the stored flag reads false it is removed and contact permission is counted as
            // granted, whatever the system check said, so only missing storage permission can then
            // lead to a notification.
            if (isContactDenied == false) {
                val manger = PreferencesManager.getOrCreate(getContext());
                manger?.remove("CONTACT_DENIED")
                // Contact permission has been granted
                hasContactPermission = true
            }
            // check in remote config: FRS_PERMISSION_DENIED_NOTIFICATION
            val remoteConfig = JioFileCache.getOrCreateInstance()?.remoteConfig
            // The notification goes out only when a remote config object exists and its
            // FRS_PERMISSION_DENIED_NOTIFICATION flag is true; a missing config and a false flag
            // both return without posting.
            remoteConfig?.let {
                if (!it.getBoolean("FRS_PERMISSION_DENIED_NOTIFICATION")) {
                    return
                }
            } ?: return

            val notificationType: String
            // Storage is tested before contacts, so both denied gives the combined type; with both
            // granted the method returns without posting or logging anything.
            when {
                !hasStoragePermission && !hasContactPermission -> {                    // Case when none of permissions have been granted.
                    notificationType = "NOTIFICATION_ACCESS_PERMISSION_STORAGE_CONTACTS"
                }
                !hasStoragePermission -> {                    // Case when only Storage permission has been denied.
                    notificationType = "NOTIFICATION_ACCESS_PERMISSION_STORAGE"
                }
                !hasContactPermission -> {                    // Case when only Contact permission has been denied.
                    notificationType = "NOTIFICATION_ACCESS_PERMISSION_CONTACTS"
                }
                else -> {                    // For all other case do nothing
                    return
                }
            }

            // The low-importance channel is passed to the constructor and set again with
            // setChannelId.
            val builder = NotificationCompat.Builder(getContext(), "com.vallelia.jio.jiosdk.util.LocalNotificationManger")
            builder.setChannelId("com.vallelia.jio.jiosdk.util.LocalNotificationManger")

            var notificationText: String = ""
            var notificationTitle: String = ""
            var analyticsKey: String = ""
            // Maps the chosen type to its text, title and analytics key, comparing without case.
            // Each type the branch above can produce has a match here, so all three values are
            // filled before use.
            when {
                notificationType.equals("NOTIFICATION_ACCESS_PERMISSION_STORAGE_CONTACTS", true) -> {
                    notificationText = stringProvider.getString("permission_denied_notification_storage_contacts_text")
                    notificationTitle = stringProvider.getString("permission_denied_notification_storage_contacts_header")
                    analyticsKey = "NOTIFICATION_ACCESS_PERMISSION_STORAGE_CONTACTS"
                }

                notificationType.equals("NOTIFICATION_ACCESS_PERMISSION_STORAGE", true) -> {
                    notificationText = stringProvider.getString("permission_denied_notification_storage_text")
                    notificationTitle = stringProvider.getString("permission_denied_notification_storage_header")
                    analyticsKey = "NOTIFICATION_ACCESS_PERMISSION_STORAGE"
                }

                notificationType.equals("NOTIFICATION_ACCESS_PERMISSION_CONTACTS", true) -> {
                    notificationText = stringProvider.getString("permission_denied_notification_contacts_text")
                    notificationTitle = stringProvider.getString("permission_denied_notification_contacts_header")
                    analyticsKey = "NOTIFICATION_ACCESS_PERMISSION_CONTACTS"
                }
            }

            builder.setContentText(notificationText)
            builder.setContentTitle(notificationTitle)
            builder.setColor(ContextCompat.getColor(getContext(), ColorResourceIds.paletteCall2Action))
            builder.setSmallIcon(getNotificationIcon())
            builder.setLargeIcon(BitmapFactory
                    .decodeResource(getContext().resources, DrawableIds2.jio_logo_svg))
            // The intent action is the notification type, and the same value is copied into the
            // extras as NOTIFICATION_INTENT_ACTION.
            val intent = Intent(getContext(), MainActivity::class.java)
            intent.action = notificationType
            // Current time in milliseconds reduced modulo Int.MAX_VALUE, so the value lies from 0
            // to Int.MAX_VALUE minus 1 and fits an Int; 1,000,000,000,000 ms gives 1,420,104,145.
            // It is used only as the PendingIntent request code, so each post gets its own
            // PendingIntent instead of updating an earlier one. The notification itself is posted
            // under the fixed PERMISSION_DENIED_NOTIFICATION id.
            val notificationId = (Date().time % Int.MAX_VALUE).toInt()
            data = Bundle()
            data?.putString("NOTIFICATION_INTENT_ACTION", intent.action)
            data?.putBoolean("IS_FROM_ACTION_NOTIFICATION_FLOW", true)
            data?.let { intent.putExtras(it) }
            // REORDER_TO_FRONT brings an existing MainActivity forward. Every other notification
            // in this class uses CLEAR_TASK instead, which clears the task before the activity
            // starts.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            // Any earlier permission notification is removed before the new one is posted under
            // the same id.
            mNotificationManager?.cancel(PERMISSION_DENIED_NOTIFICATION)
            val pendingIntent = PendingIntent.getActivity(getContext(), notificationId, intent, JioUtils.getImmutableFlag(PendingIntent.FLAG_UPDATE_CURRENT))
            builder.setContentIntent(pendingIntent)
            val bigText = NotificationCompat.BigTextStyle()
            bigText.bigText(notificationText)
            // The big-text style shows the full message when the notification is expanded.
            builder.setStyle(bigText)
            // Auto-cancel removes the notification from the tray once the user taps it.
            builder.setAutoCancel(true)
            mNotificationManager?.notify(PERMISSION_DENIED_NOTIFICATION, builder.build())

            // Delivery is logged under the analytics key of the chosen type, after notify has been
            // called.
            JioAnalyticUtil.logNotificationDelivieredEvent(getContext(), analyticsKey, "System_Tray")
        }
    }

    /**
     * Posts the scanner prompt without checking user details, enterprise status or remote config,
     * with content text but no title. Tapping it opens MainActivity in a cleared task with action
     * SCANNER_NOTIFICATION.
     */
    fun showScannerModuleLaunchNotification() {
        sBuilder = NotificationCompat.Builder(getContext(), "com.vallelia.jio.jiosdk.util.LocalNotificationManger")
        sBuilder?.setChannelId("com.vallelia.jio.jiosdk.util.LocalNotificationManger")
        sBuilder?.setContentText(stringProvider.getString("scanner_notification_text"))
        sBuilder?.setColor(ContextCompat.getColor(getContext(), ColorResourceIds.paletteCall2Action))
        sBuilder?.setSmallIcon(getNotificationIcon())
        sBuilder?.setLargeIcon(BitmapFactory
                .decodeResource(getContext().resources, DrawableIds2.jio_logo_svg))
        val intent = Intent(getContext(), MainActivity::class.java)
        intent.action = "SCANNER_NOTIFICATION"
        // Time-based request code as in the other show methods; only the PendingIntent uses it,
        // not the notification id.
        val notificationId = (Date().time % Int.MAX_VALUE).toInt()

        data = Bundle()
        data?.putString("NOTIFICATION_INTENT_ACTION", "SCANNER_NOTIFICATION")
        data?.putBoolean("IS_FROM_ACTION_NOTIFICATION_FLOW", true)
        data?.let { intent.putExtras(it) }

        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        // Removes any notification already shown under the scanner id before reposting.
        mNotificationManager?.cancel(SCANNER_NOTIFICATION)
        val pendingIntent = PendingIntent.getActivity(getContext(), notificationId, intent, JioUtils.getImmutableFlag(PendingIntent.FLAG_UPDATE_CURRENT))
        sBuilder?.setContentIntent(pendingIntent)
        val bigText = NotificationCompat.BigTextStyle()
        bigText.bigText(stringProvider.getString("scanner_notification_text"))
        sBuilder?.setStyle(bigText)

        sBuilder?.setAutoCancel(true)
        // build() runs only while sBuilder is non-null, which holds here because it was just
        // assigned.
        sBuilder?.build()?.let { mNotificationManager?.notify(SCANNER_NOTIFICATION, it) }
        JioAnalyticUtil.logNotificationDelivieredEvent(getContext(), "SCANNER_NOTIFICATION", "System_Tray")
    }

    /**
     * Gets notification icon.
     *
     * @return the notification icon
     */
    private fun getNotificationIcon(): Int {
        // Returns ic_stat_notification_new on every path; an exception from the package lookup is
        // caught and ignored, so this method does not throw.
        try {
            val pkgName = getContext().packageName
            val ai = getContext().packageManager.getApplicationInfo(pkgName,
                    PackageManager.GET_META_DATA)
            val icon = ai.icon
        } catch (e: Exception) {

        }

        return R.drawable.ic_stat_notification_new
    }

    /**
     * Builds a Glide URL that carries the request headers.
     */
    private fun getGlideURL(url: String, context: Context): GlideUrl {
        // Default headers come from NetworkHelper. When it returns null, none of the headers below
        // are added, Accept-Language included, and the image is requested without extra headers.
        val headers: Map<String, String?>? = NetworkHelper.getDefaultHeader(context)

        val builder: LazyHeaders.Builder = LazyHeaders.Builder()
        // Each header from the map is copied only when its value is non-null, so absent keys are
        // left out rather than sent empty.
        headers?.apply {
            // Add Authorization header
            if (headers.get("Authorization") != null) {
                val authToken = headers.get("Authorization");
                if (authToken != null) {
                    builder.addHeader("Authorization", authToken);
                }
            }
            // Add UserID Header
            if (headers.get("X-User-Id") != null) {
                val authToken = headers.get("X-User-Id");
                if (authToken != null) {
                    builder.addHeader("X-User-Id", authToken);
                }
            }
            // Add DeviceKey Header
            if (headers.get("X-Device-Key") != null) {
                val authToken = headers.get("X-Device-Key");
                if (authToken != null) {
                    builder.addHeader("X-Device-Key", authToken);
                }
            }
            // Add Client Details header
            if (DeviceDetailsLoader.getDeviceDetails(context) != null && DeviceDetailsLoader.getDeviceDetails(context)?.getClient_version() != null) {
                builder.addHeader(
                        "X-Client-Details",
                        "clientType:ANDROID; appVersion:" + DeviceDetailsLoader.getDeviceDetails(context)?.getClient_version()
                )
            }
            // Add sessionId Header
            if (headers.get("X-Session-Id") != null) {
                val authToken = headers.get("X-Session-Id");
                if (authToken != null) {
                    builder.addHeader("X-Session-Id", authToken)
                }
            }
            // Add X-App-Secret header
            headers.get("X-App-Secret")?.let { builder.addHeader("X-App-Secret", it) }

            // Add X-Api-Key header
            headers.get("X-Api-Key")?.let { builder.addHeader("X-Api-Key", it) }

            // Add Accept-Language header
            builder.addHeader("Accept-Language", "en");

        }
        // Glide's cache key for a GlideUrl is its URL string, so the disk cache set in
        // getBitmapFromURL is shared for a URL whatever headers are attached.
        val glideUrl = GlideUrl(url, builder.build())
        return glideUrl
    }

    /**
     * Show weekly backup complete notification.
     */
    private fun setUpWeeklyBackupCompleteTitle() {
        // The count of auto-backed-up files is read from the upload pause/resume preferences file;
        // a count of 0 or less posts nothing and leaves the file untouched.
        val prefs = getContext().getSharedPreferences(
                "com.vallelia.jio.jiosdk.SHARED_PREFERENCE_UPLOAD_PAUSE_RESUME", Context.MODE_PRIVATE)
        val autoBackupCount = prefs.getInt("FILES_AUTOBACKED_UP", 0)

        if (autoBackupCount > 0) {
            val totalBackdupCount = autoBackupCount
            // The counter is reset to 0 before the notification is built, so each counted file
            // appears in one weekly notification only; apply writes the change in the background.
            val editor = prefs.edit()
            editor.putInt("FILES_AUTOBACKED_UP", 0)
            editor.apply()
            // The count picks the plural form and is also the format argument: in English a count
            // of 1 selects the "one" form and 3 the "other" form, each showing the number.
            val notificationTitle = getContext().resources.getQuantityString(
                    R.plurals.weekly_backup_notification_title,
                    autoBackupCount,
                    totalBackdupCount)
            sBuilder = NotificationCompat.Builder(getContext(), "com.vallelia.jio.jiosdk.util.LocalNotificationManger")
            sBuilder?.setChannelId("com.vallelia.jio.jiosdk.util.LocalNotificationManger")
            sBuilder?.setContentText(stringProvider.getString("weekly_backup_notification_text"))
            sBuilder?.setColor(ContextCompat.getColor(getContext(), ColorResourceIds.paletteCall2Action))
            sBuilder?.setSmallIcon(getNotificationIcon())
            sBuilder?.setLargeIcon(BitmapFactory
                    .decodeResource(getContext().resources, DrawableIds2.jio_logo_svg))
            sBuilder?.setContentTitle(notificationTitle)
            val intent = Intent(getContext(), MainActivity::class.java)
            intent.action = "NOTIFICATION_WEEKLY_BACKUP"

            // A local bundle is used here, so the data field keeps whatever an earlier call
            // stored.
            val bundle = Bundle()
            bundle.putString("NOTIFICATION_INTENT_ACTION", "NOTIFICATION_WEEKLY_BACKUP")
            bundle.putBoolean("IS_FROM_ACTION_NOTIFICATION_FLOW", true)
            intent.putExtras(bundle)

            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            // Request code from the current time, as elsewhere; the notification is posted under
            // WEEKLY_BACKUP_NOTIFICATION.
            val notificationId = (Date().time % Int.MAX_VALUE).toInt()
            val pendingIntent = PendingIntent.getActivity(getContext(), notificationId, intent, JioUtils.getImmutableFlag(PendingIntent.FLAG_UPDATE_CURRENT))
            sBuilder?.setContentIntent(pendingIntent)
            val bigText = NotificationCompat.BigTextStyle()
            bigText.bigText(stringProvider.getString("weekly_backup_notification_text"))
            sBuilder?.setStyle(bigText)
            sBuilder?.setAutoCancel(true)
            sBuilder?.build()?.let { mNotificationManager?.notify(WEEKLY_BACKUP_NOTIFICATION, it) }

            // Logged only on the path that posts, after notify has been called.
            JioAnalyticUtil.logNotificationDelivieredEvent(getContext(), "NOTIFICATION_WEEKLY_BACKUP", "System_Tray")
        }
    }


    /**
     * Show welcome notification.
     */
    fun showWelcomeNotification() {
        // Without stored user details nothing is posted, and every notification of the app is cancelled instead.
        if (JioUtils.fetchUserDetails(getContext()) == null) {
            mNotificationManager?.cancelAll()
        } else {
            sBuilder = NotificationCompat.Builder(getContext(), "com.vallelia.jio.jiosdk.util.LocalNotificationManger")
            sBuilder?.setChannelId("com.vallelia.jio.jiosdk.util.LocalNotificationManger")
            // A non-null enterprise user from getEnterpriseUser selects the enterprise variant of
            // the content text.
            if (JioUtils.getEnterpriseUser(getContext()) == null) {
                sBuilder?.setContentText(stringProvider.getString("welcome_notification_text"))
            } else {
                sBuilder?.setContentText(stringProvider.getString("welcome_notification_text_enterprise"))
            }

            sBuilder?.setColor(ContextCompat.getColor(getContext(), ColorResourceIds.paletteCall2Action))
            sBuilder?.setSmallIcon(getNotificationIcon())
            sBuilder?.setLargeIcon(BitmapFactory
                    .decodeResource(getContext().resources, DrawableIds2.jio_logo_svg))
            sBuilder?.setContentTitle(stringProvider.getString("welcome_notification_header"))
            val intent = Intent(getContext(), MainActivity::class.java)
            intent.action = "NEW_USER_WELCOME"
            val notificationId = (Date().time % Int.MAX_VALUE).toInt()

            data = Bundle()
            data?.putString("NOTIFICATION_INTENT_ACTION", "NEW_USER_WELCOME")
            data?.putBoolean("IS_FROM_ACTION_NOTIFICATION_FLOW", true)
            data?.let { intent.putExtras(it) }

            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            // Clears the previous welcome notification so the new one replaces it under the same
            // id.
            mNotificationManager?.cancel(WELCOME_NOTIFICATION)
            val pendingIntent = PendingIntent.getActivity(getContext(), notificationId, intent, JioUtils.getImmutableFlag(PendingIntent.FLAG_UPDATE_CURRENT))
            sBuilder?.setContentIntent(pendingIntent)
            val bigText = NotificationCompat.BigTextStyle()
            bigText.bigText(stringProvider.getString("welcome_notification_text"))
            sBuilder?.setStyle(bigText)

            sBuilder?.setAutoCancel(true)
            sBuilder?.build()?.let { mNotificationManager?.notify(WELCOME_NOTIFICATION, it) }

            // The delivery event uses the same NEW_USER_WELCOME key as the intent action.
            JioAnalyticUtil.logNotificationDelivieredEvent(getContext(), "NEW_USER_WELCOME", "System_Tray")
        }
    }

    /**
     * Show new user functions 6hrs notification.
     */
    fun showNewUser6HrsNotification() {
        // Without stored user details nothing is posted, and every notification of the app is cancelled instead.
        if (JioUtils.fetchUserDetails(getContext()) == null) {
            mNotificationManager?.cancelAll()
        } else {
            // Same flow as the welcome notification, posted under NEW_USER_NOTIFICATION with
            // action NEW_USER_LOGIN_AFTER_6HR and no enterprise check.
            sBuilder = NotificationCompat.Builder(getContext(), "com.vallelia.jio.jiosdk.util.LocalNotificationManger")
            sBuilder?.setChannelId("com.vallelia.jio.jiosdk.util.LocalNotificationManger")
            sBuilder?.setColor(ContextCompat.getColor(getContext(), ColorResourceIds.paletteCall2Action))
            sBuilder?.setLargeIcon(BitmapFactory
                    .decodeResource(getContext().resources, DrawableIds2.jio_logo_svg))
            sBuilder?.setContentText(stringProvider.getString("new_user_notification_header"))
            sBuilder?.setSmallIcon(getNotificationIcon())
            sBuilder?.setContentTitle(stringProvider.getString("new_user_notification_title"))
            val intent = Intent(getContext(), MainActivity::class.java)
            intent.action = "NEW_USER_LOGIN_AFTER_6HR"
            val notificationId = (Date().time % Int.MAX_VALUE).toInt()

            data = Bundle()
            data?.putString("NOTIFICATION_INTENT_ACTION", "NEW_USER_LOGIN_AFTER_6HR")
            data?.putBoolean("IS_FROM_ACTION_NOTIFICATION_FLOW", true)
            data?.let { intent.putExtras(it) }

            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            mNotificationManager?.cancel(NEW_USER_NOTIFICATION)
            val pendingIntent = PendingIntent.getActivity(getContext(), notificationId, intent, JioUtils.getImmutableFlag(PendingIntent.FLAG_UPDATE_CURRENT))
            sBuilder?.setContentIntent(pendingIntent)
            sBuilder?.setContentIntent(pendingIntent)
            val bigText = NotificationCompat.BigTextStyle()
            bigText.bigText(stringProvider.getString("new_user_notification_header"))
            sBuilder?.setStyle(bigText)
            sBuilder?.setAutoCancel(true)
            sBuilder?.build()?.let { mNotificationManager?.notify(NEW_USER_NOTIFICATION, it) }
            // Logged after the post under the same key as the intent action.
            JioAnalyticUtil.logNotificationDelivieredEvent(getContext(), "NEW_USER_LOGIN_AFTER_6HR", "System_Tray")
        }
    }

    /**
     * Show new user referral notification.
     */
    fun showNewUser12HrsNotification() {
        // Enterprise users get nothing from this method, not even the cancelAll that runs for
        // other users when user details are missing.
        if (JioUtils.getEnterpriseUser(getContext()) == null) {
            if (JioUtils.fetchUserDetails(getContext()) == null) {
                mNotificationManager?.cancelAll()
            } else {
                sBuilder = NotificationCompat.Builder(getContext(), "com.vallelia.jio.jiosdk.util.LocalNotificationManger")
                sBuilder?.setChannelId("com.vallelia.jio.jiosdk.util.LocalNotificationManger")
                sBuilder?.setContentText(stringProvider.getString("new_user_notification_12_hrs_title"))
                sBuilder?.setColor(ContextCompat.getColor(getContext(), ColorResourceIds.paletteCall2Action))
                sBuilder?.setSmallIcon(getNotificationIcon())
                sBuilder?.setLargeIcon(BitmapFactory
                        .decodeResource(getContext().resources, DrawableIds2.jio_logo_svg))
                // The referral storage figure is read directly from FirebaseRemoteConfig, not from
                // the JioFileCache remote config used elsewhere in this class, and is placed into
                // the header string with String.format.
                val remoteConfigTotalReferralStorage = FirebaseRemoteConfig.getInstance().getString("Total_referal_storage")
                sBuilder?.setContentTitle(String.format(stringProvider.getString("new_user_12_hrs_notification_header"), remoteConfigTotalReferralStorage))

                val intent = Intent(getContext(), MainActivity::class.java)
                intent.action = "NEW_USER_REFERRAL_AFTER_12HR"
                val notificationId = (Date().time % Int.MAX_VALUE).toInt()

                data = Bundle()
                data?.putString("NOTIFICATION_INTENT_ACTION", "NEW_USER_REFERRAL_AFTER_12HR")
                data?.putBoolean("IS_FROM_ACTION_NOTIFICATION_FLOW", true)
                data?.let { intent.putExtras(it) }

                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                // Any earlier referral notification is removed before posting under
                // NEW_USER_REFERRAL.
                mNotificationManager?.cancel(NEW_USER_REFERRAL)
                val pendingIntent = PendingIntent.getActivity(getContext(), notificationId, intent, JioUtils.getImmutableFlag(PendingIntent.FLAG_UPDATE_CURRENT))
                sBuilder?.setContentIntent(pendingIntent)
                val bigText = NotificationCompat.BigTextStyle()
                bigText.bigText(stringProvider.getString("new_user_notification_12_hrs_title"))
                sBuilder?.setStyle(bigText)
                sBuilder?.setAutoCancel(true)
                sBuilder?.build()?.let { mNotificationManager?.notify(NEW_USER_REFERRAL, it) }
                JioAnalyticUtil.logNotificationDelivieredEvent(getContext(), "NEW_USER_REFERRAL_AFTER_12HR", "System_Tray")
            }
        }

    }

    /**
     * Show email verification notification.
     */
    fun showWeeklyEmailVerificationNotification(isPromotionalNotification: Boolean, type: Int, user: JioUser?) {
        // Runs only for a non-enterprise user whose nickname is non-null and differs from the
        // literal compared here; otherwise nothing is posted or logged.
        if ((JioUtils.getEnterpriseUser(getContext()) == null) && (user?.nickname != null && user.nickname != "25")) {
            Log.e("NotificationManager", "showWeeklyEmailVerificationNotification")
            getContext().getString(StringResourceIds2.email_verification_notification_text)
            // The image fetch blocks this thread, and type selects the bundled fallback if it
            // fails.
            val bitmap = getBigPictureBitmap(type, true)
            val notificationMsg = Utils.getConfigStringValueFromJSON("email_verify_text", true)
            // The duration value from config under email_verify_duration appears in the analytics
            // label; a value of 7 gives "Email_VerificationReq(7)".
            val modulo: Int = Utils.getConfigValueFromJSON("email_verify_duration", true)
            // The Sent event is logged before the notification is built, so it is recorded even if
            // the later notify call does nothing.
            JioAnalyticUtil.logEmailVerificationNotificationRequest(com.meldalia.cloud.tej.common.Util.getCurrentAppVersion(getContext()).toString(), "Mobile", String.format("Email_VerificationReq(%s)", modulo), "System_Tray", "User_Notification_Sent", getContext())
            sBuilder = NotificationCompat.Builder(getContext(), "com.vallelia.jio.jiosdk.util.LocalNotificationManger")
            sBuilder?.setChannelId("com.vallelia.jio.jiosdk.util.LocalNotificationManger")
            sBuilder?.setColor(ContextCompat.getColor(getContext(), ColorResourceIds.paletteCall2Action))
            sBuilder?.setSmallIcon(getNotificationIcon())
            sBuilder?.setContentTitle("Email verification")
            // The big picture may be null when the fetch failed and type is outside 0 to 3.
            sBuilder?.setStyle(NotificationCompat.BigPictureStyle().bigPicture(bitmap))

            sBuilder?.setContentText(notificationMsg)
            val intent = Intent(getContext(), MainActivity::class.java)
            data = Bundle()
            intent.action = "EMAIL_VERIFICATION_REMINDERS"
            val notificationId = (Date().time % Int.MAX_VALUE).toInt()

            data?.putBoolean("IS_FROM_ACTION_NOTIFICATION_FLOW", true)
            // Count carries type and isPromotion the flag passed in; both reach MainActivity in
            // the intent extras.
            data?.putInt("Count", type)
            data?.putString("NOTIFICATION_INTENT_ACTION", "EMAIL_VERIFICATION_REMINDERS")
            data?.putBoolean("isPromotion", isPromotionalNotification)
            data?.let { intent.putExtras(it) }

            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            mNotificationManager?.cancel(EMAIL_VERIFICATION_NOTIFICATION)
            val pendingIntent = PendingIntent.getActivity(getContext(), notificationId, intent, JioUtils.getImmutableFlag(PendingIntent.FLAG_UPDATE_CURRENT))
            sBuilder?.setContentIntent(pendingIntent)
            sBuilder?.setAutoCancel(true)
            sBuilder?.build()?.let { mNotificationManager?.notify(EMAIL_VERIFICATION_NOTIFICATION, it) }

            JioAnalyticUtil.logNotificationDelivieredEvent(getContext(), "EMAIL_VERIFICATION_NOTIFICATION", "System_Tray")
            // The verification Delivered event is logged only for non-promotional notifications,
            // while the generic delivery event above is logged in both cases.
            if (!isPromotionalNotification) {
                JioAnalyticUtil.logEmailVerificationNotificationRequest(com.meldalia.cloud.tej.common.Util.getCurrentAppVersion(getContext()).toString(), "Mobile", String.format("Email_VerificationReq(%s)", modulo), "System_Tray", "User_Notification_Delivered", getContext())
            }
        }
    }

    /**
     * Show mobile verification notification.
     */
    fun showMobileVerificationNotification(type: Int) {
        // Only the enterprise status is checked here; unlike the email variant, no user object is
        // examined.
        if (JioUtils.getEnterpriseUser(getContext()) == null) {
            Log.e("NotificationManager", "showMobileVerificationNotification")
            getContext().getString(StringResourceIds2.email_verification_notification_text)
            val bitmap = getBigPictureBitmap(type, false)
            val notificationMsg = Utils.getConfigStringValueFromJSON("mobile_verify_text", false)
            val modulo: Int = Utils.getConfigValueFromJSON("mobile_verify_duration", false)
            // mandatoryMob is set to true in the login preferences whenever an application context
            // exists, before the notification is built, whether or not it ends up shown.
            var appContext: Context? = App.getAppContext()
            if (appContext != null) {
                val loginPrefManager = LoginPrefManager.getInstance(appContext)
                loginPrefManager?.putBoolean("mandatoryMob", true)
            }
            JioAnalyticUtil.logMobileVerificationNotificationRequest(com.meldalia.cloud.tej.common.Util.getCurrentAppVersion(getContext()).toString(), "Mobile", String.format("Mobile_VerificationReq(%s)", modulo), "System_Tray", "User_Notification_Sent", getContext())
            sBuilder = NotificationCompat.Builder(getContext(), "com.vallelia.jio.jiosdk.util.LocalNotificationManger")
            sBuilder?.setChannelId("com.vallelia.jio.jiosdk.util.LocalNotificationManger")
            sBuilder?.setColor(ContextCompat.getColor(getContext(), ColorResourceIds.paletteCall2Action))
            sBuilder?.setSmallIcon(getNotificationIcon())
            sBuilder?.setContentTitle("Mobile verification")
            sBuilder?.setStyle(NotificationCompat.BigPictureStyle().bigPicture(bitmap))
            sBuilder?.setContentText(notificationMsg)
            val intent = Intent(getContext(), MainActivity::class.java)
            data = Bundle()
            intent.action = "MOBILE_VERIFICATION_REMINDERS"
            val notificationId = (Date().time % Int.MAX_VALUE).toInt()

            data?.putBoolean("IS_FROM_ACTION_NOTIFICATION_FLOW", true)
            data?.putInt("Count", type)
            data?.putString("NOTIFICATION_INTENT_ACTION", "MOBILE_VERIFICATION_REMINDERS")
            data?.let { intent.putExtras(it) }

            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            // Any earlier mobile verification notification is removed before posting under the
            // same id.
            mNotificationManager?.cancel(MOBILE_VERIFICATION_NOTIFICATION)
            val pendingIntent = PendingIntent.getActivity(getContext(), notificationId, intent, JioUtils.getImmutableFlag(PendingIntent.FLAG_UPDATE_CURRENT))
            sBuilder?.setContentIntent(pendingIntent)
            sBuilder?.setAutoCancel(true)
            sBuilder?.build()?.let { mNotificationManager?.notify(MOBILE_VERIFICATION_NOTIFICATION, it) }

            // Both the Sent and the Delivered events are logged on every call that passes the
            // enterprise check.
            JioAnalyticUtil.logMobileVerificationNotificationRequest(com.meldalia.cloud.tej.common.Util.getCurrentAppVersion(getContext()).toString(), "Mobile", String.format("Mobile_VerificationReq(%s)", modulo), "System_Tray", "User_Notification_Delivered", getContext())

        }
    }

    /**
     * Show invite friends notification.
     */
    fun showWeeklyInviteFriendsNotification() {

        // Posts with no user-details or enterprise check; when the remote config is absent,
        // referralMsg is null.
        val remoteConfig = JioFileCache.getOrCreateInstance()?.remoteConfig
        val referralMsg = remoteConfig?.getString("Android_Referral_Message")
        sBuilder = NotificationCompat.Builder(getContext(), "com.vallelia.jio.jiosdk.util.LocalNotificationManger")
        sBuilder?.setChannelId("com.vallelia.jio.jiosdk.util.LocalNotificationManger")
        sBuilder?.setColor(ContextCompat.getColor(getContext(), ColorResourceIds.paletteCall2Action))
        sBuilder?.setSmallIcon(getNotificationIcon())
        sBuilder?.setLargeIcon(BitmapFactory.decodeResource(getContext().resources, DrawableIds2.jio_logo_svg))
        sBuilder?.setContentTitle(stringProvider.getString("invite_friend_notification_header"))
        // A null or empty remote message falls back to invite_friend_notification_text; the same
        // choice is made again for the expanded text below.
        if (referralMsg != null && referralMsg.isNotEmpty()) {
            sBuilder?.setContentText(referralMsg)
        } else {
            sBuilder?.setContentText(stringProvider.getString("invite_friend_notification_text"))
        }
        val intent = Intent(getContext(), MainActivity::class.java)
        intent.action = "INVITED_FRIEND"
        val notificationId = (Date().time % Int.MAX_VALUE).toInt()

        data = Bundle()
        data?.putString("NOTIFICATION_INTENT_ACTION", "INVITED_FRIEND")
        data?.putBoolean("IS_FROM_ACTION_NOTIFICATION_FLOW", true)
        data?.let { intent.putExtras(it) }

        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        mNotificationManager?.cancel(INVITE_FRIEND_NOTIFICATION)
        val pendingIntent = PendingIntent.getActivity(getContext(), notificationId, intent, JioUtils.getImmutableFlag(PendingIntent.FLAG_UPDATE_CURRENT))
        sBuilder?.setContentIntent(pendingIntent)
        val bigText = NotificationCompat.BigTextStyle()
        if (referralMsg != null && referralMsg != "") {
            bigText.bigText(referralMsg)
        } else {
            bigText.bigText(stringProvider.getString("invite_friend_notification_text"))
        }
        sBuilder?.setStyle(bigText)
        sBuilder?.setAutoCancel(true)
        sBuilder?.build()?.let { mNotificationManager?.notify(INVITE_FRIEND_NOTIFICATION, it) }

        JioAnalyticUtil.logNotificationDelivieredEvent(getContext(), "INVITE_FRIEND_NOTIFICATION", "System_Tray")
    }

    /**
     * Posts the weekly summary only when user details exist; otherwise every notification of the
     * app is cancelled. The summary is skipped inside setUpWeeklyBackupCompleteTitle when no files
     * were counted since the last one.
     */
    fun showWeeklyBackupNotification() {
        if (JioUtils.fetchUserDetails(getContext()) == null) {
            mNotificationManager?.cancelAll()
        } else {
            setUpWeeklyBackupCompleteTitle()
        }
    }

    /**
     * Posts a backup-state notice with a caller-supplied title, text and intent action; the title
     * may be null. Unlike most show methods it sets no large icon and logs no analytics event.
     */
    fun showBackUpStateNotification(notificationTitle: String?, backupStateNotificationMessage: String, notificationName: String) {
        Log.e("NotificationManager", "showBackUpStateNotification")
        sBuilder = NotificationCompat.Builder(getContext(), "com.vallelia.jio.jiosdk.util.LocalNotificationManger")
        sBuilder?.setChannelId("com.vallelia.jio.jiosdk.util.LocalNotificationManger")
        sBuilder?.setColor(ContextCompat.getColor(getContext(), ColorResourceIds.paletteCall2Action))
        sBuilder?.setSmallIcon(getNotificationIcon())

        sBuilder?.setContentTitle(notificationTitle)
        sBuilder?.setContentText(backupStateNotificationMessage)

        val intent = Intent(getContext(), MainActivity::class.java)

        data = Bundle()
        // notificationName becomes both the intent action and the NOTIFICATION_INTENT_ACTION
        // extra.
        intent.action = notificationName
        val notificationId = (Date().time % Int.MAX_VALUE).toInt()
        data?.putBoolean("IS_FROM_ACTION_NOTIFICATION_FLOW", true)
        data?.putString("NOTIFICATION_INTENT_ACTION", notificationName)
        data?.let { intent.putExtras(it) }

        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        // Cancelling first means each backup-state notice replaces the previous one under
        // BACKUP_STATE_NOTIFICATION.
        mNotificationManager?.cancel(BACKUP_STATE_NOTIFICATION)
        val pendingIntent = PendingIntent.getActivity(getContext(), notificationId, intent, JioUtils.getImmutableFlag(PendingIntent.FLAG_UPDATE_CURRENT))
        sBuilder?.setContentIntent(pendingIntent)
        sBuilder?.setAutoCancel(true)
        sBuilder?.build()?.let { mNotificationManager?.notify(BACKUP_STATE_NOTIFICATION, it) }

    }

    /**
     * With no user details it cancels every notification and clears the reminder flag. Otherwise
     * it reads the title and text for the type and returns if either is empty. ReminderSetByUser
     * takes a stricter path, posting on the important channel under STICKY_NOTIFICATION_REMINDER.
     * Every other type posts on the standard channel under STICKY_NOTIFICATION, and both paths
     * open AppStartActivity.
     */
    suspend fun showStickyNotification(stickyNotificationType: JioWorkManagerAppUtil.StickyNotificationType) {
        if (JioUtils.fetchUserDetails(getContext()) == null) {
            mNotificationManager?.cancelAll()
            Util.setReminderFlag(getContext(), false)
        } else {
            // title and text of the sticky notification
            val getMsgConstants = BackupStatusManager.getStickyNotificationMessageFromJSON(stickyNotificationType)
            // first is used as the title and second as the text; both must have length above zero.
            if ((getMsgConstants.first as CharSequence).length <= 0 || (getMsgConstants.second as CharSequence).length <= 0) {
                return
            }
            // Identity comparison with the ReminderSetByUser value; any other type takes the plain
            // sticky path.
            val isFromStickyNotificationFlow = stickyNotificationType === JioWorkManagerAppUtil.StickyNotificationType.ReminderSetByUser
            val result = if (isFromStickyNotificationFlow) {
                // The reminder and closed-by-user flags are reset to false before the checks
                // below, so they stay reset even when the method returns without posting.
                Util.setReminderFlag(getContext(), false)
                Util.stickyNotificationClosedByUser(App.getAppContext(), false)
                val remainingFiles: Int = Util.getTotalRemainingFilesFromDb()
                LogUtils.debug("sendAutoBackupStatus!!", remainingFiles.toString())
                // Posts only when more files remain than the sticky backup count: with 60
                // remaining and a count of 50 it continues, with 50 or fewer it returns. The
                // remaining count is read from the database again for this comparison.
                if (Util.getTotalRemainingFilesFromDb() <= Util.getStickyNotificationBackupCount()) {
                    return
                }

                val context: Context? = App.getAppContext()
                // A full storage quota also ends the reminder path without posting.
                if (com.meldalia.cloud.tej.common.Util.isStorageQuotaFull(context)) {
                    return
                }
                // Both branches yield an AppStartActivity intent; only the reminder branch can
                // return early.
                val stickyIntent = Intent(getContext(), AppStartActivity::class.java)
                stickyIntent
            } else {
                val stickyIntent = Intent(getContext(), AppStartActivity::class.java)
                stickyIntent
            }
            // The reminder uses the high-importance channel with sound and vibration and the plain
            // sticky notification the low-importance one; the constructor argument alone sets the
            // channel here.
            if (isFromStickyNotificationFlow) {
                sBuilder = NotificationCompat.Builder(getContext(), "com.vallelia.jio.jiosdk.util.LocalNotificationManger.important")
            } else {
                sBuilder = NotificationCompat.Builder(getContext(), "com.vallelia.jio.jiosdk.util.LocalNotificationManger")
            }
            sBuilder?.setContentText(getMsgConstants.second)
            sBuilder?.setColor(ContextCompat.getColor(getContext(), ColorResourceIds.paletteCall2Action))
            sBuilder?.setSmallIcon(getNotificationIcon())
            sBuilder?.setLargeIcon(BitmapFactory.decodeResource(getContext().resources, DrawableIds2.jio_logo_svg))
            sBuilder?.setContentTitle(getMsgConstants.first)

            result.action = "STICKY_NOTIFICATION"
            val notificationId = (Date().time % Int.MAX_VALUE).toInt()
            val bundle = Bundle()
            bundle.putString("NOTIFICATION_INTENT_ACTION", "STICKY_NOTIFICATION")
            bundle.putBoolean("IS_FROM_ACTION_NOTIFICATION_FLOW", true)
            // Extra recording whether this post came from the user-set reminder path.
            bundle.putBoolean(
                    "IS_FROM_ACTION_STICKY_REMINDER_NOTIFICATION_FLOW",
                    isFromStickyNotificationFlow
            )
            result.putExtras(bundle)
            result.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            // The id depends on the path, so a reminder and a plain sticky notification can be
            // shown at the same time without replacing each other.
            mNotificationManager?.cancel(if (isFromStickyNotificationFlow) STICKY_NOTIFICATION_REMINDER else STICKY_NOTIFICATION)
            val pendingIntent = PendingIntent.getActivity(getContext(), notificationId, result, JioUtils.getImmutableFlag(PendingIntent.FLAG_UPDATE_CURRENT))
            sBuilder?.setContentIntent(pendingIntent)
            sBuilder?.setAutoCancel(true)
            // A SecurityException from notify is printed and ends the method, so no delivery event
            // is logged; build itself runs outside the try.
            sBuilder?.build()?.let { notification ->
                try {
                    mNotificationManager?.notify(if (isFromStickyNotificationFlow) STICKY_NOTIFICATION_REMINDER else STICKY_NOTIFICATION, notification)
                } catch (e: SecurityException) {
                    e.printStackTrace()
                    return
                }
            }
            // Logged under the same STICKY_NOTIFICATION key for both paths.
            JioAnalyticUtil.logNotificationDelivieredEvent(getContext(), "STICKY_NOTIFICATION", "System_Tray");
        }
    }


}
