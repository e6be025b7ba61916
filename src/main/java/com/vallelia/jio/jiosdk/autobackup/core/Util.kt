/*
 * Gathers the helpers and preference-backed flags that the auto-backup and analytics code share,
 * all on the singleton Util. Backup state, upload counters, throttle stamps and reminder times
 * live in the default shared preferences under the keys declared at the top, so each getter must
 * use the same key as its setter. Backup-folder configs go through fetchBackupFolderMap and
 * getBackupFolderNames into fillBackupSettings, which produces a map of short codes that
 * getBackupSettingUploadObject hands to a JioController callback. MIME types are mapped to folder
 * types, FileType values and filter types by ordered if-chains. Notification, migration and
 * priority helpers schedule or cancel alarms and WorkManager jobs, and rank apps that expose a
 * matching content provider.
 */
package com.vallelia.jio.jiosdk.autobackup.core

import unnamed.AnalyticsCallback
import android.Manifest
import android.app.AlarmManager
import android.app.DownloadManager
import android.app.PendingIntent
import android.content.ContentProviderClient
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import android.preference.PreferenceManager
import android.text.TextUtils
import android.util.Log

import androidx.core.content.ContextCompat

import com.vallelia.jio.jiosdk.JioDriveAPI
import com.vallelia.jio.jiosdk.autobackup.model.BackupFolderConfig
import com.vallelia.jio.jiosdk.contact.AppUrls
import com.vallelia.jio.jiosdk.receiver.MigrationReceiver
import com.vallelia.jio.jiosdk.service.JioController
import com.vallelia.jio.jiosdk.settings.SharedSettingManager
import com.vallelia.jio.jiosdk.sync.JioFileCache
import com.vallelia.jio.jiosdk.system.JioFile
import com.vallelia.jio.jiosdk.system.JioUser
import com.vallelia.jio.jiosdk.util.CloudLogger
import com.vallelia.jio.jiosdk.util.DriveConstants
import com.vallelia.jio.jiosdk.util.JioMimeTypeUtil
import com.vallelia.jio.jiosdk.util.JioUtils
import com.vallelia.jio.jiosdk.util.JioWorkManagerUtil
import com.vallelia.jio.jiosdk.util.LocalNotificationManager
import com.vallelia.jio.jiosdk.util.LogSharing

import java.io.BufferedReader
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.Reader
import java.io.StringWriter
import java.io.Writer
import java.util.Locale
import java.util.Random
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

import kotlin.math.pow

import kotlinx.coroutines.withContext

import org.json.JSONObject

import unnamed.AMPreferences
import unnamed.AppDispatchers
import unnamed.BackupFolderCallback
import unnamed.BackupFolderType
import unnamed.BacklogCountCallback
import unnamed.FileFilterType
import unnamed.FileType
import unnamed.FileProviderUris
import unnamed.LogUtils
import unnamed.ServiceLocator
import unnamed.RawIds
import unnamed.StringLookup

/**
 * A Kotlin object, so its single instance is created on first access, and that first access also
 * runs the StringLookup injection declared below.
 */
object Util {
    /**
     * Default wait before the backup reminder fires: 15 × 86,400,000 ms = 1,296,000,000 ms, which
     * still fits in an Int before toLong. setNotificationAlarm overwrites it with the
     * remote-config day count, and the new value stays for the life of the process.
     */
    private var BACKUP_NOTIFICATION_DELAY: Long = (15 * 24 * 60 * 60
            * 1000 //15 days
            ).toLong()

    /**
     * Backup lifecycle keys: setBackupStarted raises STARTED, setBackupCompleted(context) lowers
     * it and raises COMPLETED while stamping LAST_TIME, and LAST_COMPLETED_TIME is written only by
     * setLastBackupCompletedTime.
     */
    private val AUTOBACKUP_COMPLETED: String = "com.vallelia.jio.jiosdk.autobackup.completed"
    private val AUTOBACKUP_LAST_COMPLETED_TIME: String = "com.vallelia.jio.jiosdk.autobackup.last_completed_time"
    private val AUTOBACKUP_LAST_TIME: String = "com.vallelia.jio.jiosdk.autobackup.last_time"
    private val AUTOBACKUP_STARTED: String = "com.vallelia.jio.jiosdk.autobackup.started"

    /**
     * AMPreferences key holding the epoch millis when the free-up reminder was last scheduled;
     * setDeviceFreeUpNotficationAlarm subtracts the time since then from the next delay.
     */
    @JvmField
    val DEVICE_FREEUP_NOTIFICATION_KEY: String = "device_freeup_notification"
    /**
     * AMPreferences key holding the epoch millis when the backup reminder was last scheduled;
     * setNotificationAlarm resets it to 0 on cancel, and 0 means the full delay applies.
     */
    @JvmField
    val BACKUP_NOTIFICATION_KEY: String = "backup_notification"
    /**
     * PendingIntent request code for the backup reminder broadcast; the set and the cancel in
     * setNotificationAlarm both use it, so the cancel matches the pending alarm.
     */
    private val BACKUP_NOTIFICATION_ALARM_ID = 12345
    /**
     * Request code for the free-up reminder PendingIntent built in
     * setDeviceFreeUpNotficationAlarm.
     */
    private val DEVICE_FREEUP_NOTIFICATION_ALARM_ID = 54321
    /**
     * Prefixes for upload log messages; verifyBackupFolderList starts its message with KEY_PREPARE
     * so related lines can be found together.
     */
    @JvmField
    val KEY_TRIGGER: String = "***Trigger**"
    @JvmField
    val KEY_PROCESS_LOGS: String = "***Process***"
    @JvmField
    val KEY_PREPARE: String = "***prepare***"
    @JvmField
    val KEY_UPLOAD: String = "***upload***"
    private val UPDATE_BACKUP_FOLDER_ALARM_ID = 54322
    private val UPLOAD_DEVICE_CONTENT_INFO_ALARM_ID = 54323

    // Tracking count of files already uploaded files
    @JvmField
    val UPLOADED_FILES_COUNT: String = "uploadedFileCount"

    // Tracking count of temparory uploaded files
    @JvmField
    val UPLOADED_TEMP_FILES_COUNT: String = "uploadedTempFileCount"

    // Tracking count of files already synced by System Scanner
    @JvmField
    val SYSTEM_FILES_COUNT: String = "systemFileCount"

    /**
     * Preference key for a count kept apart from UPLOADED_FILES_COUNT, read and written only
     * through getAlreadyUploadedFilesCount and saveAlreadyUploadedFilesCount here.
     */
    @JvmField
    val ALREADY_UPLOADED_FILES_COUNT: String = "alreadyUploadedFileCount"

    // Tracking count of all uploaded files
    @JvmField
    val TOTAL_UPLOADED_FILES_COUNT: String = "totalUploadedFileCount"

    /**
     * Preference key for a Long written by saveSystemFileCountSince and read with a default of 0.
     */
    @JvmField
    val SYSTEM_FILE_COUNT_SINCE: String = "systemFileCountSince"

    /**
     * Tag shared by all five logStats methods.
     */
    @JvmField
    val KEY_UPLOAD_LOGS: String = "uploadLogs"

    /**
     * Resolved through ServiceLocator; the next field reads its value while Util is being
     * initialised, so a StringLookup must be available before any member of Util is first used.
     */
    private val sdkStringRepository: Lazy<StringLookup> =
        ServiceLocator.inject(StringLookup::class.java)

    private val sdkStringProvider: StringLookup = sdkStringRepository.value
    /**
     * Throttle window for analytics uploads per launch type: 10 × 60 × 1000 = 600,000 ms.
     */
    @JvmField
    val MINUTES_10: Int = 10 * 60 * 1000 //10 minutes


    /**
     * Fetches the backlog count first, because the upload takes it as an argument, then uploads
     * analytics only when the app is marked as in background and the per-launch-type throttle
     * allows it. Both failure callbacks are empty, so nothing is retried from here.
     */
    @JvmStatic
    fun callAppEvents(context: Context, launchType: String) {
        val analyticsCallback: AnalyticsCallback = object : AnalyticsCallback {
            override fun onFailure() {}

            // On success the upload counter is reset and the success time is committed, so
            // getLastSuccessfulAppEventDuration measures from here; an empty session id leaves the
            // stored one unchanged.
            override fun onSuccess(sessionId: String) {
                LogUtils.debug("mediaObserver", "### WorkManager started task for app events successfully")
                JioUtils.resetFileUploadCounter(context)
                saveLastSuccessfulAppEventTime(context)

                if (!TextUtils.isEmpty(sessionId))
                    JioUtils.updateSessionId(context, sessionId)

            }
        }

        JioDriveAPI.fetchBacklogCount(context, object : BacklogCountCallback {
            override fun onFailure() {}

            override fun onBacklogCount(count: Int) {
                val isAppInBackground =
                    AMPreferences.getBooleanOrDefault(context, "APP_IN_BACKGROUND", false)
                LogUtils.debug("mediaObserver", "### WorkManager performing task for analytics event upload $isAppInBackground")
                LogUtils.debug("testingappevents", "last time " + getLastSuccessfulAppEventDuration(context))

                // The && short-circuits, so canSendAnalytics, which stamps the throttle time, runs
                // only while in background; foreground calls don't use up the 10-minute window.
                if (isAppInBackground && canSendAnalytics(context, launchType))
                    JioDriveAPI.updateAnalyticsToServer(context, analyticsCallback, count, DriveConstants.SendMode.SEND_PERIODIC, false, launchType)
            }
        })
    }

