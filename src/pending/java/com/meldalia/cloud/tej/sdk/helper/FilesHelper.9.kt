package com.meldalia.cloud.tej.sdk.helper

import android.webkit.MimeTypeMap
import com.vallelia.jio.jiosdk.UploadFile
import com.vallelia.jio.jiosdk.autobackup.model.BackupStatus
import com.vallelia.jio.jiosdk.system.IFile
import com.vallelia.jio.jiosdk.system.JioFile
import com.meldalia.cloud.tej.bus.files.GetFilePathTillRootResponse
import kotlin.jvm.JvmStatic
import unnamed.EmptyState
import unnamed.ErrorResult
import unnamed.EventConsumer
import unnamed.EventSubject
import unnamed.FileChangeListener
import unnamed.FileSection
import unnamed.SubscriptionHandle
import io.reactivex.android.schedulers.AndroidSchedulers
import unnamed.UploadListener

/**
 * Holds the listener contracts used by file screens, plus one process-wide bus for path-till-root
 * responses.
 */
class FilesHelper : HelperBase(), FileChangeListener {
    interface ThirdPartyChangeListener {
        fun onThirdPartyChange(previousFilter: String?, hasPreviousKeyEvent: Boolean)
    }

    interface ExistCheckListener {
        fun onFlagChanged(response: Boolean)
    }

    /**
     * Internal, so callers outside this module cannot implement or reference it.
     */
    internal interface BackupStatusListener {
        fun onBackupUpdate(status: BackupStatus?)
        fun onbackupStopUpdate(it: EmptyState?)
    }

    interface FileTransferListener {
        fun onStart()
        fun onProgress(bytes: Long)
        fun onError(fileId: String?)
        fun onComplete()
    }

    interface FileEventListener: UploadListener {
        fun onFileAdded(file: IFile?, position: Int, fromSync: Boolean)
        fun onFileBulkAdd(start: Int, count: Int)
        fun onFileDelete(file: IFile?, position: Int, fromSync: Boolean)
        fun onFileRenamed(newFileName: String?, oldFileName: String?, filePath: String?)
        fun updateToolbarTitle(filePath: String?)
        fun onFolderAdd(file: IFile?, errorCode: String?, position: Int, fromSync: Boolean)
        fun onFolderAddFault(errorResult: ErrorResult?)
        fun removeFileFromAdapter(position: Int, fromSync: Boolean)
        fun filesLoadingStart()
        fun refreshFiles(fileSectionList: List<FileSection>?)
        fun setFixedItems(fixedItems: List<IFile>?)
        fun onMultiSelectModeChanged(isMultiSelectMode: Boolean)
        fun onDownloadComplete(file: JioFile?, result: Int)
        fun onSyncCompleted()
        fun networkChanged(isNetworkAvailable: Boolean)
        fun updateFileMetadata(iFile: IFile?, position: Int)
        fun onInitSyncCompleted()
        fun refreshSponsoredContentBoard()
        fun setRecentFiles(recentFiles: List<IFile?>?)
        fun onAdjustFABButton(requestCode: Int)
        fun getAnchorTag():String
        fun getFileForFileId(file: JioFile?)
        fun onRefreshRecentFiles(fileList : List<IFile?>?, status: Long)
        fun hideRecentFileView()
    }
    enum class FileScreenMode { FILE_DISPLAY, FILE_SEARCH, FILE_DELETE, FILE_TEJ_VIEW }
    companion object {
        // Bus carrying path-till-root responses to subscribers
        val filePathTillRootResponseBus: EventSubject<GetFilePathTillRootResponse> = EventSubject.create()

        /**
         * Returns null when the extension has no registered type, e.g. "photo.jpg" gives "jpg" and
         * then "image/jpeg".
         */
        fun getMimeTypeFromUrl(url: String?): String? {
            var type: String? = null
            val extension = MimeTypeMap.getFileExtensionFromUrl(url)
            if (extension != null) {
                type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
            }
            return type
        }

        /**
         * JvmStatic lets Java callers write FilesHelper.subscribeFilePathTillRootResponse without
         * going through Companion.
         */
        @JvmStatic
        fun subscribeFilePathTillRootResponse(consumer: EventConsumer<GetFilePathTillRootResponse>?): SubscriptionHandle {
            // Every subscriber shares this one companion bus, and observeOn makes the consumer run
            // on the main thread whichever thread published the response.
            return filePathTillRootResponseBus
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(consumer)
        }
    }

