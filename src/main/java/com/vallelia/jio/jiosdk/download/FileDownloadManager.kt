/*
 * Wraps Android's DownloadManager as a singleton that starts downloads, keeps the listeners
 * waiting on each URL and reports each finished download to them. The download methods register
 * listeners in mMap under the file URL, enqueue a request through startDownload and record the
 * returned id in mUrlDownloadIdMap. When a download ends, onDownload receives its id, reads the
 * status from the system, updates the offline file records and calls notifyDownload, which informs
 * the URL's listeners and drops the URL from both maps. The first getInstance call needs a
 * non-null context, because constructing the instance reads it.
 */
package com.vallelia.jio.jiosdk.download

import com.vallelia.jio.jiosdk.networkRetrofit.NetworkHelper
import android.app.DownloadManager
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Environment
import android.os.Parcelable
import android.text.TextUtils
import android.util.Log
import android.webkit.MimeTypeMap

import com.vallelia.jio.jiosdk.JioDriveAPI
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.vallelia.jio.jiosdk.detector.JioNetworkUtil
import com.vallelia.jio.jiosdk.sync.JioFileCache
import com.vallelia.jio.jiosdk.system.IFile
import com.vallelia.jio.jiosdk.system.JioUser
import com.vallelia.jio.jiosdk.util.JioUtils

import java.io.File
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

import jio.cloud.drive.log.JioLog

import kotlin.jvm.JvmStatic

import unnamed.AssetSource
import unnamed.HeaderProvider
import unnamed.ModuleFactoryProvider
import io.reactivex.disposables.Disposable

class FileDownloadManager private constructor() {
    /**
     * Maps a remote URL to the listeners awaiting that download; notifyDownload or cancel removes
     * the entry.
     */
    private val mMap = ConcurrentHashMap<String, CopyOnWriteArrayList<DownloadFileListener?>>()
    /**
     * Maps a remote URL to the system download id returned by enqueue; onDownload searches it in
     * reverse to find the URL for an id.
     */
    private val mUrlDownloadIdMap = ConcurrentHashMap<String, Long>()
    /**
     * Global listener list; the String-URL overload of download stores this very list in mMap, so
     * every registered listener hears about that URL.
     */
    private val mListenerList = CopyOnWriteArrayList<DownloadFileListener?>()
    /**
     * Resolved once, when the singleton is built; if mContext is still null at that point, the
     * cast throws.
     */
    private val mNativeDownloadManager: DownloadManager  = mContext?.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
    private val downloadProgressStateRetriever = DownloadProgressTracker(mNativeDownloadManager,mListenerList)
    /**
     * Holds only the most recent progress subscription; each newly tracked download replaces it,
     * and onDownload and cancelAll dispose it.
     */
    private var disposable: Disposable? = null

    companion object {
        private var mDownloadManager: FileDownloadManager? = null
        private var mContext: Context? = null

        @JvmName("getInstance")
        @JvmStatic
        fun getInstance(context: Context?): FileDownloadManager? {
            // Each call replaces the stored context, but the download service and tracker keep the
            // ones taken when the instance was first built.
            mContext = context
            if (FileDownloadManager.mDownloadManager == null) {
                FileDownloadManager.mDownloadManager = FileDownloadManager()
            }
            return FileDownloadManager.mDownloadManager
        }
    }

