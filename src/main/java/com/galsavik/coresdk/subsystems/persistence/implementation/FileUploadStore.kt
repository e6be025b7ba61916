/*
 * Tracks a session of file uploads reported by SDK callbacks and turns each change into an overlay
 * action for the UI. SDKEventListener wraps every upload callback in an UploadFileHolder through
 * createUploadItem and passes it to uploadStatusEvents. That method updates the shared
 * uploadQueue, the counters and uploadSessionStatus. Each status change then usually runs
 * updateUploadUseCase, which takes a snapshot from fetchCurrentUploadSessionData and dispatches a
 * metadata, progress, completion or container action. On construction the listener is registered,
 * and PrivateQueueHelper replaces uploadQueue with the repository's current queue before the first
 * refresh.
 */
package com.galsavik.coresdk.subsystems.persistence.implementation

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.galsavik.coresdk.subsystems.state.model.AdditionalInfo
import com.galsavik.coresdk.utils.AppConstants
import com.vallelia.jio.jiosdk.Notification.JioNotification
import com.vallelia.jio.jiosdk.UploadFile
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.vallelia.jio.jiosdk.autobackup.core.Util
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.model.PFSession
import com.vallelia.jio.jiosdk.repository.DataRepository
import com.vallelia.jio.jiosdk.system.IFile
import com.vallelia.jio.jiosdk.system.ISdkEventInterface
import com.vallelia.jio.jiosdk.system.JioFile
import com.vallelia.jio.jiosdk.system.SdkEvents
import com.vallelia.jio.jiosdk.util.BatteryInfo
import com.vallelia.jio.jiosdk.util.DriveConstants
import com.vallelia.jio.jiosdk.util.JioUtils
import com.privilix.StringProvider
import jio.cloud.drive.log.JioLog
import kotlinx.coroutines.launch
import org.json.JSONObject
import unnamed.ActionDispatcher
import unnamed.AppDispatchers
import unnamed.CancelUploadView
import unnamed.ContainerActionStarter
import unnamed.DispatchMetaDataAction
import unnamed.RepositoryApi
import unnamed.LogUtils
import unnamed.LoadedItemModelForOverlayComponent
import com.galsavik.coresdk.OverlayMessageType
import unnamed.TransferStatus
import unnamed.UploadCompleteAction
import unnamed.UploadFileHolder
import unnamed.UploadProgressAction
import unnamed.ActionStoreProtocol
import unnamed.UpdateItemModelsForComponentData
import kotlinx.coroutines.GlobalScope

/**
 * Implementing CancelUploadView lets its callers read pending-file counts and strings from the
 * same counters this store updates. overlayActionDispatcher receives overlay and container
 * actions, and actionDispatcher receives item-model updates for finished files.
 */
