/*
 * Scans the Android media store for one media type and turns new or changed files into rows of the
 * local "backlog" table, recording their parent folders as it goes. prepare reads the newest
 * "snapshot" row for the type and runs two addBacklog passes per content URI: one for ids above
 * the stored id and one for older ids modified after the stored time. Each pass queries the
 * content resolver with filters for folders and MIME type, writes folder rows in one transaction
 * and backlog rows in a second, and notifies status listeners in between. The highest id seen is
 * kept in a field across passes, and a new snapshot row is inserted only when the scan found rows,
 * was not cancelled and the backlog writes did not fail.
 */
package com.vallelia.jio.jiosdk.autobackup.core

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.SQLException
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import com.vallelia.jio.jiosdk.UserInformation.LoginPrefManager
import com.vallelia.jio.jiosdk.autobackup.IBackupManager
import com.vallelia.jio.jiosdk.autobackup.model.BackupConfig
import com.vallelia.jio.jiosdk.autobackup.model.BackupFolderConfig
import com.vallelia.jio.jiosdk.autobackup.model.BackupStatus
import com.vallelia.jio.jiosdk.settings.SettingHelper
import com.vallelia.jio.jiosdk.settings.SharedSettingManager
import com.vallelia.jio.jiosdk.util.DriveConstants
import com.vallelia.jio.jiosdk.util.JioUtils
import java.io.File
import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.log10
import kotlin.math.pow
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.AMPreferences
import unnamed.BackupFolderType
import unnamed.LogUtils
import unnamed.ScanStatus

/**
 * Subclasses supply dataClass, which gives the type name and its content URIs, and may override
 * mimeTypes and setCategory; per-run state lives in fields, so one prepare call should finish
 * before another starts on the same instance.
 */
