/*
 * Queues manual uploads and runs auto-backup uploads to the server one file at a time, sending
 * small files as a single multipart request and large ones as resumable chunks. Manual packets
 * live in mQueue, which fillQueueFromDB rebuilds from the upload table, while startNextFileUpload
 * fetches auto packets from the backup manager; either kind is handed to an UploadTask on a
 * one-thread executor, and mTask holds at most one task at a time. Each outcome becomes a packet
 * status plus a RetryStrategy, which onPostExecuteImpl and onPostExecute turn into the next
 * upload, a back-off alarm on the handler thread, or a pause. Pause state is kept both in memory
 * (isQueuePaused, manualPause) and in a shared preference read by uploadQueueStatus. Events reach
 * listeners, notifications, analytics and the local file table through
 * sendUploadMetadataToReceiver, which drops most events for auto packets.
 */
package com.vallelia.jio.jiosdk.upload

import com.facebook.network.connectionclass.ConnectionClassManager
import com.facebook.network.connectionclass.DeviceBandwidthSampler

import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.HandlerThread
import android.os.SystemClock
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import androidx.core.content.ContextCompat
import com.vallelia.jio.jiosdk.JioDriveAPI
import com.vallelia.jio.jiosdk.UserInformation.LoginPrefManager
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.vallelia.jio.jiosdk.analytics.JioAnalyticsManager
import com.vallelia.jio.jiosdk.autobackup.IBackupManager
import com.vallelia.jio.jiosdk.autobackup.core.Util
import com.vallelia.jio.jiosdk.detector.JioChunkSizeManager
import com.vallelia.jio.jiosdk.detector.JioNetworkUtil
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.http.FileUploadHandler
import com.vallelia.jio.jiosdk.http.HttpRequestHandler
import com.vallelia.jio.jiosdk.repository.DataRepository
import com.vallelia.jio.jiosdk.settings.SettingHelper
import com.vallelia.jio.jiosdk.settings.SharedSettingManager
import com.vallelia.jio.jiosdk.system.AutoBackupStatus
import com.vallelia.jio.jiosdk.system.ISdkEventInterface
import com.vallelia.jio.jiosdk.system.ISdkEventInterface.UploadItem
import com.vallelia.jio.jiosdk.system.JioFile
import com.vallelia.jio.jiosdk.system.SdkEvents.EventCategory
import com.vallelia.jio.jiosdk.system.SdkEvents.EventPayload
import com.vallelia.jio.jiosdk.util.BatteryInfo
import com.vallelia.jio.jiosdk.util.DriveConstants.UploadResult
import com.vallelia.jio.jiosdk.util.JioUploadNotifications
import com.vallelia.jio.jiosdk.util.JioUtils
import com.vallelia.jio.jiosdk.util.LocalNotificationManager
import com.vallelia.jio.jiosdk.util.ParserUtil
import jio.cloud.drive.log.JioLog
import okhttp3.Headers
import org.json.JSONException
import org.json.JSONObject
import org.koin.mp.KoinPlatformTools
import unnamed.AMPreferences
import unnamed.AutoUploadPacket
import unnamed.ChunkInitiateResult
import unnamed.DbController
import unnamed.ErrorCallback
import unnamed.HeaderProvider
import unnamed.MediaViewCategoryHelper
import unnamed.LogUtils
import unnamed.RetryStrategy
import unnamed.StringLookup
import unnamed.SystemInfoProvider
import unnamed.TransferRecord
import com.android.volley.Response
import unnamed.UploadTrigger
import unnamed.VideoCategory
import unnamed.ServiceLocator
import org.koin.core.component.KoinComponent
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * All three dependencies may be null, and every use goes through a safe call or a null check, so a
 * missing one turns the matching step into a no-op rather than an error.
 */