    /**
     * Check-and-mark throttle: true when more than MINUTES_10 has passed since the stamp stored
     * under LOGGING_ plus the launch type, and then the stamp moves to now. A launch type never
     * seen reads 0, so the elapsed time is the whole epoch time and the first call passes.
     * Example: a stamp 9 minutes old gives 540,000 ms, not above 600,000, so false and the stamp
     * stays.
     */
    private fun canSendAnalytics(context: Context, launchType: String): Boolean {
        val loggingTime =
            System.currentTimeMillis() - PreferenceManager.getDefaultSharedPreferences(context)
                .getLong("LOGGING_" + launchType, 0)

        val canSendAnalytics = loggingTime > MINUTES_10

        LogUtils.debug("canSendAnalytics", "launchType : $launchType canSend : $canSendAnalytics")

        if (canSendAnalytics)
            PreferenceManager
                .getDefaultSharedPreferences(context).edit().putLong("LOGGING_" + launchType, System.currentTimeMillis()).apply()

        return canSendAnalytics
    }

    /**
     * Rebuilds the same broadcast PendingIntent as setMigrationUpdateAlarm (MigrationReceiver,
     * request code 0, same flags) so AlarmManager matches it and drops that alarm.
     */
    private fun cancelMigrationUpdateAlarm(mContext: Context?) {
        val intent = Intent(mContext, MigrationReceiver::class.java)
        val pendingIntent =
            PendingIntent.getBroadcast(mContext, 0, intent, JioUtils.getImmutableFlag(0))
        val am = mContext?.getSystemService(Context.ALARM_SERVICE) as? AlarmManager
        am?.cancel(pendingIntent)
    }