abstract class MediaBackupHelper(dbHelper: DbHelper, config: BackupConfig) : BackupHelper(dbHelper, config),
    KoinComponent {

    companion object {
        private const val TAG = "MediaBackupHelper"

        /**
         * Cuts the path at the last separator, ignoring one trailing separator: "/a/b/c.jpg" gives
         * "/a/b", "/a/b/" gives "/a", and "/c.jpg" gives an empty string; a path with no separator
         * makes substring throw, so addBacklog checks for one first.
         */
        fun getParentPath(fileOrDirPath: String): String {
            val endsWithSlash = fileOrDirPath.endsWith(File.separator)
            return fileOrDirPath.substring(
                0,
                fileOrDirPath.lastIndexOf(
                    File.separatorChar,
                    if (endsWithSlash) fileOrDirPath.length - 2 else fileOrDirPath.length - 1
                )
            )
        }
    }

    /**
     * Polled before each cursor row, before each content URI's two passes and before the snapshot
     * is advanced.
     */
    interface CancelCheck {
        fun isCancelled(): Boolean
    }

    /**
     * Resolved lazily through Koin the first time it is read.
     */
    private val mContext: Context by inject()

    /**
     * Starts each prepare at the stored snapshot id and is raised to the largest media-store id
     * read in any pass; updateSnapTable records it as the next starting point.
     */
    private var newLastMediastoreId: Long = 0
    /**
     * Loaded once per prepare and handed to JioUtils.updateFolderBackupTable for every row.
     */
    private var backupFolders: List<BackupFolderConfig>? = null
    /**
     * Set in prepare for a new user whose device content info has not been sent; only then do
     * new-file passes add to the size and count totals.
     */
    private var sendContentInfoToApi: Boolean = false
    /**
     * Running totals for the new-file passes of one prepare; added to the stored totals and set
     * back to zero at its end.
     */
    private var mediaTypeSize: Long = 0
    private var mediaTypeCount: Long = 0
    /**
     * Set when the backlog delete or insert throws SQLException; prepare clears it first and reads
     * it before advancing the snapshot.
     */
    private var backlogWriteFailed = false

    abstract val dataClass: BackupFolderType

    /**
     * Null or empty means no MIME-type filter; otherwise the values are joined with "or" into one
     * extra condition.
     */
    open fun mimeTypes(): Array<String>? = null

    /**
     * Hook called for each row that has a folder path, after upload_flag is set and before the row
     * may be queued, so a subclass can add columns to it.
     */
    open fun setCategory(cv: ContentValues, filepath: String) {
    }

    /**
     * Null here, so includedFoldersClause adds nothing unless this returns patterns.
     */
    fun includedFolders(): Array<String>? = null

    /**
     * SQL LIKE patterns for the DATA column, where % matches any run of characters; "%/.%/%" drops
     * any path with a directory whose name starts with a dot. Below API 30 paths under /Android/
     * are also excluded; from API 30 the Android pattern is dropped and three more system
     * partitions are excluded.
     */
    fun excludedFolders(): Array<String> = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R)
        arrayOf("%/Android/%", "%/system/%", "%/sent/%", "%/.%/%", "%/jio.cloud.drive/%")
    else
        arrayOf(
            "%/system/%",
            "%/sent/%",
            "%/.%/%",
            "%/jio.cloud.drive/%",
            "%/system_ext/%",
            "%/product/%",
            "%/my_product/%"
        )

    /**
     * For two types "a" and "b" this yields " and (mime_type = 'a' or mime_type = 'b')", appended
     * after the caller's selection.
     */
    private fun mimeTypesClause(): String {
        return mimeTypes()?.takeIf { it.isNotEmpty() }?.let { mimeTypes ->
            val clause = StringBuffer()
            for (i in mimeTypes.indices) {
                clause.append(if (i == 0) "" else " or ").append("mime_type = '${mimeTypes[i]}'")
            }
            return " and ($clause)"
        } ?: ""
    }

    /**
     * Patterns here are joined with "and", so a row must match every included pattern; an empty
     * result leaves the selection unchanged.
     */
    private fun includedFoldersClause(): String {
        return includedFolders()?.takeIf { it.isNotEmpty() }?.let { includedFolders ->
            val clause = StringBuffer()
            for (i in includedFolders.indices) {
                clause.append(if (i == 0) "" else " and ").append("${MediaStore.MediaColumns.DATA} like '${includedFolders[i]}'")
            }
            return " and ($clause)"
        } ?: ""
    }

    /**
     * Every pattern must fail to match, so a path that hits any one exclusion is dropped.
     */
    private fun excludedFoldersClause(): String {
        val clause = StringBuffer()
        excludedFolders().takeIf { it.isNotEmpty() }?.let { excludedFolders ->
            for (i in excludedFolders.indices) {
                clause.append(if (i == 0) "" else " and ").append("${MediaStore.MediaColumns.DATA} not like '${excludedFolders[i]}'")
            }
            return " and ($clause)"
        } ?: return ""
    }

    /**
     * Runs one media-store query and returns how many rows it read, which can exceed the rows
     * queued when filesMap skips some; selectionArgs must hold at least one element because the
     * first is logged.
     */
    private fun addBacklog(
        uri: Uri,
        projection: Array<String>,
        selection: String,
        selectionArgs: Array<String>,
        order: String,
        status: CancelCheck?,
        settingsMap: ConcurrentHashMap<DriveConstants.SettingKey, Any>?,
        isAddingFiles: Boolean,
        backupStatusListeners: ArrayList<IBackupManager.BackupStatusListener?>?,
        backupStatus: BackupStatus?,
        filesMap: Map<String, Boolean>?
    ): Int {
        LogUtils.debug(
            "addBacklog",
            " uri $uri selection $selection selectionArgs ${selectionArgs[0]}"
        )
        // A failed query is logged and treated like a null cursor, so this pass contributes zero
        // rows.
        val queryCursor: Cursor? = try {
            contentResolver.query(
                uri,
                projection,
                "$selection${includedFoldersClause()}${excludedFoldersClause()}${mimeTypesClause()}",
                selectionArgs,
                order
            )
        } catch (e: Exception) {
            LogUtils.logAtLevel("addBacklog", "${e.message} ${e.fillInStackTrace()}", 6)
            null
        }
        queryCursor?.let { cursor ->
            var i = 0
            var systemFileCount = 0

            val backlogList = arrayListOf<ContentValues>()
            val backLogsToBeRemoved = arrayListOf<Triple<*, *, *>>()
            val folderTableParams = arrayListOf<ContentValues>()
            try {
                // Folder list for this type, fetched once per pass and reused for every row's
                // folder update.
                val folderPathMap = JioUtils.fetchFoldersList(db(), dataClass.name)
                // A null status ends the loop before any row is read; prepare always passes a
                // non-null one.
                while (cursor.moveToNext() && status?.isCancelled() == false) {
                    val mediastoreId = cursor.getLong(MediaStore.MediaColumns._ID)
                    val filePath = cursor.getString(MediaStore.MediaColumns.DATA)
                    // Keeps the maximum, so rows from the modified pass, whose ids are at or below
                    // the stored id, never lower it.
                    newLastMediastoreId = if (mediastoreId > newLastMediastoreId) {
                        mediastoreId
                    } else {
                        newLastMediastoreId
                    }
                    LogUtils.debug(
                        "addBacklog",
                        " newLastMediastoreId $newLastMediastoreId"
                    )

                    var dateModified = cursor.getLong(MediaStore.MediaColumns.DATE_MODIFIED)
                    // Values with more than ten digits are cut to their first ten: 1234567890123
                    // has 13 digits, so it is divided by 10^3 to give 1234567890. Zero gives a
                    // negative digit count and is kept as is.
                    var dateNumberOfDigits = (log10(dateModified.toDouble()) + 1).toInt()
                    if (dateNumberOfDigits > 10) {
                        dateNumberOfDigits -= 10
                        dateModified /= 10.0.pow(dateNumberOfDigits.toDouble()).toLong()
                    }

                    LogUtils.debug(
                        "addBacklog",
                        "File Path = $filePath mime type is ${cursor.getString(MediaStore.Files.FileColumns.MIME_TYPE)} mediastoreid $mediastoreId"
                    )

                    val fileSize = cursor.getLong(MediaStore.MediaColumns.SIZE)
                    // Only the new-file pass counts toward the content-info totals, so a modified
                    // file is not counted twice.
                    if (isAddingFiles && sendContentInfoToApi) {
                        mediaTypeSize += fileSize
                        mediaTypeCount++
                    }
                    // Both file_path and upload_path hold the content URI for this id, such as the
                    // collection URI followed by "/42", not the filesystem path.
                    val _uri = Uri.withAppendedPath(uri, mediastoreId.toString())
                    val cv = ContentValues(4)
                    cv.put("mediastore_id", mediastoreId)
                    cv.put("media_type", dataClass.name)
                    cv.put("file_path", _uri.toString())
                    cv.put("upload_path", _uri.toString())
                    cv.put("file_size", fileSize)
                    cv.put("date_modified", dateModified)

                    // Rows whose DATA path has no separator get no folder path and are neither
                    // queued nor removed.
                    val lastIndexOfDivider = filePath.lastIndexOf(File.separatorChar)
                    if (lastIndexOfDivider > -1) {
                        val folderPath = getParentPath(filePath)
                        cv.put("folder_path", folderPath)
                        // Any existing backlog row for the same type, id and folder is deleted
                        // before the new rows are inserted, so a modified file replaces its
                        // earlier entry.
                        backLogsToBeRemoved.add(
                            Triple(
                                dataClass.name,
                                mediastoreId.toString(),
                                folderPath
                            )
                        )
                        // The Pair's first value becomes upload_flag and its second, when it is
                        // ContentValues, is queued for insertFolderList.
                        val isUploadAllowedFolder = JioUtils.updateFolderBackupTable(
                            folderPath,
                            dataClass.name,
                            settingsMap,
                            db(),
                            newLastMediastoreId,
                            backupFolders,
                            folderPathMap
                        )
                        LogUtils.debug(
                            "checkBacklog",
                            "Add File : $filePath uri $_uri , isUploadAllowed ${isUploadAllowedFolder.first as? Int}"
                        )
                        (isUploadAllowedFolder.second as? ContentValues)?.let { folderTableParams.add(it) }
                        // The as? cast stores null when the first value is not an Int.
                        cv.put("upload_flag", isUploadAllowedFolder.first as? Int)

                        setCategory(cv, filePath)
                        LogUtils.verbose(
                            "addBacklog",
                            "addBacklog for mediaId $mediastoreId with URI $filePath for file size $fileSize for datemodified $dateModified"
                        )

                        // A path already present as a key in filesMap is not queued, though its
                        // old backlog row is still deleted; without filesMap every row is queued.
                        // systemFileCount counts queued rows of the new-file pass only.
                        filesMap?.let {
                            if (!it.containsKey(filePath)) {
                                backlogList.add(cv)
                                if (isAddingFiles) {
                                    systemFileCount++
                                }
                            }
                        } ?: run {
                            backlogList.add(cv)
                            if (isAddingFiles) {
                                systemFileCount++
                            }
                        }
                    }
                    // Counts every row read, including ones without a folder path or skipped by
                    // filesMap.
                    i++
                }
            } finally {
                cursor.close()
            }
            // Folder rows are written in their own transaction; an SQLException here is printed
            // and the backlog writes still proceed.
            try {
                db().getWritableDatabase().beginTransaction()
                var startTime = System.currentTimeMillis()
                db().insertFolderList(folderTableParams)
                if (folderTableParams.isNotEmpty()) {
                    Util.logStatsInfo(
                        mContext,
                        "***prepare*** insertFolderList in ${System.currentTimeMillis() - startTime} MilliSec"
                    )
                }
                db().getWritableDatabase().setTransactionSuccessful()
            } catch (err: SQLException) {
                err.printStackTrace()
            } finally {
                db().getWritableDatabase().endTransaction()
            }

            // notify listeners about the scanning state of this media type
            if (backupStatusListeners != null && backupStatus != null) {
                // Only the image and video types report a scanning trigger; other types send
                // nothing here. This runs once per pass that got a cursor, so twice per content
                // URI.
                if (dataClass.name.equals(BackupFolderType.Images.name, true)) {
                    backupStatus.trigger = ScanStatus.SCANNING_IMAGES
                    updateBackupStatusListeners(backupStatusListeners, backupStatus)
                } else if (dataClass.name.equals(BackupFolderType.Video.name, true)) {
                    backupStatus.trigger = ScanStatus.SCANNING_VIDEOS
                    updateBackupStatusListeners(backupStatusListeners, backupStatus)
                }
            }
            // Delete and insert share one transaction, so on SQLException both are rolled back by
            // endTransaction without setTransactionSuccessful.
            try {
                db().getWritableDatabase().beginTransaction()
                var startTime = System.currentTimeMillis()
                db().deleteList("backlog", backLogsToBeRemoved)
                if (backLogsToBeRemoved.isNotEmpty()) {
                    Util.logStatsInfo(
                        mContext,
                        "***prepare*** deletingFromBacklog in ${System.currentTimeMillis() - startTime} MilliSec"
                    )
                }
                startTime = System.currentTimeMillis()
                db().insertList("backlog", backlogList)
                if (backlogList.isNotEmpty()) {
                    Util.logStatsInfo(
                        mContext,
                        "***prepare*** addingIntoBacklog in ${System.currentTimeMillis() - startTime} MilliSec"
                    )
                }
                db().getWritableDatabase().setTransactionSuccessful()

                // The stored system file count grows by this pass's new rows, and its timestamp is
                // reset, after the transaction is marked successful.
                if (systemFileCount > 0) {
                    Util.saveSystemFilesCount(
                        mContext,
                        Util.getSystemFilesCount(mContext) + systemFileCount
                    )
                    Util.saveSystemFileCountSince(mContext, System.currentTimeMillis())
                }
            } catch (err: SQLException) {
                err.printStackTrace()
                // Makes prepare keep the previous snapshot so the next run rescans the same range.
                backlogWriteFailed = true
            } finally {
                db().getWritableDatabase().endTransaction()
            }
            return i
        }
        // Reached when the query threw or returned no cursor.
        return 0
    }

    private fun updateBackupStatusListeners(
        backupStatusListeners: ArrayList<IBackupManager.BackupStatusListener?>?,
        backupStatus: BackupStatus
    ) {
        // Iterates under the list's own lock, so other code that locks the same list cannot change
        // it mid-loop; null entries are skipped.
        backupStatusListeners?.let { statusListeners ->
            synchronized(statusListeners) {
                for (i in 0 until statusListeners!!.size) {
                    statusListeners?.get(i)?.onUpdate(backupStatus)
                }
            }
        }
    }

    /**
     * Inserts a new row rather than updating one; prepare always reads the row with the largest
     * snap_time, stored in milliseconds.
     */
    private fun updateSnapTable(): ContentValues {
        val cv = ContentValues(3)
        cv.put("media_type", dataClass.name)
        cv.put("mediastore_id", newLastMediastoreId)
        cv.put("snap_time", System.currentTimeMillis())
        db().insert("snapshot", cv)
        return cv
    }

    override fun prepare(
        status: CancelCheck?,
        backupStatusListeners: ArrayList<IBackupManager.BackupStatusListener?>?,
        backupStatus: BackupStatus?,
        filesMap: Map<String, Boolean>?
    ): Int {
        // fetch setting policies
        val appSettings =
            SharedSettingManager.getInstance()?.getCurrentAppSettings(mContext)
        val settingsMap: ConcurrentHashMap<DriveConstants.SettingKey, Any>? =
            SettingHelper.getInstance()?.getCurrentSetting(appSettings)
        // Refreshed every run so folder checks see the current backup folder settings for this
        // type.
        backupFolders = JioUtils.fetchBackupFoldersList(db(), dataClass.name)
        backlogWriteFailed = false

        // Both stay "0" when no snapshot exists, so the first run treats every media-store row as
        // new.
        var lastMediastoreId = "0"

        var lastSnapTime = "0"
        db().query(
            "snapshot",
            arrayOf("mediastore_id", "snap_time"),
            "media_type = ?",
            arrayOf(dataClass.name),
            "snap_time desc"
        )?.run {
            if (moveToFirst()) {
                lastMediastoreId = getString("mediastore_id")
                lastSnapTime = getString("snap_time")
            }
            close()
        }
        // toLong throws if the stored id is not numeric.
        newLastMediastoreId = lastMediastoreId.toLong()
        LogUtils.debug(
            "JioUploadmanager",
            " newLastMediastoreId prepare $newLastMediastoreId"
        )
        Util.logStatsInfo(
            mContext,
            "***prepare*** LastSnapTime : $lastSnapTime, LastMediaStoreId : $lastMediastoreId for ${dataClass.name}"
        )
        val isNewUser =
            AMPreferences.getStringOrDefault(mContext, "IS_NEW_USER", "N")
                .equals("Y", true)

        val isContentInfoSent =
            LoginPrefManager.getInstance(mContext)?.getBoolean("device_content_info_sent", false)
        // A missing LoginPrefManager instance counts as not sent.
        sendContentInfoToApi = isNewUser && (isContentInfoSent != true)
        val contentUris = dataClass.contentUris
        var count = 0
        // A null status skips every URI, so prepare returns 0 and writes no snapshot.
        for (i in contentUris.indices) {
            if (status != null && !status.isCancelled()) {
                // Added
                count +=
                    addBacklog(
                        contentUris[i],
                        arrayOf(
                            MediaStore.MediaColumns._ID,
                            MediaStore.MediaColumns.DATA,
                            MediaStore.MediaColumns.SIZE,
                            MediaStore.MediaColumns.DATE_MODIFIED,
                            MediaStore.MediaColumns.DATE_ADDED,
                            MediaStore.MediaColumns.MIME_TYPE
                        ),
                        "${MediaStore.MediaColumns._ID} > ?",
                        arrayOf(lastMediastoreId),
                        "${MediaStore.MediaColumns._ID} asc",
                        status,
                        settingsMap,
                        true,
                        backupStatusListeners,
                        backupStatus,
                        filesMap
                    )

                // Modified
                val lastSnapTimeInMillis = try {
                    ((lastSnapTime.toLong()) / 1000).toString()
                } catch (e: Exception) {
                    // A snap_time that does not parse falls back to "0", so the modified pass then
                    // picks up every row at or below the stored id.
                    e.printStackTrace()
                    "0"
                }
                // The snapshot keeps milliseconds while DATE_MODIFIED is compared in seconds, so
                // 5000000 ms becomes "5000". Rows above the stored id are left to the new-file
                // pass.
                count +=
                    addBacklog(
                        contentUris[i],
                        arrayOf(
                            MediaStore.MediaColumns._ID,
                            MediaStore.MediaColumns.DATA,
                            MediaStore.MediaColumns.SIZE,
                            MediaStore.MediaColumns.DATE_MODIFIED,
                            MediaStore.MediaColumns.DATE_ADDED,
                            MediaStore.MediaColumns.MIME_TYPE
                        ),
                        "(${MediaStore.MediaColumns.DATE_MODIFIED} > ? ) and ${MediaStore.MediaColumns._ID} <= ?",
                        arrayOf(lastSnapTimeInMillis, lastMediastoreId),
                        "${MediaStore.MediaColumns.DATE_MODIFIED} asc",
                        status,
                        settingsMap,
                        false,
                        backupStatusListeners,
                        backupStatus,
                        filesMap
                    )
            }
        }
        // Adds this run's totals to the stored per-type totals under keys built from the type
        // name, then clears them for the next run.
        if (sendContentInfoToApi) {
            val totalTypeSize =
                LoginPrefManager.getInstance(mContext)
                    ?.getLong(
                        JioUtils.getMediaTypeSizeString(dataClass.name),
                        0L
                    ) ?: 0L
            LoginPrefManager.getInstance(mContext)?.putLong(
                JioUtils.getMediaTypeSizeString(dataClass.name),
                (totalTypeSize + mediaTypeSize)
            )

            val totalTypeCount =
                LoginPrefManager.getInstance(mContext)
                    ?.getLong(
                        JioUtils.getMediaTypeCountString(dataClass.name),
                        0L
                    ) ?: 0L
            LoginPrefManager.getInstance(mContext)?.putLong(
                JioUtils.getMediaTypeCountString(dataClass.name),
                (totalTypeCount + mediaTypeCount)
            )
            LogUtils.debug(
                "upload",
                "@@@ MediaBackupHelper ${dataClass.name} count ${totalTypeCount + mediaTypeCount} size ${totalTypeSize + mediaTypeSize}"
            )
            mediaTypeSize = 0
            mediaTypeCount = 0
        }
        if (count > 0)
            Util.logStatsInfo(mContext, "***prepare*** ${dataClass.name} found to add in backlog : $count")
        // The snapshot is only advanced when rows were read, the scan was not cancelled and the
        // backlog writes succeeded. Otherwise the next run starts from the same id and time.
        if (count > 0) {
            if (status?.isCancelled() != true && !backlogWriteFailed) {
                updateSnapTable()
            }
            // Sent whenever rows were read, even when the snapshot was not advanced.
            Util.updateAnalyticEventsToServer(
                mContext,
                DriveConstants.SendMode.SEND_IMMEDIATELY,
                JioUtils.isForeground(mContext),
                "NEW_FILES_FOUND"
            )
        }
        LogUtils.debug("upload", "MediaBackupHelper::prepare() - count = $count")
        LogUtils.debug("autobackup", "MediaBackupHelper::prepare() - count = $count")
        LogUtils.debug(TAG, count.toString())
        // Sum of rows read over all passes and content URIs, not only rows inserted.
        return count
    }
}

/** Columns read by name; the media-store and snapshot queries above always project them. */
private fun Cursor.getLong(column: String): Long = getLong(getColumnIndexOrThrow(column))

/**
 * Same name lookup as getLong; prepare reads the snapshot's id and time through it as strings.
 */
private fun Cursor.getString(column: String): String = getString(getColumnIndexOrThrow(column))
