package com.meldalia.cloud.tej.sdk.helper

import android.content.Intent
import android.util.Log
import com.vallelia.jio.jioboardsdk.expose.BoardSyncService
import com.vallelia.jio.jiosdk.UploadFile
import com.vallelia.jio.jiosdk.sync.JioFileCache
import com.vallelia.jio.jiosdk.system.IFile
import com.vallelia.jio.jiosdk.util.JioUtils
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.common.BackupUtil
import com.meldalia.cloud.tej.common.FileUtil
import com.meldalia.cloud.tej.common.UserAnalyticsProfile
import com.meldalia.cloud.tej.common.Util
import com.meldalia.cloud.tej.sdk.SdkWrapper
import com.privilix.StringProvider
import java.util.ArrayList
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.jvm.JvmField
import unnamed.FileChangeListener
import unnamed.FileFilterType
import unnamed.FileSection
import unnamed.SortOrder
import unnamed.SdkModule
import unnamed.TransferStatus
import unnamed.UploadState

/**
 * Keeps the upload queue, the timeline sections and the raw file list in step with SDK upload
 * events, and forwards each change to the registered listeners.
 */
class FilesHelper : HelperBase(), FileChangeListener {

    /**
     * A copy-on-write list, so the forEach calls below can run while listeners are added or
     * removed.
     */
    val mHook = CopyOnWriteArrayList<FileEventListener?>()
    val mFilesSectionHelper: FilesSectionHelper? = FilesSectionHelper.getInstance()
    @JvmField
    var uploadQueue: ArrayList<UploadFile>? = null
    var allRawFiles: MutableList<IFile>? = ArrayList()
    /**
     * The upload section is inserted at index 0 when it is created, and the progress handler reads
     * from index 0.
     */
    var timelineData: MutableList<FileSection>? = CopyOnWriteArrayList()


    private val mUploadHelper: UploadQueueManager? = UploadQueueManager.getInstance()

    /**
     * Holds the uploaded bytes of the latest progress event, not a sum over the queue.
     */
    var currAllFilesProgress : Double = 0.0


    var mMimeSortTypeToPass = SortOrder.SORT_BY_DATE_CREATED
    /**
     * When true, completed or added uploads are not put into the timeline, but queue state and
     * listeners are still updated.
     */
    var isFixedMenuList: Boolean = false
    private var currentFilterType = FileFilterType.MIME_TYPE_ALL
    /**
     * New uploads are shown only when they target this folder or the app root folder.
     */
    private var currentFolderKey : String? = null
    private val stringProvider: StringProvider = stringRepository.value.createStringProvider(SdkModule.FILE_MODULE)

