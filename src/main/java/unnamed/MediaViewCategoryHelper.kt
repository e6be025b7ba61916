/*
 * Queries MediaStore for one media category, images by default, over each content URI the category
 * lists, leaving out system folders. fetchFiles returns files whose path matches a LIKE pattern,
 * while the two prepare methods discard whatever queryMediaStore returns.
 * prepareFilesForUnifiedView reads a stored last MediaStore id and a last-run time from shared
 * preferences, and commitLastMediaStoreId writes both back, so committing after a scan limits the
 * next scan to rows newer than that id or modified since then. Subclasses can swap the category
 * and the preference key for the id.
 */
package unnamed

import android.content.Context
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import com.vallelia.jio.jiosdk.system.JioFile
import com.vallelia.jio.jiosdk.unifiedview.UnifiedViewStatus
import com.vallelia.jio.jiosdk.unifiedview.ViewCategoryHelper
import com.vallelia.jio.jiosdk.util.JioUtils

open class MediaViewCategoryHelper(
    mContext: Context?, mDbController: DbController?,
    rootFolderKey: String?, listener: CategoryListener?, status: UnifiedViewStatus?
) : ViewCategoryHelper(
    mContext,
    mDbController,
    rootFolderKey,
    listener,
    status
) {

    /**
     * The category's contentUris drive every query loop below; a null category or a null URI array
     * makes the methods do nothing, and fetchFiles then returns an empty list.
     */
    override var dataClass: BackupFolderType? = BackupFolderType.Images

    /** Where the last MediaStore id of this category is kept. */
    protected open val lastIdKey = "SHARED_PREFERENCE_LAST_MEDIA_STORE_ID_IMAGE"

    /**
     * Gathers matches from every content URI into one list, each URI's rows ordered by add date
     * and later URIs appended after earlier ones. fileName becomes the LIKE argument against the
     * DATA path, with the clause built from excludedFolders appended, so the caller supplies any
     * wildcards; for example "%/DCIM/%" matches any file under a DCIM folder.
     */
    override fun fetchFiles(fileName: String?): List<JioFile>? {
        val jioFiles: MutableList<JioFile> = ArrayList()
        val category = dataClass
        if (category != null) {
            val contentUris: Array<Uri>? = category.contentUris
            if (contentUris != null) {
                for (uri in contentUris) {
                    jioFiles.addAll(
                        queryMediaStore(
                            uri,
                            arrayOf(
                                MediaStore.MediaColumns._ID,
                                MediaStore.MediaColumns.DATA,
                                MediaStore.MediaColumns.SIZE,
                                MediaStore.MediaColumns.DATE_MODIFIED,
                                MediaStore.MediaColumns.DATE_ADDED,
                                MediaStore.MediaColumns.MIME_TYPE,
                                MediaStore.MediaColumns.DISPLAY_NAME
                            ),
                            MediaStore.MediaColumns.DATA + " LIKE ?" +
                                    JioUtils.excludedFoldersClause(excludedFolders()),
                            arrayOf(
                                fileName
                            ), MediaStore.MediaColumns.DATE_ADDED + " ASC", true
                        )
                    )
                }
            }
        }
        return jioFiles
    }

    /**
     * recentId is 0 here, so the DATE_ADDED > ? filter on each URI receives the argument "0".
     */
    override fun prepareFiles() {
        Logger2.info("###UV", "prepareFiles ")


        val context = mContext
        val sharedPreferences = context?.getSharedPreferences(
            "com.vallelia.jio.jiosdk.FILE_SHARED_PREFERENCE_SYNC", Context.MODE_PRIVATE
        )

        val lastCreateTime =
            sharedPreferences?.getLong("com.vallelia.jio.jiosdk.SHARED_PREFERENCE_FREE_UP_LAST_CREATE_TIME", 0)


        var recentId: Long? = 0


        val category = dataClass
        if (category != null) {
            val contentUris: Array<Uri>? = category.contentUris
            if (contentUris != null) {
                for (i in contentUris.indices) {
                    queryMediaStore(
                        contentUris[i],
                        arrayOf(
                            MediaStore.MediaColumns._ID,
                            MediaStore.MediaColumns.DATA,
                            MediaStore.MediaColumns.SIZE,
                            MediaStore.MediaColumns.DATE_MODIFIED,
                            MediaStore.MediaColumns.DATE_ADDED,
                            MediaStore.MediaColumns.MIME_TYPE,
                            MediaStore.MediaColumns.DISPLAY_NAME
                        ),
                        MediaStore.MediaColumns.DATE_ADDED + " > ?" +
                                JioUtils.excludedFoldersClause(excludedFolders()),
                        arrayOf(
                            "" + recentId
                        ),
                        MediaStore.MediaColumns.DATE_ADDED + " ASC",
                        false
                    )
                }
            }
        }

    }

    override fun prepareFilesForUnifiedView() {
        val context = mContext
        val sharedPreferences = context?.getSharedPreferences(
            "com.vallelia.jio.jiosdk.FILE_SHARED_PREFERENCE_SYNC", Context.MODE_PRIVATE
        )
        val lastCreateTime =
            sharedPreferences?.getLong("com.vallelia.jio.jiosdk.SHARED_PREFERENCE_FREE_UP_LAST_CREATE_TIME", 0)
        // Both stored values default to 0 when unset, so on a first run the id query covers every
        // row.
        val lastMediaStoreId =
            sharedPreferences?.getLong(lastIdKey, 0)

        Logger2.info(
            "###UV",
            "prepareFilesForUnifiedView image ,lastMediaStoreId ,$lastMediaStoreId,last_Date,$lastCreateTime"
        )

        val category = dataClass
        if (category != null) {
            val contentUris: Array<Uri>? = category.contentUris
            if (contentUris != null) {
                // Each URI gets two disjoint queries: _ID above the stored id for rows added since
                // the last commit, then _ID at or below it with DATE_MODIFIED after the last
                // commit time for older rows that changed. The stored time is in milliseconds but
                // DATE_MODIFIED is in seconds, hence the division by 1000; for example 5000 ms
                // becomes 5.
                for (i in contentUris.indices) {
                    Logger2.info("###UV", "getContentUris " + contentUris[i])
                    val uri = contentUris[i]
                    // fetch files with ID
                    queryMediaStore(
                        uri,
                        arrayOf(
                            MediaStore.Images.Media._ID,
                            MediaStore.Images.Media.DATA,
                            MediaStore.Images.Media.SIZE,
                            MediaStore.Images.Media.DATE_MODIFIED,
                            MediaStore.Images.Media.DATE_ADDED,
                            MediaStore.Images.Media.MIME_TYPE,
                            MediaStore.Images.Media.DISPLAY_NAME,
                            MediaStore.Images.Media.WIDTH,
                            MediaStore.Images.Media.HEIGHT
                        ),
                        MediaStore.Images.Media._ID + " > ?" + JioUtils.excludedFoldersClause(
                            excludedFolders()
                        ),
                        arrayOf(
                            lastMediaStoreId.toString()
                        ),
                        MediaStore.Images.Media._ID + " asc",
                        false
                    )

                    // then fetch based on modification date
                    queryMediaStore(
                        uri,
                        arrayOf(
                            MediaStore.MediaColumns._ID,
                            MediaStore.MediaColumns.DATA,
                            MediaStore.MediaColumns.SIZE,
                            MediaStore.MediaColumns.DATE_MODIFIED,
                            MediaStore.MediaColumns.DATE_ADDED,
                            MediaStore.MediaColumns.MIME_TYPE,
                            MediaStore.MediaColumns.DISPLAY_NAME,
                            MediaStore.Images.Media.WIDTH,
                            MediaStore.Images.Media.HEIGHT
                        ),
                        "(" + MediaStore.MediaColumns.DATE_MODIFIED + " > ? " + ") and " + MediaStore.Images.Media._ID + " <= ?" +
                                JioUtils.excludedFoldersClause(excludedFolders()),
                        arrayOf(
                            "" + (lastCreateTime.toString().toLong() / 1000).toString(),
                            lastMediaStoreId.toString()
                        ),
                        MediaStore.MediaColumns.DATE_MODIFIED + " asc",
                        false
                    )
                }
            }
        }

    }

    /**
     * The id is stored only when both it and the preferences exist, but the current time is
     * stamped as the last create time even when last_Id is null, so the next
     * prepareFilesForUnifiedView counts only files modified after this moment as changed. commit()
     * writes to disk synchronously.
     */
    override fun commitLastMediaStoreId(last_Id: Long?) {

        Logger2.info("###UV", "commited id image$last_Id")
        val context = mContext
        val sharedPreferences = context?.getSharedPreferences(
            "com.vallelia.jio.jiosdk.FILE_SHARED_PREFERENCE_SYNC", Context.MODE_PRIVATE
        )

        if (null != last_Id && null != sharedPreferences) {
            sharedPreferences?.edit()?.putLong(lastIdKey, last_Id)
                ?.commit()
        }
        sharedPreferences?.edit()?.putLong(
            "com.vallelia.jio.jiosdk.SHARED_PREFERENCE_FREE_UP_LAST_CREATE_TIME",
            System.currentTimeMillis()
        )?.commit()


    }

    /**
     * These are LIKE patterns for paths to leave out: the Android and system folders below Android
     * R, and system, system_ext, product and my_product from R on. Each % matches any run of
     * characters, so "%/system/%" excludes any path that has a system directory segment.
     */
    override fun excludedFolders(): Array<String>? {
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            arrayOf(
                "%/Android/%",
                "%/system/%"
            )
        } else {
            arrayOf(
                "%/system/%",
                "%/system_ext/%",
                "%/product/%",
                "%/my_product/%"
            )
        }
    }
}
