/*
 * Finds document files in the media store for one backup category and records how far a scan has
 * got. It fills in the ViewCategoryHelper hooks. fetchFiles looks up rows by exact path, and
 * prepareFiles scans by add time, filtered to a list of document MIME types.
 * prepareFilesForUnifiedView scans for rows newer than a stored id or modified since a stored
 * time, and commitLastMediaStoreId writes the values it reads. Every query drops paths matching
 * excludedFolders.
 */
package com.vallelia.jio.jiosdk.unifiedview

import android.content.Context
import android.os.Build
import android.provider.MediaStore
import android.webkit.MimeTypeMap

import com.vallelia.jio.jiosdk.system.JioFile
import com.vallelia.jio.jiosdk.util.JioUtils

import unnamed.BackupFolderType
import unnamed.CategoryListener
import unnamed.DbController
import unnamed.LogUtils

class DocumentCategory(
    mContext: Context?,
    mDbController: DbController?,
    rootFolderKey: String?,
    listener: CategoryListener?,
    status: UnifiedViewStatus?
) : ViewCategoryHelper(
    mContext,
    mDbController,
    rootFolderKey,
    listener,
    status
) {

    /**
     * Filled only by the mimeTypes getter and never cleared, so each read re-adds the same values;
     * the HashSet keeps one copy of each, including at most one null for an extension the map does
     * not know.
     */
    private val set = HashSet<String?>()
    /**
     * Its contentUris decide which tables every query here runs against, one query per URI, or two
     * in the unified-view scan.
     */
    override var dataClass: BackupFolderType? = BackupFolderType.Document
    private val mimeTypeMap = MimeTypeMap.getSingleton()


    override fun commitLastMediaStoreId(lastMediaStoreID: Long?) {
        val sharedPref = mContext?.getSharedPreferences(
            "com.vallelia.jio.jiosdk.FILE_SHARED_PREFERENCE_SYNC",
            Context.MODE_PRIVATE
        )
        LogUtils.info("###UV", "commited id document"+lastMediaStoreID)
        // A null id skips this write, so the previous id stays the lower bound for the next
        // unified-view scan.
        lastMediaStoreID?.let {
            sharedPref?.edit()?.putLong("SHARED_PREFERENCE_LAST_MEDIA_STORE_ID_DOCUMENT", it)?.commit()
        }
        // Written even when the id is null, in milliseconds; prepareFilesForUnifiedView divides it
        // by 1000 because DATE_MODIFIED is kept in seconds.
        sharedPref?.edit()?.putLong("com.vallelia.jio.jiosdk.SHARED_PREFERENCE_FREE_UP_LAST_CREATE_TIME",
            System.currentTimeMillis())?.commit()
    }

    /**
     * The LIKE argument has no wildcards, so it matches rows whose DATA equals the given path;
     * FreeUpSpaceHelper.prepare passes a directory, a slash and a name. A null name becomes the
     * empty string. No MIME filter is added here. Batches from each URI are appended in URI order,
     * each sorted oldest first.
     */
    override fun fetchFiles(fileName: String?): List<JioFile>? {
        val jioFiles = ArrayList<JioFile>()
        LogUtils.info("###UV", "fetchFiles  document ")
        dataClass?.contentUris?.forEach { uri ->
            jioFiles.addAll(
                queryMediaStoreForDocument(
                    uri,
                    arrayOf(
                        MediaStore.Files.FileColumns._ID,
                        MediaStore.Files.FileColumns.DATA,
                        MediaStore.Files.FileColumns.SIZE,
                        MediaStore.Files.FileColumns.DATE_MODIFIED,
                        MediaStore.Files.FileColumns.DATE_ADDED,
                        MediaStore.Files.FileColumns.MIME_TYPE,
                        MediaStore.Files.FileColumns.DISPLAY_NAME
                    ),
                    MediaStore.Files.FileColumns.DATA + " LIKE ?" + JioUtils.excludedFoldersClause(
                        excludedFolders()
                    ),
                    arrayOf(fileName.orEmpty()),
                    MediaStore.Files.FileColumns.DATE_ADDED + " ASC",
                    true
                )
            )
        }
        return jioFiles
    }


    /**
     * Resolves each extension through the platform MimeTypeMap and returns the set, in HashSet
     * order rather than list order; extensions sharing a type collapse to one entry. In this file
     * it feeds only mimeTypesClause, so it narrows prepareFiles alone.
     */
    val mimeTypes: Array<String?>
        get(
        ) {

            set.add(mimeTypeMap.getMimeTypeFromExtension("pptx"))
            set.add(mimeTypeMap.getMimeTypeFromExtension("ppsx"))
            set.add(mimeTypeMap.getMimeTypeFromExtension("odp"))
            set.add(mimeTypeMap.getMimeTypeFromExtension("ppt"))
            set.add(mimeTypeMap.getMimeTypeFromExtension("pps"))
            set.add(mimeTypeMap.getMimeTypeFromExtension("pptm"))
            set.add(mimeTypeMap.getMimeTypeFromExtension("potm"))
            set.add(mimeTypeMap.getMimeTypeFromExtension("ppsm"))
            set.add(mimeTypeMap.getMimeTypeFromExtension("potx"))
            set.add(mimeTypeMap.getMimeTypeFromExtension("pdf"))
            set.add(mimeTypeMap.getMimeTypeFromExtension("one"))

            set.add(mimeTypeMap.getMimeTypeFromExtension("xls"))
            set.add(mimeTypeMap.getMimeTypeFromExtension("xlsx"))
            set.add(mimeTypeMap.getMimeTypeFromExtension("xlsb"))
            set.add(mimeTypeMap.getMimeTypeFromExtension("xlsm"))
            set.add(mimeTypeMap.getMimeTypeFromExtension("ods"))
            set.add(mimeTypeMap.getMimeTypeFromExtension("xltx"))

            set.add(mimeTypeMap.getMimeTypeFromExtension("docx"))
            set.add(mimeTypeMap.getMimeTypeFromExtension("docm"))
            set.add(mimeTypeMap.getMimeTypeFromExtension("odt"))
            set.add(mimeTypeMap.getMimeTypeFromExtension("doc"))
            set.add(mimeTypeMap.getMimeTypeFromExtension("dot"))
            set.add(mimeTypeMap.getMimeTypeFromExtension("dotx"))
            set.add(mimeTypeMap.getMimeTypeFromExtension("dotm"))

            set.add(mimeTypeMap.getMimeTypeFromExtension("rtf"))
            set.add(mimeTypeMap.getMimeTypeFromExtension("txt"))

            set.add(mimeTypeMap.getMimeTypeFromExtension("xps"))

            set.add(mimeTypeMap.getMimeTypeFromExtension("pages"))
            set.add(mimeTypeMap.getMimeTypeFromExtension("numbers"))
            set.add(mimeTypeMap.getMimeTypeFromExtension("key"))


            set.add(mimeTypeMap.getMimeTypeFromExtension("gdoc"))
            set.add(mimeTypeMap.getMimeTypeFromExtension("gslides"))
            set.add(mimeTypeMap.getMimeTypeFromExtension("gsheet"))

            set.add(mimeTypeMap.getMimeTypeFromExtension("apk"))

            return set.toTypedArray()
        }

    /**
     * Inserts each type into the SQL as a quoted literal, joined by or and prefixed with and so it
     * can follow the other conditions. For application/pdf and text/plain it yields " and
     * (mime_type = 'application/pdf' or mime_type = 'text/plain')". A null entry is written as the
     * text null.
     */
    private fun mimeTypesClause(): String {
        val mimeTypes = mimeTypes
        if (mimeTypes.isNotEmpty()) {
            val buffer = StringBuffer()
            for (num in mimeTypes.indices) {
                buffer.append(if (num == 0) "" else " or ")
                    .append("mime_type = '" + mimeTypes[num] + "'")
            }
            return " and (" + buffer.toString() + ")"
        }
        return ""
    }

    /**
     * Selects rows per URI added after the threshold, outside excluded folders and of a listed
     * type, oldest first. With the threshold forced to 0, every row with a positive DATE_ADDED
     * qualifies. The return value of queryMediaStore is not kept.
     */
    override fun prepareFiles() {
        val sharedPref = mContext?.getSharedPreferences(
            "com.vallelia.jio.jiosdk.FILE_SHARED_PREFERENCE_SYNC",
            Context.MODE_PRIVATE
        )
        var lastBackupTimeStamp =
            sharedPref?.getLong("com.vallelia.jio.jiosdk.SHARED_PREFERENCE_FREE_UP_LAST_CREATE_TIME", 0)

        // The stored time is read, but the scan always starts from 0
        lastBackupTimeStamp = 0L
        LogUtils.info("###UV", "prepareFiles  Document ")
        dataClass?.contentUris?.forEach { uri ->
            queryMediaStore(
                uri,
                arrayOf(
                    MediaStore.Files.FileColumns._ID,
                    MediaStore.Files.FileColumns.DATA,
                    MediaStore.Files.FileColumns.SIZE,
                    MediaStore.Files.FileColumns.DATE_MODIFIED,
                    MediaStore.Files.FileColumns.DATE_ADDED,
                    MediaStore.Files.FileColumns.MIME_TYPE,
                    MediaStore.Files.FileColumns.DISPLAY_NAME
                ),
                MediaStore.Files.FileColumns.DATE_ADDED + " > ?" + JioUtils.excludedFoldersClause(
                    excludedFolders()
                ) + mimeTypesClause(),
                arrayOf("$lastBackupTimeStamp"),
                MediaStore.Files.FileColumns.DATE_ADDED + " ASC",
                false
            )
        }
    }

    /**
     * The first query takes rows with _ID above the stored id, meaning rows added since the last
     * commit. The second takes rows at or below it modified after the stored time, so changed
     * older rows are found without repeating new ones. With no stored values both default to 0:
     * the first query matches every row and the second none.
     */
    override fun prepareFilesForUnifiedView() {
        val sharedPref = mContext?.getSharedPreferences(
            "com.vallelia.jio.jiosdk.FILE_SHARED_PREFERENCE_SYNC",
            Context.MODE_PRIVATE
        )
        val lastBackupTimeStamp =
            sharedPref?.getLong("com.vallelia.jio.jiosdk.SHARED_PREFERENCE_FREE_UP_LAST_CREATE_TIME", 0)
        val lastMediaStoreId =
            sharedPref?.getLong("SHARED_PREFERENCE_LAST_MEDIA_STORE_ID_DOCUMENT", 0)
        LogUtils.info(
            "###UV",
            "prepareFilesForUnifiedView  Document ,lastMediaStoreId ," + lastMediaStoreId + ",last_Date," + lastBackupTimeStamp
        )
        dataClass?.contentUris?.forEach { uri ->
            queryMediaStoreForDocument(
                uri,
                arrayOf(
                    MediaStore.Files.FileColumns._ID,
                    MediaStore.Files.FileColumns.DATA,
                    MediaStore.Files.FileColumns.SIZE,
                    MediaStore.Files.FileColumns.DATE_MODIFIED,
                    MediaStore.Files.FileColumns.DATE_ADDED,
                    MediaStore.Files.FileColumns.MIME_TYPE,
                    MediaStore.Files.FileColumns.DISPLAY_NAME
                ),
                MediaStore.Files.FileColumns._ID + " > ? " + JioUtils.excludedFoldersClause(
                    excludedFolders()
                ),
                arrayOf(
                    lastMediaStoreId.toString()
                ),
                MediaStore.Files.FileColumns._ID + " asc",
                false
            )

            // Example: with id 500 and a stored time of 90500 ms, the threshold becomes 90
            // seconds. A row with _ID 300 and DATE_MODIFIED 120 is picked here, while _ID 600 is
            // left to the first query whatever its date.
            queryMediaStoreForDocument(
                uri,
                arrayOf(
                    MediaStore.Files.FileColumns._ID,
                    MediaStore.Files.FileColumns.DATA,
                    MediaStore.Files.FileColumns.SIZE,
                    MediaStore.Files.FileColumns.DATE_MODIFIED,
                    MediaStore.Files.FileColumns.DATE_ADDED,
                    MediaStore.Files.FileColumns.MIME_TYPE,
                    MediaStore.Files.FileColumns.DISPLAY_NAME
                ),
                "(" + MediaStore.Files.FileColumns.DATE_MODIFIED + " > ? ) and " + MediaStore.Files.FileColumns._ID + " <= ? " + JioUtils.excludedFoldersClause(
                    excludedFolders()
                ),
                arrayOf(
                    (lastBackupTimeStamp.toString().toLong() / 1000).toString(),
                    lastMediaStoreId.toString()
                ),
                MediaStore.Files.FileColumns.DATE_MODIFIED + " asc",
                false
            )
        }

    }

    /**
     * Each % in these LIKE patterns matches any run of characters. Below API level R, the Android
     * and system folders are excluded. From R on, system, system_ext, product and my_product are
     * excluded and Android is not.
     */
    override fun excludedFolders(): Array<String>? {
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R)
            arrayOf("%/Android/%", "%/system/%")
        else arrayOf("%/system/%", "%/system_ext/%", "%/product/%", "%/my_product/%")
    }
}
