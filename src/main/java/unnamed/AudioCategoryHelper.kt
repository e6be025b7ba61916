/*
 * Reads the device's audio MediaStore collections and keeps sync markers in shared preferences.
 * fetchFiles matches rows against a caller-supplied path pattern. prepareFiles hands every URI's
 * rows to queryMediaStore. prepareFilesForUnifiedView reads the last committed MediaStore id and
 * free-up time, then queries both newer rows and older rows that were modified later.
 * commitLastMediaStoreId writes those two markers back, so the incremental pass only moves forward
 * after a commit. Every selection appends JioUtils.excludedFoldersClause built from
 * excludedFolders(), so the path rules depend on the SDK level.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import android.os.Build

import com.vallelia.jio.jiosdk.system.JioFile
import com.vallelia.jio.jiosdk.unifiedview.UnifiedViewStatus
import com.vallelia.jio.jiosdk.unifiedview.ViewCategoryHelper
import com.vallelia.jio.jiosdk.util.JioUtils

class AudioCategoryHelper(
    mContext: Context?,
    mDbController: DbController?,
    rootFolderKey: String?,
    listener: CategoryListener?,
    status: UnifiedViewStatus?
) : ViewCategoryHelper(mContext, mDbController, rootFolderKey, listener, status) {

    /**
     * Supplies the content URIs that every query loop walks; a null value or null URI array makes
     * each method query nothing.
     */
    override var dataClass: BackupFolderType? = BackupFolderType.Audio

    /**
     * A null id leaves the stored id unchanged, but the free-up time is set to now on every call.
     * The two edits are written with separate synchronous commits.
     */
    override fun commitLastMediaStoreId(lastMediaStoreID: Long?) {
        val sharedPreferences: SharedPreferences? =
            mContext?.getSharedPreferences(
                "com.vallelia.jio.jiosdk.FILE_SHARED_PREFERENCE_SYNC",
                Context.MODE_PRIVATE
            )
        LogUtils.info("###UV", "commited id audio$lastMediaStoreID")
        if (lastMediaStoreID != null) {
            sharedPreferences?.edit()
                ?.putLong("SHARED_PREFERENCE_LAST_MEDIA_STORE_ID_AUDIO", lastMediaStoreID)?.commit()
        }
        sharedPreferences?.edit()?.putLong(
            "com.vallelia.jio.jiosdk.SHARED_PREFERENCE_FREE_UP_LAST_CREATE_TIME",
            System.currentTimeMillis()
        )?.commit()
    }

    /**
     * Gives LIKE patterns, where % matches any run of characters, to
     * JioUtils.excludedFoldersClause. Below Android 11 (R) the list holds /Android/ and /system/.
     * From R on, /Android/ is dropped and system_ext, product and my_product are added.
     */
    override fun excludedFolders(): Array<String> {
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            arrayOf("%/Android/%", "%/system/%")
        } else arrayOf("%/system/%", "%/system_ext/%", "%/product/%", "%/my_product/%")
    }

    /**
     * The fileName argument is bound to "_data LIKE ?", so the caller passes the pattern, for
     * example "%/Music/%". Results from each URI are sorted by date_added and appended in URI
     * order. With no URIs the list is empty, not null.
     */
    override fun fetchFiles(fileName: String?): List<JioFile>? {
        val arrayList: MutableList<JioFile> = ArrayList()
        LogUtils.info("###UV", "fetchFiles  Audio ")
        val contentUris = dataClass?.contentUris
        if (contentUris != null) {
            var i = 0
            val length = contentUris.size
            while (i < length) {
                arrayList.addAll(
                    queryMediaStore(
                        contentUris[i],
                        arrayOf(
                            "_id",
                            "_data",
                            "_size",
                            "date_modified",
                            "date_added",
                            "mime_type",
                            "_display_name",
                            "title",
                            "is_ringtone"
                        ),
                        "_data LIKE ?" + JioUtils.excludedFoldersClause(excludedFolders()),
                        arrayOf(fileName),
                        "date_added ASC",
                        true
                    )
                )
                i++
            }
        }
        return arrayList
    }

    override fun prepareFilesForUnifiedView() {
        val sharedPreferences: SharedPreferences? =
            mContext?.getSharedPreferences(
                "com.vallelia.jio.jiosdk.FILE_SHARED_PREFERENCE_SYNC",
                Context.MODE_PRIVATE
            )
        // Stored in milliseconds and 0 when never committed; the id below also defaults to 0.
        val lastCreateTime: Long? = sharedPreferences?.getLong(
            "com.vallelia.jio.jiosdk.SHARED_PREFERENCE_FREE_UP_LAST_CREATE_TIME",
            0
        )
        val lastMediaStoreId: Long? =
            sharedPreferences?.getLong("SHARED_PREFERENCE_LAST_MEDIA_STORE_ID_AUDIO", 0)
        LogUtils.info(
            "###UV",
            "prepareFilesForUnifiedView  Audio ,lastMediaStoreId ,$lastMediaStoreId,last_Date,$lastCreateTime"
        )
        val contentUris = dataClass?.contentUris
        if (contentUris != null) {
            for (uri in contentUris) {
                // Selects rows whose id is above the stored id, which means rows added since the
                // last commit. With the default 0, it selects every row.
                queryMediaStore(
                    uri,
                    arrayOf(
                        "_id",
                        "_data",
                        "_size",
                        "date_modified",
                        "date_added",
                        "mime_type",
                        "_display_name",
                        "title",
                        "is_ringtone"
                    ),
                    "_id > ?" + JioUtils.excludedFoldersClause(excludedFolders()),
                    arrayOf("$lastMediaStoreId"),
                    "_id ASC",
                    false
                )
                // Covers rows at or below the stored id that were modified after the last commit,
                // so it does not overlap the first query. date_modified is in seconds, so
                // 1,700,000,000,123 ms becomes 1,700,000,000. This projection omits title and
                // is_ringtone.
                queryMediaStore(
                    uri,
                    arrayOf(
                        "_id",
                        "_data",
                        "_size",
                        "date_modified",
                        "date_added",
                        "mime_type",
                        "_display_name"
                    ),
                    "(date_modified > ? ) and _id <= ?" + JioUtils.excludedFoldersClause(excludedFolders()),
                    arrayOf((lastCreateTime.toString().toLong() / 1000).toString(), "$lastMediaStoreId"),
                    "date_modified asc",
                    false
                )
            }
        }
    }

    override fun prepareFiles() {
        val sharedPreferences: SharedPreferences? =
            mContext?.getSharedPreferences(
                "com.vallelia.jio.jiosdk.FILE_SHARED_PREFERENCE_SYNC",
                Context.MODE_PRIVATE
            )
        // Resets dataClass before the loop, so this pass always walks the audio URIs even if the
        // field was reassigned.
        dataClass = BackupFolderType.Audio
        sharedPreferences?.getLong(
            "com.vallelia.jio.jiosdk.SHARED_PREFERENCE_FREE_UP_LAST_CREATE_TIME",
            0
        )
        // Files are always queried from the beginning, the stored time is not used
        val lastDate: Long = 0
        LogUtils.info("###UV", "prepareFiles audio ")
        val contentUris = dataClass?.contentUris
        if (contentUris != null) {
            for (uri in contentUris) {
                // With lastDate 0, any row with a positive date_added passes, oldest first.
                queryMediaStore(
                    uri,
                    arrayOf(
                        "_id",
                        "_data",
                        "_size",
                        "date_modified",
                        "date_added",
                        "mime_type",
                        "_display_name",
                        "title",
                        "is_ringtone"
                    ),
                    "date_added > ?" + JioUtils.excludedFoldersClause(excludedFolders()),
                    arrayOf("$lastDate"),
                    "date_added ASC",
                    false
                )
            }
        }
    }

}