class JioUploadManager(
    dbController: DbController?,
    httpTasks: FileUploadHandler?,
    backupManager: IBackupManager?
) : UploadQueue, KoinComponent {

    /**
     * Seconds read from the X-Retry-After header of a throttled response. getCurrentDelay uses it
     * for one back-off only and then sets it back to 0.
     */
    private var delayFromServer = 0

    /**
     * Set by cancelUpload and checked at the top of each pushToQueue iteration, so a cancel issued
     * while a selection is still being queued stops that loop. pushToQueue clears it on entry and
     * again when it stops.
     */
    private var isManualUploadCanceled = false

    /**
     * In-memory pause, set by pauseUpload and cleared only by resumeUpload. It holds back manual
     * packets only: every check pairs it with isReadyForUpload, so auto packets keep uploading,
     * and startNextFileUpload falls through to auto backup while it is set.
     */
    private var isQueuePaused = false

    /**
     * Parent key of the folder the last auto upload completed into. The completion broadcast
     * writes it to the user details only when it changes, and setBackUpFolderKey can set it from
     * outside.
     */
    private var mBackUpFolderKey: String? = null

    /**
     * The running UploadTask, or null when the next one may start. executeUploadTask creates a
     * task only when this is null, and each finishing path sets it back to null, so a value that
     * is never cleared blocks every later upload. Volatile because the executor thread, the main
     * thread and the threads started in onPostExecute all write it.
     */
    @Volatile
    private var mTask: UploadTask? = null

    /**
     * True after a user-requested pause. While it is set, resumeUpload proceeds only when forced.
     * pauseUpload clears it again when the network is down, so a pause taken while offline can be
     * lifted without force.
     */
    private var manualPause = false

    /**
     * Every packet accepted in the current pushToQueue call. Its size is compared with 5 and with
     * the number of selected URIs to decide when to flush a batch.
     */
    private var uploadPacketList: MutableList<UploadItem>? = null

    /**
     * Resolved from Koin on first use, so any method that touches the context needs Koin to have
     * been started first.
     */
    private val mContext: Context by lazy(KoinPlatformTools.defaultLazyMode()) { getKoin().get<Context>() }

    /**
     * A pool with one thread, so UploadTask runs never overlap even when two tasks are executed.
     */
    val FIXED_THREAD_EXECUTOR: Executor = Executors.newFixedThreadPool(1)

    var handlerThread = HandlerThread("UploadHandlerThread")

    /**
     * Ten minutes in milliseconds. shouldResetSampling resets the connection class estimate once
     * more time than this has passed since storeTimeToUpdate.
     */
    private val thresholdTimeToUpdate: Long = 600000L

    /**
     * Exponent of the exponential back-off, kept between 1 and 5 by incRetryCount and
     * resetRetryCount. A value of 1 gives 2 × 60000 = 120000 ms, and 5 gives 32 × 60000 = 1920000
     * ms.
     */
    private var retryCount = 1

    /**
     * The thread has to run before nextHandler below is built, because its looper exists only once
     * the thread is running. Kotlin runs property initializers and init blocks in declaration
     * order, so this block runs first.
     */
    init {
        handlerThread.start()
    }

    /**
     * Runs NextRunnable and nextRunnableOnQuota on the handler thread, so back-off retries run off
     * both the main thread and the upload executor.
     */
    private val nextHandler: Handler = Handler(handlerThread.looper)

    /**
     * The back-off callback currently scheduled. startNextAlarm replaces it and cancelNextAlarm
     * removes it, so at most the latest one is pending.
     */
    private var nextRunnable: NextRunnable? = NextRunnable()

    /**
     * Retry callback that starts the next upload directly. cancelQuotaFullDelayCallback removes
     * any pending post of it.
     */
    private val nextRunnableOnQuota = Runnable { startNextFileUpload() }

    /**
     * Pending manual packets in upload order; startNextFileUpload takes index 0. fillQueueFromDB
     * replaces the whole list with the one read from the database, which can leave it null, so
     * every use checks for null. The copy-on-write list lets the loops here iterate while other
     * threads add or remove items.
     */
    private var mQueue: CopyOnWriteArrayList<UploadItem>? = CopyOnWriteArrayList()

    private val mDBController: DbController? = dbController

    /**
     * Bandwidth sampler started and stopped around each chunked upload, and fetched again if it is
     * null.
     */
    private var mDeviceBandwidthSampler: DeviceBandwidthSampler? = DeviceBandwidthSampler.getInstance()

    /**
     * Connection class estimate passed to JioChunkSizeManager.getOptimumChunkSize and reset every
     * ten minutes by shouldResetSampling.
     */
    private var mConnectionClassManager: ConnectionClassManager? = ConnectionClassManager.getInstance()

    private val mHttpManager: FileUploadHandler? = httpTasks

    private val mBackupManager: IBackupManager? = backupManager

    /**
     * Registered event listeners. Adding, removing and broadcasting all lock on this list itself,
     * and addQueueListener keeps one listener per class.
     */
    val sDkEventListeners: ArrayList<ISdkEventInterface.SdkEventListner?> = ArrayList()

    /**
     * Elapsed-realtime time of the last connection class reset; it starts at construction.
     */
    private var storeTimeToUpdate: Long = SystemClock.elapsedRealtime()

    init {
        // Loads the persisted queue on a separate single-thread executor so construction does not
        // wait on the database. This block comes after every field it uses. Until the load
        // finishes mQueue is the empty list above, and getQueueClone reloads on its own when it
        // finds the list empty. fillQueueFromDB locks on the manager, so this load cannot
        // interleave with other reloads.
        Executors.newSingleThreadExecutor().submit { fillQueueFromDB() }
    }

    /**
     * Calls [action] on each non-null listener under the listener lock. The size is read once
     * under the lock, so a listener added by a callback during this loop is not called in this pass.
     */
    private inline fun forEachListener(action: (ISdkEventInterface.SdkEventListner) -> Unit) {
        synchronized(sDkEventListeners) {
            val size = sDkEventListeners.size
            for (i in 0 until size) {
                sDkEventListeners[i]?.let(action)
            }
        }
    }

    /**
     * Sends one file's status change to every listener while holding the list lock, so listeners
     * cannot be added or removed during a broadcast. A listener that blocks also holds up later
     * broadcasts and registrations.
     */
    private fun broadcastChangeToListeners(
        status: EventCategory?,
        filePath: String?,
        parentFolderID: String?,
        fObj: JioFile?,
        fileName: String?,
        uploadTarget: String?
    ) {
        synchronized(sDkEventListeners) {
            val size = sDkEventListeners.size
            LogUtils.debug("broadcastChangeToListeners", "mListener.size()::   " + sDkEventListeners.size)
            for (i in 0 until size) {
                val listner = sDkEventListeners[i]
                listner?.onBroadcastInfoImpl(status, parentFolderID, filePath, fObj, fileName, uploadTarget, mContext)
            }
        }
    }

    /**
     * Error form of the broadcast above. A null file path is passed on as an empty string, while
     * the other values may stay null.
     */
    private fun broadcastErrorToListeners(
        filePath: String?,
        parentFolderID: String?,
        fObj: JioFile?,
        e: JioTejException?,
        fileName: String?,
        uploadTarget: String?
    ) {
        synchronized(sDkEventListeners) {
            val size = sDkEventListeners.size
            for (i in 0 until size) {
                val listner = sDkEventListeners[i]
                listner?.onBroadcastErrorImpl(filePath ?: "", parentFolderID, fObj, e, fileName, uploadTarget, mContext)
            }
        }
    }

    /**
     * Progress form of the broadcast. progress and total are byte counts, passed through
     * unchanged.
     */
    private fun broadcastProgressToListeners(
        filePath: String?,
        parentFolderID: String?,
        progress: Long?,
        total: Long?,
        fileName: String?,
        fileUploadTarget: String?
    ) {
        synchronized(sDkEventListeners) {
            val size = sDkEventListeners.size
            for (i in 0 until size) {
                val listner = sDkEventListeners[i]
                listner?.onBroadcastProgressImpl(
                    filePath, parentFolderID, progress, total, fileName,
                    fileUploadTarget, mContext
                )
            }
        }
    }

    /**
     * Removes the pending back-off callback, if any, so a retry scheduled by startNextAlarm cannot
     * fire after the retries were reset.
     */
    private fun cancelNextAlarm() {
        val runnable = nextRunnable
        if (runnable != null) {
            nextHandler.removeCallbacks(runnable)
        }
    }

    private fun cancelQuotaFullDelayCallback() {
        nextHandler.removeCallbacks(nextRunnableOnQuota)
    }

    /**
     * Asks the upload table whether this auto packet's file was already uploaded, matching on
     * absolute path, content hash and the current length of displayPath; a null length is passed
     * as 0. With no database, a null answer or any exception the result is UPLOAD, so any doubt
     * leads to uploading again.
     */
    private fun checkIfAlreadyUploaded(packet: AutoUploadPacket?): UploadResult {
        // Fills absolutePath from filePath when it is missing, so the lookup below has a key.
        getAbsolutePath(packet)
        return try {
            var uploadStatus: UploadResult? = null
            if (mDBController != null) {
                val absolutePath = packet?.absolutePathValue
                val hash = packet?.fileHash
                val fileLength = JioUtils.getFileLength(mContext, Uri.parse(packet?.displayPath))
                uploadStatus = mDBController.checkUploadStatus(absolutePath, hash, fileLength ?: 0L)
            }
            uploadStatus ?: UploadResult.UPLOAD
        } catch (e: Exception) {
            e.printStackTrace()
            UploadResult.UPLOAD
        }
    }

    /**
     * Returns null instead of throwing when the body is not a JSON object.
     * handleFileUploadComplete then receives null metadata.
     */
    private fun convertStringToJson(resp: String): JSONObject? {
        return try {
            JSONObject(resp)
        } catch (e: JSONException) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Builds the local JioFile for a finished upload from the server's JSON. For files that are
     * not board files it also syncs the media store and stores the record in the file table. A
     * JSON parse error only leaves fields unset; the object is still returned and may still be
     * stored.
     */
    private fun createAndAddFileObjToDb(packet: UploadItem?, data: JSONObject?): JioFile {
        val fileList = ArrayList<JioFile>()
        val fileObject = JioFile()
        try {
            ParserUtil.fillObjectWithInfo(data, fileObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // The size comes from the packet, not from the server response. The upload action is
        // copied only when a packet exists.
        fileObject.isFolder = false
        fileObject.fileSize = packet?.imageSize
        if (packet != null) {
            fileObject.uploadAction = packet.uploadActionValue
        }
        fileList.add(fileObject)
        // Board files are returned without touching the media store or the file table. A null
        // packet takes the non-board path.
        if (packet == null || !packet.isBoardFile) {
            // Only mime types equal to image or video, ignoring case, are looked up; the helper
            // matches the native media row by folderPath/fileName.
            if (fileObject.mimeType.equals("image", true) || fileObject.mimeType.equals("video", true)) {
                val nativeFiles = (if (fileObject.mimeType.equals("image", true))
                    MediaViewCategoryHelper(mContext, null, null, null, null)
                else
                    VideoCategory(mContext, null, null, null, null)).fetchFiles(fileObject.folderPath + "/" + fileObject.fileName)
                // The media store row is written only on API 28 and below.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                    updateFileNativeCreatedDate(nativeFiles, fileObject)
                }
            }
            // The record is stored only when sendUpdateToDB accepts it: always for auto packets,
            // otherwise only when the parent folder is known locally.
            if (sendUpdateToDB(packet)) {
                mDBController?.addFilesToDb(fileList, true)
            }
        }
        return fileObject
    }

    /**
     * Starts one UploadTask for the given packets when no task is active. If mTask is already set,
     * this call does not run the packets and reports nothing. The null check and the assignment
     * happen under the manager's lock, so two callers cannot both create a task.
     */
    private fun executeUploadTask(packets: List<UploadItem>) {
        try {
            // The new task is assigned under the lock. The whole packet list is passed
            // as a single vararg element, and doInBackground reads uploadDataPackets[0][0].
            synchronized(this) {
                if (mTask == null) {
                    mTask = UploadTask()
                    if (mTask?.status != AsyncTask.Status.RUNNING) {
                        try {
                            mTask?.executeOnExecutor(FIXED_THREAD_EXECUTOR, packets)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Asks the server to open a chunked upload. It returns null when there is no HTTP handler, and
     * uploadFileUsingChunkMechanism then marks the packet paused.
     */
    private fun fileChunkInitiate(packet: UploadItem?): ChunkInitiateResult? {
        return mHttpManager?.callFileChunkInitiate(packet, false, false)
    }

    // Reloads the upload queue from DB and drops packets whose file no longer exists.
    private fun fillQueueFromDB() {
        if (mQueue == null) {
            mQueue = CopyOnWriteArrayList()
        }
        // The whole reload, including file checks, error broadcasts and row deletions, runs under
        // the manager's lock, so getQueueClone and concurrent reloads never see a half-built
        // queue.
        synchronized(this) {
            val dbUploadQueue = mDBController?.uploads
            Util.logStatsDebug(mContext, "***Process*** fillQueueFromDB Temporary Queue size is = " + dbUploadQueue?.size.toString())
            val invalidPacketList = ArrayList<UploadItem>()
            // The persisted pause flag is read once, so every reloaded packet gets the same
            // status: PAUSED when the flag is set, QUEUED otherwise.
            val isPaused = uploadQueueStatus
            Util.logStatsDebug(mContext, "***Process*** fillQueueFromDB get UploadQueue Status = $isPaused")
            if (dbUploadQueue != null) {
                for (packet in dbUploadQueue) {
                    if (!isPaused) {
                        packet.status = EventCategory.FILE_UPLOAD_QUEUED
                    } else {
                        packet.status = EventCategory.FILE_UPLOAD_PAUSED
                    }
                    getAbsolutePath(packet)
                    // A packet whose file still exists is kept and its size is refreshed from the
                    // file; an unknown length is stored as null.
                    if (JioUtils.uriExists(mContext, Uri.parse(packet.absolutePathValue))) {
                        packet.imageSize = JioUtils.getFileLength(mContext, Uri.parse(packet.absolutePathValue))
                        continue
                    }
                    // Missing files are reported and dropped only while the queue is not paused.
                    // During a pause they stay queued as PAUSED and are checked again on the next
                    // reload.
                    if (!isPaused) {
                        val fileObject = getFileObj(packet)
                        if (fileObject != null) {
                            Util.logStatsError(mContext, "***Process*** fillQueueFromDB FILE_UPLOAD_ERROR due to file not exist")
                            sendUploadMetadataToReceiver(
                                packet, 0L, 0L, EventCategory.FILE_UPLOAD_ERROR,
                                HeaderProvider.createException(sdkStringProvider.getString("upload_error_msg")), fileObject, null
                            )
                            invalidPacketList.add(packet)
                            continue
                        }
                        LogUtils.error("FileObjError", "JioFile is null, skipping...")
                    }
                }
            }
            // Invalid packets are removed both from the list that becomes mQueue and from the
            // upload table, keyed by absolute path and parent key.
            dbUploadQueue?.removeAll(invalidPacketList)
            for (invalidPacket in invalidPacketList) {
                getAbsolutePath(invalidPacket)
                mDBController?.deleteUpload(invalidPacket.absolutePathValue, invalidPacket.parentKeyValue)
            }
            // mQueue becomes the database list itself, so it is null when there is no database or
            // the read returned null.
            mQueue = dbUploadQueue
            Util.logStatsDebug(mContext, "***Process*** fillQueueFromDB Queue Size =" + mQueue?.size.toString())
            val notifications = JioUploadNotifications.getInstance(mContext)
            // Posts the queued notification only when it does not show any uploads yet, and
            // cancels the notification when the reloaded queue is empty.
            if (notifications != null && notifications.uploadQueueCount == 0 && (mQueue?.size ?: 0) > 0) {
                JioUploadNotifications.getInstance(mContext)?.onUploadQueued(mQueue)
            } else if (mQueue != null && mQueue?.size == 0) {
                JioUploadNotifications.getInstance(mContext)?.onUploadCancelled(null)
            }
        }
    }

    /**
     * Copies filePath into absolutePath when absolutePath is missing; it changes the packet in
     * place and returns nothing. Most methods call it first because absolutePathValue is the key
     * for the upload table and for the URI checks.
     */
    private fun getAbsolutePath(packet: UploadItem?) {
        if (packet != null && packet.absolutePathValue == null && packet.filePath != null) {
            packet.absolutePath = packet.filePath
        }
    }

    /**
     * Returns the next back-off in milliseconds. A delay from the server takes priority for one
     * use: 30 seconds from X-Retry-After gives 30000 ms and resets both delayFromServer and
     * retryCount. Otherwise the delay is 2^retryCount minutes; retryCount 3 gives 8 × 60000 =
     * 480000 ms.
     */
    private fun getCurrentDelay(): Long {
        val delay = delayFromServer
        return if (delay > 0) {
            delayFromServer = 0
            retryCount = 1
            (delay * 1000).toLong()
        } else {
            (Math.pow(2.0, retryCount.toDouble()) * 60000).toLong()
        }
    }

    /**
     * Builds a JioFile describing the packet for events and notifications. It never touches the
     * database and returns null only for a null packet.
     */
    private fun getFileObj(packet: UploadItem?): JioFile? {
        if (packet == null) {
            return null
        }
        getAbsolutePath(packet)
        val filePath = JioUtils.getFilePath(Uri.parse(packet.absolutePathValue), mContext)
        val fileObject = JioFile()
        fileObject.isFolder = false
        fileObject.parentKey = packet.parentKeyValue
        // The name is the last segment of the resolved device path, so
        // /storage/emulated/0/DCIM/a.jpg gives a.jpg. When the path cannot be resolved, the
        // packet's own name is used.
        if (filePath != null) {
            fileObject.fileName = filePath.substring(filePath.lastIndexOf(File.separator) + 1)
        } else {
            fileObject.fileName = packet.fileName
        }
        fileObject.fileSize = packet.imageSize
        fileObject.setIsBoard(packet.isBoardFile)
        fileObject.isScanDocument = packet.isScanDoc
        fileObject.shareKey = packet.shareKey
        fileObject.tfKey = packet.tfKey
        fileObject.isCompressed = packet.isPfObject
        return fileObject
    }

    /**
     * Returns copies of the manual queue with statuses rewritten for display, so callers cannot
     * change the live packets.
     */
    private fun getQueueClone(): ArrayList<UploadItem> {
        if (mQueue == null) {
            mQueue = CopyOnWriteArrayList()
        }
        // An empty queue is first reloaded from the database. This also covers the case where the
        // background load started at construction has not finished yet.
        if (mQueue != null && mQueue?.size == 0) {
            fillQueueFromDB()
        }
        val queueClone = ArrayList<UploadItem>()
        synchronized(this) {
            val queue = mQueue
            if (queue != null) {
                for (packet in queue) {
                    val packetCopy = packet.copy()
                    // With the persisted pause flag set, error packets are left out and the rest
                    // are shown as PAUSED. Otherwise every packet is shown as QUEUED, whatever its
                    // stored status.
                    if (uploadQueueStatus) {
                        if (packetCopy.statusValue != EventCategory.FILE_UPLOAD_ERROR && uploadQueueStatus) {
                            packetCopy.status = EventCategory.FILE_UPLOAD_PAUSED
                            queueClone.add(packetCopy)
                        }
                        continue
                    }
                    packetCopy.status = EventCategory.FILE_UPLOAD_QUEUED
                    queueClone.add(packetCopy)
                }
            }
            // Add the packet being uploaded manually if it is not already in the clone.
            run addCurrentPacket@{
                // startNextFileUpload has already removed the running packet from mQueue. It is
                // added back here unless a copy with the same file name and parent key, compared
                // ignoring case, is already present. Auto packets are never added.
                if (mTask != null && mTask?.mPacket != null) {
                    if (mTask?.mPacket?.isReadyForUpload != true) {
                        for (i in 0 until queueClone.size) {
                            if (mTask != null && mTask?.mPacket != null) {
                                val item = queueClone[i]
                                if (item?.fileName != null
                                    && item.fileName.equals(mTask?.mPacket?.fileName, true)
                                    && item.parentKey != null
                                    && item.parentKey.equals(mTask?.mPacket?.parentKey, true)
                                ) {
                                    return@addCurrentPacket
                                }
                            }
                        }
                        // The live packet itself is added, not a copy, so it shows whatever status
                        // the task gave it.
                        queueClone.add(mTask?.mPacket!!)
                    }
                }
            }
        }
        return queueClone
    }

    /**
     * Adds one to three counters in the pause/resume preference file after each completed auto
     * upload. commit writes synchronously on the calling thread.
     */
    private fun incrementFileAutoBackedUploadCounter() {
        val sharedPreferences = mContext.getSharedPreferences("com.vallelia.jio.jiosdk.SHARED_PREFERENCE_UPLOAD_PAUSE_RESUME", Context.MODE_PRIVATE)
        val filesAutoBackedUp = sharedPreferences.getInt("FILES_AUTOBACKED_UP", 0)
        val firstUploadQueueComplete = sharedPreferences.getInt("FIRST_UPLOAD_QUEUE_COMPLETE", 0)
        val filesAutoBackedUpIn24Hours = sharedPreferences.getInt("FILES_AUTOBACKED_UP_IN_24_HOURS", 0)
        val editor = sharedPreferences.edit()
        editor.putInt("FILES_AUTOBACKED_UP_IN_24_HOURS", filesAutoBackedUpIn24Hours + 1)
        editor.commit()
        editor.putInt("FILES_AUTOBACKED_UP", filesAutoBackedUp + 1)
        editor.putInt("FIRST_UPLOAD_QUEUE_COMPLETE", firstUploadQueueComplete + 1)
        editor.commit()
    }

    /**
     * Adds a manual packet to mQueue after checking its file. A missing file or a length of
     * exactly 0 is reported as FILE_UPLOAD_ERROR and its upload row is deleted. An unknown (null)
     * length is accepted.
     */
    private fun queuePacket(packet: UploadItem) {
        getAbsolutePath(packet)
        if (!JioUtils.uriExists(mContext, Uri.parse(packet.absolutePathValue))) {
            packet.fileUploadTarget = "File does not exist."
            Util.logStatsError(mContext, "***Process*** queuePacket File does not exist :  FILE_UPLOAD_ERROR")
            sendUploadMetadataToReceiver(
                packet, packet.bytesCurrentValue, packet.imageSize, EventCategory.FILE_UPLOAD_ERROR,
                HeaderProvider.createException(packet.fileUploadTarget), getFileObj(packet), null
            )
            mDBController?.deleteUpload(packet.absolutePathValue, packet.parentKeyValue)
        } else {
            val fileLength = JioUtils.getFileLength(mContext, Uri.parse(packet.absolutePathValue))
            if (fileLength == null || fileLength != 0L) {
                val queue = mQueue
                if (queue != null) {
                    // A packet with the same filePath and the same non-null parentKey is already
                    // queued, so this one is skipped without any event. Packets without a parent
                    // key are never treated as duplicates.
                    for (queuedPacket in queue) {
                        if (queuedPacket.filePath == packet.filePath && queuedPacket.parentKey != null
                            && queuedPacket.parentKey == packet.parentKey
                        ) {
                            return
                        }
                    }
                }
                Util.logStatsDebug(mContext, "***Process*** queuePacket Packet added in queue")
                mQueue?.add(packet)
            } else {
                packet.fileUploadTarget = "File size is zero."
                Util.logStatsError(mContext, "***Process*** queuePacket File size is zero.: FILE_UPLOAD_ERROR")
                sendUploadMetadataToReceiver(
                    packet, packet.bytesCurrentValue, packet.imageSize, EventCategory.FILE_UPLOAD_ERROR,
                    HeaderProvider.createException(packet.fileUploadTarget), getFileObj(packet), null
                )
                mDBController?.deleteUpload(packet.absolutePathValue, packet.parentKeyValue)
            }
        }
    }

    /**
     * Puts the back-off back at its first step and drops any scheduled retry. It runs after each
     * successful chunk, after a finished packet and for each file of a new manual selection.
     */
    private fun resetRetries() {
        cancelNextAlarm()
        resetRetryCount()
        cancelQuotaFullDelayCallback()
    }

    private fun saveLastBackupTime(context: Context) {
        Util.setLastBackupCompletedTime(context, System.currentTimeMillis())
    }

    /**
     * Pushes auto-backup progress to the injected home-screen provider. This path bypasses the
     * auto-packet filter in sendUploadMetadataToReceiver, so auto uploads report progress through
     * it.
     */
    internal fun sendAutoBackupStatus(
        status: EventCategory,
        packetList: List<UploadItem>?,
        progressData: Long,
        totalBytes: Long
    ) {
        homeScreenUIExternalEventHandlerImpl.value.setSystemInfo(
            AutoBackupStatus(status, packetList, progressData, totalBytes)
        )
    }

    /**
     * Decides whether a finished upload is written to the local file table. The answer is yes for
     * every auto packet and for uploads into the folder whose key equals the user's region value.
     * Any other upload is written only when its parent folder is itself in the database.
     */
    private fun sendUpdateToDB(packet: UploadItem?): Boolean {
        if (packet != null && packet.isReadyForUpload) {
            return true
        }
        if (packet != null && packet.isReadyForUpload) {
            return true
        }
        val user = JioUtils.fetchUserDetails(mContext)
        if (user != null) {
            val rootFolderKey = user.region
            if (!rootFolderKey.isNullOrEmpty() && user.region == packet?.parentKeyValue) {
                return true
            }
        }
        var folderRecord: Any? = null
        if (mDBController != null) {
            folderRecord = mDBController.getFileByKey(packet?.parentKeyValue)
        }
        return folderRecord != null
    }

    /**
     * Persists the pause flag that uploadQueueStatus reads. The flag outlives the process, so a
     * pause set here still blocks startNextFileUpload after a restart until resumeUpload clears
     * it. apply writes asynchronously.
     */
    private fun setUploadQueueStatus(isPaused: Boolean) {
        val editor = mContext.getSharedPreferences("com.vallelia.jio.jiosdk.SHARED_PREFERENCE_UPLOAD_PAUSE_RESUME", Context.MODE_PRIVATE).edit()
        editor.putBoolean("uploadIsPaused", isPaused)
        editor.apply()
    }

    /**
     * Schedules a retry on the handler thread after the current back-off. mTask is cleared first
     * so the retry can start a new task, and the old runnable is removed so that at most one retry
     * is pending.
     */
    private fun startNextAlarm() {
        val currentDelay = getCurrentDelay()
        Util.logStatsInfo(mContext, "***upload***  back off retry start with delay: $currentDelay")
        mTask = null
        val runnable = nextRunnable
        if (runnable != null) {
            nextHandler.removeCallbacks(runnable)
        }
        // A new NextRunnable instance is posted each time.
        val newRunnable = NextRunnable()
        nextRunnable = newRunnable
        nextHandler.postDelayed(newRunnable, currentDelay)
    }

    /**
     * Picks and starts the next upload. Nothing runs unless the network is connected, storage
     * access is granted and the persisted pause flag is clear. Manual packets in mQueue come first
     * unless isQueuePaused is set; otherwise the next auto-backup packet is fetched. The method
     * returns as soon as work is handed to the executor.
     */
    private fun startNextFileUpload() {
        JioLog.d("UploadThreadDebug", "JioUploadManager: startNextFileUpload ThreadId: " + Thread.currentThread().id)
        Util.logStatsDebug(
            mContext,
            "***Process*** startNextFileUpload check storage permission allowed = " + JioUtils.isStoragePermissionAllowed(mContext) +
                    "; check upload_is_paused flag status = " + uploadQueueStatus
        )
        if (JioNetworkUtil.getInstance().getCurrentConnectionStatus() == JioNetworkUtil.ConnectionStatus.TYPE_CONNECTED
            && JioUtils.isStoragePermissionAllowed(mContext) && !uploadQueueStatus
        ) {
            Util.logStatsInfo(mContext, "***Process*** check for queue")
            var isChunkFile = false
            // The auto-backup branch below is also taken when the manual queue is not empty but
            // paused in memory.
            if (mQueue != null && (mQueue?.size ?: 0) > 0 && !isQueuePaused) {
                // While a task is running nothing is taken; the finishing task's onPostExecute
                // calls this method again.
                if (mTask == null) {
                    Util.logStatsDebug(mContext, "***Process*** startNextFileUpload if Queue is not empty and Queue is not paused then proceed for manual upload")
                    // The head is removed before the pending check, so a packet that is no longer
                    // pending in the database is simply dropped from the queue.
                    val packet: UploadItem? = mQueue?.removeAt(0)
                    if (packet != null && mDBController?.isUploadPending(packet.filePath, packet.parentKey) == true) {
                        val uploadId = packet.uploadId
                        // A packet whose upload id is the empty string gets no progress event
                        // here; one with a null or non-empty id does.
                        if (uploadId == null || uploadId.length != 0) {
                            sendUploadMetadataToReceiver(
                                packet, packet.bytesCurrent, packet.imageSize,
                                EventCategory.FILE_UPLOAD_PROGRESS, null, null, null
                            )
                        }
                        Util.logStatsDebug(mContext, "***Process*** startNextFileUpload executeUploadTask for Manual Upload")
                        executeUploadTask(listOf(packet))
                        return
                    }
                    // The queue is walked again only while packets remain after the
                    // removal.
                    if ((mQueue?.size ?: 0) > 0) {
                        startNextFileUpload()
                    }
                }
            } else {
                Util.logStatsInfo(mContext, "***Process*** get AutoUploadPacket")
                // Only the first packet of the backup manager's list is checked and prepared. The
                // whole list goes to the task, which also keeps it as packetList for auto-backup
                // status.
                val packetsList = mBackupManager?.getNext(true)
                var packet: AutoUploadPacket? = null
                if (packetsList != null) {
                    packet = packetsList[0]
                }
                LogUtils.debug("Upload", "packet = $packet")
                if (packet != null) {
                    LogUtils.debug("Upload", " Backup file = " + packet.filePath)
                    Util.logStatsDebug(mContext, "***Process*** Backup FilePath = " + packet.filePath)
                    if (JioUtils.uriExists(mContext, Uri.parse(packet.filePath))) {
                        val fileLength = JioUtils.getFileLength(mContext, Uri.parse(packet.filePath))
                        // A file of unknown or zero length is handled like a missing file and
                        // finished below.
                        if ((fileLength ?: 0L) > 0L) {
                            val mimeType = JioUtils.getMimeType(mContext, Uri.parse(packet.filePath))
                            val parentKey = packet.parentKey
                            FILE_THRESHHOLD_SIZE = JioChunkSizeManager.getInstance().getfileThresholdSize()
                            // A file larger than the threshold, which is read fresh from
                            // JioChunkSizeManager, is marked for chunked upload.
                            if ((JioUtils.getFileLength(mContext, Uri.parse(packet.filePath)) ?: 0L) > FILE_THRESHHOLD_SIZE) {
                                isChunkFile = true
                            }
                            packet.absolutePath = packet.filePath
                            // A missing id, or the literal text null, becomes an empty id. For a
                            // file under the threshold, doInBackground then sends one multipart
                            // request.
                            if (packet.uploadId == null || packet.uploadId == "null") {
                                packet.setUploadIdValue("")
                            }
                            packet.mimeType = mimeType
                            packet.parentKey = parentKey
                            packet.fileName = JioUtils.getFileName(Uri.parse(packet.filePath), mContext)
                            packet.imageSize = JioUtils.getFileLength(mContext, Uri.parse(packet.filePath))
                            packet.status = EventCategory.FILE_UPLOAD_QUEUED
                            // The hash is reset to empty, so doInBackground computes it again for
                            // each attempt before the duplicate check.
                            packet.fileUploadTarget = ""
                            packet.fileHash = ""
                            packet.isFileInChunks = isChunkFile
                            Util.logStatsDebug(
                                mContext,
                                "***Process*** startNextFileUpload AutoUploadPacket  AbsolutePath = " + packet.absolutePathValue +
                                        " MimeType = " + packet.mimeType +
                                        " ParentKey = " + packet.parentKeyValue +
                                        " Name = " + packet.fileNameValue +
                                        " BytesTotal = " + packet.imageSize +
                                        " Status = " + packet.statusValue
                            )
                            if (mTask == null) {
                                Util.logStatsDebug(mContext, "***Process*** startNextFileUpload executeUploadTask for Auto Upload")
                                executeUploadTask(packetsList!!)
                                return
                            }
                            // A task is already running, so the prepared packet goes back to the
                            // backup manager through cancelPacket instead of being uploaded now.
                            packet.cancelPacket()
                            return
                        }
                    }
                    // backed up file does not exist anymore
                    packet.finishPacket()
                    if (mTask == null) {
                        Util.logStatsDebug(mContext, "***Process*** startNextFileUpload executeUploadTask for Auto Upload due to file not exist")
                        executeUploadTask(packetsList!!)
                    }
                } else {
                    // A round that yields no packet records the current time as the last completed
                    // backup.
                    saveLastBackupTime(mContext)
                    Util.logStatsError(mContext, "***Process*** AutoUploadPacket getting null from BackupManger")
                }
            }
        } else if (ContextCompat.checkSelfPermission(mContext, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED
            && Build.VERSION.SDK_INT < Build.VERSION_CODES.R || Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()
            || AMPreferences.getBoolean(mContext, "REFRESH_TOKEN")
        ) {
            // Reached only when the first gate failed. Pause is broadcast for a storage permission
            // problem or a set REFRESH_TOKEN preference; a plain disconnect, or the persisted
            // pause flag alone, sends nothing.
            Util.logStatsWarning(mContext, "***Process*** startNextFileUpload FILE_UPLOAD_PAUSED due to storage permission not granted or refresh token expired")
            sendUploadMetadataToReceiver(null, 0L, 0L, EventCategory.FILE_UPLOAD_PAUSED, null, null, null)
        }
    }

    /**
     * Writes the uploaded file's path, name, creation date and, on API 24 and above, its size into
     * the media store. With no matching native row it inserts a new row under images or video, by
     * mime type. Otherwise it updates the first match, using its albumId as the row id.
     */
    private fun updateFileNativeCreatedDate(nativeFiles: List<JioFile>?, fileObject: JioFile) {
        val values = ContentValues()
        values.put("_data", fileObject.folderPath + "/" + fileObject.fileName)
        values.put("_display_name", fileObject.fileName)
        values.put("description", fileObject.fileName)
        values.put("date_added", fileObject.fileCreatedDate)
        val sdkInt = Build.VERSION.SDK_INT
        if (sdkInt >= Build.VERSION_CODES.N) {
            values.put("_size", fileObject.fileSize)
        }
        if (nativeFiles != null && nativeFiles.size == 0) {
            if (fileObject.mimeType.equals("image", true)) {
                mContext.applicationContext.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            } else {
                mContext.applicationContext.contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values)
            }
        } else {
            val nativeFile: JioFile? = nativeFiles?.get(0)
            if (nativeFile != null) {
                if (sdkInt >= Build.VERSION_CODES.N) {
                    val nativeSize = nativeFile.revision
                    // The native row keeps the larger value: when its revision exceeds the file
                    // size, that value is written as _size.
                    if (nativeSize > (fileObject.fileSize ?: 0L)) {
                        values.put("_size", nativeFile.revision)
                    }
                }
                if (nativeFile.albumId != null) {
                    // Image rows are updated through the images URI and every other type through
                    // the video URI.
                    val uri: Uri? = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    if (uri != null) {
                        if (fileObject.mimeType.equals("image", true)) {
                            mContext.applicationContext.contentResolver
                                .update(uri, values, "_id = ?", arrayOf("" + nativeFile.albumId))
                        } else {
                            mContext.applicationContext.contentResolver
                                .update(
                                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values, "_id = ?",
                                    arrayOf("" + nativeFile.albumId)
                                )
                        }
                    }
                }
            }
        }
    }

    /**
     * Ignores null, and ignores any listener whose class is already registered, so a second
     * instance of the same class is never added even if the first is stale. The duplicate scan
     * runs before the lock is taken.
     */
    override fun addQueueListener(listner: ISdkEventInterface.SdkEventListner?) {
        if (listner == null) {
            return
        }
        var isAlreadyAdded = false
        for (existingListener in sDkEventListeners) {
            if (existingListener != null && existingListener.javaClass == listner.javaClass) {
                isAlreadyAdded = true
                break
            }
        }
        LogUtils.debug("addQueueListener", "mListener.size():: " + sDkEventListeners.size)
        if (!isAlreadyAdded) {
            synchronized(sDkEventListeners) {
                LogUtils.debug("addQueueListener", "mListener.size():: " + sDkEventListeners.size)
                sDkEventListeners.add(listner)
                LogUtils.debug("addQueueListener", "listener.id:: $listner")
                LogUtils.debug("addQueueListener", "mListener.size():: " + sDkEventListeners.size)
            }
        }
    }

    /**
     * Cancels one pending manual upload, identified by absolute path and parent key. The queue is
     * reloaded before and after, so the decisions rest on database state rather than on the
     * in-memory list.
     */
    override fun cancelSingleUpload(
        absolutePath: String?,
        parentKey: String?,
        listener: ISdkEventInterface.UploadQueueRequestCallbackListener?
    ) {
        fillQueueFromDB()
        // With nothing queued, every upload row is deleted and a general cancel is broadcast.
        if (mQueue != null && mQueue?.size == 0) {
            mDBController?.deleteUpload(null, null)
            sendUploadMetadataToReceiver(null, 0L, 0L, EventCategory.FILE_UPLOAD_CANCELLED, null, null, null)
        } else {
            if (mDBController != null && mDBController.isUploadPending(absolutePath, parentKey)) {
                // The row is looked up by absolute path only, while the pending check and the
                // delete also use the parent key.
                val packet: UploadItem? = mDBController.getUploadByPath(absolutePath)
                packet?.let { mQueue?.remove(it) }
                mDBController.deleteUpload(absolutePath, parentKey)
                val fileObject = getFileObj(packet)
                packet?.status = EventCategory.FILE_UPLOAD_CANCELLED
                // Progress and total are both the file size.
                sendUploadMetadataToReceiver(
                    packet, packet?.imageSize, packet?.imageSize,
                    EventCategory.FILE_UPLOAD_CANCELLED, null, fileObject, null
                )
            }
        }
        fillQueueFromDB()
        // Once the last item is gone, uploads are resumed without force, so a manual pause still
        // holds, and the HTTP handler's pause flag is cleared.
        if (mQueue != null && mQueue?.size == 0) {
            Util.logStatsInfo(mContext, "***Trigger**JioUploadManager cancelSingleUpload > resumeUpload")
            resumeUpload(false, null)
            mHttpManager?.setPauseResumeUploads(false)
        }
    }

    /**
     * Cancels every manual upload. It pauses as a manual pause without the pause broadcast,
     * deletes every upload row, clears the queue, and then force-resumes so auto backup can
     * continue. An exception stops the sequence at that step with no report.
     */
    override fun cancelUpload(listener: ISdkEventInterface.UploadQueueRequestCallbackListener?) {
        Util.logStatsInfo(mContext, "***Trigger** JioUploadManager cancelUpload > pauseUpload ")
        try {
            pauseUpload(true, true)
            // Set right after the pause, so a pushToQueue loop that is still running stops before
            // its next file.
            isManualUploadCanceled = true
            mDBController?.deleteUpload(null, null)
            sendUploadMetadataToReceiver(null, 0L, 0L, EventCategory.FILE_UPLOAD_CANCELLED, null, null, null)
            mQueue?.clear()
            Util.logStatsInfo(mContext, "***Trigger** cancelUpload > pauseUpload and then resumeUpload ")
            resumeUpload(true, null)
            mHttpManager?.setPauseResumeUploads(false)
        } catch (e: Exception) {
        }
    }

    /**
     * Cancels every manual upload without resuming. The persisted flag is cleared while
     * isQueuePaused and manualPause stay set. startNextFileUpload can therefore still run auto
     * backup but skips the manual queue, and only a forced resumeUpload clears the manual pause.
     */
    fun cancelUploadWithoutresume() {
        pauseUpload(true, true)
        mDBController?.deleteUpload(null, null)
        setUploadQueueStatus(false)
        sendUploadMetadataToReceiver(null, 0L, 0L, EventCategory.FILE_UPLOAD_CANCELLED, null, null, null)
        mQueue?.clear()
    }

    /**
     * Stops only the backup manager; the manual queue and the running task are left as they are.
     */
    override fun clearUpload() {
        Util.logStatsInfo(mContext, "***Process*** Stop Backup from clearUpload")
        mBackupManager?.stop()
    }

    override fun forceFileRefresh() {
        forEachListener { it.forceFileRefresh() }
    }

    /**
     * Returns a new instance on each call. It is not stored in nextRunnable and not scheduled.
     */
    fun getNextRunnable(): NextRunnable {
        return NextRunnable()
    }

    /**
     * The persisted pause flag, false when it was never set. It is read from shared preferences on
     * every access, including once per packet in getQueueClone.
     */
    override val uploadQueueStatus: Boolean
        get() = mContext.getSharedPreferences("com.vallelia.jio.jiosdk.SHARED_PREFERENCE_UPLOAD_PAUSE_RESUME", Context.MODE_PRIVATE)
            .getBoolean("uploadIsPaused", false)

    /**
     * Returns a new, unexecuted task that is not stored in mTask.
     */
    fun getUploadTask(): UploadTask {
        return UploadTask()
    }

    /**
     * Marks the first upload row from the database as quota full through an UploadTask's handler,
     * which pauses the backup manager and broadcasts the state. The row comes from a fresh
     * database list, so removeAt only drops it from that local list.
     */
    fun handleQuotaFullError() {
        var task = mTask
        if (task == null) {
            // An UploadTask is created without being executed, only to reach its quota handler.
            // It is not stored in mTask.
            task = UploadTask()
            fillQueueFromDB()
        }
        val tempQueue = mDBController?.uploads
        LogUtils.debug("upload", "handleQuotaFullError " + tempQueue?.size.toString())
        if (tempQueue != null && tempQueue.size > 0) {
            task.handleQuotaFullError(tempQueue.removeAt(0))
        }
    }

    override fun onInitSyncCompleted() {
        forEachListener { it.onFileInitSyncCompleted() }
    }

    /**
     * Battery info goes to the home-screen provider only when it is present, but listeners are
     * told even about null.
     */
    override fun onPublishBatteryStatus(info: BatteryInfo?) {
        if (info != null) {
            homeScreenUIExternalEventHandlerImpl.value.onBatteryInfo(info)
        }
        forEachListener { it.onBatteryStatusChange(info) }
    }

    override fun onSyncCompleted() {
        forEachListener { it.onFileSyncCompleted() }
    }

    /**
     * Pauses uploads in memory and in the persisted flag, reloads the queue so every packet shows
     * PAUSED, and tells the HTTP handler. The running task is not cancelled: its reference is
     * dropped, and the chunk loop stops a manual packet at its next check of isQueuePaused.
     */
    override fun pauseUpload(isManualPause: Boolean, isCalledFromCancel: Boolean) {
        LogUtils.debug("upload", "PauseUpload() - Pause upload called")
        Util.logStatsInfo(mContext, "***Process*** pauseUpload called")
        Util.logStatsDebug(mContext, "***Process*** isManualPause = $isManualPause isCalledFromCancel = $isCalledFromCancel")
        isQueuePaused = true
        // manualPause is only raised here and never lowered by a non-manual pause, so an earlier
        // manual pause survives a later automatic one.
        if (isManualPause) {
            manualPause = isManualPause
        }
        setUploadQueueStatus(true)
        // When the network is down the pause counts as automatic, so resumeUpload can lift it
        // without force.
        if (JioNetworkUtil.getInstance().getCurrentConnectionStatus() == JioNetworkUtil.ConnectionStatus.TYPE_DISCONNECTED) {
            manualPause = false
        }
        mQueue?.clear()
        fillQueueFromDB()
        mHttpManager?.setPauseResumeUploads(isQueuePaused)
        // Cancel flows skip this event, so listeners receive only the cancelled one.
        if (!isCalledFromCancel) {
            sendUploadMetadataToReceiver(null, 0L, 0L, EventCategory.FILE_UPLOAD_PAUSED, null, null, null)
        }
        // A task flagged as cancelled keeps its reference here; any other task is dropped, so a
        // new task can start after resume.
        if (mTask != null) {
            if (mTask?.isCancelled != true) {
                mTask = null
                LogUtils.debug("upload", "PauseUpload() - mTask set to null$mTask")
            }
        }
    }

    /**
     * Turns a user selection of URIs into manual upload packets, writes them to the upload table
     * in batches, broadcasts each batch as queued, and then starts the next upload. A cancelUpload
     * during the loop stops it before the next file.
     */
    @Throws(FileNotFoundException::class)
    override fun pushToQueue(
        capturedFileNameWithExtension: String?,
        arrList: List<Uri?>?,
        data: EventPayload?,
        actionType: Int,
        capturedFilePath: String?,
        parentKey: String?,
        isScanDocSelected: Boolean
    ) {
        Util.logStatsInfo(mContext, "***Process*** pushToQueue called")
        // Each call starts a new list of accepted packets; uploadPacketArrayList below holds only
        // the current batch.
        uploadPacketList = ArrayList()
        isManualUploadCanceled = false
        JioLog.d("UploadThreadDebug:", "JioUploadManager: pushToQueue: ThreadId: " + Thread.currentThread().id)
        val fileObjectList = ArrayList<JioFile>()
        var uploadPacketArrayList = ArrayList<UploadItem>()
        Util.logStatsDebug(mContext, "***Process*** pushToQueue Selected Uris Size =" + arrList?.size.toString())
        if (arrList != null) {
            var hashName = 1 // scan image name incrementor
            var isLoopCanceled = false
            for (uri in arrList) {
                if (isManualUploadCanceled) {
                    isManualUploadCanceled = false
                    Util.logStatsWarning(mContext, "***Process*** manual upload canceled")
                    isLoopCanceled = true
                    break
                }
                // Every selected file resets the back-off and cancels pending retries, so an
                // earlier failure does not hold back a new manual selection.
                resetRetries()
                FILE_THRESHHOLD_SIZE = JioChunkSizeManager.getInstance().getfileThresholdSize()
                if (uri != null) {
                    // The URI is normalised through JioUtils.getUri. Files that do not exist, or
                    // whose length is unknown or zero, are skipped without any event.
                    val uri1: Uri = Uri.parse(JioUtils.getUri(mContext, uri))
                    Util.logStatsDebug(mContext, "***Process*** pushToQueue uri=$uri1")
                    if (JioUtils.uriExists(mContext, uri1)) {
                        val fileLength = JioUtils.getFileLength(mContext, uri1)
                        if (fileLength != null && fileLength > 0L) {
                            val mime = JioUtils.getMimeType(mContext, uri1)
                            var fileName = JioUtils.getFileName(uri1, mContext)
                            // When the normalised URI gives no name, the original URI is tried.
                            if (fileName == null) {
                                fileName = JioUtils.getFileName(uri, mContext)
                            }
                            Util.logStatsDebug(mContext, "***Process*** pushToQueue File Details=MimeType=$mime; FileLength=$fileLength; FileName=$fileName")
                            var uploadInfo = UploadItem()
                            // Action type 6 marks a scanned document; getUploadSource also maps 6
                            // to SCAN.
                            val isScanDoc = actionType == 6
                            // scanned images are renamed like "<scan name>-1.jpg"
                            if (isScanDoc && mime != null && mime.contains("image")) {
                                val scanImageName = AMPreferences.getString(mContext, "SCAN_IMAGE_NAME")
                                // With a stored scan name of Scan, a first image a.png becomes
                                // Scan-1.png and a second one without an extension becomes
                                // Scan-2.jpg. Only scan images advance the counter.
                                if (!TextUtils.isEmpty(fileName)) {
                                    val index = fileName?.lastIndexOf(".") ?: -1
                                    if (index != -1) {
                                        val extension = fileName?.substring(index)
                                        fileName = "$scanImageName-$hashName$extension"
                                    } else {
                                        fileName = "$scanImageName-$hashName.jpg"
                                    }
                                } else {
                                    fileName = "$scanImageName-$hashName.jpg"
                                }
                                LogUtils.debug("UploadManager", "scan image file name $fileName")
                                Util.logStatsDebug(mContext, "***Process*** pushToQueue file name : $fileName")
                                hashName++
                            }
                            // Any other payload keeps the default UploadItem(), which is still
                            // queued below.
                            when (data) {
                                // Drive uploads pass isScanDocSelected through. Board uploads set
                                // the board flag to true and pass false for it. In both cases the
                                // chunk flag is set when the length exceeds the current threshold.
                                EventPayload.UPLOAD_TO_DRIVE -> {
                                    uploadInfo = UploadItem(
                                        "",
                                        capturedFileNameWithExtension,
                                        false,
                                        mime, uri1.toString(), fileLength,
                                        0L,
                                        fileName, fileLength > FILE_THRESHHOLD_SIZE, null,
                                        "FE",
                                        actionType,
                                        capturedFilePath ?: "", parentKey ?: "",
                                        isScanDoc,
                                        0,
                                        isScanDocSelected
                                    )
                                    Util.logStatsInfo(mContext, "***Process*** pushToQueue UPLOAD_TO_DRIVE")
                                }
                                EventPayload.UPLOAD_TO_BOARDS -> {
                                    uploadInfo = UploadItem(
                                        "",
                                        capturedFileNameWithExtension,
                                        true,
                                        mime, uri1.toString(), fileLength,
                                        0L,
                                        fileName, fileLength > FILE_THRESHHOLD_SIZE,
                                        null, "FE", actionType,
                                        capturedFilePath ?: "", parentKey ?: "",
                                        isScanDoc, 0, false
                                    )
                                    Util.logStatsInfo(mContext, "***Process*** pushToQueue UPLOAD_TO_BOARDS")
                                }
                                else -> {}
                            }
                            // getFileObj returns non-null for a non-null packet, so the assertion
                            // holds.
                            fileObjectList.add(getFileObj(uploadInfo)!!)
                            uploadInfo.fileHash = ""
                            // queuePacket may drop the packet as a duplicate or an invalid file,
                            // but it is still added to both lists here and inserted into the table
                            // below.
                            queuePacket(uploadInfo)
                            uploadPacketList?.add(uploadInfo)
                            uploadPacketArrayList.add(uploadInfo)
                            // Flushes when the batch size is a multiple of 20, when the fifth file
                            // is accepted, or when every selected file has been accepted. With 30
                            // valid files the flushes come at file 5 (5 packets), file 25 (20
                            // packets) and file 30 (5 packets).
                            if (uploadPacketArrayList.size % 20 == 0 || uploadPacketList?.size == 5 || uploadPacketList?.size == arrList.size) {
                                mDBController?.insertUploads(uploadPacketArrayList)
                                // A running task with no packet, or with an auto packet, is
                                // cancelled and dropped so the new manual files go next; a running
                                // manual task is left alone.
                                if (mTask != null) {
                                    if (mTask?.mPacket != null) {
                                        if (mTask?.mPacket?.isReadyForUpload == true) {
                                            mTask?.cancel(true)
                                            LogUtils.debug("JioUploadManager", " pushToQueue: Auto upload is cancelled")
                                            Util.logStatsInfo(mContext, "***Process*** pushToQueue Auto upload is cancelled Due to manual backup started")
                                            mTask = null
                                        }
                                    } else {
                                        mTask?.cancel(true)
                                        mTask = null
                                    }
                                }
                                // A cancel that arrives during this batch suppresses its queued
                                // broadcast, although the rows were already inserted.
                                if (!isManualUploadCanceled) {
                                    // fileObjectList is never reset during the call, so each
                                    // queued broadcast carries the file objects of every file
                                    // accepted so far, while the packet list holds only this
                                    // batch.
                                    sendUploadQueuedStatusToReceiver(uploadPacketArrayList, null, fileObjectList)
                                }
                                uploadPacketArrayList = ArrayList()
                            }
                        }
                    }
                }
            }
            // Skipped files keep the last batch from meeting the flush condition above, so
            // whatever is left is saved here unless the loop was cancelled.
            if (uploadPacketArrayList.isNotEmpty() && !isLoopCanceled) {
                mDBController?.insertUploads(uploadPacketArrayList)
                sendUploadQueuedStatusToReceiver(uploadPacketArrayList, null, fileObjectList)
            }
        }
        // Runs even when nothing was accepted or the loop was cancelled; the usual gate in
        // startNextFileUpload then decides.
        startNextFileUpload()
    }

    /**
     * Removes by equality under the list lock; removing a listener that is not registered leaves
     * the list unchanged.
     */
    override fun removeQueueListener(listner: ISdkEventInterface.SdkEventListner?) {
        synchronized(sDkEventListeners) {
            sDkEventListeners.remove(listner)
        }
    }

    /**
     * Lifts a pause only when it was not manual or when forced, the network is not reported
     * disconnected, and the user has agreed to the network preference; otherwise nothing changes.
     * On success both in-memory flags and the persisted flag are cleared, the queue is rebuilt
     * from the database, and the next upload is started.
     */
    override fun resumeUpload(isForceResume: Boolean, listener: ISdkEventInterface.UploadQueueRequestCallbackListener?) {
        Util.logStatsInfo(
            mContext,
            "***Trigger** resumeUpload called with manualPause::" + manualPause + " isManualPause:: " + isForceResume +
                    "connectio status :" + JioNetworkUtil.getInstance().getCurrentConnectionStatus()
        )
        val isManualPause = manualPause
        if ((!isManualPause || isManualPause && isForceResume)
            && JioNetworkUtil.getInstance().getCurrentConnectionStatus() != JioNetworkUtil.ConnectionStatus.TYPE_DISCONNECTED
        ) {
            val loginPrefManager = LoginPrefManager.getInstance(mContext)
            if (loginPrefManager != null && loginPrefManager.getBoolean("is_network_preference_agreed", false) == true) {
                isQueuePaused = false
                manualPause = false
                setUploadQueueStatus(false)
                mHttpManager?.setPauseResumeUploads(false)
                mQueue = CopyOnWriteArrayList()
                fillQueueFromDB()
                val notifications = JioUploadNotifications.getInstance(mContext)
                notifications?.onUploadQueued(mQueue)
                if (mQueue != null && (mQueue?.size ?: 0) > 0) {
                    // RESUME is broadcast only when something is queued.
                    sendUploadMetadataToReceiver(null, 0L, 0L, EventCategory.FILE_UPLOAD_RESUME, null, null, null)
                }
                startNextFileUpload()
            }
        }
    }

    /**
     * The listener receives display copies from getQueueClone, which may reload from the database
     * first.
     */
    override fun sendQueueToListener(listener: ISdkEventInterface.UploadQueueRequestCallbackListener?) {
        listener?.onUploadQueueResponseImpl(getQueueClone())
    }

    /**
     * Central sink for single-file upload events. It refreshes the home screen on completion,
     * filters out most auto-packet events, tags the packet and file object with the upload source,
     * then, per status, updates the file table, cache, notifications and analytics and broadcasts
     * to listeners. A status with no branch, such as FILE_UPLOAD_QUEUED, does nothing beyond the
     * tagging, so the QUEUED reports made by retry handlers reach no listener.
     */
    fun sendUploadMetadataToReceiver(
        packet: UploadItem?,
        progress: Long?,
        total: Long?,
        status: EventCategory?,
        exception: JioTejException?,
        fileObject: JioFile?,
        resultMetadata: JSONObject?
    ) {
        LogUtils.debug("upload", "sendUploadMetadataToReceiver() - status = $status")
        // The refresh runs before the auto-packet filter, so auto completions trigger it too; a
        // failure is only printed.
        if (status == EventCategory.FILE_UPLOAD_COMPLETE) {
            try {
                homeScreenUIExternalEventHandlerImpl.value.refresh()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // auto upload packets only report completion and quota full
        if (packet != null && packet.isReadyForUpload && status != EventCategory.FILE_UPLOAD_COMPLETE
            && status != EventCategory.FILE_UPLOAD_QUOTA_FULL
        ) {
            return
        }
        var parentFolderID: String? = null
        var uploadTarget: String? = null
        if (packet != null) {
            parentFolderID = packet.parentKeyValue
            packet.uploadSource = "FE"
            if (fileObject != null) {
                fileObject.uploadSource = "FE"
                fileObject.fileHash = packet.fileHash
            }
            // uploadTarget is FOLDER for every event that has a packet and null for events without
            // one.
            uploadTarget = "FOLDER"
        }
        getAbsolutePath(packet)
        when (status) {
            EventCategory.FILE_UPLOAD_METADATA_SENT -> {
                if (packet != null) {
                    broadcastChangeToListeners(status, packet.absolutePathValue, parentFolderID, fileObject, packet.fileNameValue, uploadTarget)
                }
            }
            EventCategory.FILE_UPLOAD_PROGRESS -> {
                if (packet != null) {
                    broadcastProgressToListeners(packet.absolutePathValue, parentFolderID, progress, total, packet.fileNameValue, uploadTarget)
                    if (!packet.isReadyForUpload) {
                        JioUploadNotifications.getInstance(mContext)?.onUploadProgress(progress ?: 0L, packet)
                    }
                }
            }
            EventCategory.FILE_UPLOAD_COMPLETE -> {
                LogUtils.debug(
                    "JioUploadManager",
                    "sendUploadMetadataToReceiver: FILE_UPLOAD_COMPLETE: packet= " + packet?.fileNameValue
                )
                // This one answer controls both the file-table upsert here and the cache add
                // below.
                val sendUpdateToDB = sendUpdateToDB(packet)
                if (sendUpdateToDB) {
                    mDBController?.updateOrInsertFile(fileObject, true)
                }
                if (packet != null && !packet.isBoardFile && fileObject != null) {
                    // For non-board files, share fields from the server response overwrite those
                    // on the file object; missing keys give 0, empty text or false.
                    if (resultMetadata != null) {
                        val shareModifiedDate = resultMetadata.optLong("shareModifiedDate")
                        val shareKey = resultMetadata.optString("shareKey")
                        val tfKey = resultMetadata.optString("tfKey")
                        val shareCreatedDate = resultMetadata.optLong("shareCreatedDate")
                        val recipientsObjRights = resultMetadata.optJSONObject("recipientsObjRights")
                        fileObject.shareModifiedDate = shareModifiedDate
                        fileObject.shareCreatedDate = shareCreatedDate
                        fileObject.shareKey = shareKey
                        fileObject.tfKey = tfKey
                        if (recipientsObjRights != null) {
                            fileObject.canEdit = recipientsObjRights.optBoolean("canEdit", false)
                        }
                    }
                    // The cache gets the file only when the file table did too.
                    if (sendUpdateToDB) {
                        DataRepository.addAutoUploadFileToCache(fileObject)
                    }
                }
                if (packet != null) {
                    if (fileObject != null) {
                        // These are set after the share fields, so the packet's tfKey replaces the
                        // one taken from the response.
                        fileObject.tfKey = packet.tfKey
                        fileObject.isCompressed = packet.isPfObject
                    }
                    // The eight-argument broadcast also records the auto-backup folder key when
                    // the packet is an auto upload.
                    broadcastChangeToListeners(
                        status, packet.absolutePathValue, parentFolderID, fileObject, resultMetadata,
                        packet.fileNameValue, uploadTarget, packet.isReadyForUpload
                    )
                }
                mContext.getSharedPreferences("com.vallelia.jio.jiosdk.FILE_SHARED_PREFERENCE_SYNC", Context.MODE_PRIVATE)
                    .getBoolean("com.vallelia.jio.jiosdk.SHARED_PREFERENCE_SYNC_ISCOMPLETE", false)
                val queue = mQueue
                if ((queue == null || queue.size <= 1) && packet != null) {
                    packet.isReadyForUpload
                }
                // Manual packets get a completion notification and a manual analytics event. Auto
                // packets, and calls without a packet, take the other branch.
                if (packet != null && !packet.isReadyForUpload) {
                    JioUploadNotifications.getInstance(mContext)?.onUploadCompleted(packet, fileObject)
                    JioAnalyticUtil.logManualUploadEvent(
                        true, packet.fileName, packet.mimeType, packet.fileSize ?: 0L,
                        "Folder", null, "MANUAL", mContext
                    )
                } else {
                    if (packet != null) {
                        JioAnalyticUtil.logAutoUploadEvent(
                            true, packet.fileName, packet.mimeType, packet.fileSize ?: 0L,
                            "Folder", null, "AUTO", mContext
                        )
                        // Counted only for auto packets, once per completion event.
                        incrementFileAutoBackedUploadCounter()
                    }
                    if (fileObject != null) {
                        if (mDBController == null || !mDBController.hasFileWithKey(fileObject.parentKey)) {
                            DbController.updatedFolderKeys.contains(fileObject.parentKey)
                        }
                    }
                    // The parent key is added to DbController.updatedFolderKeys once; the contains
                    // check keeps it from being added twice.
                    if (fileObject != null) {
                        val updatedFolderKeys = DbController.updatedFolderKeys
                        if (!updatedFolderKeys.contains(fileObject.parentKey)) {
                            updatedFolderKeys.add(fileObject.parentKey)
                        }
                    }
                }
            }
            // For a manual packet the notification is updated; both kinds log a failed upload
            // event with the exception message. An error with no packet still reaches listeners,
            // carrying only the exception.
            EventCategory.FILE_UPLOAD_ERROR -> {
                if (packet != null) {
                    broadcastErrorToListeners(packet.absolutePathValue, parentFolderID, fileObject, exception, packet.fileNameValue, uploadTarget)
                    val errorMessage = exception?.message
                    if (!packet.isReadyForUpload) {
                        JioUploadNotifications.getInstance(mContext)?.onUploadError(packet, EventCategory.FILE_UPLOAD_ERROR)
                        JioAnalyticUtil.logManualUploadEvent(
                            false, packet.fileName, packet.mimeType, packet.fileSize ?: 0L,
                            "Folder", errorMessage, "MANUAL", mContext
                        )
                    } else {
                        JioAnalyticUtil.logAutoUploadEvent(
                            false, packet.fileName, packet.mimeType, packet.fileSize ?: 0L,
                            "Folder", errorMessage, "AUTO", mContext
                        )
                    }
                } else {
                    broadcastErrorToListeners(null, null, null, exception, null, uploadTarget)
                }
            }
            // Handled like FILE_UPLOAD_ERROR, except that the notification is told the file
            // already exists.
            EventCategory.FILE_ALREADY_PRESENT_ERROR -> {
                if (packet != null) {
                    broadcastErrorToListeners(packet.absolutePathValue, parentFolderID, fileObject, exception, packet.fileNameValue, uploadTarget)
                    val errorMessage = exception?.message
                    if (!packet.isReadyForUpload) {
                        JioUploadNotifications.getInstance(mContext)?.onUploadError(packet, EventCategory.FILE_ALREADY_PRESENT_ERROR)
                        JioAnalyticUtil.logManualUploadEvent(
                            false, packet.fileName, packet.mimeType, packet.fileSize ?: 0L,
                            "Folder", errorMessage, "MANUAL", mContext
                        )
                    } else {
                        JioAnalyticUtil.logAutoUploadEvent(
                            false, packet.fileName, packet.mimeType, packet.fileSize ?: 0L,
                            "Folder", errorMessage, "AUTO", mContext
                        )
                    }
                } else {
                    broadcastErrorToListeners(null, null, null, exception, null, uploadTarget)
                }
            }
            // Quota full reaches listeners for both kinds of packet, since the filter above lets
            // it through; only manual packets update the notification. With no packet nothing is
            // sent.
            EventCategory.FILE_UPLOAD_QUOTA_FULL -> {
                if (packet != null) {
                    broadcastChangeToListeners(status, packet.absolutePathValue, parentFolderID, fileObject, packet.fileNameValue, uploadTarget)
                    if (!packet.isReadyForUpload) {
                        JioUploadNotifications.getInstance(mContext)?.onUploadError(packet, EventCategory.FILE_UPLOAD_QUOTA_FULL)
                    }
                }
            }
            // The paused notification is updated whether or not there is a packet.
            EventCategory.FILE_UPLOAD_PAUSED -> {
                if (packet != null) {
                    broadcastChangeToListeners(status, packet.absolutePathValue, parentFolderID, fileObject, packet.fileNameValue, uploadTarget)
                } else {
                    broadcastChangeToListeners(status, null, null, null, null, uploadTarget)
                }
                JioUploadNotifications.getInstance(mContext)?.onUploadPaused()
            }
            EventCategory.FILE_UPLOAD_RESUME -> {
                if (packet != null) {
                    broadcastChangeToListeners(status, packet.absolutePathValue, parentFolderID, fileObject, packet.fileNameValue, uploadTarget)
                    if (!packet.isReadyForUpload) {
                        JioUploadNotifications.getInstance(mContext)?.onUploadResumed(packet)
                    }
                } else {
                    broadcastChangeToListeners(status, null, null, null, null, uploadTarget)
                }
            }
            // The cancel notification receives the packet, or null when everything was cancelled.
            EventCategory.FILE_UPLOAD_CANCELLED -> {
                JioUploadNotifications.getInstance(mContext)?.onUploadCancelled(packet)
                if (packet != null) {
                    broadcastChangeToListeners(status, packet.absolutePathValue, parentFolderID, fileObject, packet.fileNameValue, uploadTarget)
                } else {
                    broadcastChangeToListeners(status, null, null, null, null, uploadTarget)
                }
            }
            else -> {}
        }
    }

    /**
     * Reports a batch of newly queued packets, with their file objects, to listeners and to the
     * upload notification.
     */
    fun sendUploadQueuedStatusToReceiver(
        packets: List<UploadItem>?,
        e: Exception?,
        fileObjects: List<JioFile>?
    ) {
        broadcastChangeToListeners(EventCategory.FILE_UPLOAD_QUEUED, packets, fileObjects)
        JioUploadNotifications.getInstance(mContext)?.onUploadQueued(packets)
    }

    override fun setNetworkStatus(status: Boolean) {
        forEachListener { it.onNetworkChanged(status) }
    }

    /**
     * Outside trigger; it passes through the same gate as every other start.
     */
    override fun triggerUpload() {
        startNextFileUpload()
    }

    /**
     * Batch form of the broadcast, used for queued reports.
     */
    private fun broadcastChangeToListeners(
        status: EventCategory?,
        packets: List<UploadItem>?,
        fileObjects: List<JioFile>?
    ) {
        synchronized(sDkEventListeners) {
            val size = sDkEventListeners.size
            LogUtils.debug("broadcastChangeToListeners", "mListener.size()::   " + sDkEventListeners.size)
            for (i in 0 until size) {
                val listner = sDkEventListeners[i]
                listner?.onBroadcastInfoImpl(status, packets, fileObjects)
            }
        }
    }

    /**
     * Completion broadcast that also carries the server metadata and whether the upload was an
     * auto backup.
     */
    private fun broadcastChangeToListeners(
        status: EventCategory?,
        filePath: String?,
        parentFolderID: String?,
        fObj: JioFile?,
        resultMetadata: JSONObject?,
        fileName: String?,
        uploadTarget: String?,
        isForAutoBackup: Boolean
    ) {
        synchronized(sDkEventListeners) {
            val size = sDkEventListeners.size
            LogUtils.debug("broadcastChangeToListeners", "mListener.size()::   " + sDkEventListeners.size)
            // remember the backup folder of the latest auto uploaded file
            if (isForAutoBackup && status == EventCategory.FILE_UPLOAD_COMPLETE) {
                val backUpFolderKey = mBackUpFolderKey
                // A change of folder is written into the user details' name field and saved; the
                // same key twice writes nothing.
                if (backUpFolderKey == null || backUpFolderKey != fObj?.parentKey) {
                    mBackUpFolderKey = fObj?.parentKey
                    val user = JioUtils.fetchUserDetails(mContext)
                    if (user != null) {
                        user.name = mBackUpFolderKey
                        mDBController?.saveUserDetails(user)
                    }
                }
            }
            for (i in 0 until size) {
                val listner = sDkEventListeners[i]
                listner?.onBroadcastInfoImpl(status, parentFolderID, filePath, fObj, resultMetadata, fileName, uploadTarget, isForAutoBackup, mContext)
            }
        }
    }

    /**
     * Raises the back-off exponent by one, up to 5. It is called after each NextRunnable run, so
     * successive delays are 2, 4, 8, 16 and 32 minutes, and then stay at 32.
     */
    private fun incRetryCount() {
        var count = retryCount
        if (count < 5) {
            count++
            retryCount = count
        } else {
            retryCount = 5
        }
    }

    private fun resetRetryCount() {
        retryCount = 1
    }

    override fun onContactBackupEventReceived(bundle: Bundle?) {}

    fun onContactRestoreHandleEvent(bundle: Bundle?) {}

    fun onMessageBackupEventReceived(bundle: Bundle?) {}

    override fun setBackUpFolderKey(mBackUpFolderKey: String?) {
        this.mBackUpFolderKey = mBackUpFolderKey
    }

    /**
     * Runs one upload on FIXED_THREAD_EXECUTOR. doInBackground prepares the packet (hash,
     * duplicate check, file check), picks the multipart or chunked path, then calls
     * onPostExecuteImpl on the same thread to apply the retry decision. onPostExecute then starts
     * the next upload from a new thread.
     */
    inner class UploadTask : AsyncTask<List<UploadItem>, Void, UploadItem>() {

        /**
         * The packet being uploaded, taken as the first one in the list passed in. getQueueClone
         * and pushToQueue read it from other threads.
         */
        var mPacket: UploadItem? = null
        /**
         * Start time of the multipart request, used only for the timing log in the response
         * listener.
         */
        var multipartStartTime: Long = 0
        /**
         * The backup manager's list for auto uploads, sent with every auto-backup status; it stays
         * null for manual uploads.
         */
        var packetList: List<UploadItem>? = null

        /**
         * Asks the server for the offset of an existing chunked upload by sending a chunk request
         * of zero length. On success, the returned totalBytes is used as the offset; on an error
         * tag or a missing value, the packet's own byte count is used.
         */
        private fun getChunkOffset(packet: UploadItem?): Long? {
            val result: TransferRecord? = mHttpManager?.uploadFileChunk(
                packet?.uploadId, packet, packet?.fileHash,
                packet?.mimeType, 0L, 0L, packet?.imageSize ?: 0L, false
            )
            if (result != null && result.tag.length == 0) {
                val offset = result.totalBytes
                if (offset != null) {
                    return offset
                }
            }
            return packet?.bytesCurrentValue
        }

        private fun handleChunkUploadResult(result: TransferRecord?, packet: UploadItem?) {
            // Only the task's own packet is updated, and only for auto uploads; uploadNextChunk
            // sets the offset of manual packets.
            if (result != null && result.totalBytes != null) {
                if (mPacket?.isReadyForUpload == true) {
                    mPacket?.bytesCurrent = result.totalBytes
                }
            }
            // On success, auto packets reset their own retry count and manual ones go through
            // resetRetryCount.
            if (result != null && result.tag.length == 0) {
                if (packet != null && packet.isReadyForUpload) {
                    (packet as? AutoUploadPacket)?.resetRetryCount()
                } else {
                    mDBController?.resetRetryCount(packet?.absolutePathValue)
                }
            }
        }

        /**
         * COMPLETE as the retry strategy makes onPostExecuteImpl finish an auto packet, or reset
         * the retries of a manual one, instead of retrying.
         */
        private fun handleFileAlreadyPresentError(packet: UploadItem?, ex: JioTejException) {
            packet?.status = EventCategory.FILE_ALREADY_PRESENT_ERROR
            packet?.uploadRequest = RetryStrategy.COMPLETE
            sendUploadMetadataToReceiver(
                packet, packet?.bytesCurrentValue, packet?.imageSize,
                EventCategory.FILE_ALREADY_PRESENT_ERROR, ex, getFileObj(packet), null
            )
        }

        // Upload is complete, whether auto or manual: store the file entry and notify listeners.
        private fun handleFileUploadComplete(packet: UploadItem?, resultMetadata: JSONObject?) {
            getAbsolutePath(packet)
            // The upload row is deleted first, so the file is no longer pending even if a later
            // step fails.
            mDBController?.deleteUpload(packet?.absolutePathValue, packet?.parentKeyValue)
            try {
                // Storage figures are updated only when both keys are present; getLong throws
                // JSONException on a missing key, and the update is then skipped. Null metadata
                // passes nulls through.
                JioDriveAPI.updateUserStorageSpace(
                    mContext,
                    resultMetadata?.getLong("usedSpace"),
                    resultMetadata?.getLong("allocatedSpace")
                )
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            val fileObject: JioFile = createAndAddFileObjToDb(packet, resultMetadata)
            packet?.status = EventCategory.FILE_UPLOAD_COMPLETE
            sendUploadMetadataToReceiver(
                packet, packet?.imageSize, packet?.imageSize,
                EventCategory.FILE_UPLOAD_COMPLETE, null, fileObject, resultMetadata
            )
            Util.logStatsInfo(mContext, "***upload***  file upload complete and file saved in fIle table")
            // Auto uploads also report completion on the home-screen status path, because the
            // listener event for them is filtered.
            if (packet != null && packet.isReadyForUpload) {
                sendAutoBackupStatus(
                    EventCategory.FILE_UPLOAD_COMPLETE, packetList,
                    packet.imageSize ?: 0L, packet.imageSize ?: 0L
                )
            }
            // Two stored counters each go up by one for every completed upload, auto or manual.
            Util.saveUploadedFileCount(mContext, Util.getUploadedFileCount(mContext) + 1)
            Util.saveTotalUploadedFileCount(mContext, Util.getTotalUploadedFileCount(mContext) + 1)
        }

        /**
         * NO_RETRY keeps the packet from being retried; onPostExecuteImpl's error branch then
         * deletes the manual row.
         */
        private fun handleFileUploadError(packet: UploadItem?, ex: JioTejException?) {
            packet?.status = EventCategory.FILE_UPLOAD_ERROR
            packet?.uploadRequest = RetryStrategy.NO_RETRY
            sendUploadMetadataToReceiver(
                packet, packet?.bytesCurrentValue, packet?.imageSize,
                EventCategory.FILE_UPLOAD_ERROR, ex, getFileObj(packet), null
            )
        }

        private fun handleRefreshTokenError(packet: UploadItem) {
            if (packet.isReadyForUpload) {
                mBackupManager?.pause(UploadTrigger.TOKEN_FAIL)
            }
            JioDriveAPI.refreshToken(mContext)
            val status = EventCategory.FILE_UPLOAD_PAUSED
            packet.status = status
            sendUploadMetadataToReceiver(packet, packet.imageSize, packet.imageSize, status, null, getFileObj(packet), null)
        }

        /**
         * Parses X-Retry-After as whole seconds into delayFromServer and pauses auto backup;
         * without the header the usual exponential delay applies. RETRY_WITH_BACKOFF then makes
         * onPostExecuteImpl schedule NextRunnable.
         */
        private fun handleServerThrottlingResponse(packet: UploadItem?, ex: JioTejException) {
            val mHeaders: Headers? = ex.header
            val retryAfter: String? = mHeaders?.get("X-Retry-After")
            if (retryAfter != null) {
                delayFromServer = retryAfter.toInt()
                mBackupManager?.pause(UploadTrigger.SERVER_PAUSE)
            }
            packet?.status = EventCategory.FILE_UPLOAD_QUEUED
            packet?.uploadRequest = RetryStrategy.RETRY_WITH_BACKOFF
            sendUploadMetadataToReceiver(
                packet, 0L, packet?.imageSize, EventCategory.FILE_UPLOAD_QUEUED,
                HeaderProvider.createException("server has set throttling"), getFileObj(packet), null
            )
        }

        /**
         * Maps a failure to a packet status and a RetryStrategy, which onPostExecuteImpl and
         * onPostExecute then act on, and logs an analytics event. The mapping applies only while
         * connected; offline, only PAUSED events are sent.
         */
        private fun handleUploadTaskExceptions(t: Throwable?, packet: UploadItem?) {
            getAbsolutePath(packet)
            if (JioNetworkUtil.getInstance().getCurrentConnectionStatus() == JioNetworkUtil.ConnectionStatus.TYPE_CONNECTED) {
                if (t != null) {
                    if (t is JioTejException) {
                        Util.logStatsError(
                            mContext,
                            "***upload***  upload error handling for " + packet?.fileName +
                                    " network error code: " + t.statusCode + " api error code: " + t.code
                        )
                        if (t.statusCode == 412) { // quota full
                            handleQuotaFullError(packet)
                        } else if (t.statusCode == 429) { // throttling
                            handleServerThrottlingResponse(packet, t)
                        } else if (t.statusCode >= 500 && t.statusCode < 600) {
                            // Any 5xx status returns the chunk size to its reset value and retries
                            // with back-off.
                            JioChunkSizeManager.getInstance().resetChunkSize()
                            packet?.status = EventCategory.FILE_UPLOAD_QUEUED
                            packet?.uploadRequest = RetryStrategy.RETRY_WITH_BACKOFF
                            LogUtils.debug("retryStatus", packet?.uploadRequest.toString())
                            sendUploadMetadataToReceiver(
                                packet, packet?.imageSize, packet?.imageSize,
                                EventCategory.FILE_UPLOAD_QUEUED, null, getFileObj(packet), null
                            )
                        } else if (t.statusCode == 410) { // upload info expired
                            // The upload id is dropped and the offset set to 0, so the next
                            // attempt opens a new chunked upload. No event is sent for this case.
                            packet?.status = EventCategory.FILE_UPLOAD_QUEUED
                            packet?.uploadRequest = RetryStrategy.RETRY_WITH_RESET
                            packet?.bytesCurrent = 0L
                            mDBController?.clearUploadId(packet?.uploadId, packet?.bytesCurrentValue)
                            if (packet != null && packet.isReadyForUpload) {
                                mBackupManager?.clearPacket(packet as? AutoUploadPacket)
                            }
                        } else if (t.statusCode == 400) {
                            // Within a 400, the API code picks one of these: already present;
                            // board errors that fail every queued packet of the board; two codes
                            // that fail with no retry; or a plain retry that resumes at the
                            // server's offset.
                            val code = t.code
                            if ("TEJUF0429" == t.code) { // file already exists
                                handleFileAlreadyPresentError(packet, t)
                            } else if (!code.isNullOrEmpty() && "BRSOM0404,BRSOM0110,BINVS0003,TEJUF0437".contains(t.code ?: "")) {
                                handleFileUploadError(packet, t)
                                removeAllUploadsForThatBoard(t, packet)
                            } else if (t.code == "TEJUF0413") {
                                handleFileUploadError(packet, t)
                                removeAllUploadsForThatBoard(t, packet)
                            } else if (t.code == "BRSOM0440" || t.code == "TEJUF0430") {
                                packet?.status = EventCategory.FILE_UPLOAD_ERROR
                                packet?.uploadRequest = RetryStrategy.NO_RETRY
                                sendUploadMetadataToReceiver(
                                    packet, packet?.bytesCurrentValue, packet?.imageSize,
                                    EventCategory.FILE_UPLOAD_ERROR, t, getFileObj(packet), null
                                )
                            } else {
                                val header = t.header
                                // X-Offset gives the byte position to resume from: a value of
                                // 1048576 makes the next chunk start at that byte.
                                if (header != null && header["X-Offset"] != null && packet != null) {
                                    packet.bytesCurrent = java.lang.Long.valueOf(t.header?.get("X-Offset"))
                                }
                                packet?.status = EventCategory.FILE_UPLOAD_QUEUED
                                packet?.uploadRequest = RetryStrategy.RETRY
                                // Auto packets are saved to the backup manager, and the byte count
                                // is written to the upload table, so the retry resumes at this
                                // offset.
                                if (packet != null && packet.isReadyForUpload) {
                                    mBackupManager?.savePacket(packet as? AutoUploadPacket)
                                }
                                mDBController?.updateBytesUploaded(packet?.uploadId, packet?.bytesCurrentValue)
                                val errorCode = t.code
                                if (errorCode != null && errorCode.length > 0) {
                                    // changed store key or block size on server: reset the packet and initiate again
                                    if ("TEJUF0404,TEJUF0405,TEJUF0406".contains(t.code ?: "")) {
                                        packet?.bytesCurrent = 0L
                                        mDBController?.clearUploadId(packet?.uploadId, packet?.bytesCurrentValue)
                                        if (packet != null && packet.isReadyForUpload) {
                                            mBackupManager?.clearPacket(packet as? AutoUploadPacket)
                                        }
                                        packet?.status = EventCategory.FILE_UPLOAD_QUEUED
                                        packet?.uploadRequest = RetryStrategy.RETRY_WITH_RESET
                                    }
                                    // This code also deletes the upload row, while the packet is
                                    // still set to QUEUED with RETRY_WITH_RESET.
                                    if ("TEJUF0427".contains(t.code ?: "")) {
                                        mDBController?.deleteUpload(packet?.absolutePathValue, packet?.parentKeyValue)
                                        if (packet != null && packet.isReadyForUpload) {
                                            mBackupManager?.clearPacket(packet as? AutoUploadPacket)
                                        }
                                        packet?.status = EventCategory.FILE_UPLOAD_QUEUED
                                        packet?.uploadRequest = RetryStrategy.RETRY_WITH_RESET
                                    }
                                }
                                sendUploadMetadataToReceiver(
                                    packet, packet?.imageSize, packet?.imageSize,
                                    EventCategory.FILE_UPLOAD_QUEUED, null, getFileObj(packet), null
                                )
                            }
                        } else {
                            // Any other status code retries. Listeners are told QUEUED while the
                            // upload is still pending and CANCELLED otherwise, though the packet
                            // is set to QUEUED with RETRY in both cases.
                            if (mDBController != null && mDBController.isUploadPending(packet?.absolutePathValue, packet?.parentKey)) {
                                packet?.status = EventCategory.FILE_UPLOAD_QUEUED
                                packet?.uploadRequest = RetryStrategy.RETRY
                                sendUploadMetadataToReceiver(
                                    packet, 0L, 0L, EventCategory.FILE_UPLOAD_QUEUED,
                                    HeaderProvider.createException("Single file upload failed"), getFileObj(packet), null
                                )
                            } else {
                                packet?.status = EventCategory.FILE_UPLOAD_QUEUED
                                packet?.uploadRequest = RetryStrategy.RETRY
                                sendUploadMetadataToReceiver(
                                    packet, 0L, 0L, EventCategory.FILE_UPLOAD_CANCELLED,
                                    HeaderProvider.createException("Single file upload failed"), getFileObj(packet), null
                                )
                            }
                        }
                        Util.logStatsDebug(
                            mContext,
                            "***upload***   upload after error handling for " + packet?.fileName +
                                    " packet status: " + packet?.status + "packet retry status: " + packet?.uploadRequest
                        )
                    }
                    // An IOException resets the chunk size and asks for a back-off retry.
                    if (t is IOException) {
                        JioChunkSizeManager.getInstance().resetChunkSize()
                        handleIOException(packet)
                        Util.logStatsError(
                            mContext,
                            "***upload***   upload after IO exception error handling packet status: " + packet?.status +
                                    "packet retry status: " + packet?.uploadRequest
                        )
                    }
                } else {
                    // A null throwable while connected is treated as a plain retry.
                    packet?.status = EventCategory.FILE_UPLOAD_QUEUED
                    packet?.uploadRequest = RetryStrategy.RETRY
                }
            } else {
                // Offline, listeners see the packet as paused if it is still pending, followed by
                // a general pause; the packet's status and retry strategy are not changed here.
                if (mDBController != null && mDBController.isUploadPending(packet?.absolutePathValue, packet?.parentKey)) {
                    sendUploadMetadataToReceiver(
                        packet, packet?.bytesCurrentValue, packet?.imageSize,
                        EventCategory.FILE_UPLOAD_PAUSED, null, getFileObj(packet), null
                    )
                }
                sendUploadMetadataToReceiver(null, 0L, 0L, EventCategory.FILE_UPLOAD_PAUSED, null, null, null)
            }
            // Analytics decide between auto and manual by the task's current packet, not by the
            // argument. Auto errors send only the error type.
            val currentPacket = mPacket
            if (currentPacket != null && currentPacket.isReadyForUpload) {
                val params: HashMap<String, String> = HashMap()
                if (t is JioTejException) {
                    params["ERROR_TYPE"] = loginCleverTapError(t)
                }
                JioAnalyticsManager.getInstance(mContext).logEvent("AUTO_BACKUP_ERROR", params)
            } else if (packet != null) {
                val params: HashMap<String, String> = HashMap()
                params["SOURCE"] = getUploadSource(packet.uploadActionValue)
                params["FILE_TYPE"] = packet.mimeType ?: ""
                params["DESTINATION"] = packet.isBoardFileValue().toString()
                if (t is JioTejException) {
                    params["FILE_UPLOAD_ERROR"] = loginCleverTapError(t)
                }
                JioAnalyticsManager.getInstance(mContext).logEvent("FILE_UPLOAD", params)
            }
        }

        // Builds "statusCode,code" for analytics.
        private fun loginCleverTapError(ex: JioTejException): String {
            // For example, a status code of 400 with code TEJUF0429 gives 400,TEJUF0429.
            return if (!TextUtils.isEmpty(ex.statusCode.toString()) && !TextUtils.isEmpty(ex.code.toString())) {
                "${ex.statusCode},${ex.code}"
            } else {
                "${ex.statusCode}${ex.code}"
            }
        }

        /**
         * Applies the outcome on the upload thread before onPostExecute runs. Auto packets are
         * finished or retried through the backup manager; manual packets have finished rows
         * deleted, the queue reloaded and retry counts updated. Both paths end by clearing mTask.
         */
        private fun onPostExecuteImpl(packet: UploadItem?) {
            getAbsolutePath(packet)
            Util.logStatsInfo(
                mContext,
                "***upload***  After upload file name: " + packet?.fileName + " packet autoupload: " +
                        packet?.isReadyForUpload + " packet status: " + packet?.status +
                        " packet retry status: " + packet?.uploadRequest
            )
            if (packet != null && packet.isReadyForUpload) {
                // Quota full stops auto backup: the persisted pause flag is set, a notification is
                // shown and the backup manager is paused.
                if (packet.statusValue == EventCategory.FILE_UPLOAD_QUOTA_FULL) {
                    Util.logStatsInfo(mContext, "***Process*** set upload_is_paused flag true due to Storage Full")
                    setUploadQueueStatus(true)
                    LocalNotificationManager.getInstance().showQuotaFullNotification()
                    mBackupManager?.pause(UploadTrigger.STORAGE_FULL)
                } else if (shouldFinishPacket(packet)) {
                    resetRetries()
                    LocalNotificationManager.getInstance().removeLocalNotification(7993)
                    (packet as? AutoUploadPacket)?.finishPacket()
                }
                if (packet.uploadRequest != null) {
                    // A back-off retry reschedules through startNextAlarm; RETRY also raises the
                    // backup manager's retry count; NO_RETRY and RETRY_WITH_RESET only call
                    // retryPacket; COMPLETE resets and finishes the packet.
                    if (packet.uploadRequest == RetryStrategy.RETRY_WITH_BACKOFF) {
                        (packet as? AutoUploadPacket)?.retryPacket()
                        startNextAlarm()
                    } else if (packet.uploadRequest == RetryStrategy.RETRY) {
                        (packet as? AutoUploadPacket)?.retryPacket()
                        mBackupManager?.increaseRetryCount(packet as? AutoUploadPacket)
                    } else if (packet.uploadRequest == RetryStrategy.NO_RETRY) {
                        (packet as? AutoUploadPacket)?.retryPacket()
                    } else if (packet.uploadRequest == RetryStrategy.RETRY_WITH_RESET) {
                        (packet as? AutoUploadPacket)?.retryPacket()
                    } else if (packet.uploadRequest == RetryStrategy.COMPLETE) {
                        (packet as? AutoUploadPacket)?.resetRetryCount()
                        resetRetries()
                        (packet as? AutoUploadPacket)?.finishPacket()
                    }
                }
                mTask = null
            } else {
                // While the queue is paused in memory, manual results only clear mTask below.
                if (packet != null && !isQueuePaused) {
                    // COMPLETE or CANCELLED deletes the row and reloads; PAUSED or PROGRESS only
                    // reloads; QUEUED leaves the queue untouched until the retry step below.
                    if (packet.statusValue != EventCategory.FILE_UPLOAD_ERROR && packet.statusValue != EventCategory.FILE_ALREADY_PRESENT_ERROR) {
                        if (packet.statusValue == EventCategory.FILE_UPLOAD_QUOTA_FULL) {
                            Util.logStatsInfo(mContext, "***Process*** set upload_is_paused flag true due to Storage Full")
                            setUploadQueueStatus(true)
                            mBackupManager?.pause(UploadTrigger.STORAGE_FULL)
                        } else if (packet.statusValue != EventCategory.FILE_UPLOAD_QUEUED) {
                            resetRetries()
                            if (packet.status == EventCategory.FILE_UPLOAD_COMPLETE || packet.status == EventCategory.FILE_UPLOAD_CANCELLED) {
                                mDBController?.deleteUpload(packet.absolutePathValue, packet.parentKeyValue)
                            }
                            fillQueueFromDB()
                        }
                    } else {
                        // Error rows are deleted here by filePath rather than by absolute path.
                        mDBController?.deleteUpload(packet.filePath, packet.parentKey)
                    }
                    // Manual retry steps run only while connected.
                    if (JioNetworkUtil.getInstance().getCurrentConnectionStatus() == JioNetworkUtil.ConnectionStatus.TYPE_CONNECTED
                        && packet.uploadRequest != null
                    ) {
                        if (packet.uploadRequest == RetryStrategy.RETRY_WITH_BACKOFF) {
                            startNextAlarm()
                        } else if (packet.uploadRequest == RetryStrategy.RETRY) {
                            fillQueueFromDB()
                            // RETRY adds one to the packet's stored retry count for each failed
                            // attempt.
                            packet.retryCount = packet.retryCount + 1
                            mDBController?.updateRetryCount(packet.retryCount, packet.absolutePathValue)
                        } else if (packet.uploadRequest == RetryStrategy.NO_RETRY) {
                            fillQueueFromDB()
                        } else if (packet.uploadRequest == RetryStrategy.RETRY_WITH_RESET) {
                            fillQueueFromDB()
                        } else if (packet.uploadRequest == RetryStrategy.COMPLETE) {
                            mDBController?.resetRetryCount(packet.absolutePathValue)
                            resetRetries()
                            fillQueueFromDB()
                        }
                    }
                }
                mTask = null
            }
        }

        // Marks all queued uploads of the same board as failed.
        private fun removeAllUploadsForThatBoard(e: JioTejException?, uploadPacket: UploadItem?) {
            // Only board packets trigger the sweep. Packets match by parent key, ignoring case;
            // they get an error event and NO_RETRY but stay in mQueue and in the table.
            if (uploadPacket != null && uploadPacket.isBoardFileValue()) {
                val queue = mQueue
                if (queue != null) {
                    for (queuedPacket in queue) {
                        if (queuedPacket.parentKey.equals(uploadPacket.parentKey, true)) {
                            handleFileUploadError(queuedPacket, e)
                        }
                    }
                }
            }
        }

        /**
         * True for final statuses; PAUSED, QUEUED and PROGRESS mean the packet is still in flight.
         */
        private fun shouldFinishPacket(packet: UploadItem): Boolean {
            return packet.statusValue != EventCategory.FILE_UPLOAD_PAUSED
                    && packet.statusValue != EventCategory.FILE_UPLOAD_QUEUED
                    && packet.statusValue != EventCategory.FILE_UPLOAD_PROGRESS
        }

        /**
         * At most once every ten minutes, clears the connection class estimate so that chunk
         * sizing follows current bandwidth rather than old samples.
         */
        private fun shouldResetSampling() {
            try {
                val currentTime = SystemClock.elapsedRealtime()
                if (currentTime - storeTimeToUpdate > thresholdTimeToUpdate) {
                    if (mConnectionClassManager == null) {
                        mConnectionClassManager = ConnectionClassManager.getInstance()
                    }
                    mConnectionClassManager?.reset()
                    storeTimeToUpdate = currentTime
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Sends chunks one after another until the upload completes or fails, the network drops,
         * or a manual pause is seen, and samples bandwidth around the loop. The upload id and path
         * are saved before the first chunk so an interrupted upload can resume. It always returns
         * false; the outcome is left on the packet.
         */
        private fun startChunkUpload(packet: UploadItem?): Boolean {
            getAbsolutePath(packet)
            val currentPacket = mPacket
            if (currentPacket != null && currentPacket.isReadyForUpload) {
                mBackupManager?.savePacket(mPacket as? AutoUploadPacket)
            } else {
                mDBController?.updateUploadPath(packet?.uploadId, packet?.absolutePathValue)
            }
            val start = SystemClock.elapsedRealtime().toDouble()
            shouldResetSampling()
            if (mDeviceBandwidthSampler == null) {
                mDeviceBandwidthSampler = DeviceBandwidthSampler.getInstance()
            }
            mDeviceBandwidthSampler?.startSampling()
            // The first chunk uses the size JioChunkSizeManager last recorded, with the current
            // time as the previous timing.
            var result: TransferRecord? = uploadNextChunk(
                packet,
                JioChunkSizeManager.previousChunkSize, System.currentTimeMillis()
            )
            handleChunkUploadResult(result, packet)
            Log.d("TestingOptimumTimeLapse", ((SystemClock.elapsedRealtime() - start) / 1000.0).toString())
            var lapStart = SystemClock.elapsedRealtime().toDouble()
            // The loop goes on only after a successful chunk with more to send: a non-null offset,
            // an enabled result, an empty tag, a live connection and no manual pause.
            while (result != null && result.totalBytes != null
                && (!isQueuePaused || packet != null && packet.isReadyForUpload) && result.enabled
                && JioNetworkUtil.getInstance().getCurrentConnectionStatus() == JioNetworkUtil.ConnectionStatus.TYPE_CONNECTED
                && result.tag.length == 0
            ) {
                if (result.lastModified == null) {
                    result.lastModified = 0L
                }
                handleChunkUploadResult(result, packet)
                shouldResetSampling()
                Util.logStatsDebug(mContext, "***upload***   starting chunk upload api with result.byteOffset " + result.totalBytes)
                LogUtils.debug(
                    "upload",
                    "starting startNextFileUpload chunk with result.byteOffset " + result.totalBytes + " name " + packet?.fileName
                )
                // uploadNextChunk stored the chunk size in lastModified and the size manager's
                // timestamp in startedAt, and both feed the next size choice.
                result = uploadNextChunk(packet, result.lastModified ?: 0L, result.startedAt)
                Log.d("TestingOptimumTimeLapse", ((SystemClock.elapsedRealtime() - lapStart) / 1000.0).toString())
                lapStart = SystemClock.elapsedRealtime().toDouble()
            }
            if (mDeviceBandwidthSampler == null) {
                mDeviceBandwidthSampler = DeviceBandwidthSampler.getInstance()
            }
            mDeviceBandwidthSampler?.stopSampling()
            return false
        }

        // Resumes with the server offset if an upload id exists, otherwise initiates a new chunk upload.
        private fun uploadFileUsingChunkMechanism(packet: UploadItem?): Boolean {
            LogUtils.debug("upload", "Upload file using chunk mechanism started ")
            Util.logStatsVerbose(mContext, "***upload***  Starting chunk file Upload")
            // Manual packets are skipped while the queue is paused in memory.
            if (!isQueuePaused || packet != null && packet.isReadyForUpload) {
                val resumeResult = ChunkInitiateResult()
                var result: ChunkInitiateResult? = resumeResult
                // A stored upload id means a chunked upload was started before, so the server
                // offset is fetched and the initiate call is skipped.
                if (packet != null && packet.uploadId != null && packet.uploadId?.length != 0) {
                    resumeResult.uploadId = packet.uploadId
                    packet.status = EventCategory.FILE_UPLOAD_PROGRESS
                    sendUploadMetadataToReceiver(
                        packet, packet.bytesCurrent, packet.imageSize,
                        EventCategory.FILE_UPLOAD_PROGRESS, null, null, null
                    )
                    if (packet.isReadyForUpload) {
                        sendAutoBackupStatus(
                            EventCategory.FILE_UPLOAD_PROGRESS, packetList,
                            packet.bytesCurrent ?: 0L,
                            packet.imageSize ?: 0L
                        )
                    }
                    Util.logStatsInfo(mContext, "***upload***  fetch latest offset api called current offset: " + packet.bytesCurrentValue)
                    resumeResult.offset = getChunkOffset(packet)
                    Util.logStatsInfo(mContext, "***upload***  fetch latest offset api response offset: " + resumeResult.offset)
                } else {
                    val currentTime = System.currentTimeMillis()
                    LogUtils.error("uploadStatus", "fileChunkInitiate : Start")
                    Util.logStatsInfo(mContext, "***upload***  fileChunkInitiate api Upload")
                    result = fileChunkInitiate(packet)
                    LogUtils.error("uploadStatus", "fileChunkInitiate : End, Time Taken : " + (System.currentTimeMillis() - currentTime))
                }
                // A JSON body on the result means the server completed the upload at this step, so
                // it is finished without sending chunks and true is returned.
                if (result != null) {
                    val response = result.json
                    if (response != null) {
                        handleFileUploadComplete(packet, response)
                        if (packet != null && packet.isReadyForUpload) {
                            (packet as? AutoUploadPacket)?.resetRetryCount()
                        } else {
                            mDBController?.resetRetryCount(packet?.absolutePathValue)
                        }
                        return true
                    }
                    val uploadId = result.uploadId
                    // With an upload id present, the packet's offset is taken from the result.
                    if (uploadId != null) {
                        packet?.setUploadIdValue(uploadId)
                        packet?.bytesCurrent = result.offset
                        sendUploadMetadataToReceiver(
                            packet, packet?.bytesCurrentValue, packet?.imageSize,
                            EventCategory.FILE_UPLOAD_METADATA_SENT, null, null, null
                        )
                    } else {
                        // Without an id, errors other than JioTejException and IOException only
                        // mark a plain retry.
                        val error = result.error
                        if (error !is JioTejException && error !is IOException) {
                            packet?.status = EventCategory.FILE_UPLOAD_QUEUED
                            packet?.uploadRequest = RetryStrategy.RETRY
                        } else {
                            handleUploadTaskExceptions(error as? Throwable, packet)
                        }
                    }
                } else {
                    // A null result, which fileChunkInitiate returns when there is no HTTP
                    // handler, leaves the packet PAUSED.
                    packet?.status = EventCategory.FILE_UPLOAD_PAUSED
                    sendUploadMetadataToReceiver(
                        packet, packet?.bytesCurrentValue, packet?.imageSize,
                        EventCategory.FILE_UPLOAD_QUEUED,
                        HeaderProvider.createException(mContext, packet?.fileKey, packet?.pendingCode ?: 0),
                        getFileObj(packet), null
                    )
                }
                // Chunks are sent only when an upload id is now known, and the method then always
                // returns false.
                if (packet?.uploadId != null && packet.uploadId != "") {
                    return startChunkUpload(packet)
                }
            }
            return false
        }

        /**
         * Sends the whole file in one request; the result comes back through the three callbacks
         * built below.
         */
        private fun uploadFileUsingMultipartMechanism(packet: UploadItem?) {
            LogUtils.debug("upload", "Upload file using multipart mechanism started, file name : " + packet?.fileName)
            if (!isQueuePaused || packet != null && packet.isReadyForUpload) {
                multipartStartTime = System.currentTimeMillis()
                Util.logStatsVerbose(mContext, "***upload***  Starting Single file Upload")
                mHttpManager?.uploadFileSingle(
                    packet,
                    packet?.parentKeyValue,
                    getMultipartResponseListener(packet),
                    getMultiPartErrorResponseListener(packet),
                    getMultiPartProgressListener(packet),
                    packet?.isReadyForUpload ?: false,
                    packet?.fileHash,
                    false
                )
            }
        }

        /**
         * Sends one chunk from the packet's current offset and returns the result for the next
         * loop iteration, or null when the upload has to stop. Manual packets must still be
         * pending in the upload table.
         */
        private fun uploadNextChunk(packet: UploadItem?, useChunkSize: Long, prevChunkTiming: Long): TransferRecord? {
            getAbsolutePath(packet)
            if ((!isQueuePaused || packet != null && packet.isReadyForUpload) && packet != null) {
                if (mDBController?.isUploadPending(packet.filePath, packet.parentKey) == true || packet.isReadyForUpload) {
                    if (mConnectionClassManager == null) {
                        mConnectionClassManager = ConnectionClassManager.getInstance()
                    }
                    // position of the returned value is the chunk size to use; without it, the
                    // size passed in is kept.
                    val optimumChunkSize = JioChunkSizeManager.getInstance().getOptimumChunkSize(
                        useChunkSize, JioChunkSizeManager.Direction.UPLOAD,
                        prevChunkTiming, mContext, mConnectionClassManager
                    )
                    var chunkSize = useChunkSize
                    val position = optimumChunkSize.position
                    if (position != null) {
                        chunkSize = position
                    }
                    Util.logStatsInfo(mContext, "***upload***  new  chunk size for chunk upload: $chunkSize")
                    Log.d("TestingOptimumChunkSize", chunkSize.toString())
                    val byteCurrentLower = packet.bytesCurrentValue ?: 0L
                    val uploadId: String? = packet.uploadId
                    // Progress is reported before sending, capped at the file size: an offset of
                    // 4194304 plus a chunk of 2097152 on a 5242880-byte file gives 6291456, so
                    // 5242880 of 5242880 is reported.
                    val byteCurrentUpper = byteCurrentLower + chunkSize
                    try {
                        if (byteCurrentUpper <= (packet.imageSize ?: 0L)) {
                            sendUploadMetadataToReceiver(
                                packet, byteCurrentUpper, packet.imageSize,
                                EventCategory.FILE_UPLOAD_PROGRESS, null, null, null
                            )
                            if (packet.isReadyForUpload) {
                                sendAutoBackupStatus(
                                    EventCategory.FILE_UPLOAD_PROGRESS, packetList,
                                    byteCurrentUpper, packet.imageSize ?: 0L
                                )
                            }
                        } else {
                            sendUploadMetadataToReceiver(
                                packet, packet.imageSize, packet.imageSize,
                                EventCategory.FILE_UPLOAD_PROGRESS, null, null, null
                            )
                            if (packet.isReadyForUpload) {
                                sendAutoBackupStatus(
                                    EventCategory.FILE_UPLOAD_PROGRESS, packetList,
                                    packet.imageSize ?: 0L, packet.imageSize ?: 0L
                                )
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    val startChunkUploadTime = System.currentTimeMillis()
                    val result: TransferRecord? = mHttpManager?.uploadFileChunk(
                        uploadId, packet,
                        packet.fileHash,
                        packet.mimeType, byteCurrentLower,
                        chunkSize,
                        packet.imageSize ?: 0L, false
                    )
                    if (result != null) {
                        result.lastModified = chunkSize
                        result.startedAt = optimumChunkSize.timestamp
                        // Not resumable with an empty tag means success; a false enabled flag
                        // means the server has the whole file, and the upload is completed.
                        if (!result.resumable && result.tag.length == 0) {
                            if (!result.enabled) {
                                handleFileUploadComplete(packet, result.metadata)
                                return result
                            }
                            // A manual packet paused during the request falls through to return
                            // null, which ends the loop; on resume the offset is fetched from the
                            // server again.
                            if (!isQueuePaused || packet.isReadyForUpload) {
                                packet.status = EventCategory.FILE_UPLOAD_PROGRESS
                                packet.bytesCurrent = result.totalBytes
                                sendUploadMetadataToReceiver(
                                    packet, result.totalBytes, result.bytesTransferred,
                                    EventCategory.FILE_UPLOAD_PROGRESS, null, null, null
                                )
                                if (packet.isReadyForUpload) {
                                    val offset = result.totalBytes
                                    if (offset != null) {
                                        sendAutoBackupStatus(
                                            EventCategory.FILE_UPLOAD_PROGRESS,
                                            packetList, offset, result.bytesTransferred
                                        )
                                    }
                                }
                                // reset retries on every successful chunk
                                resetRetries()
                                return result
                            }
                        } else {
                            val error = result.error
                            if (error == null) {
                                // The tag fileDoesNotExit marks the packet COMPLETE with no retry
                                // strategy, so no retry follows.
                                if (result.tag == "fileDoesNotExit") {
                                    packet.status = EventCategory.FILE_UPLOAD_COMPLETE
                                    packet.uploadRequest = null
                                } else {
                                    packet.status = EventCategory.FILE_UPLOAD_QUEUED
                                    packet.uploadRequest = RetryStrategy.RETRY
                                }
                            } else {
                                handleUploadTaskExceptions(error as? Throwable, packet)
                            }
                        }
                    }
                }
            }
            return null
        }

        /**
         * Errors that are neither JioTejException nor IOException become a plain retry; the rest
         * go through handleUploadTaskExceptions.
         */
        fun getMultiPartErrorResponseListener(packet: UploadItem?): ErrorCallback {
            return object : ErrorCallback {
                override fun onError(t: Throwable?) {
                    if (t !is JioTejException && t !is IOException) {
                        packet?.status = EventCategory.FILE_UPLOAD_QUEUED
                        packet?.uploadRequest = RetryStrategy.RETRY
                    } else {
                        handleUploadTaskExceptions(t, packet)
                    }
                }
            }
        }

        /**
         * Manual packets reach listeners here. Auto packets are filtered out there, so their
         * progress goes through sendAutoBackupStatus.
         */
        fun getMultiPartProgressListener(packet: UploadItem?): HttpRequestHandler.ProgressCallback {
            return object : HttpRequestHandler.ProgressCallback {
                override fun onProgress(bytesUploaded: Long, totalBytes: Long, percent: Int) {
                    sendUploadMetadataToReceiver(
                        packet, bytesUploaded, totalBytes,
                        EventCategory.FILE_UPLOAD_PROGRESS, null, null, null
                    )
                    if (packet != null && packet.isReadyForUpload) {
                        sendAutoBackupStatus(EventCategory.FILE_UPLOAD_PROGRESS, packetList, bytesUploaded, totalBytes)
                    }
                }
            }
        }

        /**
         * Any body other than the markers RETRY_UPLOAD and fileDoesNotExit is taken as the
         * server's JSON result and completes the upload; unparsable JSON completes it with null
         * metadata.
         */
        fun getMultipartResponseListener(packet: UploadItem?): Response.Listener<String> {
            return Response.Listener { s: String? ->
                LogUtils.error("Upload Log", "SingleFIle getMultipartResponseListener: $s")
                if (s != null && !s.equals("RETRY_UPLOAD", ignoreCase = true)
                    && !s.equals("fileDoesNotExit", ignoreCase = true)
                ) {
                    val resultMetadata: JSONObject? = convertStringToJson(s)
                    LogUtils.error("uploadStatus", "Multipart : End TimeTaken : " + (System.currentTimeMillis() - multipartStartTime))
                    handleFileUploadComplete(packet, resultMetadata)
                    if (packet != null && packet.isReadyForUpload) {
                        (packet as? AutoUploadPacket)?.resetRetryCount()
                    } else {
                        mDBController?.resetRetryCount(packet?.absolutePathValue)
                    }
                } else if (s == "fileDoesNotExit") {
                    packet?.status = EventCategory.FILE_UPLOAD_COMPLETE
                } else {
                    // RETRY_UPLOAD pauses the packet and tells listeners.
                    if (s != null && s == "RETRY_UPLOAD") {
                        packet?.status = EventCategory.FILE_UPLOAD_PAUSED
                        sendUploadMetadataToReceiver(
                            packet, packet?.bytesCurrentValue, packet?.imageSize,
                            EventCategory.FILE_UPLOAD_PAUSED, HeaderProvider.createException("Single file upload failed"),
                            getFileObj(packet), null
                        )
                    }
                    LogUtils.error("Upload Log", "upload halted packet status: " + packet?.status.toString())
                }
            }
        }

        /**
         * Sets only the back-off strategy; the status chosen by the caller is kept.
         */
        fun handleIOException(packet: UploadItem?) {
            packet?.uploadRequest = RetryStrategy.RETRY_WITH_BACKOFF
        }

        /**
         * Records when the quota ran out, pauses auto backup, and marks the packet quota full with
         * no retry; onPostExecuteImpl then sets the persisted pause flag.
         */
        fun handleQuotaFullError(packet: UploadItem?) {
            JioUtils.setQuotaExhaustTime(mContext)
            mBackupManager?.pause(UploadTrigger.STORAGE_FULL)
            packet?.status = EventCategory.FILE_UPLOAD_QUOTA_FULL
            packet?.uploadRequest = RetryStrategy.NO_RETRY
            sendUploadMetadataToReceiver(
                packet, packet?.imageSize, packet?.imageSize,
                EventCategory.FILE_UPLOAD_QUOTA_FULL, null, getFileObj(packet), null
            )
        }

        /**
         * Runs one upload from start to finish on the executor thread and returns the packet for
         * onPostExecute, or null when it stopped early.
         */
        override fun doInBackground(vararg uploadDataPackets: List<UploadItem>): UploadItem? {
            LogUtils.error("uploadStatus", "UploadTask : Start")
            val frsCompleted = JioUtils.isFRSCompleted(mContext)
            var uploadedPacket: UploadItem? = null
            // While isFRSCompleted is false, the task clears mTask and does nothing.
            if (!frsCompleted) {
                mTask = null
                return null
            }
            Util.logStatsDebug(mContext, "***Process*** UploadTask Started")
            // Without storage access the task cancels itself and pauses uploads as a manual pause,
            // so resumeUpload then needs force.
            if (ContextCompat.checkSelfPermission(mContext, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.R
                || Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()
            ) {
                cancel(true)
                Util.logStatsWarning(mContext, "***Process*** UploadTask pauseUpload due to permission not granted")
                pauseUpload(true, false)
                mTask = null
                return null
            }
            Thread.currentThread().priority = Thread.MAX_PRIORITY
            // Only the first packet of the first vararg element is uploaded; for auto uploads the
            // whole list is kept in packetList.
            val firstPacket: UploadItem? = uploadDataPackets[0][0]
            mPacket = firstPacket
            if (firstPacket != null && firstPacket.isReadyForUpload) {
                packetList = uploadDataPackets[0].toList()
                val autoPacket = mPacket as? AutoUploadPacket
                if (autoPacket != null && autoPacket.isFinished()) {
                    Util.logStatsWarning(mContext, "***Process*** UploadTask Skipping packet because packet does not exist")
                    mPacket?.status = EventCategory.FILE_UPLOAD_CANCELLED
                    onPostExecuteImpl(mPacket)
                    return mPacket
                }
            }
            // A manual packet while the queue is paused returns null, so onPostExecute does
            // nothing for it.
            if (isQueuePaused) {
                if (mPacket?.isReadyForUpload != true) {
                    return uploadedPacket
                }
            }
            getAbsolutePath(mPacket)
            val pathScaledBitmap = mPacket?.filePath
            val sharedSettingManager: SharedSettingManager? = SharedSettingManager.getInstance()
            val settingList = sharedSettingManager?.getCurrentAppSettings(mContext)
            SettingHelper.getInstance()?.getCurrentSetting(settingList)
            if (mPacket?.isReadyForUpload == true) {
                // the file is named on the server by its device path
                mPacket?.setDisplayName(mPacket?.absolutePathValue)
            }
            // An empty hash, which startNextFileUpload and pushToQueue set, is replaced by a
            // freshly computed one, so the duplicate check below has a hash to compare. A null
            // hash is computed after that check.
            if (mPacket?.fileHash != null && mPacket?.fileHash == "") {
                sendUploadMetadataToReceiver(
                    mPacket, mPacket?.bytesCurrentValue, mPacket?.imageSize,
                    EventCategory.FILE_UPLOAD_PROGRESS, null, null, null
                )
                if (mPacket?.isReadyForUpload == true) {
                    sendAutoBackupStatus(
                        EventCategory.FILE_UPLOAD_PROGRESS,
                        packetList, mPacket?.bytesCurrentValue ?: 0L, mPacket?.imageSize ?: 0L
                    )
                }
                Util.logStatsInfo(mContext, "***Process*** UploadTask Calculating Hash")
                mPacket?.fileHash = JioUtils.getHashForFile(Uri.parse(pathScaledBitmap), mContext)
            }
            // skip auto backup files which are already uploaded
            if (mPacket?.isReadyForUpload == true) {
                val uploadStatus = checkIfAlreadyUploaded(mPacket as? AutoUploadPacket)
                Util.logStatsDebug(mContext, "***Process*** UploadTask file upload status is $uploadStatus")
                // A file the upload table already knows is reported COMPLETE without uploading;
                // ERROR skips the file.
                if (uploadStatus == UploadResult.ALREADY_EXIST) {
                    LogUtils.debug("JioUploadManager", "ALREADY_EXIST")
                    Util.logStatsWarning(mContext, "***Process*** UploadTask File Already exist in Brateria")
                    mPacket?.status = EventCategory.FILE_UPLOAD_COMPLETE
                    onPostExecuteImpl(mPacket)
                    return mPacket
                }
                if (uploadStatus == UploadResult.ERROR) {
                    mPacket?.status = EventCategory.FILE_UPLOAD_ERROR
                    Util.logStatsWarning(mContext, "***Process*** UploadTask Skipping packet due to unknown error")
                    onPostExecuteImpl(mPacket)
                    return mPacket
                }
            }
            if (mPacket?.fileHash == null) {
                Util.logStatsInfo(mContext, "***Process*** UploadTask Calculating Hash")
                mPacket?.fileHash = JioUtils.getHashForFile(Uri.parse(pathScaledBitmap), mContext)
            }
            // store file name and folder path for the hash
            try {
                val filePath = JioUtils.getFilePath(Uri.parse(mPacket?.filePath), mContext)
                // For /storage/emulated/0/DCIM/a.jpg the last segment is a.jpg, and the folder
                // becomes /storage/emulated/0/DCIM.
                val pathSegments = filePath?.split("/".toRegex())?.dropLastWhile { it.isEmpty() }?.toTypedArray()
                if (pathSegments != null) {
                    val folderPath = JioUtils.getFilePath(Uri.parse(mPacket?.filePath), mContext)
                        ?.replace("/" + pathSegments[pathSegments.size - 1], "")
                    mDBController?.updateHashAndGetKey(
                        mPacket?.fileHash,
                        JioUtils.getFileName(Uri.parse(mPacket?.filePath), mContext),
                        folderPath
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // A file that disappeared after queueing is reported as an error and its row is
            // deleted.
            if (!JioUtils.uriExists(mContext, Uri.parse(pathScaledBitmap))) {
                val fileObject = getFileObj(mPacket)
                if (fileObject != null) {
                    sendUploadMetadataToReceiver(
                        mPacket, 0L, 0L, EventCategory.FILE_UPLOAD_ERROR,
                        HeaderProvider.createException("File not found"), fileObject, null
                    )
                    getAbsolutePath(mPacket)
                    mDBController?.deleteUpload(mPacket?.absolutePathValue, mPacket?.parentKeyValue)
                    Util.logStatsError(mContext, "***Process*** UploadTask FILE_UPLOAD_ERROR due to uri not exist")
                } else {
                    LogUtils.error("FileObjError", "JioFile is null, skipping...")
                }
                mPacket?.status = EventCategory.FILE_UPLOAD_ERROR
                onPostExecuteImpl(mPacket)
                return mPacket
            }
            try {
                FILE_THRESHHOLD_SIZE = JioChunkSizeManager.getInstance().getfileThresholdSize()
                // Below the threshold, a non-empty upload id continues an earlier chunked upload,
                // and anything else goes as one multipart request; at or above it, the chunk
                // mechanism is used.
                if ((JioUtils.getFileLength(mContext, Uri.parse(pathScaledBitmap)) ?: 0L) < FILE_THRESHHOLD_SIZE) {
                    if (mPacket?.uploadId != null) {
                        val uploadId = mPacket?.uploadId
                        if (uploadId == null || uploadId.length != 0) {
                            Util.logStatsInfo(mContext, "***Process*** Initiate chunk upload")
                            uploadFileUsingChunkMechanism(mPacket)
                        } else {
                            Util.logStatsInfo(mContext, "***Process*** Initiate single file upload")
                            uploadFileUsingMultipartMechanism(mPacket)
                        }
                    } else {
                        Util.logStatsInfo(mContext, "***Process*** Initiate single file upload")
                        uploadFileUsingMultipartMechanism(mPacket)
                    }
                } else {
                    Util.logStatsInfo(mContext, "***Process*** Initiate chunk upload")
                    uploadFileUsingChunkMechanism(mPacket)
                }
                // onPostExecuteImpl runs here on the executor thread, before onPostExecute runs on
                // the main thread.
                onPostExecuteImpl(mPacket)
                uploadedPacket = mPacket
            } catch (e: Exception) {
                e.printStackTrace()
                Util.logStatsError(mContext, "***Process*** UploadTask File Skip due to exception ")
                mTask = null
            }
            return uploadedPacket
        }

        /**
         * Runs on the main thread and decides whether to start the next upload now. The follow-up
         * runs on a new thread because startNextFileUpload reads files and the database.
         */
        override fun onPostExecute(packet: UploadItem?) {
            if (packet != null && packet.isReadyForUpload) {
                Util.logStatsInfo(
                    mContext,
                    "***upload***  upload onPostExecute called packet status " + packet.status +
                            " packet retryStatus " + packet.uploadRequest
                )
                mTask = null
                // For auto packets, the next upload starts unless the packet waits for a back-off
                // alarm or was refused with NO_RETRY; COMPLETE, CANCELLED and PAUSED always move
                // on. The packet is finished first unless it will be retried or is paused.
                if (packet.uploadRequest != RetryStrategy.RETRY_WITH_BACKOFF && packet.uploadRequest != RetryStrategy.NO_RETRY
                    || packet.statusValue == EventCategory.FILE_UPLOAD_COMPLETE
                    || packet.statusValue == EventCategory.FILE_UPLOAD_CANCELLED
                    || packet.statusValue == EventCategory.FILE_UPLOAD_PAUSED
                ) {
                    Thread {
                        if (packet.uploadRequest != RetryStrategy.RETRY && packet.uploadRequest != RetryStrategy.RETRY_WITH_RESET
                            && packet.statusValue != EventCategory.FILE_UPLOAD_PAUSED
                        ) {
                            (packet as? AutoUploadPacket)?.finishPacket()
                        }
                        startNextFileUpload()
                    }.start()
                }
            } else if (packet != null && !isQueuePaused
                && JioNetworkUtil.getInstance().getCurrentConnectionStatus() == JioNetworkUtil.ConnectionStatus.TYPE_CONNECTED
            ) {
                Thread {
                    // For manual packets, RETRY and RETRY_WITH_RESET start the next upload at
                    // once. With any other strategy or none, errors and settled statuses start the
                    // next one, while QUEUED and QUOTA_FULL wait. RETRY_WITH_BACKOFF and NO_RETRY
                    // start nothing here.
                    if (packet.uploadRequest != RetryStrategy.RETRY && packet.uploadRequest != RetryStrategy.RETRY_WITH_RESET) {
                        if (packet.uploadRequest != RetryStrategy.RETRY_WITH_BACKOFF && packet.uploadRequest != RetryStrategy.NO_RETRY) {
                            if (packet.statusValue == EventCategory.FILE_UPLOAD_ERROR) {
                                mTask = null
                                startNextFileUpload()
                            } else if (packet.statusValue != EventCategory.FILE_UPLOAD_QUEUED
                                && packet.statusValue != EventCategory.FILE_UPLOAD_QUOTA_FULL
                            ) {
                                mTask = null
                                startNextFileUpload()
                            } else {
                                mTask = null
                            }
                        }
                    } else {
                        mTask = null
                        startNextFileUpload()
                    }
                }.start()
            }
        }

        /**
         * Maps the upload action type to the analytics source label; unlisted types give an empty
         * string.
         */
        private fun getUploadSource(uploadActionType: Int): String = when (uploadActionType) {
            1, 4, 5 -> "CAMERA"
            2 -> "DEVICE"
            6 -> "SCAN"
            7 -> "GALLERY"
            9 -> "BRATERIA"
            else -> ""
        }
    }

    // Runs after the back-off delay to retry the pending uploads.
    inner class NextRunnable : Runnable {
        /**
         * Lifts a server-requested pause of the backup manager, reloads the queue and tries the
         * next upload. Only after that does it raise the back-off exponent, so a later failure
         * waits twice as long.
         */
        override fun run() {
            Util.logStatsInfo(mContext, "***upload***  NextRunnable execute ")
            mBackupManager?.resume(UploadTrigger.SERVER_PAUSE)
            fillQueueFromDB()
            startNextFileUpload()
            incRetryCount()
        }
    }

    /**
     * Shared by all instances and resolved when the companion is first loaded; sdkStringProvider
     * forces its lookup at that moment.
     */
    companion object {
        private val homeScreenUIExternalEventHandlerImpl: Lazy<SystemInfoProvider> = ServiceLocator.inject(SystemInfoProvider::class.java)
        private val sdkStringRepository: Lazy<StringLookup> = ServiceLocator.inject(StringLookup::class.java)
        private val sdkStringProvider: StringLookup = sdkStringRepository.value
        /**
         * Chunk threshold in bytes shared by all instances. It starts at the default and is
         * refreshed from JioChunkSizeManager before each size decision.
         */
        private var FILE_THRESHHOLD_SIZE: Long = JioChunkSizeManager.FILE_THRESHOLD_SIZE_DEFAULT
    }
}
