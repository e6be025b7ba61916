/*
 * Makes files available offline and removes them again. For an offline request,
 * startOfflineOperation looks each key up in JioFileCache (board) or the DbController, skips keys
 * already in the offline directory or in an active DownloadManager download, and checks free
 * space. It then copies files that exist on the device into "<key>.temp" files through
 * FileCopyTask and enqueues the rest with the system DownloadManager. After a 100 ms delay,
 * OperationHandler calls procOfflineOperation, which reports the files to the ResultReceiver first
 * as a list and then one by one; removal does the same work on a thread pool and posts the
 * reporting back to the main thread. mResultReceiver and mIsForceKill are shared between these
 * paths and the copy callbacks, and stopDownloadOnLogout sets mIsForceKill so later copies and
 * results are dropped.
 */
package com.vallelia.jio.jiosdk.offline

import com.vallelia.jio.jiosdk.networkRetrofit.NetworkHelper
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.ResultReceiver
import android.text.TextUtils
import com.vallelia.jio.jiosdk.repository.DataRepository
import com.vallelia.jio.jiosdk.sync.JioFileCache
import com.vallelia.jio.jiosdk.system.JioFile
import com.vallelia.jio.jiosdk.util.JioUtils
import com.vallelia.jio.jiosdk.util.ModuleFactorySet
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import unnamed.DbController
import unnamed.HeaderProvider
import unnamed.LogUtils
import unnamed.ModuleFactoryProvider
import unnamed.OfflineDownloadController

/**
 * Manager for offline file operations
 */