    /**
     * Names of up to 50 characters pass through unchanged; longer ones are cut to their first 50
     * characters and get their extension back. Example: a 60-character name ending in ".pdf"
     * becomes its first 50 characters plus ".pdf", 54 in all. The extension comes from the mime
     * type, or else from the text after the last dot; with neither, no suffix is added. A null
     * name returns null.
     */
    private fun getTrimmedFileName(fileName: String?): String? {
        val length = fileName?.length
        val mimeType = JioUtils.getMimeType(fileName)
        return if (length != null && length > 50) {
            val extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType)
                ?: fileName!!.substringAfterLast('.', "")
            fileName!!.substring(0, 50) + (if (extension.isEmpty()) "" else ".$extension")
        } else fileName
    }

    private fun startDownload(
        fileUrl: String?,
        fileName: String?,
        jioUser: JioUser?,
        lbCookie: String?,
        isDetinationInternal: Boolean?
    ): Long {
        var request: DownloadManager.Request? = null
        var name = fileName
        // Strips leading and trailing characters up to the space code, which covers blanks and
        // control characters.
        val s = fileUrl?.trim { it <= ' ' }
        try {
            request = DownloadManager.Request(Uri.parse(s))
            // The cookie header is sent only when one is given; the URL overload of download
            // always passes null.
            if (!TextUtils.isEmpty(lbCookie)) request.addRequestHeader("Cookie", lbCookie)

            /**
             * Fetching the headers for the context and adding them to the download request
             */
            val headers = mContext?.let { NetworkHelper.getDefaultHeader(it) }
            if (headers != null) {
                for (key in headers.keys) request.addRequestHeader(key, headers[key])
            }
            // If an exception is thrown before this line, the retry below uses the untrimmed name.
            name =  fileName?.let { getTrimmedFileName(it) }
            // Internal downloads go to the app's external files dir under BrateRia/.share, with no
            // notification. All others go to the public Downloads folder, show a notification on
            // completion and are scanned into the media store.
            if (isDetinationInternal == true) {
                request.setDestinationInExternalFilesDir(
                    mContext,
                    "BrateRia" + File.separator + ".share",
                    name
                )
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN)
            }
            else{
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, name)
                request.allowScanningByMediaScanner()
                request.setMimeType(JioUtils.getMimeType(name))
            }
            // The returned system id becomes the key for this download in mUrlDownloadIdMap.
            return mNativeDownloadManager.enqueue(request)
        } catch (iae: IllegalArgumentException) {
            JioAnalyticUtil.logException(iae, mContext)
            if (request != null) {
                return enqueueIntoDownloads(request, name)
            }
        } catch (ise: IllegalStateException) {
            JioAnalyticUtil.logException(ise, mContext)
            if (request != null) {
                return enqueueIntoDownloads(request, name)
            }
        }
        // Reached only when an exception was thrown before a request existed, for example by the
        // Request constructor, so nothing was enqueued.
        return -1L
    }

    // The retry into Downloads when the first destination is refused; a second refusal gives -1.
    private fun enqueueIntoDownloads(request: DownloadManager.Request, name: String?): Long = try {
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, name)
        mNativeDownloadManager.enqueue(request)
    } catch (e: RuntimeException) {
        JioLog.writeLog("FileDownloadManager", "" + e.message, Log.ERROR)
        -1L
    }

    fun addDownloadListener(listener: DownloadFileListener?) {
        if (!mListenerList.contains(listener)) mListenerList.add(listener)
    }

    /**
     * Stops and forgets one download by its URL without notifying its listeners; a file whose URL
     * has no recorded id is ignored.
     */
    fun cancel(file: IFile?) {
        try {
            if (file != null && mUrlDownloadIdMap.containsKey(file.url)) {
                val id = mUrlDownloadIdMap[file.url]
                if (id != null) mNativeDownloadManager.remove(id)
                mMap.remove(file.url)
                mUrlDownloadIdMap.remove(file.url)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Removes every recorded download and clears both maps without notifying listeners. The single
     * disposable is disposed inside the loop, so only the first pass has any effect on it.
     */
    fun cancelAll() {
        if (mUrlDownloadIdMap.size > 0) {
            val idList = mUrlDownloadIdMap.values
            for (id in idList) {
                disposable?.let {
                    if(!it.isDisposed)
                    it.dispose()
                }
                mNativeDownloadManager.remove(id)
            }
            mMap.clear()
            mUrlDownloadIdMap.clear()
        }
    }

    /**
     * A null or empty list does nothing; each file gets the same listener.
     */
    fun download(list: List<IFile>?, listener: DownloadFileListener?) {
        if (list != null && list.size > 0) {
            for (file in list) {
                download(file, listener)
            }
        }
    }

    fun isExternalStorageWritable(): Boolean {
        val state = Environment.getExternalStorageState()
        return Environment.MEDIA_MOUNTED == state
    }

    fun isFilesDirectoryWritable(): Boolean{
        // False when there is no context or no external files directory.
        return (mContext?.getExternalFilesDir(".share"))?.canWrite() ?: false
    }

    /**
     * Looks up listeners by the item's remote URL and calls success when z is true, failure
     * otherwise. The URL is then removed from both maps, so each URL is reported once. An unknown
     * URL leaves everything unchanged.
     */
    fun notifyDownload(mg: AssetSource?, z: Boolean) {
        val url = mg?.getRemoteUrl()
        val listenerList = mMap[url]
        if (listenerList != null) {
            val iterator: Iterator<*> = listenerList.iterator()
            while (iterator.hasNext()) {
                if (z) {
                    (iterator.next() as DownloadFileListener?)?.onDownloadSuccess(mg)
                } else {
                    (iterator.next() as DownloadFileListener?)?.onDownloadFailed(mg)
                }
            }
            mMap.remove(url)
            mUrlDownloadIdMap.remove(url)
        }
    }

    /**
     * Handles a finished system download by its id. The listener list found here only decides
     * whether to notify; notifyDownload finds the listeners again through the URI column. Any
     * exception is logged and swallowed.
     */
    fun onDownload(l: Long) {
        try {
            // Progress tracking stops here for whichever download the disposable belongs to.
            disposable?.let {
                if(!it.isDisposed)
                    it.dispose()
            }
            val query: Cursor =
                mNativeDownloadManager.query(DownloadManager.Query().setFilterById(l))
            // An id unknown to the system gives an empty cursor, and nothing happens.
            if (query.moveToFirst()) {
                // Holds the download's status value, not a column index.
                val columnIndex = query.getInt(query.getColumnIndex("status"))
                // Starts as an empty, non-null list, so an id missing from mUrlDownloadIdMap still
                // reaches the notify step. It becomes null only when the URL is mapped but has no
                // listener entry.
                var listenerList: CopyOnWriteArrayList<DownloadFileListener?>? = CopyOnWriteArrayList()
                val string = query.getString(query.getColumnIndex("local_uri"))
                val string2 = query.getString(query.getColumnIndex("uri"))
                query.getString(query.getColumnIndex("title"))
                // Rebuilds the local path in the offline directory from the last segment of the
                // local URI; it is null when the system reports no local URI.
                val path = if (string != null) File(
                    JioUtils.getOfflineDirectory(mContext), Uri.parse(
                        string
                    ).lastPathSegment
                ).absolutePath else null
                if (mUrlDownloadIdMap.containsValue(l)) {
                    for (next in mUrlDownloadIdMap.keys) {
                        val id = mUrlDownloadIdMap[next]
                        if (id != null && id == l) {
                            listenerList = mMap[next]
                        }
                    }
                }
                // The database links the download id to a file key; the file object is taken from
                // the database, or else from JioFileCache.
                val dbController = ModuleFactoryProvider().createDbController(mContext)
                val fileName = dbController?.getOfflineFilePath(l)
                var jioFile = dbController?.getFileByKey(fileName)
                if (jioFile == null) {
                    jioFile = JioFileCache.getOrCreateInstance()?.getFile(fileName)
                }
                if (fileName != null) {
                    // The download is marked complete only when the database knows this id.
                    mContext?.let { JioDriveAPI.setDownloadComplete(it, l) }
                }
                if (listenerList != null) {
                    val downloadItem = AssetSource(string2, string)
                    val errOfflineMsg: String?
                    if (columnIndex == DownloadManager.STATUS_SUCCESSFUL) {
                        if (fileName != null) {
                            JioUtils.modifyOfflineFileExtension(path, jioFile)

                        }
                        notifyDownload(downloadItem, true)
                    } else {
                        val reason = query.getInt(query.getColumnIndex(DownloadManager.COLUMN_REASON))
                        // The listed codes map to their DownloadManager error names; any other
                        // reason keeps its number. Example: reason 404 gives "ERROR_UNKNOWN :
                        // 404", while 401 also starts a token refresh and gives "REFRESH_TOKEN :
                        // 401".
                        errOfflineMsg = when (reason) {
                            1000 -> {
                                "ERROR_UNKNOWN"
                            }

                            1001 -> {
                                "ERROR_FILE_ERROR"
                            }

                            1002 -> {
                                "ERROR_UNHANDLED_HTTP_CODE"
                            }

                            1004 -> {
                                "ERROR_HTTP_DATA_ERROR"
                            }

                            1005 -> {
                                "ERROR_TOO_MANY_REDIRECTS"
                            }

                            1006 -> {
                                "ERROR_INSUFFICIENT_SPACE"
                            }

                            1007 -> {
                                "ERROR_DEVICE_NOT_FOUND"
                            }

                            1008 -> {
                                "ERROR_CANNOT_RESUME"
                            }

                            1009 -> {
                                "ERROR_FILE_ALREADY_EXISTS"
                            }

                            else -> {
                                var str = "ERROR_UNKNOWN : $reason"
                                if (reason == 401) {
                                    mContext?.let { JioDriveAPI.refreshToken(it) }
                                    str = "REFRESH_TOKEN : $reason"
                                }
                                str
                            }
                        }

                        // On failure, the error text reaches listeners in resolvedPath instead of
                        // a file path.
                        downloadItem.resolvedPath = errOfflineMsg
                        // Deletes the offline file and its cache entry, but only when the database
                        // knew this id.
                        if (fileName != null) {
                            JioUtils.deleteOfflineFile(mContext, fileName)
                            JioFileCache.getOrCreateInstance()?.removeFile(fileName)
                        }
                        notifyDownload(downloadItem, false)
                    }
                }
            }
            query.close()
        } catch (e: Exception) {
            JioLog.writeLog("FileDownloadManager", "" + e.message, Log.ERROR)
        }
    }

    fun removeDownloadListener(listener: DownloadFileListener?) {
        if (mListenerList.contains(listener)) mListenerList.remove(listener)
    }

    /**
     * Serves a URL from the share directory if the file is already there. Otherwise it downloads
     * the file when connected, or reports failure at once when offline. The URL is mapped to the
     * global listener list, so every registered listener is notified. Only this overload tracks
     * progress.
     */
    fun download(fileUrl: String, fileName: String, jioUser: JioUser, isDetinationInternal: Boolean?) {
        val shareDir = JioUtils.getShareDirectory(mContext)
        if (!shareDir.exists()) {
            shareDir.mkdirs()
        }
        val file = File(shareDir, fileName)
        mMap[fileUrl] = mListenerList
        // The existence check always looks in the share directory, whatever isDetinationInternal
        // says.
        if (file.exists()) {
            notifyDownload(
                AssetSource(fileUrl, shareDir.toString() + File.separator + fileName),
                true
            )
        } else if (JioNetworkUtil.getInstance()
                .getCurrentConnectionStatus() == JioNetworkUtil.ConnectionStatus.TYPE_CONNECTED
        ) {
            val downloadId = startDownload(fileUrl, fileName, jioUser, null, isDetinationInternal)
            if (downloadId != -1L) {
                disposable = downloadProgressStateRetriever.trackProgress(downloadId)
                mUrlDownloadIdMap[fileUrl] = downloadId
            }
        } else {
            notifyDownload(
                AssetSource(fileUrl, shareDir.toString() + File.separator + fileName),
                false
            )
        }
    }

    /**
     * Does nothing unless both file and listener are non-null. The listener joins the URL's list
     * and the global list, and the file is then enqueued to the public Downloads folder with its
     * own cookie, with no network check or progress tracking. A repeated URL enqueues again, and
     * its new id replaces the older one.
     */
    fun download(file: IFile?, listener: DownloadFileListener?) {
        val shareDir = JioUtils.getShareDirectory(mContext)
        if (!shareDir.exists()) {
            shareDir.mkdirs()
        }
        if (file != null && listener != null) {
            // A listener that is already global is added to this URL's list only once; a new
            // listener is added to both lists.
            if (mListenerList.contains(listener)) {
                if (mMap.containsKey(file.url)) {
                    val listenerList = mMap[file.url]
                    if (listenerList != null && !listenerList.contains(listener)) {
                        listenerList.add(listener)
                    }
                } else {
                    val listenerList = CopyOnWriteArrayList<DownloadFileListener?>()
                    listenerList.add(listener)
                    mMap[file.url!!] = listenerList
                }
            } else {
                if (mMap.containsKey(file.url)) {
                    val listenerList = mMap[file.url]
                    listenerList?.add(listener)
                } else {
                    val listenerList = CopyOnWriteArrayList<DownloadFileListener?>()
                    listenerList.add(listener)
                    mMap[file.url!!] = listenerList
                }
                mListenerList.add(listener)
            }
            val downloadId = startDownload(file.url, file.title, null, file.downloadCookie, false)
            if (downloadId != -1L) mUrlDownloadIdMap[file.url!!] = downloadId
        }
    }

    /**
     * Registered through addDownloadListener or download; this class calls only the success and
     * failure callbacks.
     */
    interface DownloadFileListener : Parcelable {
        fun onDownloadFailed(downloadItem: AssetSource?)
        fun onProgressChanged(progress: Int)
        fun onDownloadSuccess(downloadItem: AssetSource?)
    }
}
