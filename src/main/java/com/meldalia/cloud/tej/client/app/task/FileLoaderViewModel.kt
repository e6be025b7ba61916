/*
 * Runs a text search over the locally stored file table and publishes the results through two
 * LiveData streams. fetchData starts a background coroutine that, under a mutex, stores the
 * request id and query and calls loadData. For id 1, loadData rebuilds the search table from the
 * query, queries the raw-query URI using the relevance order built from the query, and turns the
 * rows into IFile objects with createListFromCursor. The id and cursor go to cursorLiveData, and
 * the id and file list go to fileListLiveData. The id and cursorRawQuery fields are shared between
 * these steps and are only written inside the mutex.
 */
package com.meldalia.cloud.tej.client.app.task

import android.annotation.SuppressLint
import android.content.Context
import android.database.Cursor
import android.database.SQLException
import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.vallelia.jio.jiosdk.contact.AppUrls
import com.vallelia.jio.jiosdk.system.IFile
import com.vallelia.jio.jiosdk.system.JioFile
import com.vallelia.jio.jiosdk.system.JioUser
import com.vallelia.jio.jiosdk.util.JioUtils
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.common.FileUtil
import java.util.concurrent.CopyOnWriteArrayList
import jio.cloud.drive.log.JioLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import androidx.lifecycle.MutableLiveData
import unnamed.FileProviderUris
import unnamed.FileSearchCache
import androidx.lifecycle.ViewModel

class FileLoaderViewModel : ViewModel(), KoinComponent {
    /**
     * The request id from the latest fetchData call, stored inside the lock. loadData only does
     * work for 1, and both postResult overloads tag their output with it.
     */
    private var id = 0
    private val context: Context by inject()
    private val TAG = FileLoaderViewModel::class.java.simpleName
    /**
     * The query text from the latest fetchData call; loadData treats null or empty as nothing to
     * search for.
     */
    private var cursorRawQuery: String? = null

    private var searchJob: Job? = null
    /**
     * Makes a search wait for the previous search to finish, so one search cannot rebuild the
     * search table while another is reading it.
     */
    private val searchMutex = Mutex()
    /**
     * Created on first use through FileSearchCache.obtain. If it is null, the table steps are
     * skipped and the raw query gets a null order clause.
     */
    private val fileQueryManager by lazy<FileSearchCache?> { FileSearchCache.obtain(context) }


    /**
     * Each value pairs the request id with the cursor from that search, or null when the query was
     * empty, the id was not 1, or the query failed.
     */
    private val _cursorLiveData = MutableLiveData<Pair<Int, Cursor?>>()
    val cursorLiveData: LiveData<Pair<Int, Cursor?>> = _cursorLiveData
    private val _fileListLiveData = MutableLiveData<Pair<Int, CopyOnWriteArrayList<IFile>>>()
    val fileListLiveData: LiveData<Pair<Int, CopyOnWriteArrayList<IFile>>> = _fileListLiveData

