/*
 * Watches MediaStore content URIs and turns their changes into delayed auto-backup work. A
 * ContentObserver runs on its own HandlerThread. For each changed URI it checks the MIME type and
 * the current backup settings to decide whether to schedule an append-media backup, and separately
 * throttles a refresh of the auto-backup status. Both actions are sent as message codes to
 * MediaChangeOperation, a Handler on the main looper. Any pending message with the same code is
 * removed before each send, so a burst of changes collapses into one. changeObserverFilter is the
 * public entry point: it re-registers the observer for the URIs the settings call for and
 * schedules a recurring job.
 */
package com.vallelia.jio.jiosdk.autobackup.fileobserver

import android.content.Context
import android.content.Intent
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import android.os.Parcel
import android.provider.MediaStore

import com.vallelia.jio.jiosdk.JioDriveAPI
import com.vallelia.jio.jiosdk.autobackup.IBackupManager
import com.vallelia.jio.jiosdk.autobackup.core.Util
import com.vallelia.jio.jiosdk.autobackup.model.BackupFolderConfig
import com.vallelia.jio.jiosdk.autobackup.model.BackupStatus
import com.vallelia.jio.jiosdk.service.JioBackgroundService
import com.vallelia.jio.jiosdk.settings.SettingHelper
import com.vallelia.jio.jiosdk.settings.SharedSettingManager
import com.vallelia.jio.jiosdk.util.DriveConstants
import com.vallelia.jio.jiosdk.util.JioUtils
import com.vallelia.jio.jiosdk.util.JioWorkManagerUtil

import java.lang.ref.WeakReference

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import unnamed.LogUtils
import unnamed.AMPreferences

object MediaObserver : KoinComponent {
    private const val TAG: String = "MediaObserver"
    /**
     * Fifteen seconds in milliseconds, the minimum gap between two status refreshes triggered by
     * onChange.
     */
    private const val threshold_time: Long = 15 * 1000
    /**
     * These four fields are read and written only inside the posted block, so they stay confined
     * to the observer thread.
     */
    private var lastTimeofUpdate: Long = 0
    private var lastTimeofCall: Long = 0
    private var lastMediaStoreId: String = ""
    private var currentMediaStoreId: String = ""
    private val context: Context by inject()
    /**
     * Created with the injected context when the object initializes, so the observer thread hands
     * its messages to the main thread through this handler.
     */
    private var mMediaChangeOperationHandler: MediaChangeOperation = MediaChangeOperation(context, this)

    private val mMediaContentChangeObserver: ContentObserver?