    /**
     * Removes each row's download from DownloadManager by download_id and deletes the file at
     * file_download_path. Iteration starts after the cursor's current position, so a fresh cursor
     * covers every row. Any exception ends the loop early, and the cursor is closed in every case,
     * so callers must not use it afterwards.
     */
    @JvmStatic
    fun cancelQueuedFiles(cursor: Cursor, context: Context) {
        val mgr = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

        try {
            while (cursor.moveToNext()) {
                val downloadId = cursor.getLong(cursor.getColumnIndex("download_id"))
                mgr.remove(downloadId)
                deleteThumbnailFile(cursor.getString(cursor.getColumnIndex("file_download_path")))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            cursor.close()
        }
    }

    /**
     * Cancels WorkManager work named folder_backupscheduler; the scheduling side must use the same
     * name for this to reach it.
     */
    fun cancelFolderBackupAlarm(context: Context) {
        JioWorkManagerUtil.cancelWork(context, "folder_backupscheduler")
    }

    /**
     * Cancels WorkManager work named 54444; it only takes effect if the work was enqueued under
     * that exact name.
     */
    fun cancelDeviceInfoAlarm(context: Context) {
        JioWorkManagerUtil.cancelWork(context, "54444")
    }

    /**
     * With a null context nothing is sent; otherwise the deletion runs through JioDriveAPI and its
     * result goes to FolderPathDeleteCallback, which ignores it.
     */
    fun deleteFoldersPathFromTable(context: Context?, config: BackupFolderConfig?) {
        if (context != null) {
            JioDriveAPI.deleteFolderPathFromTable(context, config, FolderPathDeleteCallback())
        }
    }

    /**
     * Parses the stored user's deviceName field as an epoch-millisecond expiry and returns true
     * when a refresh is needed: the value is 0 or below, the current time has reached it, or it is
     * not a number. No stored user or an empty value gives false. Example: a value one hour ahead
     * gives false; "0" gives true.
     */
    @JvmStatic
    fun checkRefreshTokenExpiry(mContext: Context?): Boolean {
        val user = JioUtils.fetchUserDetails(mContext)
        if (user != null) {
            try {
                val expiry = user.deviceName
                if (!TextUtils.isEmpty(expiry)) {
                    val expiryTime = expiry!!.toLong()
                    if (expiryTime <= 0) {
                        LogUtils.debug("Util", "@@@@ refresh token call true ")
                        return true
                    }
                    val currentTime = System.currentTimeMillis()
                    LogUtils.debug("Util", "@@@@ refresh token expiry time $expiryTime current time $currentTime")
                    if (currentTime >= expiryTime) {
                        LogUtils.debug("Util", "@@@@ refresh token call true ")
                        return true
                    }
                }
            } catch (e: NumberFormatException) {
                e.printStackTrace()
                LogUtils.debug("Util", "@@@@ refresh token call true ")
                return true
            }
        }
        LogUtils.debug("Util", "@@@@ refresh token call false ")
        return false
    }

    /**
     * Maps every row of a Files-table cursor into a JioFile, starting from the first row; a null
     * or empty cursor gives an empty list. Column names don't line up with the fields they fill,
     * so the mapping below is the contract with the table. The cursor is left open for the caller,
     * and each folder row costs one extra query for its child count.
     */
    @JvmStatic
    fun createListFromCursor(mContext: Context, cursor: Cursor?): CopyOnWriteArrayList<JioFile> {
        val jioFiles = CopyOnWriteArrayList<JioFile>()
        if (cursor != null && cursor.count > 0) {
            cursor.moveToFirst()
            do {
                val jioFile = JioFile()
                jioFile.isLocked =
                    cursor.getInt(cursor.getColumnIndex("Objectsreadonly")) != 0
                jioFile.isOffline =
                    cursor.getInt(cursor.getColumnIndex("Objectshidden")) != 0
                jioFile.isPublic =
                    cursor.getInt(cursor.getColumnIndex("ObjectsLocked")) != 0
                jioFile.isFolder =
                    cursor.getInt(cursor.getColumnIndex("IsFolder")) != 0
                jioFile.filePath = cursor.getString(cursor.getColumnIndex("ObjectsName"))
                jioFile.createdDate =
                    cursor.getLong(cursor.getColumnIndex("CreatedDate"))
                jioFile.fileCreatedDate =
                    cursor.getLong(cursor.getColumnIndex("file_real_clicked_date"))
                jioFile.description =
                    cursor.getString(cursor.getColumnIndex("ObjectsStatus"))
                jioFile.isTrashed =
                    cursor.getInt(cursor.getColumnIndex("ObjectsaddToStoreQuota")) != 0
                jioFile.fileKey =
                    cursor.getString(cursor.getColumnIndex("ObjectsKey"))
                jioFile.thumbnailUrl =
                    cursor.getString(cursor.getColumnIndex("SourceName"))
                jioFile.objectType =
                    cursor.getString(cursor.getColumnIndex("ObjectType"))
                jioFile.parentKey =
                    cursor.getString(cursor.getColumnIndex("ParentKey"))
                jioFile.fileSize =
                    cursor.getLong(cursor.getColumnIndex("ObjectSize"))
                jioFile.modifiedDate =
                    cursor.getLong(cursor.getColumnIndex("ObjectModifiedDate"))
                jioFile.accessedDate =
                    cursor.getLong(cursor.getColumnIndex("ObjectLastUpdatedDate"))
                jioFile.mimeType =
                    cursor.getString(cursor.getColumnIndex("mimeType"))
                jioFile.mimeSubType =
                    cursor.getString(cursor.getColumnIndex("mimeSubType"))
                jioFile.fileName =
                    cursor.getString(cursor.getColumnIndex("sourceFolder"))
                jioFile.deviceName =
                    cursor.getString(cursor.getColumnIndex("deviceName"))
                // When getBaseUrl returns null or empty for the stored value, the base download
                // URL from AppUrls is put in front of it; otherwise the stored string is used
                // unchanged.
                val imageTranscodeUrl =
                    JioUtils.getBaseUrl(cursor.getString(cursor.getColumnIndex("imageTranscodeUrl")))
                if (imageTranscodeUrl == null || imageTranscodeUrl.length == 0) jioFile.imageTranscodeUrl =
                    (AppUrls.instance.baseDownloadUrl) + cursor.getString(cursor.getColumnIndex("imageTranscodeUrl"))
                else jioFile.imageTranscodeUrl =
                    cursor.getString(
                        cursor.getColumnIndex(
                            "imageTranscodeUrl"
                        )
                    )
                // Same rule for ObjectUrl; this assignment replaces the thumbnailUrl taken from
                // SourceName above, so the ObjectUrl value is what the file keeps.
                val thumbnailUrl =
                    JioUtils.getBaseUrl(cursor.getString(cursor.getColumnIndex("ObjectUrl")))
                if (thumbnailUrl == null || thumbnailUrl.length == 0) jioFile.thumbnailUrl =
                    (AppUrls.instance.baseDownloadUrl) + cursor.getString(cursor.getColumnIndex("ObjectUrl"))
                else jioFile.thumbnailUrl =
                    cursor.getString(
                        cursor.getColumnIndex(
                            "ObjectUrl"
                        )
                    )
                jioFile.playBackUrl =
                    cursor.getString(cursor.getColumnIndex("playbackUrl"))
                jioFile.longitude =
                    cursor.getString(cursor.getColumnIndex("file_longitude"))
                jioFile.latitude =
                    cursor.getString(cursor.getColumnIndex("file_latitude"))

                if (jioFile.isFolder) {
                    // Counts Files rows whose effective parent is this folder's ObjectsKey:
                    // ParentKey when newParentKey is null and operationType is not 1, otherwise
                    // newParentKey. A row with null newParentKey and operationType 1 resolves to
                    // NULL and is never counted. The folder row is picked by its primary key from
                    // the search id column.
                    val sql =
                        ("SELECT (SELECT count(*) FROM Files childFiles " + "WHERE (SELECT CASE WHEN childFiles.newParentKey IS NULL " + "AND childFiles.operationType != 1 "
                                + " THEN childFiles.ParentKey " + "ELSE childFiles.newParentKey END) " + "= ft.ObjectsKey ) AS childCount " +
                                "FROM Files ft WHERE files_pk=" + cursor.getInt(
                            cursor.getColumnIndex(
                                FileProviderUris.FileSearch.idColumn
                            )
                        ))
                    // The raw-query URI carries the whole SQL in the sortOrder argument; a null
                    // cursor, no row or an empty count leaves childCount at 0.
                    val c =
                        mContext.contentResolver.query(FileProviderUris.getRaqQueryUri(), null, null, null, sql)

                    var childCount = 0
                    if (c != null) {
                        if (c.moveToFirst()) {
                            val childCountStr = c.getString(0)
                            if (!TextUtils.isEmpty(childCountStr)) childCount = childCountStr.toInt()
                        }

                        c.close()
                    }
                    jioFile.folderChildCount = childCount
                }

                // parentName may be absent from the projection; getColumnIndex then returns -1 and
                // the owner id is read from parentObjectName instead.
                val columnIndexParentName = cursor.getColumnIndex("parentName")
                if (columnIndexParentName > -1)
                    jioFile.setOwnerUserId(cursor.getString(columnIndexParentName))
                else jioFile.setOwnerUserId(
                    cursor.getString(cursor.getColumnIndex("parentObjectName")))
                jioFile.uniqueId =
                    cursor.getString(cursor.getColumnIndex("deviceKey"))
                jioFile.parentObjectType =
                    cursor.getString(cursor.getColumnIndex("parentObjectType"))
                jioFile.fileType =
                    cursor.getInt(cursor.getColumnIndex("version"))
                jioFile.searchKey =
                    cursor.getString(cursor.getColumnIndex("fileType"))
                // A fresh JioUser takes three owner columns; which field each column fills is
                // fixed by the assignments below, not by matching names.
                val owner = JioUser()
                jioFile.owner = owner
                owner.title = cursor.getString(cursor.getColumnIndex("ownerUserId"))
                jioFile.owner?.serviceRegion =
                    cursor.getString(cursor.getColumnIndex("ownerProfileName"))
                jioFile.owner?.displayName =
                    cursor.getString(cursor.getColumnIndex("ownerProfileImage"))
                jioFiles.add(jioFile)
            } while (cursor.moveToNext())
        }

        return jioFiles
    }

    /**
     * Random type-4 UUID in its 36-character hyphenated form.
     */
    @JvmStatic
    fun generateRandomStringUUID(): String {
        val uuid = UUID.randomUUID()
        return uuid.toString()
    }

    /**
     * True only when the path is non-null, the file exists and File.delete succeeds; every other
     * case returns false.
     */
    fun deleteThumbnailFile(path: String?): Boolean {
        if (path != null) {
            val file = File(path)
            if (file.exists()) return file.delete()
        }

        return false
    }

    /**
     * Groups configs by the four backup folder types. Every type gets a key, so a null or empty
     * input yields four empty lists rather than missing entries.
     */
    fun fetchBackupFolderMap(backupFolderConfigs: List<BackupFolderConfig>?): HashMap<String, List<BackupFolderConfig>> {
        val type = arrayOf<String>(
            BackupFolderType.Images.name,
            BackupFolderType.Video.name,
            BackupFolderType.Audio.name,
            BackupFolderType.Document.name
        )
        val backupFolderMap = HashMap<String, List<BackupFolderConfig>>()
        for (_type in type) backupFolderMap.put(
            _type,
            getBackupFoldersofMediaType(_type, backupFolderConfigs)
        )

        return backupFolderMap
    }

    /**
     * True as soon as one existing file's MIME type, split at "/" into type and subtype, maps
     * through getFileType to mediaType, case-insensitively. Files that don't exist or have no MIME
     * type are skipped; a null or empty list gives false.
     */
    fun filesExistsofMimetype(files: ArrayList<File>?, mediaType: String?): Boolean {
        if (files == null || files.size == 0) return false

        for (file in files) {
            if (file.exists()) {
                val mimeType = JioUtils.getMimeType(file.absolutePath)
                if (!TextUtils.isEmpty(mimeType)) {
                    val mimeSplit = mimeType?.split("/".toRegex())?.dropLastWhile { it.isEmpty() }
                        ?.toTypedArray()

                    val mimetype = mimeSplit?.get(0)
                    val mimeSubtype = mimeSplit?.get(1) ?: ""

                    val type = getFileType(mimetype, mimeSubtype)
                    if (!TextUtils.isEmpty(type) && type.equals(mediaType, ignoreCase = true)) return true
                }
            }
        }

        return false
    }

    /**
     * Turns settings and per-type folder lists into the string map sent through
     * getBackupSettingUploadObject. Switches become Y or N, photo and video backup become OFF,
     * CAM, ALL or NCAM, folder lists become comma-separated names with both placeholder texts
     * replaced by an empty string, and permissions become Y or N.
     */
    fun fillBackupSettings(
        mContext: Context?,
        settingsMap: ConcurrentHashMap<DriveConstants.SettingKey, Any?>,
        backupFolderMap: HashMap<String, List<BackupFolderConfig>>
    ): HashMap<String, String> {
        var mediaType: String?

        var folderNames: String?

        val backupSettingsMap = HashMap<String, String>()

        // Photo backup
        val photoFolders = backupFolderMap[BackupFolderType.Images.name]
        var photoBackupOff = false

        // A missing key counts as off, like false. When on, the camera-only switch wins and gives
        // CAM; otherwise ALL means a photo folder with files lies on a camera path and NCAM means
        // none does.
        if (settingsMap.containsKey(DriveConstants.SettingKey.BACKUP_PHOTOS)) {
            val photoBackup = settingsMap[DriveConstants.SettingKey.BACKUP_PHOTOS] as? Boolean == true
            if (photoBackup) {
                val cameraBackup = settingsMap[DriveConstants.SettingKey.BACKUP_CAMERA_ONLY] as? Boolean == true

                if (cameraBackup) backupSettingsMap["photoBackup"] = "CAM"
                else {
                    if (isCameraSelected(photoFolders)) backupSettingsMap["photoBackup"] = "ALL"
                    else backupSettingsMap["photoBackup"] = "NCAM"
                }
            } else {
                backupSettingsMap["photoBackup"] = "OFF"
                photoBackupOff = true
            }
        } else {
            backupSettingsMap["photoBackup"] = "OFF"
            photoBackupOff = true
        }

        // Always reported as Original; no setting is read for it.
        backupSettingsMap["photoQuality"] = "Original"

        // With photos off, no folder names are reported; otherwise both placeholder texts that
        // getBackupFolderNames can return become an empty string.
        if (photoBackupOff) backupSettingsMap["photoFolderBackup"] = ""
        else {
            mediaType = BackupFolderType.Images.name
            folderNames = getBackupFolderNames(mediaType, photoFolders, false)

            if (folderNames.equals("No folder selected", ignoreCase = true) || folderNames.equals("No backup folders", ignoreCase = true)) folderNames = ""
            backupSettingsMap["photoFolderBackup"] = folderNames
        }

        // Video backup
        val videoFolders = backupFolderMap[BackupFolderType.Video.name]

        if (settingsMap.containsKey(DriveConstants.SettingKey.BACKUP_VIDEO)) {
            val videoBackup = settingsMap[DriveConstants.SettingKey.BACKUP_VIDEO] as? Boolean == true
            if (videoBackup) {
                // Unlike the photo case, the video camera-only key is checked with containsKey
                // first; the outcome is the same, since a missing key casts to null and compares
                // false.
                val cameraBackup = settingsMap.containsKey(DriveConstants.SettingKey.BACKUP_CAMERA_VIDEO_ONLY) && settingsMap[DriveConstants.SettingKey.BACKUP_CAMERA_VIDEO_ONLY] as? Boolean == true

                if (cameraBackup) backupSettingsMap["videoBackup"] = "CAM"
                else {
                    if (isCameraSelected(videoFolders)) backupSettingsMap["videoBackup"] = "ALL"
                    else backupSettingsMap["videoBackup"] = "NCAM"
                }

                mediaType = BackupFolderType.Video.name
                folderNames = getBackupFolderNames(mediaType, videoFolders, false)

                if (folderNames.equals("No folder selected", ignoreCase = true) || folderNames.equals("No backup folders", ignoreCase = true)) folderNames = ""
                backupSettingsMap["videoFolderBackup"] = folderNames
            } else {
                backupSettingsMap["videoBackup"] = "OFF"
                backupSettingsMap["videoFolderBackup"] = ""
            }
        } else {
            backupSettingsMap["videoBackup"] = "OFF"
            backupSettingsMap["videoFolderBackup"] = ""
        }

        // Audio backup
        var settingsKey = DriveConstants.SettingKey.BACKUP_AUDIO
        // Audio and document entries only report the switch; their folder names below are filled
        // whether the switch is on or off.
        backupSettingsMap["audioBackup"] = if (settingsMap[settingsKey] as? Boolean == true) "Y" else "N"


        // Add folder names for audio backup
        val audioFolders = backupFolderMap[BackupFolderType.Audio.name]
        mediaType = BackupFolderType.Audio.name
        folderNames = getBackupFolderNames(mediaType, audioFolders, false)

        if (folderNames.equals("No folder selected", ignoreCase = true) || folderNames.equals("No backup folders", ignoreCase = true)) folderNames = ""
        backupSettingsMap["audioFolderBackup"] = folderNames


        // Document Backup
        settingsKey = DriveConstants.SettingKey.BACKUP_DOCUMENT
        backupSettingsMap["documentBackup"] = if (settingsMap[settingsKey] as? Boolean == true) "Y" else "N"

        // Add folder names for document backup
        val documentFolders = backupFolderMap[BackupFolderType.Document.name]
        mediaType = BackupFolderType.Document.name
        folderNames = getBackupFolderNames(mediaType, documentFolders, false)

        if (folderNames.equals("No folder selected", ignoreCase = true) || folderNames.equals("No backup folders", ignoreCase = true)) folderNames = ""
        backupSettingsMap["documentFolderBackup"] = folderNames


        // Contacts sync On/Off
        settingsKey = DriveConstants.SettingKey.CONTACTS_AUTO_BACKUP_ON_OFF_SWITCH_SETTINGS
        backupSettingsMap["contactBackup"] = if (settingsMap[settingsKey] as? Boolean == true) "Y" else "N"


        // Messages sync On/Off
        settingsKey = DriveConstants.SettingKey.BACKUP_MESSAGES
        backupSettingsMap["messageBackup"] = if (settingsMap[settingsKey] as? Boolean == true) "Y" else "N"

        settingsKey = DriveConstants.SettingKey.BACKUP_ON_OFF_SWITCH_SETTINGS
        backupSettingsMap["backgroundUploading"] = if (settingsMap[settingsKey] as? Boolean == true) "Y" else "N"

        settingsKey = DriveConstants.SettingKey.BACKGROUND_ACTIVITY_RESTRICTED
        backupSettingsMap["backgroundActivityRestricted"] = if (settingsMap[settingsKey] as? Boolean == true) "Y" else "N"

        settingsKey = DriveConstants.SettingKey.BATTERY_OPTIMISATION_ENABLE
        backupSettingsMap["batteryOptimisationEnable"] = if (settingsMap[settingsKey] as? Boolean == true) "Y" else "N"


        //Network Type
        settingsKey = DriveConstants.SettingKey.BACKUP_NETWORK_SETTING
        // Only an Int equal to the WIFI_ONLY preference gives W; any other number, a missing key
        // or a non-Int value gives WLC.
        val networkType = settingsMap[settingsKey] as? Int

        val _networkType = DriveConstants.NetworkPreference.WIFI_ONLY.networkPreference

        backupSettingsMap["connectionType"] = if (networkType != null && networkType == _networkType) ("W"
        ) else ("WLC"
                )


        // Permission checks need a context; with null, contacts, messages and phone state report
        // N, while the storage entry depends on JioUtils' own handling of null.
        if (mContext != null &&
            ContextCompat.checkSelfPermission(
                mContext,
                Manifest.permission.READ_CONTACTS
            ) == PackageManager.PERMISSION_GRANTED
        ) backupSettingsMap["contactPermission"] = "Y"
        else backupSettingsMap["contactPermission"] = "N"

        if (JioUtils.isStoragePermissionAllowed(mContext)) backupSettingsMap["storagePermission"] = "Y"
        else backupSettingsMap["storagePermission"] = "N"


        if (mContext != null && ContextCompat.checkSelfPermission(
                mContext,
                Manifest.permission.READ_SMS
            ) == PackageManager.PERMISSION_GRANTED
        ) backupSettingsMap["messagePermission"] = "Y"
        else backupSettingsMap["messagePermission"] = "N"

        if (mContext != null &&
            ContextCompat.checkSelfPermission(
                mContext,
                Manifest.permission.READ_PHONE_STATE
            ) == PackageManager.PERMISSION_GRANTED
        ) backupSettingsMap["phoneStatePermission"] = "Y"
        else backupSettingsMap["phoneStatePermission"] = "N"

        return backupSettingsMap
    }

    /**
     * Joins with ", " the names of configs whose mediaType equals dataType and whose fileCount is
     * above 0, in input order; with checkDCIM, configs on one of the three camera paths are left
     * out. Example: matching folders A and B give "A, B". If nothing qualifies, the result is "No
     * folder selected" when getFolderCount finds any folder of any media type, else "No backup
     * folders", which a null or empty list also returns.
     */
    fun getBackupFolderNames(
        dataType: String?,
        folderConfigList: List<BackupFolderConfig>?,
        checkDCIM: Boolean
    ): String {
        val folderNames = StringBuilder("")
        var empty: String? = "No backup folders"

        if (folderConfigList != null && folderConfigList.size > 0) {
            val list = ArrayList<String?>()
            var hasFolder = false

            for (backupFolderConfig in folderConfigList) {
                // Skipped configs never set hasFolder, so a list holding only camera folders under
                // checkDCIM falls through to the placeholder texts.
                if (!backupFolderConfig.mediaType.equals(dataType, ignoreCase = true) || backupFolderConfig.fileCount <= 0) continue

                if (!checkDCIM) list.add(backupFolderConfig.folderName)
                else {
                    val path = backupFolderConfig.filePath

                    if (path != null && (path.contains(ImageBackupHelper.DCIM_CAMERA_PATH)
                                || path.contains(ImageBackupHelper.CAMERA_100ANDRO_PATH) || path.contains(
                            ImageBackupHelper.CAMERA_100MEDIA_PATH
                        ))
                    ) continue

                    list.add(backupFolderConfig.folderName)
                }

                hasFolder = true
            }

            if (hasFolder) {
                var index = 1
                for (folderName in list) {
                    folderNames.append(folderName)
                    // The separator goes only between names, so the last one has no trailing
                    // comma.
                    if (index < list.size) folderNames.append(", ")
                    index++
                }
                empty = folderNames.toString()
            } else if (getFolderCount(folderConfigList, checkDCIM) > 0) empty = "No folder selected"
        }

        return empty!!
    }

    /**
     * Case-insensitive filter on mediaType that keeps input order; a null or empty input returns
     * an empty list, never null.
     */
    private fun getBackupFoldersofMediaType(
        mediatype: String,
        backupFolderConfigs: List<BackupFolderConfig>?
    ): List<BackupFolderConfig> {
        val backupFoldersInfo: MutableList<BackupFolderConfig> = ArrayList()

        if (backupFolderConfigs != null && backupFolderConfigs.size > 0) {
            for (backupFolderConfig in backupFolderConfigs) {
                if (backupFolderConfig.mediaType.equals(mediatype, ignoreCase = true)
                ) backupFoldersInfo.add(backupFolderConfig)
            }
        }

        return backupFoldersInfo
    }

    /**
     * Asynchronous: settingsCallback receives the map only when the folder list arrives. The error
     * and update callbacks are empty, so on failure settingsCallback is never called and the
     * caller gets no signal.
     */
    @JvmStatic
    fun getBackupSettingUploadObject(
        context: Context?,
        settingsMap: ConcurrentHashMap<DriveConstants.SettingKey, Any?>,
        settingsCallback: JioController.AttributeMapCallback
    ) {
        JioDriveAPI.fetchAutoBackupFolders(context, object : BackupFolderCallback {
            override fun backupFolderList(list: MutableList<BackupFolderConfig>?) {
                LogUtils.info("BackupFoldersResponse", "" + list?.size)
                // A null list is passed on as is; fetchBackupFolderMap still fills four empty
                // entries, so fillBackupSettings sees every type.
                val backupFolderMap = fetchBackupFolderMap(list)
                val backupSettings = fillBackupSettings(context, settingsMap, backupFolderMap)
                settingsCallback.onAttributeMap(backupSettings)
            }

            override fun folderBackupUpdate(isUpdated: Boolean) {}

            override fun showError(error: String?) {}
        })
    }

    // Gives file Type for media files
    fun getFileType(mimeType: String?, mimeSubType: String): String? {
        var mimeType = mimeType
        var mediaType: String? = null
        // The primary type is lowercased and a null one becomes empty, which matches no check
        // below and so returns null. Order matters: application/mp4 and application/x-matroska are
        // taken as Video before the document lists are tried, and application/pdf is reached only
        // after them. The subtype is not lowercased, so the list lookups compare it exactly as
        // given. Any type matching no check returns null.
        mimeType = mimeType?.lowercase(Locale.getDefault()) ?: ""

        if ("audio".equals(mimeType, ignoreCase = true)) {
            mediaType = BackupFolderType.Audio.name
        } else if ("image".equals(mimeType, ignoreCase = true)) {
            mediaType = BackupFolderType.Images.name
        } else if (("video".equals(mimeType, ignoreCase = true)) || (("application/mp4".equals(
                mimeType + "/" + mimeSubType, ignoreCase = true
            )
                    ) || "application/x-matroska".equals(mimeType + "/" + mimeSubType, ignoreCase = true))
        ) {
            mediaType = BackupFolderType.Video.name
        } else if ("text".equals(mimeType, ignoreCase = true)) {
            mediaType = BackupFolderType.Document.name
        } else if (JioMimeTypeUtil.getAllWordMimeTypesAsArrayList().contains(mimeType + "/" + mimeSubType)) {
            mediaType = BackupFolderType.Document.name
        } else if (JioMimeTypeUtil.getAllExcelMimeTypesAsArrayList().contains(mimeType + "/" + mimeSubType)) {
            mediaType = BackupFolderType.Document.name
        } else if (JioMimeTypeUtil.getAllPowerPointMimeTypesAsArrayList().contains(mimeType + "/" + mimeSubType)) {
            mediaType = BackupFolderType.Document.name
        } else if ("application/pdf".equals(
                mimeType + "/" + mimeSubType,
                ignoreCase = true
            )
        ) {
            mediaType = BackupFolderType.Document.name
        }

        return mediaType
    }

    /**
     * Same ordered chain as getFileType but always returning a FileType: a primary type equal to
     * the file_type_folder string from StringLookup gives FOLDER, audio gives MP3, href or
     * application/link gives LINK, and anything unmatched is GENERIC. The list and PDF checks run
     * before the plain application check, so application/pdf is PDF while application subtypes
     * found in no list fall to APPLICATION.
     */
    fun getFileTypeEnum(mimeType: String?, mimeSubType: String?, context: Context?): FileType {
        var mimeType = mimeType
        val mediaType: FileType
        mimeType = mimeType?.lowercase(Locale.getDefault()) ?: ""

        if (sdkStringProvider.getString("file_type_folder").equals(mimeType, ignoreCase = true)) {
            mediaType = FileType.FOLDER
        } else if ("audio".equals(mimeType, ignoreCase = true)) {
            mediaType = FileType.MP3
        } else if ("image".equals(mimeType, ignoreCase = true)) {
            mediaType = FileType.IMAGE
        } else if (("video".equals(mimeType, ignoreCase = true)) || (("application/mp4".equals(
                mimeType + "/" + mimeSubType, ignoreCase = true
            )
                    ) || "application/x-matroska".equals(mimeType + "/" + mimeSubType, ignoreCase = true))
        ) {
            mediaType = FileType.VIDEO
        } else if ("text".equals(mimeType, ignoreCase = true)) {
            mediaType = FileType.TEXT
        } else if (("href".equals(
                mimeType,
                ignoreCase = true
            )
                    ) || ("application/link".equals(mimeType + "/" + mimeSubType, ignoreCase = true))
        ) {
            mediaType = FileType.LINK
        } else if (JioMimeTypeUtil.getAllWordMimeTypesAsArrayList().contains(mimeType + "/" + mimeSubType)) {
            mediaType = FileType.DOCX
        } else if (JioMimeTypeUtil.getAllExcelMimeTypesAsArrayList().contains(mimeType + "/" + mimeSubType)) {
            mediaType = FileType.XLSX
        } else if (JioMimeTypeUtil.getAllPowerPointMimeTypesAsArrayList().contains(mimeType + "/" + mimeSubType)) {
            mediaType = FileType.PPT
        } else if ("application/pdf".equals(
                mimeType + "/" + mimeSubType,
                ignoreCase = true
            )
        ) {
            mediaType = FileType.PDF
        } else if ("application".equals(
                mimeType,
                ignoreCase = true
            )
        ) {
            mediaType = FileType.APPLICATION
        } else mediaType = FileType.GENERIC

        return mediaType
    }

    /**
     * Adds one rule to the other overload: an objectType of FR, in any case, makes the item a
     * FOLDER whatever its MIME type; every later check is the same.
     */
    fun getFileTypeEnum(mimeType: String?, mimeSubType: String, objectType: String?, context: Context?): FileType {
        var mimeType = mimeType
        val mediaType: FileType
        mimeType = mimeType?.lowercase(Locale.getDefault()) ?: ""

        if (sdkStringProvider.getString("file_type_folder").equals(mimeType, ignoreCase = true)
            || "FR".equals(objectType, ignoreCase = true)
        ) {
            mediaType = FileType.FOLDER
        } else if ("audio".equals(mimeType, ignoreCase = true)) {
            mediaType = FileType.MP3
        } else if ("image".equals(mimeType, ignoreCase = true)) {
            mediaType = FileType.IMAGE
        } else if (("video".equals(mimeType, ignoreCase = true)) || (("application/mp4".equals(
                mimeType + "/" + mimeSubType, ignoreCase = true
            )
                    ) || "application/x-matroska".equals(mimeType + "/" + mimeSubType, ignoreCase = true))
        ) {
            mediaType = FileType.VIDEO
        } else if ("text".equals(mimeType, ignoreCase = true)) {
            mediaType = FileType.TEXT
        } else if (("href".equals(
                mimeType,
                ignoreCase = true
            )
                    ) || ("application/link".equals(mimeType + "/" + mimeSubType, ignoreCase = true))
        ) {
            mediaType = FileType.LINK
        } else if (JioMimeTypeUtil.getAllWordMimeTypesAsArrayList().contains(mimeType + "/" + mimeSubType)) {
            mediaType = FileType.DOCX
        } else if (JioMimeTypeUtil.getAllExcelMimeTypesAsArrayList().contains(mimeType + "/" + mimeSubType)) {
            mediaType = FileType.XLSX
        } else if (JioMimeTypeUtil.getAllPowerPointMimeTypesAsArrayList().contains(mimeType + "/" + mimeSubType)) {
            mediaType = FileType.PPT
        } else if ("application/pdf".equals(
                mimeType + "/" + mimeSubType,
                ignoreCase = true
            )
        ) {
            mediaType = FileType.PDF
        } else if ("application".equals(
                mimeType,
                ignoreCase = true
            )
        ) {
            mediaType = FileType.APPLICATION
        } else mediaType = FileType.GENERIC

        return mediaType
    }

    /* This will return the file type for analytics */
    fun getFileTypeForAnalytics(mimeType: String?, mimeSubType: String): String {
        var mimeType = mimeType
        var mediaType = ""
        // Only three media kinds are told apart; a null primary type becomes empty and is reported
        // as DOCUMENT, like any other unmatched type, while application/mp4 and
        // application/x-matroska count as VIDEO.
        mimeType = mimeType?.lowercase(Locale.getDefault()) ?: ""
        if ("audio".equals(mimeType, ignoreCase = true)) {
            mediaType = "AUDIO"
        } else if ("image".equals(mimeType, ignoreCase = true)) {
            mediaType = "PHOTO"
        } else if (("video".equals(mimeType, ignoreCase = true)) || (("application/mp4".equals(
                mimeType + "/" + mimeSubType, ignoreCase = true
            )
                    ) || "application/x-matroska".equals(mimeType + "/" + mimeSubType, ignoreCase = true))
        ) {
            mediaType = "VIDEO"
        } else {
            // Every other type is reported as a document
            mediaType = "DOCUMENT"
        }

        return mediaType
    }

    /**
     * Counts configs whatever their media type or file count; with excludeCamera, those whose path
     * contains one of the three camera markers are not counted. Null or empty gives 0.
     */
    fun getFolderCount(
        backupFolderConfigs: List<BackupFolderConfig>?,
        excludeCamera: Boolean
    ): Int {
        var folderCount = 0

        if (backupFolderConfigs != null && backupFolderConfigs.size > 0) {
            for (backupFolderConfig in backupFolderConfigs) {
                if (excludeCamera) {
                    val path = backupFolderConfig.filePath
                    if (path != null && (path.contains(ImageBackupHelper.DCIM_CAMERA_PATH) || path.contains(ImageBackupHelper.CAMERA_100ANDRO_PATH) || path.contains(
                            ImageBackupHelper.CAMERA_100MEDIA_PATH
                        ))
                    ) continue
                }

                folderCount++
            }
        }

        return folderCount
    }

    /**
     * Milliseconds since the last committed analytics success; if none was ever saved, the default
     * 0 makes this the full current epoch time, which clears any elapsed-time check.
     */
    @JvmStatic
    fun getLastSuccessfulAppEventDuration(context: Context?): Long {
        return System.currentTimeMillis() - PreferenceManager.getDefaultSharedPreferences(context).getLong(
            "EVENTS_UPDATE_LAST_TIME", 0
        )
    }

    @JvmStatic
    fun getAlreadyUploadedFilesCount(context: Context?): Int {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(ALREADY_UPLOADED_FILES_COUNT, 0)
    }

    /**
     * The literal key is the same string as UPLOADED_FILES_COUNT, so this and
     * saveUploadedFileCount share one preference with any code using the constant.
     */
    @JvmStatic
    fun getUploadedFileCount(context: Context?): Int {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("uploadedFileCount", 0)
    }


    /**
     * The literal key equals UPLOADED_TEMP_FILES_COUNT, pairing with saveTempUploadedFileCount; 0
     * when never written.
     */
    @JvmStatic
    fun getTempUploadedFileCount(context: Context?): Int {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("uploadedTempFileCount", 0)
    }

    @JvmStatic
    fun getTotalUploadedFileCount(context: Context?): Int {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(TOTAL_UPLOADED_FILES_COUNT, 0)
    }

    @JvmStatic
    fun getSystemFilesCount(context: Context?): Int {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(SYSTEM_FILES_COUNT, 0)
    }

    @JvmStatic
    fun getSystemFileCountSince(context: Context?): Long {
        return PreferenceManager.getDefaultSharedPreferences(context).getLong(SYSTEM_FILE_COUNT_SINCE, 0)
    }

    /**
     * Appends the hex form of random ints, each 1 to 8 characters since leading zeros are dropped,
     * until there are at least numchars characters, then cuts to exactly numchars. Example:
     * numchars 10 might take two ints of 8 and 7 characters, 15 in all, trimmed to 10. Zero
     * returns an empty string.
     */
    @JvmStatic
    fun getRandomHexString(numchars: Int): String {
        val r = Random()
        val sb = StringBuffer()
        while (sb.length < numchars) {
            sb.append(Integer.toHexString(r.nextInt()))
        }
        return sb.toString().substring(0, numchars)
    }

    /**
     * Written with commit, so the stamp reaches storage before the success callback goes on,
     * unlike the apply used by most setters here.
     */
    fun saveLastSuccessfulAppEventTime(context: Context?) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("EVENTS_UPDATE_LAST_TIME", System.currentTimeMillis()
        ).commit()
    }