class OfflineManager(
    private val mContext: Context?,
    private val mDBController: DbController?
) : OfflineDownloadController {

    /**
     * Core and maximum size both equal the processor count and the queue is unbounded, so extra
     * tasks wait instead of being rejected; the 5-second keep-alive applies only to threads above
     * core size, and there are none. Only the removal path submits work here.
     */
    private val dbThreadPool: ThreadPoolExecutor = ThreadPoolExecutor(
        Runtime.getRuntime().availableProcessors(),
        Runtime.getRuntime().availableProcessors(),
        5, TimeUnit.SECONDS, LinkedBlockingQueue()
    )

    /**
     * Result receiver.
     */
    var mResultReceiver: ResultReceiver? = null
    /**
     * Bound to the main looper; pool work and copy callbacks post through it so receiver reporting
     * runs on the main thread.
     */
    private val mainHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * Replaced by every file that gets copied, so stopDownloadOnLogout can cancel only the most
     * recently created task.
     */
    private var mFileCopyTask: FileCopyTask? = null
    /**
     * Set by stopDownloadOnLogout and reset at the start of each operation; checked before a copy
     * starts and again in onResult.
     */
    private var mIsForceKill: Boolean = false

    /**
     * Method will start process offline files rquest
     * @param fileKeysList list of file keys
     * @param isOffline flag to make offline or not
     * @param resultReceiver receiver
     * @param isBoard true of false
     * @return false if there is not enough free space, else true
     */
    override fun startOfflineOperation(
        fileKeysList: List<String>?, isOffline: Boolean?,
        resultReceiver: ResultReceiver?, isBoard: Boolean?
    ): Boolean {

        // List handed on to the delayed operation handler
        var keysList: List<String>? = fileKeysList
        // Cleared so that a logout earlier in the session doesn't block copies in this run.
        mIsForceKill = false
        // FileCopyTask callbacks read this field, not the parameter, so it must be set before any
        // copy is started below.
        mResultReceiver = resultReceiver
        val offlineDirectory = JioUtils.getOfflineDirectory(mContext)
        if (!offlineDirectory.exists()) {
            offlineDirectory.mkdirs()
        }
        val downloadManager = mContext?.getSystemService(Context.DOWNLOAD_SERVICE) as? DownloadManager

        // Maps download title to download id. Titles are set to the file path in
        // enqueueOfflineFileDownload, which is how an active download is matched to a file; if two
        // downloads share a title, the last row read wins.
        val currentDownloadFiles = HashMap<String?, Long>()
        val query: DownloadManager.Query = DownloadManager.Query()
        // The status flags are ORed together so that one query returns downloads in any of the
        // three states.
        query.setFilterByStatus(
            DownloadManager.STATUS_PAUSED or
                    DownloadManager.STATUS_PENDING or
                    DownloadManager.STATUS_RUNNING
        )

        val c = downloadManager?.query(query)
        try {
            val idIndex = c?.getColumnIndex(DownloadManager.COLUMN_ID)
            val titleIndex = c?.getColumnIndex(DownloadManager.COLUMN_TITLE)
            // With a null cursor, moveToNext yields null, which fails the == true test, so a
            // missing DownloadManager just leaves the map empty.
            while (c?.moveToNext() == true) {
                val downloadId = idIndex?.let { c.getLong(it) }
                val title = titleIndex?.let { c.getString(it) }
                if (downloadId != null) {
                    currentDownloadFiles[title] = downloadId
                }
            }
        } finally {
            c?.close()
        }


        // Entry names in the offline directory, compared directly with the file keys below.
        val currentDownloads: List<String?> = offlineDirectory.list().toList()
        val filesToBeDownloaded = ArrayList<JioFile>()

        // Sums fileSize for every resolved file, including files skipped as already present, so
        // the space check counts them too.
        var size: Long = 0

        if (isOffline == true) {
            if (isBoard == true) {
                // A null or empty key list adds nothing here, and size stays 0.
                if (!fileKeysList.isNullOrEmpty()) {
                    for (fileKey in fileKeysList) {
                        val jioFile = JioFileCache.getInstance()?.getFile(fileKey)
                        // A key is skipped when a file named exactly the key is in the offline
                        // directory, or when its file path matches the title of a paused, pending
                        // or running download. A "<key>.temp" file does not match.
                        if (!currentDownloads.contains(fileKey) && !currentDownloadFiles.containsKey(
                                jioFile?.filePath
                            )
                        ) {
                            if (jioFile != null) {
                                // Rewrites fileName on the returned JioFile to
                                // "<fileName>/<filePath>"; later File(it.fileName) uses this as
                                // the local source path, e.g. "dir" and "a.pdf" give "dir/a.pdf".
                                jioFile.fileName = jioFile.fileName + "/" + jioFile.filePath
                            }

                            jioFile?.let { filesToBeDownloaded.add(it) }
                        }
                        if (jioFile != null) {
                            jioFile.fileSize?.let { size += it }
                        }

                    }
                }
            } else {
                // The keys are copied into a new list, and that copy, not the caller's list, is
                // what the delayed handler later receives.
                val fileList = ArrayList(fileKeysList)
                for (fileKey in fileList) {
                    val jioFile = mDBController?.getFileByKey(fileKey)
                    if (jioFile != null) {
                        if (!currentDownloads.contains(fileKey) && !currentDownloadFiles.containsKey(
                                jioFile.filePath
                            )
                        ) {
                            jioFile.let {
                                jioFile.fileName += "/" + jioFile.filePath
                                filesToBeDownloaded.add(it)
                            }
                        }

                        jioFile.fileSize?.let { size += it } ?: 0

                    }

                }
                // Later changes to the caller's list do not reach the delayed handler, because it
                // gets this copy.
                keysList = fileList

            }

            // Keeps 10% of free space in reserve and requires more than 100 MiB left after the
            // files. With 2048 MiB free, 1843.2 MiB is usable: 1700 MiB of files leaves 143.2 MiB
            // and the operation goes on, while 1750 MiB leaves 93.2 MiB and returns false before
            // anything is copied or enqueued.
            if (offlineDirectory.freeSpace * 0.9 - size <= (1024 * 1024 * 100)) {
                return false
            }

            val updatedFiles = ArrayList<JioFile>()

            // Files present on the device are copied, the others are queued for download
            filesToBeDownloaded.forEach {
                // Files that JioUtils reports as already downloaded are left untouched.
                if (JioFile.DownloadState.DOWNLOADED.value != JioUtils.getFileOfflineStatus(mContext, it)) {
                    val originalFile = File(it.fileName)
                    // The "<key>.temp" placeholder is created for both the copy and the download
                    // branch, after any existing offline file for the key is deleted.
                    createTemporaryFile(it)
                    if (originalFile.exists()) {
                        // When isBoard is null no task is created, so no copy takes place for the
                        // local file.
                        val copyTask = if (isBoard != null) FileCopyTask(isBoard) else null
                        mFileCopyTask = copyTask
                        // The copy runs synchronously on the calling thread; only its progress and
                        // result callbacks are posted to the main handler.
                        copyTask?.performFileCopy(it)
                    } else {
                        updatedFiles.add(it)
                    }
                }
            }
            // Only files with no local source are enqueued, and only when the DownloadManager
            // service was obtained.
            if (updatedFiles.isNotEmpty() && downloadManager != null) {
                enqueueOfflineFileDownload(downloadManager, updatedFiles, true)
            }
            // The handler is created only when both flags are non-null; on this branch isOffline
            // is true.
            val operationHandler = isOffline?.let {
                isBoard?.let { it1 ->
                    OperationHandler(
                        it1,
                        this@OfflineManager,
                        keysList,
                        it,
                        resultReceiver
                    )
                }
            }
            // handleMessage ignores the message code; the 100 ms delay means the receiver hears
            // about the files only after this method has returned true.
            operationHandler?.sendEmptyMessageDelayed(1, 100)

        } else {

            try {

                // Download removal and file deletion run on the pool, then the reporting is posted
                // to the main thread. The catch covers only a failure to submit, not exceptions
                // thrown inside the task.
                dbThreadPool.execute {

                    if (downloadManager != null) {
                        removeOfflineFile(fileKeysList, downloadManager)
                    }
                    mainHandler.post {
                        if (isOffline != null && isBoard != null) {
                            procOfflineOperation(
                                fileKeysList,
                                isOffline,
                                resultReceiver,
                                isBoard
                            )
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        return true
    }

    /**
     * Deletes any existing offline file for the key through JioUtils, then creates an empty
     * "<key>.temp" in the offline directory; an IOException is ignored and leaves no placeholder.
     */
    private fun createTemporaryFile(file: JioFile?) {
        val offlineFile =
            File(JioUtils.getOfflineDirectory(mContext), file?.fileKey + ".temp")
        try {
            JioUtils.deleteOfflineFile(mContext, file?.fileKey)
            offlineFile.createNewFile()
        } catch (e: IOException) {
        }
    }

    private fun addOfflineFileToCache(file: JioFile) {
        DataRepository.addOfflineFileToCache(file)
    }

    /**
     * Null lookups are kept in the list, so its positions match metadataList. The whole list is
     * sent once, and then each file is sent again through setOfflineFileStatus.
     */
    private fun procOfflineOperation(
        metadataList: List<String>?,
        isOffline: Boolean,
        receiver: ResultReceiver?,
        isBoard: Boolean
    ) {
        val offlineFileList = ArrayList<JioFile?>()

        metadataList?.forEach {
            val metadataObj: JioFile? = if (isBoard) {
                JioFileCache.getInstance()?.getFile(it)
            } else {
                mDBController?.getFileByKey(it)
            }
            offlineFileList.add(metadataObj)
        }
        // Runs after the lookups above, so board files are resolved before their entries are
        // removed from JioFileCache.
        removeOfflineFileFromOperationCache(isOffline, metadataList?.let { ArrayList(it) }, isBoard)

        receiver?.let { sendMultipleMetadataInfoToReceiver(it, offlineFileList) }
        setOfflineFileStatus(offlineFileList, isOffline, receiver, isBoard)
    }

    /**
     * Method will process offline files operation
     * @param fileList files list that needs to be offline
     * @param status flag for offline enable
     * @param receiver receiver reference
     * @param isBoard true or false
     * @return true after offline processing
     */
    fun setOfflineFileStatus(
        fileList: ArrayList<JioFile?>?,
        status: Boolean,
        receiver: ResultReceiver?,
        isBoard: Boolean
    ): Boolean {
        // For non-board files, the record is read again from the database by key and that result
        // is sent; board files are sent as given. Null entries are skipped, nothing is sent
        // without a receiver, status is not read, and the result is always true.
        fileList?.forEach { metadataObj ->
            if (metadataObj != null) {
                val mObj = if (!isBoard) {
                    mDBController?.getFileByKey(metadataObj.fileKey)
                } else {
                    metadataObj
                }
                if (receiver != null) {
                    sendMetadataInfoToReceiver(receiver, mObj)
                }
            }
        }
        return true
    }

    /**
     * Method will enqueue request for file offline
     * @param downloadManager system download manager
     * @param offlineFileList files list that needs to be offline
     * @param isOffline flag for offline enable
     */
    private fun enqueueOfflineFileDownload(
        downloadManager: DownloadManager,
        offlineFileList: ArrayList<JioFile>?,
        isOffline: Boolean
    ) {
        // A file is processed only when the default headers contain Authorization; the download
        // URL comes from the file's thumbnail field.
        offlineFileList?.forEach { metadataObj ->
            val headers = mContext?.let { NetworkHelper.getDefaultHeader(it) }
            if (headers != null && headers.containsKey("Authorization")) {
                val presignedDownloadUrl: String? = metadataObj.thumbnail
                // Start downloading the file
                var downloadId: Long? = null
                mDBController?.let {
                    // The value stored for the key is read as a download id; only 0 lets the
                    // request be built below.
                    downloadId = it.getOfflineFileCount(metadataObj.fileKey)
                }
                // Skips a file that already has a download
                if (downloadId == null || downloadId != 0L) {
                    // Only this file is skipped; the remaining files are still processed. A null
                    // id from the database also skips it; only an id of exactly 0 continues.
                    return@forEach
                }
                // Null when the URL is null or blank, in which case the file is skipped without
                // any database record.
                val downloadRequest: DownloadManager.Request? =
                    getRequest(presignedDownloadUrl)
                if (downloadRequest != null) {
                    if (headers != null) {
                        headers.keys.forEach {
                            downloadRequest.addRequestHeader(it, headers[it])
                        }
                    }
                    downloadRequest.setMimeType(metadataObj.mimeType)
                    // The title is the file path, which is what startOfflineOperation matches
                    // active downloads against.
                    downloadRequest.setTitle(metadataObj.filePath)
                    downloadRequest.setVisibleInDownloadsUi(false)
                    downloadRequest.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
                    // Create a directory to download the file if it does not exist
                    mContext?.let {
                        setDestinationInExternalFilesDir(
                            downloadRequest,
                            it,
                            ".offline",
                            metadataObj.fileKey + ".temp"
                        )
                    }

                    // The returned id is stored with the key, so removal and logout can later find
                    // and cancel this download.
                    val id: Long = downloadManager.enqueue(downloadRequest)
                    mDBController?.insertOfflineFile(
                        id,
                        metadataObj.fileKey,
                        isOffline
                    )
                    // One broadcast is sent for each enqueued file.
                    mContext?.sendBroadcast(Intent("action_update_search"))
                }
            }
        }
    }

    /**
     * Runs on a pool thread. For each key, it cancels the recorded download when the database has
     * an id, then deletes the local file, the database row and the repository entry, and sends one
     * broadcast per key.
     */
    private fun removeOfflineFile(metadataList: List<String>?, downloadManager: DownloadManager?) {
        LogUtils.debug("removeOfflineFile", "removeOfflineFile " + metadataList.toString())
        metadataList?.forEach { metadataObj ->
            val downloadId: Long? = mDBController?.getOfflineFileCount(metadataObj)

            if (downloadId != null) {
                downloadManager?.remove(downloadId)
            }

            JioUtils.deleteOfflineFile(mContext, metadataObj)
            mDBController?.deleteOfflineFile(metadataObj)
            mContext?.sendBroadcast(Intent("action_update_search"))


            if (metadataObj != null) {
                DataRepository.deleteOfflineFiles(metadataObj)
            }
        }
        LogUtils.debug("removeOfflineFile", "removeOfflineFile " + metadataList.toString() + " done.")
    }

    private fun removeOfflineFileFromOperationCache(
        isOffline: Boolean,
        metadataList: ArrayList<String>?,
        isBoard: Boolean
    ) {
        // Only removal of board files touches the cache; offline requests and non-board files
        // leave it unchanged.
        if (!isOffline) {
            metadataList?.forEach { metadata ->
                if (isBoard) {
                    JioFileCache.getInstance()?.removeFile(metadata)
                }
            }
        }
    }

    /**
     * Both senders use result code 1 and the same key, so a single file and a list differ only in
     * the type of the value stored under JIOSYSTEM_FILE_OBJ.
     */
    private fun sendMetadataInfoToReceiver(receiver: ResultReceiver, jioFile: JioFile?) {
        val bundle = Bundle()
        bundle.putString("JIOSERVICE_RESULT_TYPE", "JIOSERVICE_RESULT")
        bundle.putParcelable("JIOSYSTEM_FILE_OBJ", jioFile)
        receiver.send(1, bundle)
    }

    private fun sendMultipleMetadataInfoToReceiver(
        receiver: ResultReceiver,
        jioFileArray: ArrayList<JioFile?>
    ) {
        val bundle = Bundle()
        bundle.putString("JIOSERVICE_RESULT_TYPE", "JIOSERVICE_RESULT")
        bundle.putParcelableArrayList("JIOSYSTEM_FILE_OBJ", jioFileArray)
        receiver.send(1, bundle)
    }

    @Suppress("NewApi")
    private fun getRequest(url: String?): DownloadManager.Request? {
        // Trimming drops leading and trailing characters up to and including space; a null or
        // blank URL gives no request.
        if (url != null && !TextUtils.isEmpty(url.trim { it <= ' ' }.toString())) {
            return DownloadManager.Request(Uri.parse(url.trim { it <= ' ' }.toString()))
        }
        return null
    }

    private fun setDestinationFromBase(
        builder: DownloadManager.Request?, base: File?,
        subPath: String?
    ) {
        // An explicit null subPath raises a NullPointerException here; a null builder leaves the
        // destination unset.
        if (subPath == null) {
            throw NullPointerException("subPath cannot be null")
        }
        builder?.setDestinationUri(Uri.withAppendedPath(Uri.fromFile(base), subPath))
    }


    private fun setDestinationInExternalFilesDir(
        builder: DownloadManager.Request?,
        context: Context, dirType: String?,
        subPath: String?
    ) {
        // Uses the app's external files directory for dirType, falling back to the external
        // storage root when that directory is null.
        val destinationDir: File?

        if (context.getExternalFilesDir(dirType) != null) {
            destinationDir = context.getExternalFilesDir(dirType);
        } else {
            destinationDir = getExternalStorageDirectory()
        }

        // Each failure throws IllegalStateException, which propagates out of
        // enqueueOfflineFileDownload and stops the remaining files.
        if (destinationDir == null) {
            throw IllegalStateException(
                "Failed to get external storage files directory"
            )
        } else if (destinationDir.exists()) {
            if (!destinationDir.isDirectory) {
                throw IllegalStateException(
                    destinationDir.absolutePath
                            + " already exists and is not a directory"
                )
            }
        } else if (!destinationDir.mkdirs()) {
            throw IllegalStateException(
                "Unable to create directory: "
                        + destinationDir.absolutePath
            )
        }
        builder?.let { setDestinationFromBase(it, destinationDir, subPath) }
    }

    override fun clearOfflineFiles(downloadManager: DownloadManager?) {
        // Local files are deleted only while external storage is mounted; listFiles and delete
        // work on top-level entries only, so a non-empty subdirectory stays.
        if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
            val walls = JioUtils.getOfflineDirectory(mContext)
            if (walls.isDirectory) {
                // Search the offline directory for items to delete
                val files = walls.listFiles()
                val size = files.size
                if (size > 0) {
                    // loop through each file in the directory and delete it
                    for (i in 0 until size) {
                        files[i].delete()
                    }
                }
            }
        }
        JioFileCache.getInstance()?.clearFileCache()

        // The query has no filter, so every download it returns is removed whatever its status.
        val query: DownloadManager.Query = DownloadManager.Query()
        val c = downloadManager?.query(query)
        try {
            if (c != null) {
                val columnIndex = c.getColumnIndex(DownloadManager.COLUMN_ID)
                while (c.moveToNext()) {
                    downloadManager?.remove(c.getLong(columnIndex))
                }
            }
        } finally {
            c?.close()
        }
    }

    /**
     * Reads and writes the same mResultReceiver that startOfflineOperation sets and the copy
     * callbacks use.
     */
    override var offlineReceiver: ResultReceiver?
        get() = mResultReceiver
        set(receiver) {
            mResultReceiver = receiver
        }

    @Throws(IOException::class)
    fun copyFile(source: File?, destination: File?) {
        // A missing destination is created first; failure throws IOException before anything is
        // read.
        if (destination != null && !destination.exists()) {
            if (!destination.createNewFile())
                throw IOException("Cannot create dir " + destination.absolutePath)
        }
        val input: InputStream = FileInputStream(source)
        input.use {
            val out: OutputStream = FileOutputStream(destination)
            out.use {
                val buf = ByteArray(1024)
                var len: Int
                // Copies in 1 KB chunks until read returns 0 or -1; use closes both streams even
                // when a read or write throws.
                while (input.read(buf).also { len = it } > 0) {
                    out.write(buf, 0, len)
                }
            }
        }
    }

    /**
     * The no-argument Handler constructor binds it to the looper of the thread that creates it,
     * and every message runs procOfflineOperation with the captured arguments.
     */
    class OperationHandler(
        private val isBoard: Boolean,
        private val offlineManager: OfflineManager,
        private val fileKeysList: List<String>?,
        private val isOffline: Boolean,
        private val resultReceiver: ResultReceiver?
    ) : Handler() {
        override fun handleMessage(msg: Message) {
            offlineManager.procOfflineOperation(
                fileKeysList,
                isOffline,
                resultReceiver,
                isBoard
            )
        }
    }

    /**
     * Copies one local file into the offline directory as "<key>.temp" and reports to the receiver
     * before and after. The copy runs on the caller's thread.
     */
    inner class FileCopyTask(val isBoard: Boolean) {
        var cancelled = false

        fun performFileCopy(sourceJioFile: JioFile) {
            LogUtils.debug("FileCopyTask", "performFileCopy " + sourceJioFile.filePath)
            // If the task was cancelled or a logout happened, nothing is copied and no callback is
            // posted.
            if (!cancelled && !mIsForceKill) {
                try {
                    val originalFile = File(sourceJioFile.fileName)
                    val destinationFile = File(
                        JioUtils.getOfflineDirectory(mContext),
                        "" + sourceJioFile.fileKey + ".temp"
                    )
                    if (!destinationFile.exists()) {
                        destinationFile.createNewFile()
                    }
                    // Posted before the copy starts; when this runs on the main thread, both
                    // posted callbacks execute only after the current work returns.
                    mainHandler.post {
                        onProgressUpdate(sourceJioFile)
                    }
                    copyFile(originalFile, destinationFile)

                    // Any exception from creating, copying or renaming deletes the offline file
                    // for the key; onResult is still posted afterward.
                    JioUtils.modifyOfflineFileExtension(
                        destinationFile.absolutePath,
                        sourceJioFile
                    )
                } catch (e: Exception) {
                    JioUtils.deleteOfflineFile(mContext, sourceJioFile.fileKey)
                }
                mainHandler.post {
                    onResult(sourceJioFile)
                }
                LogUtils.debug(
                    "FileCopyTask",
                    "performFileCopy " + sourceJioFile.filePath + " finished"
                )
            }
        }


        fun cancel() {
            LogUtils.debug("FileCopyTask", "cancel ")

            // Only copies that have not yet started are affected; a running copyFile is not
            // interrupted.
            cancelled = true
        }

        fun onProgressUpdate(values: JioFile?) {
            values?.let {
                LogUtils.debug("FileCopyTask", "onProgressUpdate " + it.filePath)
                val fileList = ArrayList<JioFile?>()
                fileList.add(values)
                // The field is read when the callback runs, so a receiver replaced in the meantime
                // gets the update.
                if (mResultReceiver != null)
                    setOfflineFileStatus(fileList, true, mResultReceiver, isBoard)
            }
        }

        fun onResult(value: JioFile?) {

            // When not force-killed, the file is reported, and for non-board files it is added to
            // the repository cache, but only when a receiver is set. After a logout, the offline
            // file is deleted instead.
            if (value != null && !mIsForceKill) {
                LogUtils.debug("FileCopyTask", "onResult " + value.filePath)
                val fileList = ArrayList<JioFile?>()
                fileList.add(value)
                if (mResultReceiver != null) {
                    setOfflineFileStatus(fileList, true, mResultReceiver, isBoard)
                    if (!isBoard)
                        value.let { addOfflineFileToCache(it) }
                }
            } else {
                if (value != null) {
                    JioUtils.deleteOfflineFile(mContext, value.fileKey)
                }
            }
            if (value != null) {
                // The key is removed from JioFileCache in both cases.
                JioFileCache.getInstance()?.removeFile(value.fileKey)
            }
        }

    }

    override fun stopDownloadOnLogout() {
        // Set first, so copies that haven't started and any pending onResult callbacks see it.
        mIsForceKill = true

        val list = mDBController?.offlineDownloadIds
        val downloadManager =
            mContext?.getSystemService(Context.DOWNLOAD_SERVICE) as? DownloadManager

        if (mFileCopyTask != null) {
            if (mFileCopyTask != null) {
                mFileCopyTask?.cancel()
            }
        }

        // Every recorded download is removed and the offline file for the key that the database
        // maps to its id is deleted; the database rows are kept.
        if (!list.isNullOrEmpty()) {
            list.forEach {
                downloadManager?.remove(it)
                val fileKey = mDBController?.getOfflineFilePath(it)
                JioUtils.deleteOfflineFile(mContext, fileKey)
            }
        }
    }

    fun getNativeEnvironment(): ModuleFactoryProvider {
        return ModuleFactoryProvider(ModuleFactorySet.getFactories())
    }

    /**
     * Used as the fallback destination when the app's external files directory is unavailable.
     */
    fun getExternalStorageDirectory(): File? {
        return Environment.getExternalStorageDirectory()
    }

}