    @SuppressLint("Range")
    private fun createListFromCursor(cursor: Cursor?) {
        val mFileList = CopyOnWriteArrayList<IFile>()
        if (cursor != null && cursor.count > 0) {
            cursor.moveToFirst()
            do {
                val iFile = JioFile()
                iFile.isLocked =
                    cursor.getInt(cursor.getColumnIndex("Objectsreadonly")) != 0
                iFile.isOffline =
                    cursor.getInt(cursor.getColumnIndex("Objectshidden")) != 0
                iFile.isPublic =
                    cursor.getInt(cursor.getColumnIndex("ObjectsLocked")) != 0
                iFile.isFolder =
                    cursor.getInt(cursor.getColumnIndex("IsFolder")) != 0
                iFile.filePath =
                    cursor.getString(cursor.getColumnIndex("ObjectsName"))
                iFile.createdDate =
                    cursor.getLong(cursor.getColumnIndex("CreatedDate"))
                iFile.fileCreatedDate =
                    cursor.getLong(cursor.getColumnIndex("file_real_clicked_date"))
                iFile.description =
                    cursor.getString(cursor.getColumnIndex("ObjectsStatus"))
                iFile.isTrashed = cursor.getInt(
                    cursor.getColumnIndex(
                        "ObjectsaddToStoreQuota"
                    )
                ) != 0
                iFile.fileKey =
                    cursor.getString(cursor.getColumnIndex("ObjectsKey"))
                iFile.thumbnailUrl =
                    cursor.getString(cursor.getColumnIndex("SourceName"))
                iFile.objectType =
                    cursor.getString(cursor.getColumnIndex("ObjectType"))
                iFile.parentKey =
                    cursor.getString(cursor.getColumnIndex("ParentKey"))
                iFile.fileSize =
                    cursor.getLong(cursor.getColumnIndex("ObjectSize"))
                iFile.modifiedDate =
                    cursor.getLong(cursor.getColumnIndex("ObjectModifiedDate"))
                iFile.accessedDate =
                    cursor.getLong(cursor.getColumnIndex("ObjectLastUpdatedDate"))
                iFile.mimeType =
                    cursor.getString(cursor.getColumnIndex("mimeType"))
                iFile.mimeSubType =
                    cursor.getString(cursor.getColumnIndex("mimeSubType"))
                iFile.fileName =
                    cursor.getString(cursor.getColumnIndex("sourceFolder"))
                iFile.deviceName =
                    cursor.getString(cursor.getColumnIndex("deviceName"))
                // The stored URL is used as it is when JioUtils.getBaseUrl finds a base in it.
                // Otherwise AppUrls.instance.baseDownloadUrl is put in front of it, so a stored
                // value "/x.jpg" with base "B" becomes "B/x.jpg".
                if (!TextUtils.isEmpty(
                        JioUtils.getBaseUrl(
                            cursor.getString(
                                cursor.getColumnIndex(
                                    "imageTranscodeUrl"
                                )
                            )
                        )
                    )
                ) {
                    iFile.imageTranscodeUrl =
                        cursor.getString(cursor.getColumnIndex("imageTranscodeUrl"))
                } else {
                    iFile.imageTranscodeUrl =
                        AppUrls.instance.baseDownloadUrl + cursor.getString(
                            cursor.getColumnIndex(
                                "imageTranscodeUrl"
                            )
                        )
                }
                // ObjectUrl gets the same treatment as imageTranscodeUrl, and the result goes to
                // thumbnail.
                if (!TextUtils.isEmpty(
                        JioUtils.getBaseUrl(
                            cursor.getString(
                                cursor.getColumnIndex(
                                    "ObjectUrl"
                                )
                            )
                        )
                    )
                ) {
                    iFile.thumbnail =
                        cursor.getString(cursor.getColumnIndex("ObjectUrl"))
                } else {
                    iFile.thumbnail =
                        AppUrls.instance.baseDownloadUrl + cursor.getString(
                            cursor.getColumnIndex(
                                "ObjectUrl"
                            )
                        )
                }
                iFile.playBackUrl = cursor.getString(cursor.getColumnIndex("playbackUrl"))
                iFile.longitude =
                    cursor.getString(cursor.getColumnIndex("file_longitude"))
                iFile.latitude =
                    cursor.getString(cursor.getColumnIndex("file_latitude"))
                // Runs one extra query for each folder row to get its child count, so a result
                // with many folders costs that many more queries.
                if (iFile.isFolder) {
                    var count = 0
                    // Counts files whose effective parent (newParentKey unless it is unset
                    // and the operation type is not 1) is this folder
                    val sortOrderClause: String =
                        "SELECT (SELECT count(*) FROM Files childFiles WHERE (SELECT " +
                                "CASE WHEN childFiles.newParentKey IS NULL AND " +
                                "childFiles.operationType != 1  THEN childFiles.ParentKey ELSE " +
                                "childFiles.newParentKey END) = ft.ObjectsKey ) AS childCount FROM " +
                                "Files ft WHERE files_pk=" +
                                cursor.getInt(cursor.getColumnIndex(FileProviderUris.FileSearch.idColumn))
                    // The SQL is passed in the sortOrder slot of the raw-query URI, which runs it
                    // as a whole statement and returns one childCount column.
                    val recentCountCursor = context.contentResolver.query(
                        FileProviderUris.getRaqQueryUri(),
                        null,
                        null,
                        null,
                        sortOrderClause
                    )
                    // The count stays 0 when the query returns null, returns no row, or gives
                    // empty text. Text that is not a number makes toInt throw, and loadData's
                    // catch then logs it, so no list is posted for that search.
                    if (recentCountCursor != null) {
                        if (recentCountCursor.moveToFirst()) {
                            val childCountText = recentCountCursor.getString(0)
                            if (!TextUtils.isEmpty(childCountText)) {
                                count = childCountText.toInt()
                            }
                        }
                        recentCountCursor.close()
                    }
                    iFile.folderChildCount = count
                }
                // getColumnIndex returns -1 when the column is absent, so parentObjectName is read
                // instead for cursors that lack parentName.
                if (cursor.getColumnIndex("parentName") > -1) {
                    iFile.ownerId = cursor.getString(
                        cursor.getColumnIndex(
                            "parentName"
                        )
                    )
                } else {
                    iFile.ownerId = cursor.getString(
                        cursor.getColumnIndex(
                            "parentObjectName"
                        )
                    )
                }
                iFile.uniqueId =
                    cursor.getString(cursor.getColumnIndex("deviceKey"))
                iFile.parentObjectType =
                    cursor.getString(cursor.getColumnIndex("parentObjectType"))
                iFile.fileType =
                    cursor.getInt(cursor.getColumnIndex("version"))
                iFile.searchKey =
                    cursor.getString(cursor.getColumnIndex("fileType"))
                val sender = JioUser()
                // sender is attached before its fields are filled, so the owner?. calls below
                // always reach this same JioUser.
                iFile.owner = sender
                sender.title =
                    cursor.getString(cursor.getColumnIndex("ownerUserId"))
                iFile.owner?.serviceRegion =
                    cursor.getString(
                        cursor.getColumnIndex(
                            "ownerProfileName"
                        )
                    )
                iFile.owner?.displayName =
                    cursor.getString(
                        cursor.getColumnIndex(
                            "ownerProfileImage"
                        )
                    )
                mFileList.add(FileUtil.convertJioFileToIFile(iFile))

            } while (cursor.moveToNext())
        }
        // Calls the list overload, tagging the list with the id current at posting time.
        postResult(mFileList)

    }