    /**
     * Gives every listener callback an empty body, so a subclass overrides only the events it
     * handles and ignores the rest.
     */
    abstract class FileListHookBase : FileEventListener {
        override fun onFileAdded(file: IFile?, position: Int, fromSync: Boolean) {}
        override fun onFileDelete(file: IFile?, position: Int, fromSync: Boolean) {}
        override fun onFileRenamed(newFileName: String?, oldFileName: String?, filePath: String?) {}
        override fun updateToolbarTitle(filePath: String?) {}
        override fun onFolderAdd(file: IFile?, errorCode: String?, position: Int, fromSync: Boolean) {}
        override fun onFolderAddFault(errorResult: ErrorResult?) {}
        override fun removeFileFromAdapter(position: Int, fromSync: Boolean) {}
        override fun refreshFiles(fileSectionList: List<FileSection>?) {}
        override fun filesLoadingStart() {}
        override fun setFixedItems(fixedItems: List<IFile>?) {}
        override fun onMultiSelectModeChanged(isMultiSelectMode: Boolean) {}
        override fun onSyncCompleted() {}
        override fun networkChanged(isNetworkAvailable: Boolean) {}
        override fun updateFileMetadata(iFile: IFile?, position: Int) {}
        override fun onInitSyncCompleted() {}
        override fun refreshSponsoredContentBoard() {}
        override fun onDownloadComplete(file: JioFile?, result: Int) {}
        override fun setRecentFiles(recentFiles: List<IFile?>?) {}
        override fun onFileBulkAdd(start: Int, count: Int) {}
        override fun onAdjustFABButton(requestCode: Int) {}
        /**
         * Subclasses that need a real anchor tag must override this, since the default returns an
         * empty string.
         */
        override fun getAnchorTag(): String { return "" }
        override fun getFileForFileId(file: JioFile?) {}
        override fun onRefreshRecentFiles(fileList: List<IFile?>?, status: Long) {}
        /**
         * This is declared here rather than in FileEventListener, so it can only be called through
         * a FileListHookBase reference.
         */
        open fun onFileBulkMove(fileList: List<IFile>?, status: Long) {}
        override fun hideRecentFileView() {}

        override fun onUploadProgress(iupload: UploadFile?, percentageProgress: Int) {}
        override fun onUploadPaused(iupload: UploadFile?, position: Int, networkConnectivityErrorCode: Int) {}
        override fun onUploadQuotaFull(iupload: UploadFile?, position: Int, errorCode: Int) {}
        override fun onUploadResumed(iupload: UploadFile?, position: Int, networkConnectivityErrorCode: Int) {}
        override fun onUploadCompleted(iupload: UploadFile?, jioFile: IFile?, position: Int, remainingQueueSpace: Int, hasMoreimages: Boolean, isAutoSyncEnabled: Boolean, canShowStoriesEligibilityCard: Boolean) {}
        override fun onUploadCancelled(iupload: UploadFile?, queueSize: Int, fromAutoUpload: Boolean) {}
        override fun onUploadQueuedAll() {}
        override fun onUploadCompletedForAutoBackup(file: IFile?) {}
        override fun onUploadError(iupload: UploadFile?, errorCode: Int) {}
        override fun onUploadQueued(iupload: UploadFile?, queueSize: Int, fromAutoUpload: Boolean) {}
    }
}