    init {
        // media changes are handled on a dedicated background thread
        val thread = HandlerThread("MediaObserverThread")
        thread.start()
        val handler = Handler(thread.looper)
        // The same observer instance is registered for every URI in registerUri, so
        // unregisterContentObserver detaches it from all of them at once.
        mMediaContentChangeObserver = object : ContentObserver(handler) {
            override fun onChange(selfChange: Boolean, uri: Uri?) {
                super.onChange(selfChange, uri)
                // The body runs as a separate message on the observer thread, queued behind any
                // changes that arrived earlier.
                handler.post {
                    LogUtils.verbose(TAG, "MediaObserver onChange for URI " + uri)
                    // For a path "/external/images/media/42" the split gives ["", "external",
                    // "images", "media", "42"], and dropLastWhile strips a trailing empty piece
                    // left by a final slash. A null URI yields null here and does not return
                    // early.
                    val segments = uri?.path?.split(Regex("/"))?.dropLastWhile { it.isEmpty() }
                    // A path made only of slashes leaves an empty list, and that change is
                    // ignored.
                    if (segments != null && segments.isEmpty()) {
                        return@post
                    }
                    // With the example above this is "42". A null URI leaves the id empty.
                    currentMediaStoreId = segments?.last() ?: ""
                    LogUtils.verbose(
                        TAG,
                        "MediaObserver onChange for CurrentMedia " + currentMediaStoreId + " lastmediastoreid " + lastMediaStoreId
                    )

                    // A type the resolver cannot resolve is null, which makes the media part of
                    // the check below false.
                    val type = uri?.let { context.contentResolver.getType(it) }

                    val sharedSettingManager: SharedSettingManager? = SharedSettingManager.getInstance()
                    val currentAppSettings = sharedSettingManager?.getCurrentAppSettings(context)

                    val settingHelper: SettingHelper? = SettingHelper.getInstance()
                    val currentSettingMap: Map<DriveConstants.SettingKey, Any>? =
                        settingHelper?.getCurrentSetting(currentAppSettings)

                    val backupEnable: Any? =
                        currentSettingMap?.get(DriveConstants.SettingKey.BACKUP_ON_OFF_SWITCH_SETTINGS)
                    // Images and videos qualify whenever the master switch is Boolean true. Audio
                    // also needs BACKUP_AUDIO enabled. For example, "video/mp4" with the switch on
                    // gives true, while "audio/mpeg" with BACKUP_AUDIO off gives false.
                    var performActionFlag: Boolean =
                        backupEnable is Boolean && backupEnable == true && (type != null) && ((type.contains(
                            "image"
                        )
                                || type.contains("video") || (backupTypeEnabled(
                            context,
                            DriveConstants.SettingKey.BACKUP_AUDIO
                        ) && type.contains("audio"))))

                    // The document case ignores the master switch and the MIME type. It matches
                    // any URI whose text contains "file", such as the Files collection URIs
                    // registered in registerMediaChange.
                    performActionFlag =
                        performActionFlag || (backupTypeEnabled(
                            context,
                            DriveConstants.SettingKey.BACKUP_DOCUMENT
                        ) && (uri.toString().contains("file")))


                    if (performActionFlag) {
                        // A backup is scheduled only when user details are present and the
                        // "is_frs_visible" preference is false, which is its default when absent.
                        if (JioUtils.fetchUserDetails(context) != null && !AMPreferences.getBooleanFromFile(
                                context, AMPreferences.preferenceFileName, "is_frs_visible", false
                            )
                        ) {
                            LogUtils.debug("autobackup", "in service media onChange = " + uri)
                            try {
                                // Removing before sending debounces bursts: changes at 0s, 2s and
                                // 4s leave a single message that fires at 9s.
                                mMediaChangeOperationHandler.removeMessages(MediaChangeOperation.MEDIA_CHANGE_BACKUP_OPERATION_ID)
                                mMediaChangeOperationHandler.sendEmptyMessageDelayed(
                                    MediaChangeOperation.MEDIA_CHANGE_BACKUP_OPERATION_ID,
                                    5000
                                )
                            } catch (e: Exception) {
                                LogUtils.debug("autobackup", "exception in resolving uri = " + uri)
                            }

                        }
                    }
                    // refresh the backup status at most once per threshold_time and only for a new media id
                    try {
                        // This block runs for every change, whether or not a backup was scheduled
                        // above.
                        lastTimeofCall = System.currentTimeMillis()
                        // Trace: an id "42" at 20s after the last update passes. An id "43"
                        // arriving 10s later fails, because 10000 is not greater than 15000. The
                        // same id "42" never passes twice in a row.
                        if (((lastTimeofCall - lastTimeofUpdate) > threshold_time) && (lastMediaStoreId != currentMediaStoreId)) {
                            lastMediaStoreId = currentMediaStoreId
                            LogUtils.verbose(
                                TAG,
                                "MediaObserver onChange threashhold for URI " + uri
                            )
                            Util.logStatsInfo(
                                context, "***Trigger** MediaObserver Message send1"
                            )
                            // The clock is read again after logging, so the next window starts
                            // from the moment the refresh was scheduled.
                            lastTimeofUpdate = System.currentTimeMillis()
                            mMediaChangeOperationHandler.removeMessages(MediaChangeOperation.AUTOBACKUP_STATUS_REFRESH_ID)
                            mMediaChangeOperationHandler.sendEmptyMessageDelayed(
                                MediaChangeOperation.AUTOBACKUP_STATUS_REFRESH_ID,
                                5000
                            )
                        }
                    } catch (e: Exception) {
                        LogUtils.debug("autobackup", "exception in resolving uri = " + uri)
                    }
                }
            }
        }
    }

    /**
     * Returns true only when the key maps to a Boolean true. A missing manager, helper, map or
     * key, or a non-Boolean value, all give false.
     */
    private fun backupTypeEnabled(context: Context, appSettings: DriveConstants.SettingKey): Boolean {

        val sharedSettingManager: SharedSettingManager? = SharedSettingManager.getInstance()
        val currentAppSettings = sharedSettingManager?.getCurrentAppSettings(context)

        val settingHelper: SettingHelper? = SettingHelper.getInstance()
        val currentSettingMap: Map<DriveConstants.SettingKey, Any>? =
            settingHelper?.getCurrentSetting(currentAppSettings)

        if (currentSettingMap?.containsKey(appSettings) == true) {
            val abc: Any? = currentSettingMap[appSettings]
            if (abc is Boolean) {
                if (abc == true) {
                    return true
                }
            }
        }
        return false
    }