    /**
     * Fills the search table built by createTable with matches for the current query; it must run
     * after the table is recreated.
     */
    private fun insertDataIntoSearchTable() {
        if (null != cursorRawQuery)
            fileQueryManager?.insertMatches(cursorRawQuery!!)
    }

    /**
     * Only id 1 has a case, so any other id skips the search and posts a null cursor with no list.
     * Every exception thrown by the search steps is caught and logged, and the cursor, possibly
     * null, is still posted afterwards.
     */
    private fun loadData(): Cursor? {

        var cursor: Cursor? = null

        try {
            when (id) {
                1 -> {
                    if (TextUtils.isEmpty(cursorRawQuery)) {
                        // The empty-query case posts a null cursor and returns early, so the final
                        // postResult does not run and no file list is posted.
                        postResult(null)
                        return null
                    }
                    // A failed drop, for example when the table does not exist yet, is logged and
                    // ignored so that the table can still be created.
                    try {
                        fileQueryManager?.dropTable("file_search")
                    } catch (e: SQLException) {
                        JioLog.writeLog(TAG, "Exception Message: ${e.message}", Log.DEBUG)
                    }
                    fileQueryManager?.createTable()
                    insertDataIntoSearchTable()
                    // Relies on App.appContext instead of the injected context. If it is null,
                    // cursor stays null and an empty list is posted.
                    App.appContext?.contentResolver?.let { contentResolver ->
                        cursor = contentResolver.query(
                            FileProviderUris.getRaqQueryUri(),
                            null, null, null,
                            cursorRawQuery?.let { query ->
                                fileQueryManager?.buildRelevanceOrder(query)
                            }
                        )
                    }
                    // The cursor is read to its end here, and the same object is then posted on
                    // cursorLiveData, whose observers get it positioned after its last row.
                    createListFromCursor(cursor)
                }
            }
        } catch (ex: Exception) {
            JioLog.writeLog(TAG, "Exception Message: ${ex.message}", Log.DEBUG)
        }

        postResult(cursor)
        return cursor
    }

    private fun postResult(cursor: Cursor?) {
        // postValue hands the value to the main thread, and if several values are posted before it
        // runs, observers only get the last one.
        _cursorLiveData.postValue(Pair(id, cursor))
    }

    /**
     * id and query are stored by the job once it holds the search lock, so searches run one at a
     * time. Each result is tagged with whatever id holds when it is posted.
     */
    fun fetchData(id: Int, query: String) {
        // Cancellation is cooperative, and loadData has no suspension points. A job that is
        // already running loadData therefore finishes and posts its results. A job still waiting
        // for the lock is cancelled while it waits.
        if (searchJob?.isActive == true)
            searchJob?.cancel()

        // Runs on Dispatchers.IO because loadData does blocking database and content resolver
        // work. The job is tied to viewModelScope, so it is cancelled when the ViewModel is
        // cleared.
        searchJob = viewModelScope.launch(Dispatchers.IO) {
            searchMutex.withLock {
                // The id is set inside the lock and the posts happen inside the same lock, so each
                // posted pair carries the id of the search that produced it.
                this@FileLoaderViewModel.id = id
                cursorRawQuery = query
                loadData()
            }
        }
    }

    private fun postResult(listFiles: CopyOnWriteArrayList<IFile>) {
        // Pairs the list with the same id that postResult(Cursor?) uses, so an observer can match
        // the list to its cursor.
        _fileListLiveData.postValue(Pair(id, listFiles))
    }

}