    // Returns the highest power of two below n
    fun nPowerOf2(n: Long): Long {
        // An exact power of two returns n/2, since n itself is not below n. Otherwise the loop
        // counts the bits of n, and 2^bits / 2 is the top power of two under n. Example: 8 gives
        // 4; 10 halves to 5, 2, 1, 0, so c is 4 and 16 / 2 gives 8. Both 0 and 1 give 0.
        if (n > 0 && (n and (n - 1)) == 0L) return n / 2

        var c = 0
        var tmp = n
        while (tmp != 0L) {
            tmp /= 2
            c++
        }

        val _n = 2.0.pow(c.toDouble()).toLong()
        return _n / 2
    }

    /**
     * Reads the raw app_priority_settings resource as UTF-8 text in 1024-char chunks. An
     * IOException is printed and whatever was read so far is returned, so the result may be empty
     * or partial; parseDefaultAppPrioritySettings treats an empty result as no setting.
     */
    @JvmStatic
    fun getAppPrioritySettings(mContext: Context?): String? {
        var inputStream: InputStream? = null
        val writer: Writer = StringWriter()
        try {
            inputStream = mContext?.resources?.openRawResource(RawIds.app_priority_settings)
            val buffer = CharArray(1024)
            val reader: Reader = BufferedReader(InputStreamReader(inputStream, "UTF-8"))
            var n: Int
            while ((reader.read(buffer).also { n = it }) != -1) {
                writer.write(buffer, 0, n)
            }
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            try {
                inputStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return writer.toString()
    }

    /**
     * 0 means no backup time has been stored.
     */
    fun getLastBackupTime(context: Context?): Long {
        return PreferenceManager.getDefaultSharedPreferences(context)
            .getLong(AUTOBACKUP_LAST_TIME, 0)
    }

    fun getLastBackupCompletedTime(context: Context?): Long {
        return PreferenceManager.getDefaultSharedPreferences(context).getLong(
            AUTOBACKUP_LAST_COMPLETED_TIME,
            0
        )
    }

    /**
     * Reads the numberOfFiles field from the JSON held in remote config under
     * Android_FastBackupReminder. A missing cache or config, a null value, a missing field or a
     * value of 0 or below all give the fallback 20000.
     */
    @JvmStatic
    fun getStickyNotificationBackupCount(): Int {
        val autoBackupCount: Int

        val jsonEvents: JSONObject
        val remoteConfig = JioFileCache.getOrCreateInstance()?.remoteConfig
        val androidStickyNotification = remoteConfig?.getString("Android_FastBackupReminder")
        jsonEvents = if (androidStickyNotification != null) {
            JSONObject(androidStickyNotification)
        } else JSONObject()

        autoBackupCount = jsonEvents.optInt("numberOfFiles")

        if (autoBackupCount <= 0) return 20000

        return autoBackupCount
    }

    @JvmStatic
    fun isAutoLockEnabled(mContext: Context?): Boolean {
        return PreferenceManager.getDefaultSharedPreferences(mContext)
            .getBoolean("auto_lock_setting", false)
    }

    /**
     * Reads the flag set by setBackupCompleted; false until one of those setters has written it.
     */
    @JvmStatic
    fun isAutobackupComplete(mContext: Context?): Boolean {
        return PreferenceManager.getDefaultSharedPreferences(mContext).getBoolean(AUTOBACKUP_COMPLETED, false)
    }

    @JvmStatic
    fun isBackupStarted(mContext: Context?): Boolean {
        return PreferenceManager.getDefaultSharedPreferences(mContext).getBoolean(AUTOBACKUP_STARTED, false)
    }

    /**
     * True when any non-null config with at least one file lies on a path containing one of the
     * three camera markers. mediaType is not checked, so callers pass a list already filtered to
     * one type, as fillBackupSettings does.
     */
    fun isCameraSelected(backupFolderConfigs: List<BackupFolderConfig?>?): Boolean {
        if (backupFolderConfigs != null) {
            var i = 0
            val len = backupFolderConfigs.size
            while (i < len) {
                val backupFolderConfig = backupFolderConfigs[i]
                if (backupFolderConfig != null && backupFolderConfig.fileCount > 0) {
                    val path = backupFolderConfig.filePath
                    if (path != null && (path.contains(ImageBackupHelper.DCIM_CAMERA_PATH) || path.contains(ImageBackupHelper.CAMERA_100ANDRO_PATH) || path.contains(
                            ImageBackupHelper.CAMERA_100MEDIA_PATH
                        ))
                    ) return true
                }
                i++
            }
        }

        return false
    }

    fun isListEmpty(list: List<*>?): Boolean {
        return list == null || list.size == 0
    }

    @JvmStatic
    fun isReminderSet(context: Context?): Boolean {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("IS_REMINDER_SET", false)
    }

    /**
     * Runs countMediaItems on the IO dispatcher, keeping it off the calling thread; the caller
     * suspends until the count returns.
     */
    suspend fun getTotalRemainingFilesFromDb(): Int {
        return withContext(AppDispatchers.io) { countMediaItems() }
    }



    /**
     * Reads a separate preferences file, the same one stickyNotificationClosedByUser writes. Shows
     * unless the user closed it; a null context also gives true.
     */
    @JvmStatic
    fun isShowStickyNotification(mContext: Context?): Boolean {
        val preferences = mContext?.getSharedPreferences("com.vallelia.jio.jiosdk.FILE_SHARED_PREFERENCE_SYNC", Context.MODE_PRIVATE)

        return !(preferences?.getBoolean(
            "PREF_STICKY_NOTIFICATION_CLOSED_BY_USER",
            false
        ) ?: false)
    }

    /**
     * Builds the settings provider URI from the setting's package name and reports whether a
     * ContentProviderClient could be acquired for it. The also block runs before the comparison
     * and releases the client, so only its existence is kept. A null setting puts the text null
     * into the authority.
     */
    private fun isLatestSDK(context: Context?, setting: JioUser.AppPrioritySettings?): Boolean {
        val uri = Uri.parse("content://" + setting?.packageName + ".JioDriveSettingsProvider/backup_data_status")
        val jioDriveContentProviderClient: ContentProviderClient? = context?.contentResolver?.acquireContentProviderClient(uri)
        return jioDriveContentProviderClient != null.also { jioDriveContentProviderClient?.release() }
    }

    /**
     * Runs isStorageFull on the IO dispatcher and suspends the caller until it answers.
     */
    suspend fun isStorageQuotaFull(context: Context): Boolean {
        return withContext(AppDispatchers.io) { isStorageFull(context) }
    }

    /**
     * Each logStats method writes only when context and message are non-null and the cloud logger
     * is enabled, then sends the message both to LogUtils at its level and to LogSharing's log
     * file; they differ only in level, and verbose and info both log at info.
     */
    @JvmStatic
    fun logStatsVerbose(context: Context?, message: String?) {
        if (context != null && message != null && CloudLogger.isLoggerEnabled(context)) {
            LogUtils.info(KEY_UPLOAD_LOGS, message)
            LogSharing.writeLog(context, message)
        }
    }

    @JvmStatic
    fun logStatsDebug(context: Context?, message: String?) {
        if (context != null && message != null && CloudLogger.isLoggerEnabled(context)) {
            LogUtils.debug(KEY_UPLOAD_LOGS, message)
            LogSharing.writeLog(context, message)
        }
    }

    @JvmStatic
    fun logStatsWarning(context: Context?, message: String?) {
        if (context != null && message != null && CloudLogger.isLoggerEnabled(context)) {
            LogUtils.warning(KEY_UPLOAD_LOGS, message)
            LogSharing.writeLog(context, message)
        }
    }

    @JvmStatic
    fun logStatsInfo(context: Context?, message: String?) {
        if (context != null && message != null && CloudLogger.isLoggerEnabled(context)) {
            LogUtils.info(KEY_UPLOAD_LOGS, message)
            LogSharing.writeLog(context, message)
        }
    }

    @JvmStatic
    fun logStatsError(context: Context?, message: String?) {
        if (context != null && message != null && CloudLogger.isLoggerEnabled(context)) {
            LogUtils.error(KEY_UPLOAD_LOGS, message)
            LogSharing.writeLog(context, message)
        }
    }

    /**
     * Replaces each local-part character after the first three with the literal text $X, since
     * escapeReplacement stops $ being read as a group reference; the lookahead needs an @ ahead
     * with none in between, so the domain is untouched. The local part is then cut to 10
     * characters if longer. Example: an 8-character local part becomes 3 kept characters plus five
     * $X pairs, 13 characters, trimmed to 10 before the @ and domain are joined back.
     */
    fun maskEmail(email: String): String {
        var maskedValue = email
        val pattern = "(?<=.{3}).(?=[^@]*?@)"
        maskedValue = maskedValue.replace(pattern.toRegex(), Regex.escapeReplacement("\$X"))

        val maskedValueArray: Array<String?> = maskedValue.split("@".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

        if (maskedValueArray[0]!!.length > 10) maskedValue = maskedValueArray[0]!!.substring(0, 10) + "@" + maskedValueArray[1]
        return maskedValue
    }

    /**
     * Keeps only the last 10 characters of a longer input, then masks every character that has at
     * least four more after it, leaving the final four visible. Example: a 12-character input
     * keeps its last 10 and becomes six X followed by its last four; inputs of four or fewer
     * characters come back unchanged.
     */
    fun maskMobile(mobile: String): String {
        var maskedValue = mobile
        if (maskedValue.length > 10) maskedValue = maskedValue.substring(maskedValue.length - 10)

        val pattern = ".(?=.{4})"
        maskedValue = maskedValue.replace(pattern.toRegex(), "X")

        return maskedValue
    }

    /**
     * Groups the FileType from getFileTypeEnum into a filter: text, office, PDF, other application
     * and generic types all count as documents, while folders, links and anything else use
     * MIME_TYPE_ALL.
     */
    fun matchFilterType(mimeType: String?, mimeSubType: String?, mContext: Context?): FileFilterType {
        val filterType: FileFilterType

        when (getFileTypeEnum(mimeType, mimeSubType, mContext)) {
            FileType.FOLDER -> filterType = FileFilterType.MIME_TYPE_ALL

            FileType.TEXT, FileType.DOCX, FileType.XLSX, FileType.PPT, FileType.PDF, FileType.APPLICATION, FileType.GENERIC -> filterType =
                    FileFilterType.MIME_TYPE_DOCUMENTS

            FileType.MP3 -> filterType = FileFilterType.MIME_TYPE_AUDIO

            FileType.VIDEO -> filterType = FileFilterType.MIME_TYPE_VIDEO

            FileType.IMAGE -> filterType = FileFilterType.MIME_TYPE_IMAGE

            FileType.LINK -> filterType = FileFilterType.MIME_TYPE_ALL

            else -> filterType = FileFilterType.MIME_TYPE_ALL
        }

        return filterType
    }

    /**
     * Same grouping over the overload that also treats objectType FR as a folder.
     */
    fun matchFilterType(mimeType: String?, mimeSubType: String, objectType: String?, mContext: Context?): FileFilterType {
        val filterType: FileFilterType
        when (getFileTypeEnum(mimeType, mimeSubType, objectType, mContext)) {
            FileType.FOLDER -> filterType = FileFilterType.MIME_TYPE_ALL

            FileType.TEXT, FileType.DOCX, FileType.XLSX, FileType.PPT, FileType.PDF, FileType.APPLICATION, FileType.GENERIC -> filterType =
                    FileFilterType.MIME_TYPE_DOCUMENTS

            FileType.MP3 -> filterType = FileFilterType.MIME_TYPE_AUDIO

            FileType.VIDEO -> filterType = FileFilterType.MIME_TYPE_VIDEO

            FileType.IMAGE -> filterType = FileFilterType.MIME_TYPE_IMAGE

            FileType.LINK -> filterType = FileFilterType.MIME_TYPE_ALL

            else -> filterType = FileFilterType.MIME_TYPE_ALL
        }

        return filterType
    }

    /**
     * Schedules or cancels the single backup reminder broadcast. When remote config is present, a
     * disabled flag returns at once without scheduling or cancelling, and the duration in days
     * replaces BACKUP_NOTIFICATION_DELAY. Set and cancel use the same request code and action, so
     * they address the same alarm.
     */
    @JvmStatic
    fun setNotificationAlarm(context: Context?, isActive: Boolean) {
        val remoteConfig = JioFileCache.getOrCreateInstance()?.remoteConfig
        if (remoteConfig != null) {
            val enabled = remoteConfig.getBoolean("android_ask_backup_notify_available")
            if (!enabled) return

            val notifyDuration = remoteConfig.getLong("android_ask_backup_notify_duration")
            // Days to milliseconds: 15 becomes 1,296,000,000 ms; a duration of 0 puts the trigger
            // time at or before now.
            BACKUP_NOTIFICATION_DELAY = notifyDuration * 24 * 60 * 60 * 1000


            remoteConfig.getLong("android_ask_backup_notify_duration")
        }

        val intent = Intent()
        intent.setAction("android.intent.action.OPEN_BACKUP_NOTIFICATION")

        val sender = PendingIntent.getBroadcast(
            context?.applicationContext, BACKUP_NOTIFICATION_ALARM_ID, intent,
            JioUtils.getImmutableFlag(0)
        )

        val alarmManager =
            context?.getSystemService(Context.ALARM_SERVICE) as AlarmManager

        // The delay counts from when a reminder was last scheduled. Example: with 15 days and a
        // last scheduling 3 days ago, the delay is 12 days, landing 15 days after that earlier
        // call; the key is then reset to now, so the next call measures from this one. If more
        // than the full delay has passed, the trigger time lies in the past and AlarmManager
        // delivers it straight away.
        if (isActive) {
            var delayIn = 0L
            val last = AMPreferences.getLong(context, BACKUP_NOTIFICATION_KEY)

            if (last > 0) delayIn = System.currentTimeMillis() - last

            LogUtils.debug("Test", "delayIn Mili :: $delayIn")
            LogUtils.debug("Test", "Total Delay :: " + (BACKUP_NOTIFICATION_DELAY - delayIn))

            alarmManager.set(
                AlarmManager.RTC_WAKEUP,
                System.currentTimeMillis() + (BACKUP_NOTIFICATION_DELAY - delayIn),
                sender
            )

            AMPreferences.applyLong(context, BACKUP_NOTIFICATION_KEY, System.currentTimeMillis())
        } else {
            // Cancelling also resets the stored time to 0, so the next activation uses the full
            // delay, and removes local notification 7991.
            alarmManager.cancel(sender)
            AMPreferences.applyLong(context, BACKUP_NOTIFICATION_KEY, 0L)
            LogUtils.debug("Test", "Alarm cancelled")
            LocalNotificationManager.getInstance().removeLocalNotification(7991)
        }
    }

    /**
     * One-shot RTC alarm 86,400,000 ms (one day) ahead; unlike RTC_WAKEUP it does not wake the
     * device and is delivered once the device is awake. Request code 0 with the MigrationReceiver
     * intent matches cancelMigrationUpdateAlarm.
     */
    private fun setMigrationUpdateAlarm(mContext: Context?) {
        val am = mContext?.getSystemService(Context.ALARM_SERVICE) as? AlarmManager

        val intent = Intent(mContext, MigrationReceiver::class.java)
        val pendingIntent =
            PendingIntent.getBroadcast(mContext, 0, intent, JioUtils.getImmutableFlag(0))

        am?.set(AlarmManager.RTC, System.currentTimeMillis() + 86400000, pendingIntent)
    }

    /**
     * Cancel first, then set, so one migration alarm stays pending and it falls one day after this
     * call.
     */
    @JvmStatic
    fun resetMigrationUpdateAlarm(mContext: Context?) {
        cancelMigrationUpdateAlarm(mContext)
        setMigrationUpdateAlarm(mContext)
    }

    /**
     * Finds the entry in the raw resource's priority_settings array whose appName equals this
     * app's package name and returns it with that priority, a null appName and sortOrder 0. No
     * match, empty text or a JSON error all give null.
     */
    @JvmStatic
    fun parseDefaultAppPrioritySettings(context: Context?): JioUser.AppPrioritySettings? {
        val appPrioritySettings: String? = getAppPrioritySettings(context)

        if (!TextUtils.isEmpty(appPrioritySettings)) {
            try {
                val appPriorityJSON = JSONObject(appPrioritySettings)
                val jsonArray = appPriorityJSON.getJSONArray("priority_settings")
                val len = jsonArray?.length() ?: 0

                for (i in 0..<len) {
                    val jsonObject = jsonArray!!.getJSONObject(i)
                    val setting = JioUser.AppPrioritySettings()
                    setting.packageName = jsonObject.optString("appName")

                    if (setting.packageName == context?.packageName) {
                        setting.priorityLevel = jsonObject.optInt("priority")
                        setting.appName = null
                        setting.sortOrder = 0
                        return setting
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        return null
    }

    /**
     * Builds the priority list from installed apps whose content provider answers the filter
     * action set on the intent. Each provider package is taken once, compared case-insensitively,
     * and gets the first matching entry from prioritySettingList; packages with no entry are left
     * out. The result is sorted with AppPriorityComparator.
     */
    fun retrieveInstalledApplicationList(
        context: Context,
        prioritySettingList: ArrayList<JioUser.AppPrioritySettings>?
    ): ArrayList<JioUser.AppPrioritySettings> {
        val appPrioritySettingList: ArrayList<JioUser.AppPrioritySettings> =
            ArrayList<JioUser.AppPrioritySettings>()
        val len = if (prioritySettingList != null) prioritySettingList.size else 0
        val intent = Intent()
        intent.setAction("jio.cloud.drive.contentfilter")

        var isBrateRiaRemoved = true
        val packageManager = context.packageManager
        val packages = packageManager.queryIntentContentProviders(intent, 0)
        // isBrateRiaRemoved starts true and turns false when the fixed package name checked here
        // is among the providers.
        for (resolveInfo in packages) {
            if (resolveInfo.providerInfo.packageName == "jio.cloud.drive") isBrateRiaRemoved =
                false

            val appPrioritySettingListSize = appPrioritySettingList.size
            var isAppAlreadyExist = false

            for (i in 0..<appPrioritySettingListSize) {
                if ((appPrioritySettingList.get(i).packageName.equals(
                        resolveInfo.providerInfo.packageName,
                        ignoreCase = true
                    ))
                ) {
                    isAppAlreadyExist = true
                    break
                }
            }

            if (isAppAlreadyExist) continue

            for (i in 0..<len) if (resolveInfo.providerInfo.packageName.equals(
                    prioritySettingList?.get(i)?.packageName,
                    ignoreCase = true
                )
            ) {
                if (prioritySettingList != null) appPrioritySettingList.add(prioritySettingList.get(i))
                break
            }
        }

        // In case if Jio Cloud is removed from device
        val brateRiaPriority = JioUser.AppPrioritySettings()
        brateRiaPriority.packageName = "jio.cloud.drive"
        // contains relies on AppPrioritySettings' equality against a setting carrying only that
        // package name; when the package is absent from the providers yet still listed,
        // SharedSettingManager is told through onBrateRiaRemoved.
        if (isBrateRiaRemoved && prioritySettingList != null && prioritySettingList.contains(brateRiaPriority)) {
            val sharedSettingsInstance: SharedSettingManager? = SharedSettingManager.getInstance()
            sharedSettingsInstance?.onBrateRiaRemoved(context)
        }

        appPrioritySettingList.sortWith(AppPriorityComparator())

        return appPrioritySettingList
    }

    @JvmStatic
    fun saveAlreadyUploadedFilesCount(context: Context?, count: Int) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(ALREADY_UPLOADED_FILES_COUNT, count).apply()
    }

    @JvmStatic
    fun saveSystemFileCountSince(context: Context?, count: Long) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong(SYSTEM_FILE_COUNT_SINCE, count).apply()
    }

    @JvmStatic
    fun saveSystemFilesCount(context: Context?, count: Int) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(SYSTEM_FILES_COUNT, count).apply()
    }

    @JvmStatic
    fun saveTempUploadedFileCount(context: Context?, count: Int) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("uploadedTempFileCount", count).apply()
    }

    @JvmStatic
    fun saveTotalUploadedFileCount(context: Context?, count: Int) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(TOTAL_UPLOADED_FILES_COUNT, count).apply()
    }

    @JvmStatic
    fun saveUploadedFileCount(context: Context?, count: Int) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("uploadedFileCount", count).apply()
    }

    @JvmStatic
    fun setAutoLockFlag(mContext: Context?, flag: Boolean) {
        PreferenceManager.getDefaultSharedPreferences(mContext).edit()
            .putBoolean("auto_lock_setting", flag).apply()
    }

    /**
     * Writes COMPLETED only while STARTED is set, so it must follow setBackupStarted(..., true);
     * commit makes the write synchronous.
     */
    fun setBackupCompleted(mContext: Context?, flag: Boolean) {
        if (isBackupStarted(mContext)) PreferenceManager.getDefaultSharedPreferences(mContext).edit().putBoolean(AUTOBACKUP_COMPLETED, flag).commit()
    }

    /**
     * In one committed edit clears STARTED, sets COMPLETED and stamps AUTOBACKUP_LAST_TIME, only
     * if a backup was started. Afterwards the setters gated on STARTED do nothing until
     * setBackupStarted is called again.
     */
    fun setBackupCompleted(context: Context?) {
        if (isBackupStarted(context)) {
            PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(AUTOBACKUP_STARTED, false).putBoolean(AUTOBACKUP_COMPLETED, true).putLong(
                AUTOBACKUP_LAST_TIME, System.currentTimeMillis()
            ).commit()
        }
    }

    /**
     * Committed synchronously; setBackupCompleted and setLastBackupTime(context) gate on this
     * flag.
     */
    fun setBackupStarted(mContext: Context?, flag: Boolean) {
        PreferenceManager.getDefaultSharedPreferences(mContext).edit().putBoolean(AUTOBACKUP_STARTED, flag).commit()
    }

    /**
     * Schedules the free-up reminder through JioWorkManagerUtil with 7 days less the time since
     * the last scheduling. Example: last scheduled 2 days ago gives 5 days, 432,000,000 ms. With
     * more than 7 days elapsed the delay passed on is negative, and its handling is up to the
     * scheduler.
     */
    @JvmStatic
    fun setDeviceFreeUpNotficationAlarm(context: Context?) {
        val intent = Intent()
        intent.setAction("android.intent.action.OPEN_DEVICE_FREEUP_NOTIFICATION")

        val sender = PendingIntent.getBroadcast(
            context?.applicationContext,
            DEVICE_FREEUP_NOTIFICATION_ALARM_ID,
            intent,
            JioUtils.getImmutableFlag(PendingIntent.FLAG_UPDATE_CURRENT)
        )

        val alarmManager =
            context?.getSystemService(Context.ALARM_SERVICE) as AlarmManager

        // Evaluated left to right, so the Int product 604800 is multiplied by 1000L in Long
        // arithmetic, giving 604,800,000 ms.
        val REMINDER_DELAY = 7 * 24 * 60 * 60 * 1000.toLong()

        var delayIn = 0L
        val last = AMPreferences.getLong(context, DEVICE_FREEUP_NOTIFICATION_KEY)

        if (last > 0) delayIn = System.currentTimeMillis() - last

        //delay in minutes
        LogUtils.debug("Test", "@@@ delayIn minutes :: " + delayIn / (60 * 1000))
        //        Get total delay time for notification interval
        LogUtils.debug("Test", "@@@ Total Delay :: " + (REMINDER_DELAY - delayIn) / (60 * 1000))

        val totalDelay = REMINDER_DELAY - delayIn

        JioWorkManagerUtil.setFreeUpSpaceNotificationScheduler(
            context,
            totalDelay
        )

        // Remember when the reminder was scheduled for the next delay calculation
        AMPreferences.applyLong(context, DEVICE_FREEUP_NOTIFICATION_KEY, System.currentTimeMillis())
    }

    @JvmStatic
    fun setReminderFlag(context: Context?, isSet: Boolean) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("IS_REMINDER_SET", isSet).apply()
    }