    /**
     * Registration is coarse. Without a settings map only the image and video collections are
     * watched. With a map, audio and Files are added regardless of the individual toggles, and
     * onChange filters by toggle afterwards.
     */
    private fun registerMediaChange(context: Context) {
        // get the current app settings

        val sharedSettingManager: SharedSettingManager? = SharedSettingManager.getInstance()
        val currentAppSettings = sharedSettingManager?.getCurrentAppSettings(context)

        val settingHelper: SettingHelper? = SettingHelper.getInstance()
        val currentSettingMap: Map<DriveConstants.SettingKey, Any>? =
            settingHelper?.getCurrentSetting(currentAppSettings)

        if (currentSettingMap == null) {
            registerUri(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
            registerUri(context, MediaStore.Images.Media.INTERNAL_CONTENT_URI)

            registerUri(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI)
            registerUri(context, MediaStore.Video.Media.INTERNAL_CONTENT_URI)
        } else {
            registerUri(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
            registerUri(context, MediaStore.Images.Media.INTERNAL_CONTENT_URI)

            registerUri(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI)
            registerUri(context, MediaStore.Video.Media.INTERNAL_CONTENT_URI)

            registerUri(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI)
            registerUri(context, MediaStore.Audio.Media.INTERNAL_CONTENT_URI)

            registerUri(context, MediaStore.Files.getContentUri("external"))
            registerUri(context, MediaStore.Files.getContentUri("internal"))
        }
    }

    private fun registerUri(context: Context, uri: Uri) {

        LogUtils.debug("autobackup", "uri registered is = " + uri)
        mMediaContentChangeObserver?.let {
            // notifyForDescendants is true, so changes to single items under the collection, such
            // as .../media/42, reach the observer.
            context.contentResolver.registerContentObserver(
                uri,
                true, it
            )
        }
    }

    private fun unregisterMediaChangeUri(context: Context) {
        mMediaContentChangeObserver?.let { context.contentResolver.unregisterContentObserver(it) }
    }

    /**
     * Unregistering first clears every earlier registration. The watched URIs therefore follow the
     * current settings instead of piling up across calls.
     */
    fun changeObserverFilter(context: Context) {
        unregisterMediaChangeUri(context)
        registerMediaChange(context)
        JioWorkManagerUtil.setMediaObserverJobSchedule(
            context,
            "media_observer_scheduler"
        )
    }

    /**
     * Messages are handled on the main looper. Its context field is the one passed in, and
     * MediaObserver passes its injected context.
     */
    class MediaChangeOperation(mContext: Context, service: MediaObserver) : Handler(
        MediaObserver.context.mainLooper
    ) {
        val context: Context = mContext
        val serviceRef: WeakReference<MediaObserver> = WeakReference(service)

        /**
         * Any exception while handling a message is caught and logged, so one failed message never
         * stops later ones.
         */
        override fun handleMessage(msg: Message) {
            // Any exception while handling a message is caught and logged, so one failed message never
            // stops later ones.
            try {
                when (msg.what) {
                    MEDIA_CHANGE_BACKUP_OPERATION_ID -> if (mMediaChangeOperationHandler != null) {
                        // The backup itself is delegated to JioBackgroundService through an
                        // explicit intent whose "JIOSERVICE_ACTION" extra selects
                        // "append_media_backup".
                        val intent = Intent()
                        intent.setClass(context, JioBackgroundService::class.java)
                        intent.putExtra(
                            "JIOSERVICE_ACTION",
                            "append_media_backup"
                        )
                        JioDriveAPI.runIntentViaService(context, intent)
                        Util.logStatsInfo(
                            context,
                            "***Trigger** MediaObserver call jio drive for action  append_media_backup"
                        )
                        LogUtils.debug("mediaObserver", "MEDIA_CHANGE_BACKUP_OPERATION_ID")
                    }

                    // Without storage permission the refresh is skipped silently. The listener's
                    // callbacks are empty, so no result is used here.
                    AUTOBACKUP_STATUS_REFRESH_ID -> if (JioUtils.isStoragePermissionAllowed(context))
                        JioDriveAPI.fetchAutoBackupStatus(context, object :
                            IBackupManager.BackupStatusListener {
                            override fun onUpdate(status: BackupStatus?) {
                            }

                            override fun onFolderConfigUpdate(backupFolderConfigList: List<BackupFolderConfig>?) {
                            }

                            // The listener interface also declares these Parcelable-style members,
                            // so they get minimal bodies.
                            override fun describeContents(): Int {
                                return 0
                            }

                            override fun writeToParcel(dest: Parcel, flags: Int) {
                            }
                        })
                }
            } catch (e: Exception) {
                LogUtils.debug("autobackup", "exception in handling message " + msg.what + " = " + e)
            }
        }

        companion object {
            /**
             * Distinct codes let removeMessages cancel only the pending message of its own kind,
             * so a backup and a status refresh can be queued at the same time.
             */
            const val MEDIA_CHANGE_BACKUP_OPERATION_ID: Int = 0
            const val AUTOBACKUP_STATUS_REFRESH_ID: Int = 1
        }
    }
}
