/*
 * Queues remote file downloads through Android's system DownloadManager and routes each result
 * back to listeners keyed by the download URL. download registers a listener in mMap under the
 * item's URL. If a file with the item's title already exists in the share directory, it reports
 * success at once; otherwise it enqueues the download through startDownload and stores the
 * returned id in mUrlDownloadIdMap. onDownload takes a finished id, reads its status from the
 * system manager, updates the offline-file database and cache, and hands over to notifyDownload,
 * which calls each waiting listener and clears both map entries. The only instance comes from
 * getInstance, which also sets the shared context that download, startDownload and onDownload
 * read.
 */
package com.meldalia.cloud.tej.client.manager

import com.google.android.material.snackbar.Snackbar
import com.vallelia.jio.jiosdk.networkRetrofit.NetworkHelper
import android.annotation.SuppressLint
import android.app.Activity
import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.util.Log
import android.webkit.MimeTypeMap
import com.vallelia.jio.jiosdk.JioDriveAPI
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.vallelia.jio.jiosdk.model.PFSession
import com.vallelia.jio.jiosdk.sync.JioFileCache
import com.vallelia.jio.jiosdk.system.IFile
import com.vallelia.jio.jiosdk.system.JioFile
import com.vallelia.jio.jiosdk.util.JioUtils
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.client.frag.bean.LocalFile
import com.meldalia.cloud.tej.common.Util
import com.privilix.StringProvider
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import jio.cloud.drive.log.JioLog
import unnamed.AssetSource
import unnamed.DbController
import unnamed.HeaderProvider
import unnamed.ListUtils
import unnamed.ModuleFactoryProvider
import unnamed.SdkModule
import unnamed.ServiceLocator
import unnamed.StringRepository

/**
 * Singleton: the private constructor leaves getInstance in the companion as the only way to get an
 * instance.
 */
class FileDownloadManager private constructor() {
    private val stringRepository: Lazy<StringRepository> = ServiceLocator.inject(StringRepository::class.java)
    private val stringProvider: StringProvider = stringRepository.value.createStringProvider(SdkModule.FILE_MODULE)
    /**
     * Maps a download URL to the listeners waiting on it. download adds entries, and
     * notifyDownload and cancel remove them.
     */
    private val mMap: ConcurrentHashMap<String, CopyOnWriteArrayList<DownloadListener>> = ConcurrentHashMap()
    /**
     * Maps a download URL to its system download id. An entry is written only when enqueueing
     * returned an id other than -1. onDownload searches this map by value to find the URL for a
     * finished id.
     */
    private val mUrlDownloadIdMap: ConcurrentHashMap<String, Long> = ConcurrentHashMap()
    /**
     * Listeners passed to download that are still waiting on some URL, used to avoid adding the
     * same listener twice to a URL's list.
     */
    private val mListenerList: CopyOnWriteArrayList<DownloadListener> = CopyOnWriteArrayList()
    /**
     * The non-null cast means building the singleton fails if the app context or its download
     * service is unavailable.
     */
    private val mNativeDownloadManager: DownloadManager = App.getAppContext()?.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