class FileUploadStore(
    private val overlayActionDispatcher: ActionDispatcher,
    val dataRepository: RepositoryApi,
    val stringProvider: StringProvider,
    val uploadStatusListener: ActionStoreProtocol?,
    val actionDispatcher: ActionDispatcher
) : CancelUploadView {

    /**
     * Container id passed to every action dispatched from updateUploadUseCase. It is non-null, so
     * the let block there always runs.
     */
    var currentContainerID: String = "myfiles"

    /**
     * Entry whose title, path and mime type fill the file fields of the session snapshot. Queued,
     * progress and started events set it, and resetDataForUploadSession clears it.
     */
    private var currentUpload: UploadFile? = null
    private var totalBytes = 0L
    private var completedBytes = 0L
    private var progressBytes = 0L
    /**
     * Set from the queue size when the queue is rebuilt or extended and when an upload starts.
     * Removing completed entries does not lower it, so completion messages still see the full
     * session count.
     */
    private var totalUploads = 0
    /**
     * Recomputed on each COMPLETE event by counting queue entries in COMPLETE status.
     */
    private var completedUploads = 0
    private var errorUploads = 0
    /**
     * Created together with the store and linked back to it in init. It owns all SDK upload
     * callbacks.
     */
    var sdkEventListener = SDKEventListener()
    /**
     * Highest overall progress percent reported so far. fetchCurrentUploadSessionData only raises
     * it, and clearSizeOfUploadedItems sets it back to 0.
     */
    private var currAllFilesProgress: Long = 0L
    private var progressUploads = 0
    private var widthPercent: Float? = null
    /**
     * Chooses between the first refresh of a session, which sends metadata, and later refreshes,
     * which send progress. resetDataForUploadSession clears it.
     */
    private var uploadProgressStarted = false
    private var progressWait = false

    init {
        // Links the listener back to this store before setup registers it, so callbacks can reach
        // uploadStatusEvents.
        sdkEventListener.uploadStore = this
        setup()
    }

    /**
     * Session state that selects the branch of updateUploadUseCase. Event handlers set it before
     * each refresh.
     */
    private var uploadSessionStatus: JioUploadSessionStatus = JioUploadSessionStatus.Idle

    /**
     * Files of the current session. Handlers look entries up by parent key and path and change
     * their status and percent in place.
     */
    private var uploadQueue: ArrayList<UploadFile> = ArrayList()

    /**
     * Replaces the whole queue with the repository snapshot, keeping only files that have both a
     * parent key and a path, and sets totalUploads to the kept count. Example: three packets, one
     * without a parent key, give a queue of two and totalUploads 2.
     */
    private fun addToUploadQueue(uploadFiles: List<UploadFile>) {
        val filterUploadFiles=ArrayList<UploadFile>()
        uploadFiles.forEach {
            if(!TextUtils.isEmpty(it.parentKey) && !TextUtils.isEmpty(it.path)){
                filterUploadFiles.add(it)
            }
        }
        uploadQueue?.let {
            it.clear()
            it.addAll(filterUploadFiles)
            totalUploads = it.size
        }


    }

    /**
     * Turns the current session status into exactly one kind of dispatch, launched on
     * AppDispatchers.main.immediate.
     */
    private fun updateUploadUseCase() {
        LogUtils.debug("updateUploadUseCase", "uploadQueue: ${uploadQueue?.size}, " +
                "JioUploadSessionStatus: $uploadSessionStatus, "+
                "totalUploads: $totalUploads, "+
                "uploadProgressStarted: $uploadProgressStarted")

        // The snapshot is taken before the branch, so whichever action is sent carries the same
        // counts and progress.
        val dataMap = fetchCurrentUploadSessionData()
        currentContainerID?.let { containerId ->
            when (uploadSessionStatus) {
                // Success path: it shows the completion overlay and sends the completion action
                // with the upload_complete text. After 5000 ms it resets the session and reopens
                // the container.
                JioUploadSessionStatus.AllComplete -> {
                    showOverlayMessageForUploadComplete()
                    val updatedDataMap: HashMap<String, Any> = dataMap
                    updatedDataMap[AppConstants.UPLOAD_COMPLETE_KEY] = stringProvider.getString("upload_complete")
                    val uploadCompleteAction =
                        UploadCompleteAction(containerId, updatedDataMap, overlayActionDispatcher)
                    GlobalScope.launch(AppDispatchers.main.immediate) {
                        uploadCompleteAction.start()
                    }
                    // Handler() binds to the calling thread's Looper, so this method must run on a
                    // thread that has one.
                    Handler().postDelayed({
                        // A session started by files queued in the meantime is left untouched.
                        if (uploadSessionStatus == JioUploadSessionStatus.AllComplete) {
                            Util.logStatsInfo(DataRepository.mContext, "***Trigger**updateUploadUseCase > resetDataForUploadSession called after 5 sec")
                            resetDataForUploadSession()
                        }
                        // The container action runs after the delay whether or not the reset above
                        // happened.
                        val action = ContainerActionStarter(overlayActionDispatcher, containerId)
                        GlobalScope.launch(AppDispatchers.main.immediate) {
                            action.start()
                        }

                    }, 5000)
                }
                // Failure, cancellation and idle all end the session at once. Counters and queue
                // are cleared, the progress high-water mark is reset, and the container is shown
                // again.
                JioUploadSessionStatus.AllCompleteWithAtleastOneError,
                JioUploadSessionStatus.AllCancelled,
                JioUploadSessionStatus.Idle -> {
                    Util.logStatsInfo(DataRepository.mContext, "***Trigger**updateUploadUseCase > resetDataForUploadSession called when uploadSessionStatus is Idle/AllCompleteWithAtleastOneError/AllCancelled")
                    resetDataForUploadSession()
                    clearSizeOfUploadedItems()
                    val action = ContainerActionStarter(overlayActionDispatcher, containerId)
                    GlobalScope.launch(AppDispatchers.main.immediate) {
                        action.start()
                    }
                }
                else -> {
                    // Uploading and both pause states land here. The first refresh sends metadata
                    // and later ones send progress. Nothing is dispatched while totalUploads is 0,
                    // but the first-refresh flag is still set.
                    if (!uploadProgressStarted) {
                        if (totalUploads > 0) {
                            val dispatchMetaDataAction =
                                DispatchMetaDataAction(containerId, dataMap, overlayActionDispatcher)
                            GlobalScope.launch(AppDispatchers.main.immediate) {
                                dispatchMetaDataAction.start()
                            }
                        }
                        uploadProgressStarted = true
                    } else {
                        if (totalUploads > 0) {
                            val progressAction =
                                UploadProgressAction(containerId, overlayActionDispatcher, dataMap)
                            GlobalScope.launch(AppDispatchers.main.immediate) {
                                progressAction.start()
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Builds the in-progress overlay from totalUploads: the plural form above 1, the singular form
     * at exactly 1, and nothing at 0. Example: 4 files give msg_files_uploading formatted with 4,
     * type uploadsInProgress and param "4".
     */
    fun showOverlayMessageForUploading() {
        val overlayMessage: String
        val dataMap: HashMap<String, String> = HashMap()
        if(totalUploads > 1){
            overlayMessage = String.format(stringProvider.getString("msg_files_uploading"), totalUploads)
            dataMap["OVERLAY_MSG_TYPE"] = OverlayMessageType.uploadsInProgress.rawValue
            dataMap["OVERLAY_MSG_PARAM1"] = totalUploads.toString()
        }
        else if(totalUploads == 1){
            overlayMessage = String.format(stringProvider.getString("msg_file_uploading"), totalUploads)
            dataMap["OVERLAY_MSG_TYPE"] = OverlayMessageType.uploadInProgress.rawValue
            dataMap["OVERLAY_MSG_PARAM1"] = totalUploads.toString()
        }
        else{
            return
        }
        val itemModel = com.galsavik.coresdk.utils.Util.getOverlayItemModel(overlayMessage,dataMap)
        val messageOverlayItem = LoadedItemModelForOverlayComponent("messageOverlay","messageOverlay",itemModel)
        overlayActionDispatcher.dispatch(messageOverlayItem)
    }

    /**
     * Applies the same count rule as showOverlayMessageForUploading, but with the completion
     * strings and no count parameter. updateUploadUseCase calls it on AllComplete, when
     * totalUploads still holds the session size.
     */
    fun showOverlayMessageForUploadComplete() {
        val overlayMessage: String
        val dataMap: HashMap<String, String> = HashMap()
        if(totalUploads > 1){
            overlayMessage = stringProvider.getString("msg_all_files_uploaded")
            dataMap["OVERLAY_MSG_TYPE"] = OverlayMessageType.uploadSuccessAll.rawValue

        }
        else if(totalUploads == 1){
            overlayMessage = stringProvider.getString("msg_file_uploaded")
            dataMap["OVERLAY_MSG_TYPE"] = OverlayMessageType.uploadSuccess.rawValue
        }
        else{
            return
        }
        val itemModel = com.galsavik.coresdk.utils.Util.getOverlayItemModel(overlayMessage,dataMap)
        val messageOverlayItem = LoadedItemModelForOverlayComponent("messageOverlay","messageOverlay",itemModel)
        overlayActionDispatcher.dispatch(messageOverlayItem)
    }

    /**
     * Reports a partial upload after a quota event, giving the completed count and the failed
     * count (totalUploads minus completedUploads). Example: 5 files with 3 completed give "3" and
     * "2".
     */
    fun showOverlayMessageForQuotaFull() {
        val failedUploads = totalUploads - completedUploads
        var overlayMessage = String.format(stringProvider.getString("msg_quota_full"), completedUploads)
        overlayMessage += " "+String.format(stringProvider.getString("msg_quota_full_failed"),failedUploads)
        val dataMap: HashMap<String, String> = HashMap()

        dataMap["OVERLAY_MSG_TYPE"] = OverlayMessageType.partialUpload.rawValue
        dataMap["OVERLAY_MSG_PARAM1"] = completedUploads.toString()
        dataMap["OVERLAY_MSG_PARAM2"] = failedUploads.toString()
        // The message is always built first; this check only skips the dispatch when both counts
        // are 0.
        if(completedUploads == 0 && failedUploads == 0){
            return
        }
        val itemModel = com.galsavik.coresdk.utils.Util.getOverlayItemModel(overlayMessage,dataMap)
        val messageOverlayItem = LoadedItemModelForOverlayComponent("messageOverlay","messageOverlay",itemModel)
        overlayActionDispatcher.dispatch(messageOverlayItem)
    }


    /**
     * Builds the map that every overlay action from updateUploadUseCase receives. All values are
     * strings.
     */
    fun fetchCurrentUploadSessionData(): HashMap<String, Any> {
        val dataMap: HashMap<String, Any> = HashMap()
        dataMap["kTotalUploads"] = totalUploads.toString()
        // While files remain, this shows the position of the file in progress rather than the
        // finished count. Example: 2 of 5 done gives "3", and 5 of 5 gives "5".
        dataMap["kCompletedUploads"] =
            (if (completedUploads < totalUploads) completedUploads + 1
            else completedUploads).toString()

        val calculateProgressSize: Long = getCurrentProgressSize()
        // Keeps the larger of the stored and the newly computed percent, so reported progress only
        // rises until clearSizeOfUploadedItems resets it. Example: stored 60 and computed 40 keeps
        // 60.
        if(currAllFilesProgress <= calculateProgressSize){
            currAllFilesProgress = calculateProgressSize
        }
        dataMap["kProgressUploads"] = currAllFilesProgress.toString()
        // Reported as "0" while widthPercent is null.
        dataMap["kUploadProgress"] = widthPercent?.toString() ?: "0"
        // Without a network the snapshot reports ManualPause whatever the stored status is. The
        // stored status itself is not changed.
        if (dataRepository.isNetworkConnected()) {
            dataMap["kUploadSessionStatus"] = uploadSessionStatus.description
        } else {
            dataMap["kUploadSessionStatus"] = JioUploadSessionStatus.ManualPause.description
        }

        // File fields are added only when a current upload exists. The mime type is omitted when
        // it is null.
        currentUpload?.let {
            dataMap["kUploadFileName"] = it.title ?: ""
            dataMap["kLocalIdentifier"] = it.path ?: ""
            if (it.mMimeType != null) {
                dataMap["kMimeType"] = it.mMimeType!!
            }
        }
        LogUtils.debug("uploadIssueDebug", "returnData :$dataMap")
        return dataMap
    }

    /**
     * Each request sets the session status and refreshes the overlay before the repository is
     * told, so the overlay reflects the request first. Any other value, such as reset, does
     * nothing.
     */
    override fun performUploadControlActions(operationActionType : UploadOperationActionType){
        Util.logStatsInfo(DataRepository.mContext, "***Trigger**FileUploadStore with action called :: $operationActionType")
        when(operationActionType){
            UploadOperationActionType.pause -> {
                uploadSessionStatus = JioUploadSessionStatus.ManualPause
                updateUploadUseCase()
                dataRepository.pauseAllUploadItems()
            }
            UploadOperationActionType.resume -> {
                uploadSessionStatus = JioUploadSessionStatus.Uploading
                updateUploadUseCase()
                dataRepository.resumeUploadItems()
            }
            // cancelAllUpload sets AllCancelled and empties the queue. The refresh that follows
            // therefore takes the reset branch and leaves the session Idle before the repository
            // cancels its items.
            UploadOperationActionType.cancel -> {
                cancelAllUpload()
                updateUploadUseCase()
                dataRepository.cancelAllUploadItems()
            }

            // Only records a network pause; no refresh is dispatched.
            UploadOperationActionType.error -> {
                uploadSessionStatus = JioUploadSessionStatus.NetworkPause
            }
            else -> {}
        }
    }

    /**
     * Returns the counters, queue, status, current upload and first-refresh flag to their start
     * values. It does not clear currAllFilesProgress, which callers reset through
     * clearSizeOfUploadedItems. The reset request to performUploadControlActions takes that
     * method's empty branch.
     */
    fun resetDataForUploadSession() {
        Util.logStatsInfo(DataRepository.mContext, "***Trigger**resetDataForUploadSession > performUploadControlActions")
        performUploadControlActions(UploadOperationActionType.reset)
        totalBytes = 0L
        completedBytes = 0L
        progressBytes = 0L
        totalUploads = 0
        completedUploads = 0
        errorUploads = 0
        uploadQueue.clear()
        uploadSessionStatus = JioUploadSessionStatus.Idle
        uploadProgressStarted = false
        currentUpload = null
    }

    /**
     * Same rule that addToUploadQueue applies: both parent key and path must be non-empty.
     */
    private fun verifyUploadFile(uploadFile: UploadFile): Boolean {
        return !TextUtils.isEmpty(uploadFile.parentKey) && !TextUtils.isEmpty(uploadFile.path)
    }

    /**
     * Central handler for one upload event: it updates queue entries, counters and
     * uploadSessionStatus, then usually refreshes through updateUploadUseCase. Several branches
     * refresh only when uploadStatusListener is set and reports the file as not one of its
     * action-store items. With a null listener those events change state but dispatch nothing.
     */
    internal fun uploadStatusEvents(response: UploadFileHolder) {
        LogUtils.debug(
            "FileUploadStore",
            "event ${response.uploadFile.status} uploadItem ${response.uploadFile}"
        )
        when (response.uploadFile.status) {
            TransferStatus.QUEUED -> {
                // A file queued during a manual pause keeps the session paused.
                if(uploadSessionStatus != JioUploadSessionStatus.ManualPause){
                    uploadSessionStatus = JioUploadSessionStatus.Uploading
                }
                // Appends the file only when no entry has the same path and parent key and both
                // fields are non-empty. totalUploads then follows the queue size.
                if((checkUploadQueueContains(response.uploadFile)) && (verifyUploadFile(response.uploadFile))) {
                    uploadQueue?.let {
                        it.add(response.uploadFile)
                        totalUploads = it.size
                    }
                }
                val uploadFile = response.uploadFile
                uploadStatusListener?.let {
                    if(!it.isActionStoreItem(uploadFile.title,uploadFile.path)) {
                        currentUpload = uploadFile
                        updateUploadUseCase()
                    }
                }
            }
            // Works on the queued copy so that its percent feeds getCurrentProgressSize. For a
            // file not in the queue, only the session status changes.
            TransferStatus.PROGRESS -> {
                uploadSessionStatus = JioUploadSessionStatus.Uploading
                val uploadFile = getFileFromQueue(response.uploadFile)
                uploadFile?.let {
                    currentUpload = it
                    val total = response.bytesTotal ?: 0L
                    val uploaded = response.bytesUploaded
                    uploadFile.status = TransferStatus.PROGRESS
                    // This return sits inside an inline let, so it leaves uploadStatusEvents
                    // entirely. With no positive total, no percent is stored and no refresh is
                    // sent.
                    if (total <= 0) return
                    if (uploaded != null) {
                        // Integer percent, rounded down. Example: 250 of 1000 bytes gives 25, and
                        // 999 of 1000 gives 99.
                        val percent = ((uploaded * 100F) / total).toInt()
                        uploadFile.progressPercent = percent
                        response.uploadFile.progressPercent = percent
                        progressUploads = percent
                    }
                }
                uploadFile?.let {
                    uploadStatusListener?.let { listener ->
                        if(!listener.isActionStoreItem(uploadFile.title, uploadFile.path)) {
                            updateUploadUseCase()
                        }
                    }
                }
            }
            // One cancelled file ends the whole session: the queue is cleared and the refresh
            // takes the reset branch.
            TransferStatus.CANCELLED -> {
                cancelAllUpload()
                updateUploadUseCase()
            }
            // Active and waiting entries become QUOTA_FULL at 0 percent. NetworkPause sends the
            // refresh into the in-progress branch, and then the partial-upload overlay is shown.
            TransferStatus.QUOTA_FULL -> {
                uploadSessionStatus = JioUploadSessionStatus.NetworkPause
                for (index in 0 until uploadQueue.size) {
                    if (uploadQueue[index].status == TransferStatus.PROGRESS || uploadQueue[index].status == TransferStatus.QUEUED) {
                        uploadQueue[index].status = TransferStatus.QUOTA_FULL
                        uploadQueue[index].progressPercent = 0
                    }
                }
                updateUploadUseCase()
                showOverlayMessageForQuotaFull()
            }

            TransferStatus.ERROR -> {

                LogUtils.debug(
                    "FileUploadStore",
                    "UploadStatus.ERROR   " + "uploadQueue.size" + uploadQueue.size + " "
                )

                // Any error ends the session as failed and marks pending entries ERROR. The
                // refresh then takes the reset branch, which clears the queue.
                uploadSessionStatus = JioUploadSessionStatus.AllCompleteWithAtleastOneError
                for (index in 0 until uploadQueue.size) {
                    if (uploadQueue[index].status == TransferStatus.PROGRESS || uploadQueue[index].status == TransferStatus.QUEUED) {
                        uploadQueue[index].status = TransferStatus.ERROR
                    }
                }
                updateUploadUseCase()
            }
            // Mirrors a pause reported by the SDK: pending entries become PAUSED and the overlay
            // refreshes in the paused state.
            TransferStatus.PAUSED -> {
                uploadSessionStatus = JioUploadSessionStatus.ManualPause
                for (index in 0 until uploadQueue.size) {
                    if (uploadQueue[index].status == TransferStatus.PROGRESS || uploadQueue[index].status == TransferStatus.QUEUED) {
                        uploadQueue[index].status = TransferStatus.PAUSED
                    }
                }
                updateUploadUseCase()
            }
            TransferStatus.RESUME -> {
                uploadSessionStatus = JioUploadSessionStatus.Uploading
                for (index in 0 until uploadQueue.size) {
                    // Only paused entries whose errorMessage equals "upload error msg" go back to
                    // QUEUED. Other paused entries keep PAUSED.
                    if (uploadQueue[index].status == TransferStatus.PAUSED && uploadQueue[index].status != TransferStatus.ERROR
                        && uploadQueue[index].errorMessage != null && uploadQueue[index].errorMessage == "upload error msg"
                    ) {
                        uploadQueue[index].status = TransferStatus.QUEUED
                    }
                }

                updateUploadUseCase()
            }
            TransferStatus.COMPLETE -> {
                // Auto-upload completions are looked up nowhere; the holder's own file is used.
                // The return below then leaves uploadStatusEvents before any counting or refresh.
                val uploadFile: UploadFile? = if(response.uploadFile.isFileForAutoUpload){
                        response.uploadFile
                }
                else {
                    getUploadingFileFromQueue(response.uploadFile)
                }
                uploadFile?.let {

                    if(uploadFile.isFileForAutoUpload){
                        return
                    }

                    // Stores the server id of the completed file on the queued entry.
                    val id = response?.jioFile?.id
                    uploadFile.id = id ?: null
                    uploadFile.status = TransferStatus.COMPLETE
                    // Resets the progress high-water mark, so the next snapshot takes the computed
                    // overall percent as it is.
                    clearSizeOfUploadedItems()
                    uploadFile.progressPercent = 100
                }
                // Recounting instead of incrementing means a repeated COMPLETE event for one file
                // does not raise the count twice.
                completedUploads = getNumberOfUploadedItems()
                // When every entry is COMPLETE, the session becomes AllComplete and entries not in
                // ERROR are removed. At that point all entries are COMPLETE, so the queue ends
                // empty. totalUploads keeps the session size for the completion overlay.
                if (getNumberOfUploadedItems() >= uploadQueue.size) {
                    if (!uploadQueue.isNullOrEmpty()) {
                        val list = uploadQueue.filter { it.status != TransferStatus.ERROR }
                        uploadSessionStatus = JioUploadSessionStatus.AllComplete
                        uploadQueue.removeAll(list)
                        handleUploadCompleteWithUpload()
                    }
                }
                // The refresh runs only when a matching file was found. This call is how the
                // AllComplete branch of updateUploadUseCase is reached.
                uploadFile?.let {
                    uploadStatusListener?.let { listener ->
                        if(!listener.isActionStoreItem(uploadFile.title, uploadFile.path)) {
                            updateUploadUseCase()
                        }
                    }
                }

            }
            // The started file becomes the only PROGRESS entry. Any other entry in PROGRESS,
            // compared by parent key and path ignoring case, goes back to QUEUED at 0 percent.
            TransferStatus.STARTED -> {
                uploadSessionStatus = JioUploadSessionStatus.Uploading
                totalUploads = uploadQueue.size
                val file = getFileFromQueue(response.uploadFile)
                file?.let {
                    currentUpload = file

                    for (index in 0 until uploadQueue.size) {
                        if (uploadQueue[index].status == TransferStatus.PROGRESS) {
                            if ((!uploadQueue[index].parentKey.equals(file.parentKey, true)) ||
                                (!uploadQueue[index].path.equals(file.path, true))
                            ) {
                                uploadQueue[index].status = TransferStatus.QUEUED
                                uploadQueue[index].progressPercent = 0
                            }
                        }
                    }
                }

                file?.let {
                    uploadStatusListener?.let { listener ->
                        if(!listener.isActionStoreItem(it.title, it.path)) {
                            updateUploadUseCase()
                        }
                    }
                }
            }
            else -> {

                LogUtils.debug(
                    "FileUploadStore", "Default   response.uploadFile.status: " + response.uploadFile.status + " "
                )
            }
        }
    }

    /**
     * Returns the queued entry with the same parent key and path, after copying the incoming
     * objectType onto it, so callers' changes land in the queue. Returns null when the file, its
     * path or its parent key is missing, or when nothing matches. Calls are synchronized on this
     * store.
     */
    @Synchronized
    fun getFileFromQueue(uploadFile: UploadFile?): UploadFile? {

        if(uploadFile == null || TextUtils.isEmpty(uploadFile?.path)){
            return null
        }

        uploadQueue.forEach {
            if(it == null || uploadFile?.parentKey == null)
               return@forEach

            if ((it.parentKey == uploadFile.parentKey) && (it.path == uploadFile.path)) {
                it.objectType = uploadFile.objectType
                return it
            }
        }
        return null
    }

    /**
     * Counts entries in COMPLETE status; an empty queue gives 0.
     */
    fun getNumberOfUploadedItems(): Int {
        var completed = 0
        for (index in 0 until uploadQueue.size) {
            if (uploadQueue[index].status == TransferStatus.COMPLETE) {
                completed++
            }
        }
        return completed
    }

    /**
     * Same lookup as getFileFromQueue but without the lock; COMPLETE events use it.
     */
    fun getUploadingFileFromQueue(uploadFile: UploadFile?): UploadFile? {
        if(uploadFile == null || TextUtils.isEmpty(uploadFile?.path)){
            return null
        }
        uploadQueue.forEach {
            if (uploadFile?.parentKey == null || uploadFile == null)
                return@forEach

            if (it.parentKey == uploadFile.parentKey &&
                it.path == uploadFile.path
            ) {
                it.objectType = uploadFile.objectType
                return it
            }
        }
        return null
    }

    /**
     * Overall progress as a percent of the known bytes, weighting each file's percent by its size
     * and ignoring files without a size. Example: files of 100 and 300 bytes at 50 and 100 percent
     * give 350 of 400 bytes, so 87. Returns 0 for an empty queue or when no file has a size.
     */
    fun getCurrentProgressSize(): Long {
        if (uploadQueue.isNullOrEmpty()) {
            return 0L
        }
        var currentSize = 0L
        var currentProgressSize = 0L
        for (uploadFile in uploadQueue) {
            JioLog.d("uploadIssueDebug@@", " uploadFile.fileSize${uploadFile.fileSize}")
            JioLog.d("uploadIssueDebug@@", " uploadFile.progressPercent${uploadFile.progressPercent}")
            val fileSize: Long? = uploadFile.fileSize
            if (fileSize!=null) {
                // Bytes done for this file, truncated to whole bytes.
                currentProgressSize += (fileSize*uploadFile.progressPercent/100F).toLong()
                currentSize += fileSize
            }
        }
        if(currentSize > 0L){
            val percent = currentProgressSize*100/currentSize
            return percent
        }
        return currentProgressSize
    }

    /**
     * True when any entry has an errorCode other than 1; false for an empty queue.
     */
    fun uploadItemExists(): Boolean {
        for (uploadFile in uploadQueue) {
            if (uploadFile.errorCode != 1) {
                return true
            }
        }
        return false
    }

    private fun handleUploadCompleteWithUpload() {
    }

    /**
     * Lets the next snapshot's overall percent start again from the computed value, even if it is
     * lower than before.
     */
    fun clearSizeOfUploadedItems() {
        currAllFilesProgress = 0L
    }


    /**
     * totalUploads minus completedUploads. This is 0 after a reset.
     */
    override fun getCancelUploadFileCount(): Int {
        return totalUploads - completedUploads
    }

    override fun getCancelUploadAlertTitle(): String {
        return stringProvider.getString("cancel_upload")
    }

    /**
     * Uses the singular text only for exactly one file and the plural text otherwise, including 0,
     * then formats the count into the chosen string.
     */
    override fun getCancelUploadMessage(): String {
        val fileCount = totalUploads - completedUploads
        val cancelMessage = if(fileCount == 1){
            stringProvider.getString("msg_cancel_upload_single_file")
        }
        else{
            stringProvider.getString("msg_cancel_upload_multiple_files")
        }
        val message =  String.format(cancelMessage, fileCount)
        return message
    }

    /**
     * Marks the session cancelled and empties the queue. The counters stay until the next reset.
     */
    fun cancelAllUpload(){
        uploadSessionStatus = JioUploadSessionStatus.AllCancelled
        uploadQueue.clear()
    }

    /**
     * Registers the listener with the repository and requests the current queue. init calls it
     * once.
     */
    fun setup() {
        sdkEventListener.addEventListener(dataRepository, this)
    }

    // Returns false when a file with the same path and parent key is already queued.
    fun checkUploadQueueContains(uploadFile: UploadFile?): Boolean {
        // A null file or an empty queue gives true, so the file can be appended.
        if (!uploadQueue.isNullOrEmpty()) {
            uploadFile?.let {
                for (index in uploadQueue) {
                    if ((index.path == it.path) && (index.parentKey == it.parentKey)) {
                        return false
                    }
                }
            }
        }
        return true
    }

    /**
     * Receives the repository's queue snapshot and rebuilds the store's session from it.
     * writeToParcel stores nothing, so a helper rebuilt from a parcel has no store and leaves
     * every store untouched.
     */
    class PrivateQueueHelper() : ISdkEventInterface.UploadQueueRequestCallbackListener(), Parcelable {

        /**
         * SDKEventListener.addEventListener sets this before it requests the queue.
         */
        var uploadStore: FileUploadStore? = null

        /**
         * Builds one UploadFile per packet with a positive size and maps the packet's SDK event
         * category to a TransferStatus. It then decides the session status and replaces the
         * store's queue.
         */
        override fun onUploadQueueResponse(packets: ArrayList<out ISdkEventInterface.UploadItemInfo>) {
            val tempUploadQueue = arrayListOf<UploadFile>()
            val size = packets.size
            (0 until size).forEach { index ->
                val uploadFile = UploadFile()
                // Packets that are null, or whose size is null or not positive, are dropped.
                if (packets[index] != null && packets[index]?.fileSize != null) {
                    if ((packets[index]?.fileSize
                            ?: 0L) > 0L
                    ) {
                        uploadFile.path = packets[index]?.absolutePath
                        uploadFile.title = packets[index]?.fileName ?: ""
                        uploadFile.parentKey = packets[index]?.parentKey
                        uploadFile.fileSize = packets[index]?.fileSize
                        uploadFile.objectType = packets[index]?.objectType
                        packets[index]?.let {
                            uploadFile.isScanDocument = it.isScanDoc
                        }
                        // Example: 512 of 2048 bytes gives 25 percent.
                        packets[index]?.let {
                            it.bytesCurrent?.let{ bytesCurrent ->
                                uploadFile.progressPercent = ((bytesCurrent * 100) / (it.fileSize ?: 0L)).toInt()
                            }
                        }

                        // The first converted file becomes the current upload only when none is
                        // set yet.
                        if (uploadStore?.currentUpload == null) uploadStore?.currentUpload = uploadFile

                        // Categories not listed below are treated as queued.
                        when (packets[index]?.status) {
                            SdkEvents.EventCategory.FILE_UPLOAD_QUEUED -> uploadFile.status = TransferStatus.QUEUED
                            SdkEvents.EventCategory.FILE_UPLOAD_PROGRESS -> uploadFile.status = TransferStatus.PROGRESS
                            SdkEvents.EventCategory.FILE_UPLOAD_PAUSED -> uploadFile.status = TransferStatus.PAUSED
                            SdkEvents.EventCategory.FILE_UPLOAD_RESUME -> uploadFile.status = TransferStatus.RESUME
                            SdkEvents.EventCategory.FILE_UPLOAD_CANCELLED -> uploadFile.status = TransferStatus.CANCELLED
                            SdkEvents.EventCategory.FILE_UPLOAD_COMPLETE -> uploadFile.status = TransferStatus.COMPLETE
                            SdkEvents.EventCategory.FILE_UPLOAD_ERROR -> uploadFile.status = TransferStatus.ERROR
                            else -> uploadFile.status = TransferStatus.QUEUED
                        }
                        JioUtils.getFileMimeType(uploadFile)

                        tempUploadQueue.add(uploadFile)

                    }
                }
            }

            // If the repository reports an active queue, the status is Uploading. Otherwise an
            // empty snapshot gives Idle and a non-empty one gives Uploading.
            if(uploadStore?.dataRepository?.getUploadQueueStatus() == true){
                uploadStore?.uploadSessionStatus = JioUploadSessionStatus.Uploading
            }
            else if (tempUploadQueue.size == 0) {
                uploadStore?.uploadSessionStatus = JioUploadSessionStatus.Idle
            } else {
                uploadStore?.uploadSessionStatus = JioUploadSessionStatus.Uploading
            }

            // The queue is replaced before the refresh so the snapshot uses the new counts. With
            // Idle, the refresh resets the session.
            uploadStore?.addToUploadQueue(uploadFiles = tempUploadQueue)
            uploadStore?.updateUploadUseCase()
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {

        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * A helper rebuilt from a parcel starts with no store.
         */
        companion object CREATOR : Parcelable.Creator<PrivateQueueHelper> {
            override fun createFromParcel(parcel: Parcel): PrivateQueueHelper {
                return PrivateQueueHelper()
            }

            override fun newArray(size: Int): Array<PrivateQueueHelper?> {
                return arrayOfNulls(size)
            }
        }

    }

    /**
     * Receives SDK callbacks and converts each upload callback into an UploadFileHolder. The store
     * gets it first, and then, for non-auto-upload files, the store's uploadStatusListener.
     * Finished uploads are also inserted into the listing data. Non-upload callbacks are empty.
     */
    class SDKEventListener() : ISdkEventInterface.SdkEventListner(), Parcelable {
        /**
         * lateinit fields set by addEventListener. Upload callbacks read dataRepository.mContext
         * and store fields, so that call must have run first.
         */
        lateinit var dataRepository: RepositoryApi
        private val privateQueueHelper = PrivateQueueHelper()
        lateinit var uploadStore: FileUploadStore

        /**
         * Reads nothing from the parcel. The result has no store or repository until
         * addEventListener runs.
         */
        constructor(parcel: Parcel) : this() {
        }

        /**
         * Runs in this order: link the store, register, keep the repository, link the helper, then
         * request the queue. The helper therefore has its store before the snapshot is requested.
         */
        fun addEventListener(
            dataRepository: RepositoryApi,
            uploadStore: FileUploadStore
        ) {
            this.uploadStore = uploadStore
            dataRepository.addSDKEventListener(this)
            this.dataRepository = dataRepository
            privateQueueHelper.uploadStore = this.uploadStore
            dataRepository.getUploadQueue(privateQueueHelper)
        }

        /**
         * The store receives every cancellation, including auto-upload files; the outside listener
         * receives only non-auto ones.
         */
        override fun onUploadCancelled(
            directoryKey: String?,
            filePath: String?,
            jioFile: JioFile?,
            fileName: String?,
            fileUploadTarget: String?,
            context: Context?
        ) {
            // directoryKey fills the path slot and filePath the parent-key slot of
            // createUploadItem. Every callback here except progress and queued passes its
            // arguments in that order.
            val uploadEvent = createUploadItem(directoryKey ?: "", filePath ?: "", TransferStatus.CANCELLED, jioFile, fileName ?: "", fileUploadTarget ?: "", dataRepository.mContext)
            uploadStore.uploadStatusEvents(response = uploadEvent)
            if(!uploadEvent.uploadFile.isFileForAutoUpload) {
                uploadStore.uploadStatusListener?.uploadStatusEvents(response = uploadEvent)
            }
        }

        /**
         * Adds the finished file to its container's listing as a paginated item with creator and
         * object-type details. Compressed files also get the private-folder URLs. The private
         * folder key maps to the "privatefolder" container.
         */
        fun insertFileDirectlyToPaginatedDataState(file: JioFile, parentKey: String) {
            val isDownLoaded = file.cachePath!=null && !file.cachePath.isNullOrBlank()
            val container = if(parentKey == PFSession.pfKey) "privatefolder" else parentKey
            val itemModel = com.galsavik.coresdk.utils.Util.getItemModel(file, "Files", parentKey)
            // Mark the inserted item as paginated
            itemModel.itemAdditionalInformation?.put(
                AdditionalInfo.isPaginated,
                "true"
            )

            itemModel.itemAdditionalInformation?.putAll(getTFDetails(file))
            // Compressed files also log an analytics event when an application context is
            // available.
            if (file.isCompressed) {
                itemModel.itemAdditionalInformation?.putAll(getPFDetails(file))

                if (dataRepository.mContext != null &&
                    dataRepository.mContext!!.getApplicationContext() != null
                ) {
                    JioAnalyticUtil.logPrivateFolderEvent(
                        dataRepository.mContext!!.getApplicationContext()!!,
                        DriveConstants.PrivateFolderEvent.uploadObjectSuccessEvent
                    )
                }
            }
            // Sent on actionDispatcher, not the overlay dispatcher, with the file key as the only
            // inserted item.
            val uploadComplete = UpdateItemModelsForComponentData(container, insertedItems = hashSetOf(file.fileKey), isPaginated = true, itemModelDict = hashMapOf("Files" to arrayListOf(itemModel)), isFromUploadComplete = true)
            uploadStore.actionDispatcher.dispatch(action = uploadComplete)
        }

        /**
         * Unlike cancellation, the store here sees only non-auto-upload files. The listing insert
         * runs for any completion that carries a file, with filePath as the parent key.
         */
        override fun onUploadComplete(
            directoryKey: String?,
            filePath: String?,
            jioFile: JioFile?,
            fileName: String?,
            fileUploadTarget: String?
        ) {
            val uploadEvent =
                createUploadItem(directoryKey, filePath, TransferStatus.COMPLETE, jioFile, fileName, fileUploadTarget, dataRepository.mContext)
            if(!uploadEvent.uploadFile.isFileForAutoUpload) {
                uploadStore.uploadStatusEvents(response = uploadEvent)
                uploadStore.uploadStatusListener?.uploadStatusEvents(response = uploadEvent)
            }
            jioFile?.let { file ->
                insertFileDirectlyToPaginatedDataState(file, filePath ?: "")
            }
        }

        /**
         * Follows the same flow as the five-argument overload. uploadStatus fills the
         * upload-target slot, and outDictionary and success are not read.
         */
        override fun onUploadComplete(
            directoryKey: String?,
            filePath: String?,
            jioFile: JioFile?,
            outDictionary: JSONObject?,
            fileName: String?,
            uploadStatus: String?,
            success: Boolean,
            context: Context?
        ) {
            val uploadEvent = createUploadItem(directoryKey, filePath ?: "", TransferStatus.COMPLETE, jioFile, fileName, uploadStatus, dataRepository.mContext)
            if(!uploadEvent.uploadFile.isFileForAutoUpload) {
                uploadStore.uploadStatusEvents(response = uploadEvent)
                uploadStore.uploadStatusListener?.uploadStatusEvents(response = uploadEvent)
            }
            jioFile?.let { file ->
                insertFileDirectlyToPaginatedDataState(file, filePath ?: "")
            }
        }


        /**
         * No file object exists at start, so the holder has no size or object type.
         */
        override fun onUploadStarted(
            directoryKey: String?,
            filePath: String?,
            fileName: String?,
            fileUploadTarget: String?,
            context: Context?
        ) {
            val uploadEvent = createUploadItem(directoryKey, filePath, TransferStatus.STARTED, null, fileName, fileUploadTarget, dataRepository.mContext)
            uploadStore.uploadStatusEvents(response = uploadEvent)
            uploadStore.uploadStatusListener?.let {
                if(!uploadEvent.uploadFile.isFileForAutoUpload){
                    it.uploadStatusEvents(response = uploadEvent)
                }
            }
        }

        /**
         * The exception is not kept; the store only sees ERROR for the file, with an empty upload
         * target.
         */
        override fun onUploadError(
            directoryKey: String?,
            filePath: String?,
            jioFile: JioFile?,
            error: JioTejException?,
            fileName: String?,
            context: Context?
        ) {
            val uploadEvent =
                createUploadItem(
                    directoryKey ?: "",
                    filePath ?: "",
                    TransferStatus.ERROR,
                    jioFile,
                    fileName ?: "",
                    "",
                    dataRepository.mContext
                )
            uploadStore.uploadStatusEvents(response = uploadEvent)
            uploadStore.uploadStatusListener?.let {
                if(!uploadEvent.uploadFile.isFileForAutoUpload) {
                    it.uploadStatusEvents(response = uploadEvent)
                }
            }
        }

        /**
         * The store always sees the pause. uploadStatus fills the upload-target field.
         */
        override fun onUploadPaused(
            directoryKey: String?,
            filePath: String?,
            jioFile: JioFile?,
            fileName: String?,
            uploadStatus: String?,
            context: Context?
        ) {
            val uploadEvent =
                createUploadItem(directoryKey ?: "", filePath ?: "", TransferStatus.PAUSED, jioFile, fileName ?: "", uploadStatus ?: "", dataRepository.mContext)
            uploadStore.uploadStatusEvents(response = uploadEvent)
            uploadStore.uploadStatusListener?.let {
                if(!uploadEvent.uploadFile.isFileForAutoUpload) {
                    it.uploadStatusEvents(response = uploadEvent)
                }
            }
        }

        /**
         * The byte counts travel on the holder for the PROGRESS branch. Any exception from the
         * store or listener is printed and not rethrown to the SDK.
         */
        override fun onUploadProgress(
            filePath: String?,
            uploadParentKey: String?,
            progress: Long?,
            total: Long?,
            fileName: String?,
            fileUploadTarget: String?,
            context: Context?
        ) {
            try {
                val uploadEvent = createUploadItem(filePath, uploadParentKey, TransferStatus.PROGRESS, null, fileName, fileUploadTarget, dataRepository.mContext).apply {
                    this.bytesUploaded = progress
                    this.bytesTotal = total
                }

                uploadStore.uploadStatusEvents(response = uploadEvent)
                uploadStore.uploadStatusListener?.let { listener ->
                    if(!uploadEvent.uploadFile.isFileForAutoUpload) {
                        listener.uploadStatusEvents(response = uploadEvent)
                    }
                }


            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Pairs each queued item with the file at the same index and skips items without a
         * matching file. Each file is tagged "FE", given target "FOLDER", and carries the item's
         * board flag and upload action before it reaches the store.
         */
        override fun onUploadQueued(uploadQueue: List<ISdkEventInterface.UploadItem>?, jioFiles: List<JioFile>?) {
            uploadQueue?.let {
                uploadQueue.size.let { size ->
                    for (index in 0 until size) {
                        val uploadItem = uploadQueue[index]
                        val jioFile = jioFiles?.get(index)
                        jioFile?.let {
                            jioFile.objectType = "FE"
                            uploadItem?.let { ui ->
                                ui.objectType = "FE"
                            }

                            val path = uploadItem?.absolutePath
                            val parentKey = uploadItem?.parentKey
                            val fileName = uploadItem?.fileName
                            val uploadFileHolder =
                                createUploadItem(path, parentKey, TransferStatus.QUEUED, jioFile, fileName, "FOLDER", dataRepository.mContext)
                            uploadItem?.let {
                                val boardFile = it.isBoardFile
                                uploadFileHolder.uploadFile.setIsBoard(boardFile)
                            }
                            uploadItem?.let {
                                val uploadAction = it.uploadAction
                                uploadFileHolder.uploadFile.uploadActionType = uploadAction
                            }

                            uploadStore.uploadStatusEvents(response = uploadFileHolder)
                            if(!uploadFileHolder.uploadFile.isFileForAutoUpload) {
                                uploadStore.uploadStatusListener?.uploadStatusEvents(
                                    response = uploadFileHolder
                                )
                            }
                        }
                    }
                }
            }
        }

        /**
         * The store always sees quota events, which mark pending files and show the partial-upload
         * overlay.
         */
        override fun onUploadQuotaFull(
            directoryKey: String?,
            filePath: String?,
            jioFile: JioFile?,
            fileName: String?,
            fileUploadTarget: String?
        ) {
            val uploadFileHolder =
                createUploadItem(
                    directoryKey ?: "",
                    filePath ?: "",
                    TransferStatus.QUOTA_FULL,
                    jioFile,
                    fileName ?: "",
                    fileUploadTarget ?: "",
                    dataRepository.mContext
                )
            uploadStore.uploadStatusEvents(response = uploadFileHolder)
            if(!uploadFileHolder.uploadFile.isFileForAutoUpload) {
                uploadStore.uploadStatusListener?.uploadStatusEvents(response = uploadFileHolder)
            }
        }

        /**
         * The store always sees a resume, which re-queues paused entries that match the resume
         * rule in uploadStatusEvents.
         */
        override fun onUploadResumed(
            directoryKey: String?,
            filePath: String?,
            jioFile: JioFile?,
            fileName: String?,
            uploadStatus: String?,
            context: Context?
        ) {
            val uploadEvent =
                createUploadItem(directoryKey ?: "", filePath ?: "", TransferStatus.RESUME, jioFile, fileName ?: "", uploadStatus ?: "", dataRepository.mContext)
            uploadStore.uploadStatusEvents(response = uploadEvent)
            if(!uploadEvent.uploadFile.isFileForAutoUpload) {
                uploadStore.uploadStatusListener?.uploadStatusEvents(response = uploadEvent)
            }
        }

        /**
         * This listener ignores every SDK event that is not about uploads.
         */
        override fun backUpSettingChanged() {}

        override fun forceFileRefresh() {}

        override fun onBackupTimeUpdate(bundle: Bundle?) {}

        override fun onBatteryStatusChange(info: BatteryInfo?) {}

        override fun onClearAppData() {}

        override fun onContactBackupHandleEvent(bundle: Bundle?) {}

        override fun onContactRestoreHandleEvent(bundle: Bundle?) {}

        override fun onFault(exception: JioTejException?) {}

        override fun onFileInitSyncCompleted() {}

        override fun onFileSyncCompleted() {}

        override fun onMessageBackupHandleEvent(bundle: Bundle?) {}

        override fun onNetworkChanged(isConnected: Boolean) {}

        override fun onNotificationAdded(notification: JioNotification?) {}

        override fun onNotificationDelete(notification: JioNotification?) {}

        override fun onNotificationListUpdate() {}

        override fun onNotificationUnReadCountUpdate(bundle: Bundle?) {}

        override fun onNotificationUpdate(notification: JioNotification?) {}

        override fun onStateChangeAmiko(bundle: Bundle?) {}

        override fun sponSoredContentCardUpdate() {}


        override fun writeToParcel(parcel: Parcel, flags: Int) {

        }

        override fun describeContents(): Int {
            return -1
        }

        /**
         * Builds the holder passed to uploadStatusEvents. For content paths, JioUtils.getMimeType
         * with the context gives a type and subtype that Util.matchFilterType maps. Other paths go
         * through JioUtils.getFileMimeType. When a JioFile is given, its size, object type,
         * isPending board flag and scan flag are copied.
         */
        private fun createUploadItem(
            filePath: String?,
            parentFolderID: String?,
            status: TransferStatus?,
            fileObject: JioFile?,
            fileName: String?,
            fileUploadTarget: String?,
            mContext: Context?
        ): UploadFileHolder {
            val uploadFile = UploadFile().apply {
                path = filePath
                parentKey = parentFolderID
                this.status = status
                title = fileName
                this.fileUploadTarget = fileUploadTarget
                // Paths starting with "content", in any letter case, are parsed as URIs.
                if(mContext != null && filePath != null && filePath.startsWith("content", true)) {
                    val uri = Uri.parse(filePath)
                    val mimeType = JioUtils.getMimeType(mContext, uri)
                    val strArray: List<String>? = mimeType?.split("/")
                    if (strArray != null) {
                        this.mimeType = Util.matchFilterType(strArray[0], strArray[1], mContext).toString()
                    }
                }
                else {
                    JioUtils.getFileMimeType(this)
                }
                fileObject?.let { file ->
                    fileSize = file.fileSize
                    objectType = file.objectType
                    setIsBoard(file.isPending())
                    this.isScanDocument = file.isScanDocument

                }
            }
            // The holder also keeps the JioFile, so COMPLETE handling can read its id.
            return UploadFileHolder(uploadFile = uploadFile).apply {
                this.jioFile = fileObject
            }
        }


        /**
         * Fills the mime type, subtype and derived file type from the path. Example: "image/png"
         * gives "image" and "png". A value without a slash leaves the type null and the subtype
         * empty, and an empty mime type changes nothing.
         */
        fun getFileMimeType(file: IFile) {
            var fileType: String? = null
            val fileSubType: String
            val mimeType = JioUtils.getMimeType(file.path)
            if (TextUtils.isEmpty(mimeType)) {
                return
            }
            val mimeFileArray: Array<String>? = mimeType?.split(Regex("/"))?.dropLastWhile { it.isEmpty() }?.toTypedArray()
            if (null != mimeFileArray && mimeFileArray.size > 1) {
                fileType = mimeFileArray[0]
                fileSubType = mimeFileArray[1]
            } else {
                fileSubType = ""
            }
            file.mimeType = fileType
            file.mimeSubType = fileSubType
            val fileMimetype = JioUtils.getFileType(fileType, fileSubType)
            file.fileMimeType = fileMimetype
        }

        /**
         * Private-folder details: the flag set to true, the transcoded image URL, and the playback
         * URL under both the playback and streaming keys. Missing URLs become empty strings.
         */
        private fun getPFDetails(file: JioFile): HashMap<String, String> {
            val metaMap = HashMap<String, String>()
            metaMap[AdditionalInfo.isPrivateFolderObject] = "true"
            metaMap[AdditionalInfo.imageTranscodedURL] = file.imageTranscodeUrl ?: ""
            metaMap[AdditionalInfo.playBackURL] =
                file.playBackUrl ?: ""
            metaMap[AppConstants.MEDIA_STREAMING_URL_KEY] = file.playBackUrl ?: ""

            return metaMap
        }

        /**
         * The creator is both names joined by a space, or whichever name is present. It is empty
         * when both names are missing or no user is found. The member count is always empty.
         */
        private fun getTFDetails(file: JioFile): HashMap<String, String> {
            val metaMap = HashMap<String, String>()
            var createdBy = ""

            JioUtils.fetchUserDetails(dataRepository.mContext)?.let { user ->
                if (user.firstName.isNullOrEmpty() && user.lastName.isNullOrEmpty())
                    createdBy = ""
                else if (user.firstName.isNullOrEmpty() && !user.lastName.isNullOrEmpty())
                    createdBy = "${user.lastName}"
                else if (!user.firstName.isNullOrEmpty() && user.lastName.isNullOrEmpty())
                    createdBy = "${user.firstName}"
                else
                    createdBy = "${user.firstName} ${user.lastName}"
            }
            metaMap[AdditionalInfo.objectCreatedBy] = createdBy
            metaMap[AdditionalInfo.objectType] = file.objectType ?: ""
            metaMap[AdditionalInfo.memberCount] = ""

            return metaMap
        }

        /**
         * Parcel creation returns a listener not yet linked to any store.
         */
        companion object CREATOR : Parcelable.Creator<SDKEventListener> {
            override fun createFromParcel(parcel: Parcel): SDKEventListener {
                return SDKEventListener(parcel)
            }

            override fun newArray(size: Int): Array<SDKEventListener?> {
                return arrayOfNulls(size)
            }
        }

    }
}
