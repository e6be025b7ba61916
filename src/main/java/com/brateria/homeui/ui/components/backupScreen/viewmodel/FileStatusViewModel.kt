/*
 * Pages backup log entries from the SDK into a list and keeps each entry's upload status in step
 * with upload events. loadMoreData fetches one page at a time and appends it to fileItems, while
 * observeUploadStatus collects upload events and marks the matching entry. Both hold uploadMutex,
 * so a page append and a status change never interleave. The observer stores the last event and
 * file paths, which lets the first page apply an event that arrived before that page loaded. init
 * launches both coroutines.
 */
package com.brateria.homeui.ui.components.backupScreen.viewmodel

import android.content.Context
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.vallelia.jio.jiosdk.repository.DataRepository
import com.vallelia.jio.jiosdk.system.AutoBackupStatus
import com.vallelia.jio.jiosdk.system.SdkEvents
import com.vallelia.jio.jiosdk.util.DriveConstants.TaskStatus
import com.vallelia.jio.jiosdk.util.JioUtils
import com.privilix.StringProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import unnamed.BackupLogEntry
import unnamed.LogUtils
import unnamed.SdkModule
import unnamed.StringRepository
import unnamed.SystemInfoProvider
import kotlinx.coroutines.flow.StateFlow

class FileStatusViewModel(
    stringRepository: StringRepository,
    fileUploadExternalEventHandler: SystemInfoProvider,
) : ViewModel(), KoinComponent {
    /**
     * Built once from the home screen module, so the three texts below are read a single time at
     * construction.
     */
    private val stringProvider : StringProvider =
        stringRepository.createStringProvider(SdkModule.HOMESCREEN_MODULE)
    /**
     * Appending a page replaces the list, but status changes write into each entry's own
     * uploadStatus and leave the list itself unchanged.
     */
    val fileItems = MutableStateFlow<List<BackupLogEntry>>(emptyList())
    /**
     * Picks the fetch cursor: the current time for the first page, then the last entry's
     * dateModified; set to false after the first fetch.
     */
    var initialLoad = true
    /**
     * Turns false after a short page and is never set back to true.
     */
    val hasMore = MutableStateFlow(true)

    val title = stringProvider.getString("pending_file_status")
    val header = stringProvider.getString("backup_complete")
    val completeDetailedMessage =stringProvider.getString("backup_complete_detailed_msg")

    val uploadEvents: StateFlow<AutoBackupStatus?> = fileUploadExternalEventHandler.getSystemInfo()

    /**
     * Absolute path of the first packet in the latest progress event; it also suppresses repeated
     * progress events for the same file.
     */
    var progressFileId: String? = null
    /**
     * Absolute path of the first packet in the latest completion event.
     */
    var completedFileId: String? = null
    var lastUploadEvent: AutoBackupStatus? = null
    private val uploadMutex = Mutex()

    init {
        loadMoreData()
        observeUploadStatus()
    }

     /**
      * Parses the string as a Uri and resolves it to a path on the IO dispatcher, returning
      * whatever JioUtils.getPath gives.
      */
     suspend fun resolveFilePath(context: Context, path: String): String? = withContext(Dispatchers.IO) {
        val uri = Uri.parse(path)
        JioUtils.getPath(context, uri)
    }

    /**
     * QUEUED and ERROR map to the same glyph.
     */
    fun mapStatusToIcon(status: TaskStatus) = when (status) {
        TaskStatus.COMPLETE -> {"ï"}
        TaskStatus.IN_PROGRESS -> {"Ò"}
        TaskStatus.QUEUED -> {"5"}
        TaskStatus.ERROR -> {"5"}
    }
    fun loadMoreData() {
        viewModelScope.launch(Dispatchers.IO) { uploadMutex.withLock {
            val currentFile = fileItems.value
            var fetched = emptyList<BackupLogEntry>()
            fetched = if (initialLoad) {
                // First page: entries up to the current time (in seconds)
                DataRepository.jioController.getBackupLogs(System.currentTimeMillis() / 1000)
                    .also { initialLoad = false }
                    .also {
                        // Apply an upload event that arrived before the first page was loaded
                        if (lastUploadEvent != null && it.isNotEmpty()) {
                            // Only the first entry of the page is compared against the stored
                            // paths.
                            if (lastUploadEvent?.eventsStatus == SdkEvents.EventCategory.FILE_UPLOAD_PROGRESS
                                && it[0].filePath == progressFileId
                            ) {
                                it[0].uploadStatus.value = TaskStatus.IN_PROGRESS
                            } else if (lastUploadEvent?.eventsStatus == SdkEvents.EventCategory.FILE_UPLOAD_COMPLETE
                                && it[0].filePath == completedFileId
                            ) {
                                it[0].uploadStatus.value = TaskStatus.COMPLETE
                            }
                        }
                    }
            } else {
                // This branch reads currentFile.last(), so it needs at least one loaded entry; if
                // the list is empty, last() throws.
                DataRepository.jioController.getBackupLogs(currentFile.last().dateModified.toLong())
            }
            // A page smaller than 50 entries means there is nothing more to load
            if (fetched.size < 50) {
                hasMore.value = false
            }
            for (dir in fetched) {
                LogUtils.debug("BACKUPLOG", "FileStatus ViewModel " + "filename: ${dir.fileName} status: ${dir.uploadStatus}" )
            }
            // Assigning a new list emits it to collectors of fileItems.
            fileItems.value = currentFile + fetched
        } }
    }

    fun observeUploadStatus() {
        viewModelScope.launch(Dispatchers.IO) {
            // Each event is applied under the same lock as paging, so it sees either the list
            // before a page append or the list after it.
            uploadEvents.collect { uploadEvent -> uploadMutex.withLock {
            lastUploadEvent = uploadEvent
                if (uploadEvent?.eventsStatus == SdkEvents.EventCategory.FILE_UPLOAD_PROGRESS) {
                    // Only the first packet is used. A further progress event for the same path
                    // skips the status update and the log.
                    if ( progressFileId != uploadEvent?.packetList?.get(0)?.absolutePath) {
                        progressFileId = uploadEvent?.packetList?.get(0)?.absolutePath
                        for ((index, item) in fileItems.value.withIndex()) {
                            if (item.filePath == uploadEvent?.packetList?.get(0)?.absolutePath) {
                                // Writing the entry's own status flow updates observers of that
                                // entry without emitting a new list; the loop stops at the first
                                // matching path.
                                fileItems.value[index].uploadStatus.value =
                                    TaskStatus.IN_PROGRESS
                                break
                            }
                        }
                        LogUtils.debug(
                            "fileUploadStatus",
                            "Uploading : " + uploadEvent?.packetList
                                ?.get(0)?.fileName + " | "
                                    + uploadEvent?.packetList?.get(0)?.mimeType + " | "
                                    + uploadEvent?.uploadedBytes + "/"
                                    + uploadEvent?.totalBytes + " | "
                                    + uploadEvent?.packetList?.get(0)?.absolutePath
                        )
                    }
                } else if (uploadEvent?.eventsStatus == SdkEvents.EventCategory.FILE_UPLOAD_COMPLETE) {
                        // Unlike the progress branch, this runs on every completion event, even
                        // one repeating the stored path.
                        completedFileId = uploadEvent?.packetList?.get(0)?.absolutePath
                        for ((index, item) in fileItems.value.withIndex()) {
                            if (item.filePath == uploadEvent?.packetList?.get(0)?.absolutePath) {
                                fileItems.value[index].uploadStatus.value = TaskStatus.COMPLETE
                                break
                            }
                        }
                        LogUtils.debug(
                            "fileUploadStatus", "Completed :  "
                                    + uploadEvent?.packetList
                                ?.get(0)?.fileName + " | "
                                    + uploadEvent?.packetList?.get(0)?.mimeType + " | "
                                    + uploadEvent?.packetList?.get(0)?.absolutePath
                        )
                }
            } }
        }
    }
}
