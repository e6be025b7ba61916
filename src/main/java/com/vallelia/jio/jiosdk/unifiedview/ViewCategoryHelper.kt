/*
 * Turns MediaStore rows into JioFile records for a unified file view, with concrete subclasses
 * supplying the category and abstract preparation steps. Each query method walks a cursor, skips
 * directory rows, and maps the columns onto a JioFile. It raises the shared lastMediaStoreID
 * high-water mark as it goes and, unless fetchOnly is set, writes the list through the
 * DbController. The constructor's init block resolves the root folder key and the content
 * resolver, and for the audio helper it captures the current ringtone title. The audio query path
 * later uses that title to leave the ringtone out of the results.
 */
package com.vallelia.jio.jiosdk.unifiedview

import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.text.TextUtils
import com.vallelia.jio.jiosdk.autobackup.core.Util
import com.vallelia.jio.jiosdk.system.JioFile
import com.vallelia.jio.jiosdk.util.JioUtils
import jio.cloud.drive.log.JioLog
import unnamed.AudioCategoryHelper
import unnamed.BackupFolderType
import unnamed.CategoryListener
import unnamed.DbController
import unnamed.FileFilterType
import unnamed.LogUtils

/**
 * The context, controller, listener and status may all be null; every use of them is null-safe, so
 * a missing context yields no resolver and the queries then return empty lists.
 */