    /**
     * True only when a user is stored and photo backup is not switched on; a null or key-less
     * settings map counts as off. No stored user gives false.
     */
    @JvmStatic
    fun showBackupNotification(
        mSettingsMap: ConcurrentHashMap<DriveConstants.SettingKey?, Any?>?,
        context: Context?
    ): Boolean {
        var isBackupEnable = false
        val shouldShow: Boolean

        if (JioUtils.fetchUserDetails(context) != null) {
            if (mSettingsMap != null) {
                if (mSettingsMap.containsKey(DriveConstants.SettingKey.BACKUP_PHOTOS)) isBackupEnable =
                    mSettingsMap[DriveConstants.SettingKey.BACKUP_PHOTOS] as? Boolean == true
            }

            shouldShow = !isBackupEnable
        } else shouldShow = false

        return shouldShow
    }

    /**
     * Stamps the time only while a backup is marked started; the overload taking a time writes
     * unconditionally.
     */
    fun setLastBackupTime(context: Context?) {
        if (isBackupStarted(context)) PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putLong(AUTOBACKUP_LAST_TIME, System.currentTimeMillis())
            .commit()
    }

    fun setLastBackupCompletedTime(context: Context?, lastTime: Long) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong(
            AUTOBACKUP_LAST_COMPLETED_TIME,
            lastTime
        ).apply()
    }

    @JvmStatic
    fun setLastBackupTime(context: Context?, time: Long) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putLong(AUTOBACKUP_LAST_TIME, time)
            .commit()
    }

    /**
     * Writes the flag isShowStickyNotification reads, in the same separate preferences file; a
     * null context writes nothing.
     */
    @JvmStatic
    fun stickyNotificationClosedByUser(mContext: Context?, isClosed: Boolean) {
        val preferences = mContext?.getSharedPreferences(
            "com.vallelia.jio.jiosdk.FILE_SHARED_PREFERENCE_SYNC",
            Context.MODE_PRIVATE
        )

         preferences?.edit()?.putBoolean(
            "PREF_STICKY_NOTIFICATION_CLOSED_BY_USER",
            isClosed
        )?.commit()
    }

    /**
     * Upper-cases the first letter and lower-cases the rest of each space-separated word,
     * appending a space after a word whenever the builder's length differs from the input's.
     * Example: "hello WORLD" gives "Hello World"; a run of spaces survives because each empty
     * piece from the split adds its own space. Null gives null.
     */
    fun toCamelCase(init: String?): String? {
        var ret: String?
        if (init == null) ret = null
        else {
            val word = init.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

            val ret1 = StringBuilder(init.length)
            for (base in word) {
                if (base.isNotEmpty()) {
                    ret1.append(base.get(0).uppercaseChar())
                    ret1.append(base.substring(1).lowercase(Locale.getDefault()))
                }
                if (ret1.length != init.length) ret1.append(" ")
            }
            ret = ret1.toString()
        }

        return ret
    }

    /**
     * Unlike callAppEvents, the throttle is checked and stamped before the backlog fetch and
     * without the background check, so a failed fetch still uses up the 10-minute window for this
     * launch type. The upload's result goes to SessionCallback.
     */
    @JvmStatic
    fun updateAnalyticEventsToServer(
        context: Context,
        sendMode: DriveConstants.SendMode?,
        force: Boolean,
        launchType: String
    ) {
        if (canSendAnalytics(context, launchType)) {
            JioDriveAPI.fetchBacklogCount(context, object : BacklogCountCallback {
                override fun onFailure() {}

                override fun onBacklogCount(count: Int) {
                    JioDriveAPI.updateAnalyticsToServer(
                        context,
                        SessionCallback(context),
                        count,
                        sendMode,
                        force,
                        launchType
                    )
                }
            })
        }
    }

    // Stores this app's auto backup state in the shared app priority settings
    @JvmStatic
    fun updateAppPrioritySetting(context: Context, isAutoBackupActive: Boolean) {
        val sharedSettingsInstance: SharedSettingManager? = SharedSettingManager.getInstance()

        val appPrioritySettings: ArrayList<JioUser.AppPrioritySettings>? =
            sharedSettingsInstance?.getAppPrioritySettings(context)
        // Only the first entry matching this package, case-insensitively, changes: sortOrder 1
        // marks auto backup active, 0 inactive with appName set to a single space, and the entry
        // is passed to updateAppPrioritySettingForAll with false as its last argument.
        if (appPrioritySettings != null && appPrioritySettings.size > 0) {
            for (setting in appPrioritySettings) {
                if (setting.packageName.equals(
                        context.packageName,
                        ignoreCase = true
                    )
                ) {
                    setting.sortOrder = if (isAutoBackupActive) 1 else 0
                    if (!isAutoBackupActive) setting.appName = " "
                    val sharedSettingsInstance = SharedSettingManager.getInstance()
                    sharedSettingsInstance?.updateAppPrioritySettingForAll(
                        context,
                        setting,
                        false
                    )
                    break
                }
            }
        }
    }

    /**
     * Scans from the last entry back and stops at the first one whose sortOrder is 1 or whose
     * settings provider cannot be acquired through isLatestSDK; this app wins only if that entry
     * is its own package. An empty list, no such entry, or any exception gives false.
     */
    fun isAppHavingHighestPriority(
        context: Context?,
        prioritySettingList: ArrayList<JioUser.AppPrioritySettings>?
    ): Boolean {
        val len = prioritySettingList?.size ?: 0

        try {
            if (len > 0) {
                var i = len - 1
                while (i >= 0) {
                    val appPrioritySetting = prioritySettingList?.get(i)
                    // The provider lookup runs only for entries whose sortOrder is not 1, because
                    // || short-circuits.
                    if (appPrioritySetting != null && (appPrioritySetting.sortOrder == 1 || !isLatestSDK(
                            context,
                            appPrioritySetting
                        ))
                    ) {
                        if (appPrioritySetting.packageName.equals(
                                context?.packageName,
                                ignoreCase = true
                            )
                        ) {
                            Log.d("Test", "isAppHavingHighestPriority :: " + context?.packageName + " true1")
                            return true
                        } else {
                            Log.d("Test", "isAppHavingHighestPriority :: " + context?.packageName + " false1")
                            return false
                        }
                    }
                    i--
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.d("Test", "isAppHavingHighestPriority :: " + context?.packageName + " false3")
            return false
        }

        Log.d("Test", "isAppHavingHighestPriority :: " + context?.packageName + " false4")
        return false
    }

    /**
     * Logs the caller tag behind the prepare prefix, then fetches the folder list with
     * BackupFolderVerifier as the callback.
     */
    fun verifyBackupFolderList(mContext: Context?, from: String) {
        logStatsInfo(mContext, KEY_PREPARE + " verifyBackupFolderList called from " + from)
        JioDriveAPI.fetchAutoBackupFolders(mContext, BackupFolderVerifier(mContext))
    }
}

/** The result of removing a backup folder's path from the folder table; nothing waits on it. */
private class FolderPathDeleteCallback : BackupFolderCallback {
    override fun backupFolderList(backupFolderConfigs: MutableList<BackupFolderConfig>?) {}
    override fun showError(error: String?) {}
    override fun folderBackupUpdate(isUpdated: Boolean) {}
}