    /**
     * SDK callback for upload events
     *
     *
     * @param response [UploadState]
     */
    fun uploadStatusEvents(response: UploadState) {
        val status = response.uploadFile.status
        val uploadItem = response.uploadFile
        Log.d("UploadIssue", "event " + status + " uploadItem " + uploadItem)

        when (response.uploadFile.status) {
            TransferStatus.COMPLETE -> {

                Log.d("pushToQueue ", "FilesHelper: uploadStatusEvents: case COMPLETE:" + response.uploadFile.title)

                var autoBackupFileFromQueue: UploadFile? = null
                // Auto-upload files carry the flag themselves. Other files are looked up in the
                // queue to reach the tracked entry.
                if (response.uploadFile.isFileForAutoUpload)  {
                    autoBackupFileFromQueue = response.uploadFile
                    autoBackupFolderKey = autoBackupFileFromQueue.parentKey
                }
                else {
                    autoBackupFileFromQueue = mFilesSectionHelper?.getFileFromQueue(response.uploadFile)
                }

                // Auto-backup completions only notify listeners and return early. They never touch
                // the timeline and never trim the queue.
                if ((autoBackupFileFromQueue != null) && (autoBackupFileFromQueue.isFileForAutoUpload)) {
                    val autoUploadIFile = FileUtil.convertJioFileToIFile(response.file)
                    mHook.forEach { it?.onUploadCompletedForAutoBackup(autoUploadIFile) }
                    return
                }

                var fileUploadedPrevIndexOfAdapter = -1
                var isFileInserted = false
                // Index 0 is passed on as a position, and index 1 equal to 1 is passed on as a
                // flag. -1 means nothing was added.
                var fileUploadedRangeStart = intArrayOf(-1, -1)
                var fileIndexToBeDeleted = intArrayOf(-1, -1)
                var downloadedFile: IFile?


                val uploadSectionPosition = mFilesSectionHelper?.getSectionPosition(FilesSectionHelper.UPLOAD, timelineData)?:-1
                if (uploadSectionPosition != -1) {
                    fileUploadedPrevIndexOfAdapter = timelineData?.get(uploadSectionPosition)?.files?.let {
                        mUploadHelper?.indexOfMatchingFile(response.uploadFile, it)
                    } ?: -1
                }

                if (autoBackupFileFromQueue != null) {
                    downloadedFile = FileUtil.convertJioFileToIFile(response.file)
                    // The completed file replaces its upload entry only when it was inserted into
                    // the current view.
                    if (!isFixedMenuList) {
                        isFileInserted = mFilesSectionHelper?.addToFilesAdapter(downloadedFile, currentFolderKey)?:false
                        if (isFileInserted) {
                            if (fileUploadedPrevIndexOfAdapter != -1) {
                                fileIndexToBeDeleted = mFilesSectionHelper?.removeItemFromAdapter(FilesSectionHelper.UPLOAD,
                                    fileUploadedPrevIndexOfAdapter, timelineData)?: intArrayOf()
                            }
                            // The file goes into the timeline and the raw list only if it is not
                            // already there, so a repeated COMPLETE event adds no duplicate.
                            if (mFilesSectionHelper?.checkIfUploadFileAlreadyExist(downloadedFile, allRawFiles) == false) {
                                fileUploadedRangeStart = mFilesSectionHelper.addFileToExistingAdapterList(downloadedFile, timelineData, mMimeSortTypeToPass)
                                allRawFiles?.add(downloadedFile)
                            }
                        }
                    }

                    // The queue entry takes the server file id so listeners can match it with the
                    // timeline item.
                    autoBackupFileFromQueue.id = downloadedFile.id
                    autoBackupFileFromQueue.status = TransferStatus.COMPLETE
                    clearSizeOfUploadedItems()
                    autoBackupFileFromQueue.progressPercent = 100
                    mHook.forEach { listener -> listener?.onUploadCompleted(
                        autoBackupFileFromQueue, downloadedFile, fileUploadedPrevIndexOfAdapter,
                        fileUploadedRangeStart[0], fileUploadedRangeStart[1] == 1,
                        fileIndexToBeDeleted[1] != -1, isFileInserted)
                    }
                }
                var uploadQueueSize = uploadQueue?.size?:0

                // The queue is trimmed only once the uploaded count has reached the queue size, so
                // a batch stays visible until it finishes.
                if (getNumberOfUploadedItems() >= uploadQueueSize) {
                    if (uploadQueue?.isNotEmpty() == true) {
                        // Entries that did not fail leave the queue once all items are uploaded
                        var i = 0
                        while (i < uploadQueueSize) {
                            if (uploadQueue?.get(i)?.status != TransferStatus.ERROR) {
                                uploadQueue?.removeAt(i)
                                // The bound is re-read after each removal so the loop follows the
                                // shrinking list.
                                uploadQueueSize = uploadQueue?.size?:0
                            }
                            i++
                        }

                        UserAnalyticsProfile.postStoragePlanData(
                                JioUtils.fetchUserDetails(
                                        App.getInstance()))
                    }
                }
            }
            TransferStatus.ADDED -> {
                // added is called for file add in upload batch queue
                if (mUploadHelper?.isUploadable(response.uploadFile, uploadQueue) == true) {
                    if (verifyUploadFile(response.uploadFile)) {
                        var posToBatchScroll = -1
                        var isNewUploadSection = false

                        // A file added while uploads are paused joins the queue already paused.
                        if (checkIfPaused()) {
                            // if paused already set this upload file into pause status
                            response.uploadFile.status=TransferStatus.PAUSED
                        }
                        uploadQueue?.add(response.uploadFile)

                        if (!isFixedMenuList && (response.uploadFile.parentKey == currentFolderKey || response.uploadFile.parentKey == SdkWrapper.getInstance()?.appRootFolderKey)) {

                            val isFilterMatched = if (currentFilterType == FileFilterType.MIME_TYPE_ALL) {
                                true
                            } else {
                                val mimeType = JioUtils.getMimeType(response.uploadFile.path)
                                if (mimeType != null) {
                                    // For example "image/jpeg" splits into "image" and "jpeg",
                                    // which are matched against the active filter.
                                    val mimeParts = Regex("/").split(mimeType, 0).dropLastWhile { it.isEmpty() }.toTypedArray()
                                    currentFilterType == Util.matchFilterType(mimeParts[0], mimeParts[1])
                                } else {
                                    false
                                }
                            }

                            if (isFilterMatched) {
                                // When there is no upload section yet, one is created at the top
                                // of the timeline. Board files never get a timeline entry.
                                if (mFilesSectionHelper != null && mFilesSectionHelper.getSectionPosition(FilesSectionHelper.UPLOAD, timelineData) == -1) {
                                    val uploadBatchList: MutableList<IFile> = java.util.ArrayList()
                                    uploadBatchList.add(response.uploadFile)
                                    if (!response.uploadFile.isBoard) {
                                        timelineData?.add(0, mFilesSectionHelper.createTimeLineModel(FilesSectionHelper.UPLOAD, uploadBatchList))
                                        isNewUploadSection = true
                                    }
                                } else { // If model already exist
                                    if (!response.uploadFile.isBoard) {
                                        if (mUploadHelper != null) {
                                            posToBatchScroll = mUploadHelper.addUploadFile(response.uploadFile, timelineData)
                                        }
                                    }
                                }
                            }
                        }
                        // Listeners are told even when the file is not shown, with -1 and false.
                        mHook.forEach{ listener -> listener?.onUploadQueued(response.uploadFile, posToBatchScroll,
                                isNewUploadSection)}
                    }
                }
            }
            TransferStatus.RESUMED -> {
                val queue = uploadQueue
                if (queue != null) {
                    val size = queue.size
                    // Only files paused with the upload error message are requeued. Files the user
                    // paused stay paused.
                    for (i in 0 until size) {
                        // Files paused by an upload error go back to the queue
                        if (uploadQueue?.get(i)?.status == TransferStatus.PAUSED
                                && uploadQueue?.get(i)?.status != TransferStatus.ERROR
                                && uploadQueue?.get(i)?.errorMessage != null
                                && uploadQueue?.get(i)?.errorMessage == stringProvider.getString("upload_error_msg")) {
                            uploadQueue?.get(i)?.status = TransferStatus.QUEUED
                        }
                    }
                }

                var position = -1
                val sectionPosition = mFilesSectionHelper?.getSectionPosition(FilesSectionHelper.UPLOAD, timelineData) ?: -1
                if (sectionPosition != -1) {
                    timelineData?.get(sectionPosition)?.files?.let {
                        mUploadHelper?.positionOfStatus(it, TransferStatus.QUEUED)
                    }?.let { position = it }
                }
                val fileFromQueue = mFilesSectionHelper?.getFileFromQueue(response.uploadFile)
                mHook.forEach { listener -> listener?.onUploadResumed(fileFromQueue, 1, position) }

                // The cache is rebuilt from the queue. Each board file maps title plus size to its
                // parent key, e.g. "a.png" with size 1024 gives "a.png1024".
                JioFileCache.getInstance()?.reset()
                uploadQueue?.forEach { file ->
                    if (file.isBoard) {
                        JioFileCache.getInstance()?.updateEntry(file.title + file.fileSize, file.parentKey ?: "")
                    }
                }
                // The board sync service is told of the new state. If no service instance exists,
                // nothing is sent.
                val intent = Intent(App.getInstance(), BoardSyncService::class.java)
                intent.putExtra("board_file_upload_status", "file_waiting_to_upload")
                BoardSyncService.boardSyncService?.handleIntent(intent)
            }
            TransferStatus.PAUSED -> {
                val fileFromQueue = mFilesSectionHelper?.getFileFromQueue(response.uploadFile)
                val queue = uploadQueue
                if (queue != null) {
                    val size = queue.size
                    // Only running and queued files are paused. Failed, finished and cancelled
                    // entries keep their status.
                    for (i in 0 until size) {
                        if (uploadQueue?.get(i)?.status == TransferStatus.PROGRESS || uploadQueue?.get(i)?.status == TransferStatus.QUEUED) {
                            uploadQueue?.get(i)?.status = TransferStatus.PAUSED
                        }
                    }
                }

                var position = -1
                val sectionPosition = mFilesSectionHelper?.getSectionPosition(FilesSectionHelper.UPLOAD, timelineData) ?: -1
                if (sectionPosition != -1) {
                    // Without files in the section the position falls back to 0. Without a section
                    // it stays -1.
                    position = timelineData?.get(sectionPosition)?.files?.let {
                        mUploadHelper?.updateStatusOfFiles(it, TransferStatus.PAUSED)
                    } ?: 0
                }
                mHook.forEach { listener -> listener?.onUploadPaused(fileFromQueue, 1, position) }

                JioFileCache.getInstance()?.reset()
                uploadQueue?.forEach { file ->
                    if (file.isBoard) {
                        JioFileCache.getInstance()?.updateEntry(file.title + file.fileSize, file.parentKey ?: "")
                    }
                }
                val intent = Intent(App.getInstance(), BoardSyncService::class.java)
                intent.putExtra("board_file_upload_status", "file_upload_paused")
                BoardSyncService.boardSyncService?.handleIntent(intent)
            }
            TransferStatus.QUOTA_FULL -> {
                val fileFromQueue = mFilesSectionHelper?.getFileFromQueue(response.uploadFile)
                val queue = uploadQueue
                if (queue != null) {
                    val size = queue.size
                    for (i in 0 until size) {
                        // Files stopped by the full quota lose their progress, so they restart
                        // from zero.
                        if (uploadQueue?.get(i)?.status == TransferStatus.PROGRESS || uploadQueue?.get(i)?.status == TransferStatus.QUEUED) {
                            uploadQueue?.get(i)?.status = TransferStatus.QUOTA_FULL
                            uploadQueue?.get(i)?.progressPercent = 0
                        }
                    }
                }

                var position = -1
                val sectionPosition = mFilesSectionHelper?.getSectionPosition(FilesSectionHelper.UPLOAD, timelineData) ?: -1
                if (sectionPosition != -1) {
                    timelineData?.get(sectionPosition)?.files?.let {
                        mUploadHelper?.updateStatusOfFiles(it, TransferStatus.QUOTA_FULL)
                    }?.let { position = it }
                }
                // Listeners are told only when the file is found in the queue.
                if (fileFromQueue != null) {
                    mHook.forEach { listener -> listener?.onUploadQuotaFull(fileFromQueue, 1, position) }
                }

                JioFileCache.getInstance()?.reset()
                uploadQueue?.forEach { file ->
                    if (file.isBoard) {
                        JioFileCache.getInstance()?.updateEntry(file.title + file.fileSize, file.parentKey ?: "")
                    }
                }
                val intent = Intent(App.getInstance(), BoardSyncService::class.java)
                intent.putExtra("board_file_upload_status", "file_storage_full")
                BoardSyncService.boardSyncService?.handleIntent(intent)
                // Refreshes backup status after the quota is reached.
                BackupUtil.fetchStatus()
            }
            TransferStatus.CANCELLED -> {
                val fileFromQueue = mFilesSectionHelper?.getFileFromQueue(response.uploadFile)
                if (fileFromQueue != null) {
                    val indexInQueue = uploadQueue?.indexOf(fileFromQueue) ?: -1
                    if (indexInQueue != -1) {
                        // A partially uploaded file no longer counts towards the overall progress
                        if ((uploadQueue?.get(indexInQueue)?.progressPercent ?: 0) > 0
                                && (uploadQueue?.get(indexInQueue)?.progressPercent ?: 0) < 100) {
                            currAllFilesProgress = 0.0
                        }
                    }

                    val sectionPosition = mFilesSectionHelper?.getSectionPosition(FilesSectionHelper.UPLOAD, timelineData)
                    if (sectionPosition != -1) {
                        val indexInSection = sectionPosition?.let { position ->
                            timelineData?.get(position)?.files?.let { mUploadHelper?.indexOfMatchingFile(response.uploadFile, it) }
                        }
                        if (indexInSection != -1) {
                            // Non-null once the timeline data was present
                            val uploadSectionUpdated = timelineData?.let { data ->
                                if (indexInSection != null) {
                                    mFilesSectionHelper?.removeItemFromAdapter(FilesSectionHelper.UPLOAD, indexInSection, data)
                                }
                                Unit
                            }
                            if (uploadQueue?.contains(fileFromQueue) == true) {
                                uploadQueue?.remove(fileFromQueue)
                            }
                            mHook.forEach { listener ->
                                listener?.onUploadCancelled(fileFromQueue, indexInSection ?: 1,
                                        (uploadSectionUpdated ?: 0) != -1)
                            }
                        }
                    } else {
                        if (uploadQueue?.contains(fileFromQueue) == true) {
                            uploadQueue?.remove(fileFromQueue)
                        }
                        mHook.forEach { listener -> listener?.onUploadCancelled(fileFromQueue, -1, false) }
                    }
                } else if (response.uploadFile != null && response.uploadFile.parentKey != null) {
                    val uploadFile = response.uploadFile
                    if (uploadFile.isBoard) {
                        val parentKey = uploadFile.parentKey
                        if (parentKey != null) {
                            JioFileCache.getInstance()?.updateEntry(uploadFile.title + uploadFile.fileSize + uploadFile.parentKey, parentKey)
                        }
                    }
                    val intent = Intent(App.getInstance(), BoardSyncService::class.java)
                    intent.putExtra("board_file_upload_status", "file_upload_clear")
                    BoardSyncService.boardSyncService?.handleIntent(intent)
                } else {
                    // An event with neither a queued file nor a parent key cancels every upload.
                    cancelAll()
                }
            }
            TransferStatus.STARTED -> {
                val fileFromQueue = mFilesSectionHelper?.getFileFromQueue(response.uploadFile)
                if (fileFromQueue != null) {
                    // Every other file in progress goes back to the queue
                    var i = 0
                    // With no queue the bound is -1, so the loop does not run.
                    while (i < (uploadQueue?.size ?: -1)) {
                        if (uploadQueue?.get(i)?.status == TransferStatus.PROGRESS) {
                            // The started file is matched by parent key and path, ignoring case.
                            val isSameFile = uploadQueue?.get(i)?.parentKey.equals(fileFromQueue.parentKey, true)
                                    && uploadQueue?.get(i)?.path.equals(fileFromQueue.path, true)
                            if (!isSameFile) {
                                uploadQueue?.get(i)?.status = TransferStatus.QUEUED
                                uploadQueue?.get(i)?.progressPercent = 0
                            }
                        }
                        i++
                    }
                }
            }
            TransferStatus.PROGRESS -> {
                val fileFromQueue = mFilesSectionHelper?.getFileFromQueue(response.uploadFile)
                if (fileFromQueue != null) {
                    // A missing total becomes -1, so it takes the early return below.
                    val totalBytes = response.totalBytes ?: -1L
                    val uploadedBytes = response.uploadedBytes ?: 0L
                    val progressStatus = TransferStatus.PROGRESS
                    // The status is set before the early return, so a file without a known size
                    // still shows as uploading.
                    fileFromQueue.status = progressStatus
                    if (totalBytes <= 0L) {
                        return
                    }
                    // For example 512 of 2048 bytes gives 25. The result is truncated, not
                    // rounded.
                    val progress = (uploadedBytes * 100.0f / totalBytes).toInt()
                    fileFromQueue.progressPercent = progress
                    currAllFilesProgress = uploadedBytes.toDouble()
                    response.uploadFile.progressPercent = progress

                    val sectionPosition = mFilesSectionHelper?.getSectionPosition(FilesSectionHelper.UPLOAD, timelineData)
                    val indexInSection = if (sectionPosition != null && sectionPosition != -1) {
                        timelineData?.get(sectionPosition)?.files?.let {
                            mUploadHelper?.indexOfMatchingFile(response.uploadFile, it)
                        } ?: -1
                    } else {
                        -1
                    }

                    val progressFile: UploadFile?
                    if (indexInSection != -1) {
                        // Reads from section 0, which holds the upload section while one exists.
                        progressFile = timelineData?.get(0)?.files?.get(indexInSection) as? UploadFile
                        progressFile?.progressPercent = progress
                        progressFile?.status = progressStatus
                    } else {
                        // When the file is not in the section, listeners get the first queue entry
                        // or an empty UploadFile.
                        progressFile = uploadQueue?.get(0) ?: UploadFile()
                    }
                    // The index is shifted by one, so a file not in the section is reported as 0.
                    mHook.forEach { listener -> listener?.onUploadProgress(progressFile, indexInSection + 1) }
                }
            }
            else -> {
            }
        }
    }

}