abstract class ViewCategoryHelper(
    var mContext: Context?,
    private val mDbController: DbController?,
    rootFolderKey: String?,
    private val mListener: CategoryListener?,
    private val mStatus: UnifiedViewStatus?
) {
    abstract var dataClass: BackupFolderType?
    abstract fun fetchFiles(fileName: String?): List<JioFile>?
    abstract fun prepareFiles()
    abstract fun prepareFilesForUnifiedView()
    abstract fun commitLastMediaStoreId(lastMediaStoreID: Long?)
    /**
     * Shadows the constructor parameter of the same name. It starts as null and is overwritten by
     * the init block, which runs after all property initializers because it is declared last.
     */
    private var rootFolderKey: String? = null

    /**
     * Content Resolver.
     */
    private val contentResolver: ContentResolver?

    /**
     * Highest MediaStore id read so far.
     */
    private var lastMediaStoreID: Long = 0

    /**
     * Set only for the audio helper in init and read in queryMediaStore to spot the device's
     * ringtone by title.
     */
    private var currentRingtone: String? = null

    /**
     * While true, no rows are added to either query's result list; each query clears it on exit.
     */
    private var isExceptionOccured: Boolean = false

    /**
     * Shared by the non-document categories. Dates come from DATE_MODIFIED in seconds, and audio
     * rows whose title matches the current ringtone are dropped.
     */
    fun queryMediaStore(
        uri: Uri, projection: Array<String>?,
        selection: String,
        SelArgs: Array<out String?>,
        sortOrder: String?, fetchOnly: Boolean
    ): List<JioFile> {
        // SelArgs must hold at least one element, because this read sits outside the try and an
        // empty array throws to the caller.
        LogUtils.info(
            "###UV",
            "queryMediaStore ," + "selection ," + selection + ",SelArgs 0 ," + SelArgs[0] + ",SelArgs 1 ," + (if (SelArgs.size > 1) SelArgs[1] else "null ")
        )
        var cursor: Cursor? = null
        val jioFilesList = ArrayList<JioFile>()
        try {
            cursor = contentResolver?.query(uri, projection, selection, SelArgs, sortOrder)
            // An empty cursor skips the loop, so an empty list is returned and still passed to
            // insertToFilesTable unless fetchOnly is set.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst()
                do {
                    val jioFile = JioFile()
                    val path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA))
                    val _id = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media._ID))
                    var dateAdded = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED))
                    val dateedited = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED))
                    var displayName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME))
                    val _size = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.SIZE))
                    val mimeType = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.MIME_TYPE))
                    // A null or non-numeric id throws here, and the outer catch then ends the scan
                    // while keeping the rows already collected.
                    val id = java.lang.Long.parseLong(_id)
                    // The high-water mark spans every call on this instance and includes directory
                    // rows, since it is raised before they are skipped.
                    lastMediaStoreID = Math.max(lastMediaStoreID, id)

                    val isDirectory = mimeType == "vnd.android.document/directory"
                    if (isDirectory) {
                        LogUtils.info(
                            "###UV",
                            "$path,$_id,$dateAdded,$dateedited,$displayName,$_size,${mimeType}id , $id size $_size"
                        )
                        // In a do-while, continue jumps to the moveToNext condition, so the loop
                        // still advances past the directory row.
                        continue
                    }

                    // MediaStore dates are in seconds, so DATE_MODIFIED is scaled to milliseconds;
                    // for example 1700000000 becomes 1700000000000.
                    dateAdded = dateedited * 1000
                    jioFile.parentKey = rootFolderKey
                    jioFile.albumId = _id
                    jioFile.parentId = uri.toString()
                    jioFile.fileCreatedDate = dateAdded
                    jioFile.createdDate = dateAdded
                    jioFile.deletedDate = dateAdded
                    jioFile.revision = _size
                    val mimetype = JioUtils.getMimeType(path)
                    var mime: Array<String>? = null
                    if (mimetype != null) {
                        // For example, "image/jpeg" splits into ["image", "jpeg"]. A null type
                        // leaves mime null, so nulls are passed to matchFilterType.
                        mime = mimetype.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    }
                    Util.matchFilterType(mime?.get(0), mime?.get(1), mContext)
                    // Stores the filter category's text form, not the raw MIME string.
                    jioFile.mimeType = Util.matchFilterType(mime?.get(0),mime?.get(1), mContext).toString()
                    if(dateedited!=0L)
                        jioFile.modifiedDate = dateAdded
                    else
                        jioFile.modifiedDate =dateAdded
                    jioFile.description = "A"
                    jioFile.isFolder = false
                    jioFile.fileKey = _id
                    jioFile.path = path
                    jioFile.cloudFileType = 2
                    jioFile.fileSize = _size
                    try {
                        // Width and height are read only for categories other than documents and
                        // audio. Any failure in these reads is swallowed, so the row is still
                        // kept.
                        if (Util.matchFilterType(mime?.get(0),mime?.get(1), mContext) !== FileFilterType.MIME_TYPE_DOCUMENTS && Util.matchFilterType(mime?.get(0),mime?.get(1), mContext) !== FileFilterType.MIME_TYPE_AUDIO) {
                            jioFile.width = cursor.getLong(
                                cursor.getColumnIndex(
                                    MediaStore.Images.Media.WIDTH
                                )
                            )
                            jioFile.height = cursor.getLong(
                                cursor.getColumnIndex(
                                    MediaStore.Images.Media.HEIGHT
                                )
                            )
                        }
                    }
                    catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // For example, the path "/storage/emulated/0/DCIM/a.jpg" with display name
                    // "a.jpg" gives fileName "/storage/emulated/0/DCIM" and filePath "a.jpg". A
                    // null display name is taken from the path's last segment.
                    if(!TextUtils.isEmpty(path))
                    {
                        if(displayName==null)
                            displayName = path.substring(path.lastIndexOf("/")+1)
                        if(path.contains(displayName))
                        {
                            // replace removes every occurrence of "/displayName", not only the
                            // trailing one.
                            val fileName = path.replace("/$displayName","")
                            jioFile.fileName= fileName
                        }
                        else
                        {
                            // When the stored display name does not appear in the path, the name
                            // is taken from the path instead, so filePath always matches the last
                            // path segment.
                            displayName= path.substring(path.lastIndexOf("/")+1)
                            val fileName = path.replace("/$displayName","")
                            jioFile.fileName= fileName
                        }
                    }
                    jioFile.filePath=displayName
                    JioLog.d(
                        "#!#!#!#!",
                        " ViewCategoryHelper queryMediaStore  objectname $displayName status " + mimeType?.contains("image")
                    )
                    //if audio, check wheather it is not added as current ringtone
                    val fileMimeType = JioUtils.getMimeType(path)
                    var currentRingTone = false
                    if (!TextUtils.isEmpty(fileMimeType) && fileMimeType != null && fileMimeType.contains(
                            "audio"
                        )
                    ) {
                        // These audio columns are read only for audio rows. If the reads throw,
                        // the outer catch stops the scan.
                        val isRingTone = cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Media.IS_RINGTONE))
                        val audioTitle = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE))
                        // The match requires a flagged ringtone row and compares titles ignoring
                        // case. A null or empty captured title never matches.
                        if (currentRingtone != null && isRingTone > 0 && !TextUtils.isEmpty(currentRingtone) && !TextUtils.isEmpty(
                                audioTitle
                            ) && audioTitle?.equals(currentRingtone, true) == true
                        ) {
                            currentRingTone = true
                        }
                    }
                    if (!currentRingTone && !isExceptionOccured) {
                        jioFilesList.add(jioFile)
                    }
                    LogUtils.info(
                        "###UV",
                        "$path,$_id,$dateAdded,$dateedited,$displayName,$_size,${mimeType}id , $id size $_size"
                    )
                } while (cursor.moveToNext())
            }
        } catch (e: Exception) {
            LogUtils.info(
                "###UV",
                "exception  " + e.message
            )
            e.printStackTrace()
        } finally {
            // The cursor is closed on both normal and exceptional exits.
            if (null != cursor) {
                cursor.close()
            }
        }
        // With fetchOnly set, the list is returned without any database writes or count update.
        if (!fetchOnly) insertToFilesTable(jioFilesList)
        isExceptionOccured = false
        LogUtils.info("###UV", "fileListSize " + jioFilesList.size)
        return jioFilesList
    }
    /**
     * Differs from queryMediaStore in several ways. Selection args may be null, created dates use
     * DATE_ADDED, and modified dates fall back to DATE_ADDED only when DATE_MODIFIED is zero. It
     * also sets no mimeType, width or height and does no ringtone filtering.
     */
    fun queryMediaStoreForDocument(
        uri: Uri, projection: Array<String>?,
        selection: String,
        mSelectionArgs: Array<String>?,
        sortOrder: String?, fetchOnly: Boolean
    ): List<JioFile> {
        // The log line runs only when args exist. A non-null but empty array would throw here,
        // outside the try.
        if (mSelectionArgs != null) {
           LogUtils.info(
                "###UV",
                "queryMediaStore ," + "selection ," + selection + ",SelArgs 0 ," + mSelectionArgs[0] +
                        ",SelArgs 1 ," + (if (mSelectionArgs.size > 1) mSelectionArgs[1] else "null ")
            )
        }
        var cursor: Cursor? = null
        val jioFilesList = ArrayList<JioFile>()
        try {
            cursor = contentResolver?.query(uri, projection, selection, mSelectionArgs, sortOrder)
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst()
                do {
                    val jioFile = JioFile()
                    val path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA))
                    LogUtils.debug("queryMS", uri.toString() + " : " + path)
                    val _id = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media._ID))
                    var dateAdded = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED))
                    val dateedited = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED))
                    var displayName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME))
                    val _size = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.SIZE))
                    val mimeType = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.MIME_TYPE))
                    val id = java.lang.Long.parseLong(_id)
                    val size = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.SIZE))
                    lastMediaStoreID = Math.max(lastMediaStoreID, id)
                    val isDirectory = mimeType == "vnd.android.document/directory"
                    if (isDirectory) {
                        continue
                    }
                    // Converts seconds to milliseconds; for example 1600000000 becomes
                    // 1600000000000.
                    dateAdded = dateAdded * 1000
                    jioFile.parentKey = rootFolderKey
                    jioFile.albumId = _id
                    jioFile.parentId = uri.toString()
                    jioFile.fileCreatedDate = dateAdded
                    jioFile.createdDate = dateAdded
                    jioFile.deletedDate = dateAdded
                    jioFile.revision = _size
                    if(dateedited==0L)
                        jioFile.modifiedDate = dateAdded
                    else
                        jioFile.modifiedDate = dateedited * 1000
                    jioFile.description = "A"
                    jioFile.isFolder = false
                    jioFile.fileKey = _id
                    jioFile.path = path
                    jioFile.cloudFileType = 2
                    // Uses a second read of the SIZE column; it holds the same value as _size.
                    jioFile.fileSize = size
                    if(!TextUtils.isEmpty(path))
                    {
                        if(displayName==null)
                            displayName = path.substring(path.lastIndexOf("/")+1)
                        if(path.contains(displayName))
                        {
                            val fileName = path.replace("/$displayName","")
                            jioFile.fileName= fileName
                        }
                        else
                        {
                            displayName= path.substring(path.lastIndexOf("/")+1)
                            val fileName = path.replace("/$displayName","")
                            jioFile.fileName= fileName
                        }
                    }
                    jioFile.filePath=displayName
                    JioLog.d("#!#!#!#!", " ViewCategoryHelper queryMediaStore  objectname $displayName status ")
                    // Only isExceptionOccured can exclude a row here, since this path has no
                    // ringtone check.
                    if (!isExceptionOccured) {
                        jioFilesList.add(jioFile)
                    }
                } while (cursor.moveToNext())
            }
        } catch (e: Exception) {
            LogUtils.info(
                "###UV",
                "exception  " + e.message
            )
            e.printStackTrace()
        } finally {
            if (null != cursor) {
                cursor.close()
            }
        }
        if (!fetchOnly) insertToFilesTable(jioFilesList)
        isExceptionOccured = false
        LogUtils.info("###UV", "fileListSize " + jioFilesList.size)
       return jioFilesList
    }

    /**
     * This method will insert fetched files to Files DB
     *
     * @param files
     */
    private fun insertToFilesTable(files: ArrayList<JioFile>) {
        // Each file is written individually with the shared status, then the counts are refreshed
        // once. The refresh also runs for an empty list.
        if (files.isNotEmpty()) {
            for (file in files) {
                mDbController?.updateNativeFileInfo(file, mStatus)
            }
        }
        mDbController?.updateUnifiedViewCounts(mStatus)
        LogUtils.debug("freeupspacedebug",mStatus?.statusDetails().toString())
    }

    /**
     * Returns SQL LIKE patterns. Below Android 11 (R), paths such as
     * "/storage/emulated/0/Android/data/x.jpg" are also matched by "%/Android/%". Subclasses may
     * override the list.
     */
    open fun excludedFolders(): Array<String>? {
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            arrayOf("%/Android/%", "%/system/%")
        } else {
            arrayOf("%/system/%")
        }
    }

    init {
        // A null constructor key falls back to the user's region when user details exist.
        this.rootFolderKey = if (rootFolderKey == null && JioUtils.fetchUserDetails(mContext) != null) {
            val user = JioUtils.fetchUserDetails(mContext)
            user?.region
        } else {
            rootFolderKey
        }
        // The application context's resolver is used, so it does not hold on to an activity
        // context.
        contentResolver = mContext?.getApplicationContext()?.getContentResolver()
        mContext?.getSharedPreferences(
            "com.vallelia.jio.jiosdk.FILE_SHARED_PREFERENCE_SYNC",
            Context.MODE_PRIVATE
        )
        // Resets the high-water mark; it is otherwise only ever raised by the query methods.
        lastMediaStoreID = 0L
        // Matched by simple class name, so only a class named like AudioCategoryHelper reads the
        // ringtone.
        if(javaClass.simpleName.contentEquals(AudioCategoryHelper::class.java.simpleName))
        {
            try {
                // Remember the current ringtone so that it can be left out of the audio list.
                if (JioUtils.isStoragePermissionAllowed(mContext)) {
                    val defaultRingtoneUri =
                        RingtoneManager.getActualDefaultRingtoneUri(mContext?.applicationContext, RingtoneManager.TYPE_RINGTONE)
                    val ringtone = RingtoneManager.getRingtone(mContext, defaultRingtoneUri)
                    if (ringtone != null) {
                        currentRingtone = ringtone.getTitle(mContext)
                    }
                }
            }
            catch (ee: Exception)
            {
                // The flag makes the next query of either kind return no rows. That query then
                // clears the flag, so later queries behave normally.
                isExceptionOccured = true
            }
    }
}}