    /**
     * Returns the system download id, or -1 when nothing was enqueued. The URL is trimmed of
     * spaces and control characters at both ends and must start with "http", which also admits
     * https. The trimmed value is written back onto the item.
     */
    private fun startDownload(downloadItem: IFile): Long {
        val url = downloadItem.url?.trim { it <= ' ' }
        if (url != null && url.startsWith("http")) {
            downloadItem.url = url
            var downloadManager: DownloadManager.Request? = null
            try {
                // Create request for android download manager
                downloadManager = DownloadManager.Request(Uri.parse(url))
                if (downloadItem.downloadCookie != null) {
                    downloadManager!!.addRequestHeader("Cookie", downloadItem.downloadCookie)
                }
                // Default headers are read through the shared companion context and added one by
                // one after the optional cookie.
                val headers = NetworkHelper.getDefaultHeader(mContext!!)
                for (key in headers.keys) {
                    downloadManager!!.addRequestHeader(key, headers[key])
                }
                // The token header is sent only for LocalFile items whose sequence is 1.
                if (downloadItem is LocalFile && downloadItem.sequence == 1) {
                    downloadManager!!.addRequestHeader("X-PPF-TOKEN", PFSession.getEncPpfHash(null))
                }
                downloadManager!!.setTitle(downloadItem.title)

                // Get extension from title.
                val title = downloadItem.title
                // The extension is the text after the last dot, so a title "report.v2.pdf" gives
                // "pdf" for the MIME lookup.
                if (title != null && title.contains(".")) {
                    val mime = MimeTypeMap.getSingleton()
                    val extension = downloadItem.title?.let {
                        downloadItem.title?.substring(it.lastIndexOf(".") + 1)
                    }
                    downloadManager!!.setMimeType(mime.getMimeTypeFromExtension(extension))
                }
                // The notification shows while running and is removed when the download finishes.
                downloadManager!!.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)

                // Set the local destination for the downloaded file to a path
                // within the public external storage directory
                downloadManager!!.setDestinationInExternalPublicDir(
                    "BrateRia" + File.separator + ".share",
                    downloadItem.title
                )
                // On success the system id is returned directly; download stores it under the
                // item's URL.
                return mNativeDownloadManager.enqueue(downloadManager!!)
            } catch (e: IllegalArgumentException) {
                JioAnalyticUtil.logException(e, App.getAppContext())
                // If the request object was built before the exception, it is retried with the
                // public Downloads directory as destination. If building it failed, the method
                // falls through to -1.
                if (downloadManager != null) {
                    return enqueueIntoDownloads(downloadManager, downloadItem.title)
                }
            } catch (e: IllegalStateException) {
                JioAnalyticUtil.logException(e, App.getAppContext())
                if (downloadManager != null) {
                    return enqueueIntoDownloads(downloadManager, downloadItem.title)
                }
            }
        }
        // Reached for a null or non-http URL, or when no request could be built.
        return -1
    }

    /**
     * Stops currently running download for given download item.
     *
     * @param downloadItem download item
     */
    fun cancel(downloadItem: IFile?) {
        try {
            if (downloadItem != null) {
                // Only downloads that were actually enqueued have an id here, so pending items
                // without one are left untouched.
                if (mUrlDownloadIdMap.containsKey(downloadItem.url)) {
                    val downloadId = mUrlDownloadIdMap[downloadItem.url]
                    downloadId?.let {
                        mNativeDownloadManager.remove(it)
                    }
                    // The listener list is captured before both entries are removed, so
                    // releaseListeners can check it against what remains. Cancelled listeners
                    // receive no callback.
                    val listeners = mMap[downloadItem.url]
                    ListUtils.asMutableMap(mMap).remove(downloadItem.url)
                    ListUtils.asMutableMap(mUrlDownloadIdMap).remove(downloadItem.url)
                    releaseListeners(listeners)
                }
            }
        } catch (e: Exception) {
            // Any exception during cancellation is printed and swallowed.
            e.printStackTrace()
        }
    }

    /**
     * Each item is passed to the single-item download with the same listener, in list order. Null
     * or empty lists do nothing.
     */
    fun download(list: List<IFile?>?, downloadListener: DownloadListener?) {
        if (list != null && list.size > 0) {
            for (i in list.indices) {
                download(list[i], downloadListener)
            }
        }
    }

    /**
     * Checks if external storage is available for read and write
     */
    val isExternalStorageWritable: Boolean
        get() = Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()

    /**
     * Null when there is no shared context or the app-specific external ".share" directory cannot
     * be obtained.
     */
    val isFilesDirectoryWritable: Boolean?
        get() {
            val filesDir = mContext?.getExternalFilesDir(".share")
            return filesDir?.canWrite()
        }

    /**
     * Notify download status to the registered listeners.
     *
     * @param downloadStatus download status
     * @param isSucceeded download succeeded or failed.
     */
    fun notifyDownload(downloadStatus: AssetSource, isSucceeded: Boolean) {
        // Listeners are looked up by the remote URL, the key download used.
        // Removing both entries afterwards makes each listener fire once per download. With no
        // entry, nothing is notified or cleared.
        val retryDownloadCacheItemList: CopyOnWriteArrayList<DownloadListener>? = mMap[downloadStatus.getRemoteUrl()]
        if (retryDownloadCacheItemList != null) {
            for (retryDownloadTask in retryDownloadCacheItemList) {
                if (isSucceeded) {
                    retryDownloadTask.onDownloadSucceeded(downloadStatus)
                } else {
                    retryDownloadTask.onDownloadFailed(downloadStatus)
                }
            }
            mMap.remove(downloadStatus.getRemoteUrl())
            mUrlDownloadIdMap.remove(downloadStatus.getRemoteUrl())
            // Runs after removal, so a listener stays in mListenerList only if another URL's list
            // still holds it.
            releaseListeners(retryDownloadCacheItemList)
        }
    }

    // The retry into Downloads when the first destination is refused; a second refusal gives -1.
    private fun enqueueIntoDownloads(request: DownloadManager.Request, title: String?): Long = try {
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, title)
        mNativeDownloadManager.enqueue(request)
    } catch (re: RuntimeException) {
        JioLog.writeLog("FileDownloadManager", "" + re.message, Log.ERROR)
        -1L
    }

    /**
     * Drops a listener from mListenerList once no URL list in mMap holds it. Example: listener L
     * waits on URLs A and B. When A finishes, L is still in B's list and stays; when B finishes, L
     * is removed.
     */
    private fun releaseListeners(listeners: List<DownloadListener>?) {
        listeners?.forEach { listener ->
            if (mMap.values.none { it.contains(listener) }) {
                mListenerList.remove(listener)
            }
        }
    }

    /**
     * Called when download is completed i.e, FAILED,SUCCESSFUL
     * Renames saved file in *.offline folder
     *
     */
    @SuppressLint("Range")
    fun onDownload(downloadId: Long) {
        // An id the system manager does not know gives an empty cursor, so nothing is notified.
        try {
            //Notify listeners
            val cursor = mNativeDownloadManager
                .query(DownloadManager.Query().setFilterById(downloadId))
            if (cursor.moveToFirst()) {
                val status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))
                // The list starts out empty instead of null, so status handling below also runs
                // for an id this manager never recorded. It becomes null only when the id maps to
                // a URL whose listener entry is already gone.
                var retryDownloadCacheItemList: CopyOnWriteArrayList<DownloadListener>? = CopyOnWriteArrayList()
                val localuri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))
                val url = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_URI))
                val title = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_TITLE))

                //Rename saved file in *.offline folder
                var savedLocPath: String? = null
                if (localuri != null) {
                    val uri = Uri.parse(localuri)
                    // The saved path joins the offline directory with the last segment of the
                    // system's local URI. It is used only to rename the file after success.
                    savedLocPath = File(JioUtils.getOfflineDirectory(mContext), uri.lastPathSegment).absolutePath
                }
                if (mUrlDownloadIdMap.containsValue(downloadId)) {
                    // The loop has no break, so if several URLs share this id, the last one
                    // visited wins.
                    for (key in mUrlDownloadIdMap.keys) {
                        val value = mUrlDownloadIdMap[key]
                        if (value != null && value.toLong() == downloadId) {
                            retryDownloadCacheItemList = mMap[key]
                        }
                    }
                }
                // The database maps the download id to a cloud path. The file record is taken from
                // the database first, then from the file cache.
                val dbController = ModuleFactoryProvider().createDbController(mContext)
                val cloudPath = dbController?.getOfflineFilePath(downloadId)
                var jioFile: JioFile? = dbController?.getFileByKey(cloudPath)
                if (jioFile == null) {
                    jioFile = JioFileCache.getOrCreateInstance()?.getFile(cloudPath)
                }
                // The download is marked complete only when the database knows this id.
                if (cloudPath != null) {
                    JioDriveAPI.setDownloadComplete(mContext, downloadId)
                }
                if (retryDownloadCacheItemList != null) {
                    // The URL read from the cursor becomes the key notifyDownload uses to find
                    // listeners.
                    val downloadStatus = AssetSource(url, localuri)
                    //Download successful
                    if (status == DownloadManager.STATUS_SUCCESSFUL) {
                        if (cloudPath != null) {
                            // The offline file is renamed only for database-tracked downloads.
                            JioUtils.modifyOfflineFileExtension(savedLocPath, jioFile)
                        }
                        notifyDownload(downloadStatus, true)
                    } else {
                        var reasonString: String
                        val reason = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_REASON))
                        // Known reason codes become their constant names. Any other value keeps
                        // its number, so 404 becomes "ERROR_UNKNOWN : 404".
                        reasonString = when (reason) {
                            DownloadManager.ERROR_CANNOT_RESUME -> "ERROR_CANNOT_RESUME"
                            DownloadManager.ERROR_DEVICE_NOT_FOUND -> "ERROR_DEVICE_NOT_FOUND"
                            DownloadManager.ERROR_FILE_ALREADY_EXISTS -> "ERROR_FILE_ALREADY_EXISTS"
                            DownloadManager.ERROR_FILE_ERROR -> "ERROR_FILE_ERROR"
                            DownloadManager.ERROR_HTTP_DATA_ERROR -> "ERROR_HTTP_DATA_ERROR"
                            DownloadManager.ERROR_INSUFFICIENT_SPACE -> "ERROR_INSUFFICIENT_SPACE"
                            DownloadManager.ERROR_TOO_MANY_REDIRECTS -> "ERROR_TOO_MANY_REDIRECTS"
                            DownloadManager.ERROR_UNHANDLED_HTTP_CODE -> "ERROR_UNHANDLED_HTTP_CODE"
                            DownloadManager.ERROR_UNKNOWN -> "ERROR_UNKNOWN"
                            else -> "ERROR_UNKNOWN : $reason"
                        }
                        // On failure the reason text is carried in resolvedPath, not a file path.
                        downloadStatus.resolvedPath = reasonString
                        //Download failed, clean up the offline file and the cached entry
                        if (cloudPath != null) {
                            JioUtils.deleteOfflineFile(mContext, cloudPath)
                            val diskCache = JioFileCache.getOrCreateInstance()
                            diskCache?.removeFile(cloudPath)
                        }
                        notifyDownload(downloadStatus, false)
                    }
                }
            }
            cursor.close()
        } catch (e: Exception) {
            // Any failure while handling completion is logged and swallowed, and listeners are
            // then not notified.
            JioLog.writeLog("FileDownloadManager", "" + e.message, Log.ERROR)
        }
    }

    /**
     * The share directory is created on every call, even when the item or listener is null and
     * nothing else happens.
     */
    fun download(downloadItem: IFile?, downloadListener: DownloadListener?) {
        //Create directory for saving file
        val downloadedDir = JioUtils.getShareDirectory(mContext)
        if (!downloadedDir.exists()) {
            downloadedDir.mkdirs()
        }
        if (downloadItem != null && downloadListener != null) {
            val url = downloadItem.url
            if (url != null) {
                // A listener already waiting on some URL is added to this URL's list only if
                // absent. A new listener is added to the list and then recorded in mListenerList.
                if (mListenerList.contains(downloadListener)) {
                    if (mMap.containsKey(url)) {
                        val listeners = mMap[url]
                        if (listeners != null && !listeners.contains(downloadListener)) {
                            listeners.add(downloadListener)
                        }
                    } else {
                        val listeners = CopyOnWriteArrayList<DownloadListener>()
                        listeners.add(downloadListener)
                        mMap[url] = listeners
                    }
                } else {
                    if (mMap.containsKey(url)) {
                        val listeners = mMap[url]
                        listeners?.add(downloadListener)
                    } else {
                        val listeners = CopyOnWriteArrayList<DownloadListener>()
                        listeners.add(downloadListener)
                        mMap[url] = listeners
                    }
                    mListenerList.add(downloadListener)
                }
                // If a file with the same title already exists in the share directory, success is
                // reported at once with that path and no network request is made.
                if (File(downloadedDir.toString() + File.separator + downloadItem.title).exists()) {
                    if (url != null) {
                        notifyDownload(
                            AssetSource(
                                url,
                                downloadedDir.toString() + File.separator +
                                        downloadItem.title
                            ),
                            true
                        )
                    }
                } else {
                    // Each connected call enqueues its own system download, so a later id for the
                    // same URL replaces the earlier one in the map.
                    if (Util.isConnected(mContext)) {
                        val downloadId = startDownload(downloadItem)
                        // A -1 from startDownload reports failure at once, which also clears the
                        // listeners registered above.
                        if (downloadId != -1L) {
                            mUrlDownloadIdMap[url] = downloadId
                        } else {
                            notifyDownload(
                                AssetSource(
                                    url, downloadedDir.toString() +
                                            File.separator + downloadItem.title
                                ), false
                            )
                        }
                    } else {
                        // The snackbar appears only when the shared context is an Activity; the
                        // safe cast otherwise passes null. Listeners are still told the download
                        // failed.
                        Util.showCustomSnackBar(
                            mContext as? Activity,
                            stringProvider.getString("no_connectivity"), Snackbar.LENGTH_SHORT
                        )
                        if (url != null) {
                            notifyDownload(
                                AssetSource(
                                    url, downloadedDir.toString() +
                                            File.separator + downloadItem.title
                                ), false
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * A registered listener gets one of these two calls when its URL's result is handled. On
     * failures reported from onDownload, the status's resolvedPath holds the reason text.
     */
    interface DownloadListener {
        fun onDownloadSucceeded(downloadStatus: AssetSource?)
        fun onDownloadFailed(downloadStatus: AssetSource?)
    }

    companion object {
        /**
         * Shared by all calls and replaced on every getInstance call, so the most recent caller's
         * context is used.
         */
        private var mContext: Context? = null
        private var mDownloadManager: FileDownloadManager? = null
        @JvmStatic
        fun getInstance(context: Context?): FileDownloadManager? {
            mContext = context
            if (mDownloadManager == null) {
                mDownloadManager = FileDownloadManager()
            }
            return mDownloadManager
        }
    }
}
