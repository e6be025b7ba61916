/*
 * Runs queued file actions (share, mark offline, move) whose local files must be uploaded first,
 * one operation at a time. addActionItems appends to allOperations and, when the queue was empty,
 * starts the head by asking dataRepository to upload its local files. Upload events then come back
 * through uploadStatusEvents. Progress redraws the blocking intermediate screen, and completions
 * are recorded on the current operation until all its local files are done. The matching use case
 * is then launched on the io dispatcher with the file keys, and the next queued operation starts.
 * Errors, offline pauses and a full quota take down the screen, show an alert or overlay, and
 * clear the whole queue.
 */
package com.galsavik.coresdk.subsystems.persistence.implementation

import android.net.Uri
import android.util.Log

import com.galsavik.coresdk.subsystems.state.model.ActionItemModel
import com.galsavik.coresdk.subsystems.state.model.ActionOperationObject
import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.coresdk.subsystems.state.model.ItemKind
import com.galsavik.coresdk.subsystems.state.model.ItemModel
import com.galsavik.coresdk.subsystems.state.model.NavigationType
import com.galsavik.coresdk.subsystems.state.model.RoutingModel
import com.meldalia.cloud.tej.client.picker.common.UploadActionType
import com.galsavik.coresdk.usecases.filesdata.MoveFileUseCase
import com.galsavik.coresdk.usecases.operations.FileShareActionUseCase
import com.galsavik.coresdk.utils.Util
import com.vallelia.jio.jiosdk.system.JioFile
import com.privilix.StringProvider

import kotlinx.coroutines.launch

import unnamed.ActionDispatcher
import unnamed.ActionStoreProtocol
import unnamed.AlertAction
import unnamed.AppDispatchers
import unnamed.RepositoryApi
import unnamed.FilesContainerView
import unnamed.LoadedItemModelForComponent
import unnamed.LoadedItemModelForOverlayComponent
import unnamed.MessageKey
import unnamed.OfflineMarkAction
import com.galsavik.coresdk.OverlayMessageType
import unnamed.RoutingEvent
import unnamed.SnackBarMessage
import unnamed.TransferStatus
import unnamed.UploadFileHolder
import kotlinx.coroutines.GlobalScope

/**
 * actionDispatcher carries the intermediate progress-screen item, routingActionDispatcher carries
 * navigation and alerts, and overlayActionDispatcher carries message banners; the use cases
 * launched here also receive the routing and overlay dispatchers and this store.
 */
class ActionStore(
    val actionDispatcher: ActionDispatcher,
    val routingActionDispatcher: ActionDispatcher,
    val dataRepository: RepositoryApi,
    val filesDataCacheStore: FilesContainerView,
    val stringProvider: StringProvider,
    val overlayActionDispatcher: ActionDispatcher
) : ActionStoreProtocol {

    /**
     * FIFO queue of pending operations; the head is the one whose uploads are running, and it
     * leaves the queue only when executeOperationIfAllFilesProcessed finishes it or
     * removeAllOperations clears everything.
     */
    var allOperations = ArrayList<ActionOperationObject>()
    /**
     * -1 means idle; within this class it is only set to 0 or -1, so the current operation is
     * always allOperations[0]. It stays 0 after the queue drains, which is why every reader also
     * checks it against allOperations.size.
     */
    var currentOperationIndex: Int = -1

    /**
     * The snackbar and message keys travel as raw values in the alert metadata, and the alert is
     * started on the io dispatcher so callers on the upload event path do not wait for it.
     */
    private fun showError(title: String, message: String, sb: SnackBarMessage, mb: MessageKey) {
        val map = HashMap<String, String>()
        map["ALERT_TITLE_TYPE"] = sb.rawValue
        map["ALERT_MSG_TYPE"] = mb.rawValue
        val alertAction = AlertAction(routingActionDispatcher, message, title, metaData = map)

        GlobalScope.launch(AppDispatchers.io) {
            alertAction.start()
        }
    }

    /**
     * Only the first item into an empty queue starts work here; later items wait. Example: adding
     * A then B starts A's upload at once, while B's upload begins only after A's last file
     * completes and executeOperationIfAllFilesProcessed calls startCurrentOperation.
     */
    override fun addActionItems(actionObject: ActionOperationObject) {
        allOperations.add(actionObject)
        if (allOperations.size == 1) {
            currentOperationIndex = 0
            startCurrentOperation()
        }
    }

    /**
     * Marks the holder's file as processed on the current operation, then runs the action if that
     * was the last local file; ignored when no operation is in progress.
     */
    fun checkForCurrentOperationComplete(uploadBusItem: UploadFileHolder) {
        if (currentOperationIndex < allOperations.size && currentOperationIndex >= 0) {
            val currentOperationItem = allOperations[currentOperationIndex]
            currentOperationItem.processedUploadFile(uploadBusItem)

            executeOperationIfAllFilesProcessed(currentOperationItem)
        }
    }

    /**
     * False after removeAllOperations (index -1) and also once the queue has emptied (index 0,
     * size 0).
     */
    fun checkIfOperationIsInPorgress(): Boolean {
        return currentOperationIndex < allOperations.size && currentOperationIndex >= 0
    }

    fun dismissActionIntermediateScreen() {
        // A dismiss navigation event closes whatever intermediate screen the routing layer is
        // showing.
        val data = RoutingModel("", NavigationType.dismiss, "dismiss", null, ArrayList())
        val dp =
            RoutingEvent(
                data
            )
        routingActionDispatcher.dispatch(dp)

    }

    /**
     * Callers show the alert or overlay themselves right after this; this method only resets the
     * progress item and dismisses the screen.
     */
    fun dismissOperationAndShowUploadAlert() {
        resetItemModelData()
        dismissActionIntermediateScreen()
    }

    /**
     * Indexes allOperations without a bounds check, so callers must first confirm the event
     * belongs to the current operation, as the PROGRESS branch does.
     */
    fun dispatchLoadedItemAction(progress: Int) {
        System.out.print("upload progress = $progress")
        val operation = allOperations[currentOperationIndex]
        // The counter shows the file in flight, not the finished count. Example: 1 of 3 files
        // processed gives "Uploading files 02 of 03".
        val message =
            "Uploading files ${getSize(operation.localFilesProcessed.size + 1)} of ${getSize(
                operation.localFilesTotal.size
            )}"
        val actionModelData = HashMap<String, String>()
        actionModelData["kUploadProgress"] = progress.toString()
        val actionInfo = ActionItemModel(null, arrayListOf(ActionTypes.dismissActionIntermediate), null, null)

        val it = ItemModel(
            id = "downloadAlert",
            text = "Please wait...",
            subtext = message,
            null,
            ArrayList(),
            actionItems = actionInfo,
            kind = ItemKind.actionIntermediateScreen,
            itemAdditionalInformation = actionModelData,
        )
        val loadDp =
            LoadedItemModelForComponent("actionIntermediateScreen", "downloadAlert", it)

        actionDispatcher.dispatch(loadDp)

    }

    /**
     * Runs only after the last local file is recorded. The screen is reset to 0 and dismissed
     * before the action starts so the action can present its own UI.
     */
    fun executeOperationIfAllFilesProcessed(operationObject: ActionOperationObject) {
        if (operationObject.isAllLocalFilesProcessed()) {
            resetItemModelData()
            dismissActionIntermediateScreen()
            val item = operationObject.actionTypes
            when (item) {
                ActionTypes.share -> {
                    val localFileProcessed = operationObject.localFilesProcessed
                    // Each action gets the keys of the newly uploaded local files plus the
                    // operation's files that were already in the cloud.
                    localFileProcessed.addAll(operationObject.cloudFilesTotal)
                    val fileShareAction = FileShareActionUseCase(dataRepository, routingActionDispatcher, getObjectIdList(localFileProcessed), this@ActionStore,stringProvider)
                    GlobalScope.launch(AppDispatchers.io) {
                        fileShareAction.start()
                    }
                }
                ActionTypes.markOffline -> {
                    val localFileProcessed = operationObject.localFilesProcessed
                    localFileProcessed.addAll(operationObject.cloudFilesTotal)
                    val markForOfflineAction =
                        OfflineMarkAction(routingActionDispatcher, overlayActionDispatcher, this@ActionStore,dataRepository, getObjectIdList(localFileProcessed), true,"",stringProvider )
                    GlobalScope.launch(AppDispatchers.io) {
                        markForOfflineAction.start()
                    }

                    // The banner text is the file count followed by a singular or plural string,
                    // and the overlay type changes with it. Example: 3 files gives "3 " plus
                    // mark_offline_multiple_banner_text with type offlineMultiple; 1 file keeps
                    // the single text and offline type.
                    val map = HashMap<String, String>()
                    map["OVERLAY_MSG_TYPE"] = OverlayMessageType.offline.rawValue
                    var message =
                        stringProvider.getString("mark_offline_single_banner_text")
                    if (localFileProcessed.size > 1) {
                        message =
                            stringProvider.getString("mark_offline_multiple_banner_text")
                        map["OVERLAY_MSG_TYPE"] = OverlayMessageType.offlineMultiple.rawValue
                    }
                    val messageWithCount =
                        "${localFileProcessed.size} $message"
                    val itemModel = ItemModel(
                        id = "messageOverlay",
                        text = messageWithCount,
                        subtext = "",
                        null,
                        ArrayList(),
                        kind = ItemKind.messageOverlayBanner,
                        itemAdditionalInformation = map,
                        actionItems = ActionItemModel(null, null, null, null),
                    )
                    val loadedComponent =
                        LoadedItemModelForOverlayComponent(
                            "messageOverlay","messageOverlay",itemModel
                        )
                    overlayActionDispatcher.dispatch(loadedComponent)
                }
                ActionTypes.move -> {
                    val list = operationObject.localFilesProcessed
                    list.addAll(operationObject.cloudFilesTotal)
                    val moveFileAction =
                        MoveFileUseCase(dataRepository, routingActionDispatcher, null, getObjectIdList(list), operationObject.parentKey!!, overlayActionDispatcher, this@ActionStore, stringProvider)

                    GlobalScope.launch(AppDispatchers.io) {
                        moveFileAction.start()
                    }
                }
                else -> {
// Do nothing
                }
            }
            // The finished operation is the head, so removing index 0 drops it;
            // startCurrentOperation then uploads the next one's files, or does nothing if the
            // queue is now empty.
            if (allOperations.size > 0) {
                allOperations.removeAt(0)
                startCurrentOperation()
            }
        }
    }


    /**
     * Keeps list order and duplicates; only each file's fileKey is kept.
     */
    fun getObjectIdList(jioFileList: ArrayList<com.vallelia.jio.jiosdk.system.JioFile>): ArrayList<String> {
        val listIds = ArrayList<String>()
        jioFileList.forEach {
            listIds.add(it.fileKey)
        }
        return listIds
    }

    /**
     * Pads to at least two digits: 7 gives "07", 12 gives "12", and 123 stays "123".
     */
    fun getSize(size: Int): String {
        return String.format("%02d", size)
    }

    /**
     * Lets upload code ask, by name and path, whether a file belongs to the running operation;
     * always false while idle.
     */
    override fun isActionStoreItem(
        fileName: String?,
        filePath: String?
    ): Boolean {
        if (currentOperationIndex < allOperations.size && currentOperationIndex >= 0) {
            val item = allOperations[currentOperationIndex]
            return item.isValidFile(fileName,filePath)
        }
        return false
    }

    /**
     * Same membership test as isActionStoreItem, but against an upload event holder, so progress
     * and failure events from unrelated uploads are ignored.
     */
    fun isFileInitiatedByBlockingScreen(uploadBusItem: UploadFileHolder): Boolean {
        if (currentOperationIndex < allOperations.size && currentOperationIndex >= 0) {
            val item = allOperations[currentOperationIndex]
            return item.isValidFile(uploadBusItem)
        }
        return false
    }

    fun prepareURIList(selectedItems: ArrayList<JioFile>): ArrayList<Uri> {
        val uriList = ArrayList<Uri>()
        selectedItems.map {
            val uri: Uri = Uri.parse("file://" + it.fileName + "/" + it.filePath)
            uriList.add(uri)
        }
        return uriList
    }

    /**
     * Resets to the idle state, so the next addActionItems starts its item immediately.
     */
    override fun removeAllOperations() {
        allOperations.clear()
        currentOperationIndex = -1
    }

    /**
     * Re-sends the intermediate screen item with progress "0" and a generic subtext, so a later
     * operation does not open with the previous bar position.
     */
    fun resetItemModelData() {
        val actionModelData = HashMap<String, String>()
        actionModelData["kUploadProgress"] = "0"
        val actionInfo = ActionItemModel(null, arrayListOf(
            ActionTypes.dismissActionIntermediate
        ), null, null)

        val it = ItemModel(
            id = "downloadAlert",
            text = "Please wait...",
            subtext = "Please wait...",
            null,
            ArrayList(),
            actionItems = actionInfo,
            kind = ItemKind.actionIntermediateScreen,
            itemAdditionalInformation = actionModelData,
        )
        val loadDpItem =
            LoadedItemModelForComponent("actionIntermediateScreen", "downloadAlert", it)

        actionDispatcher.dispatch(loadDpItem)
    }

    /**
     * Reads the current operation, so it must run before removeAllOperations. Example: 5 local
     * files with 3 processed format files_uploaded with 3 and 2, and send the same two numbers as
     * overlay params.
     */
    fun showOverlayMessageForFailedUploads() {
        val operationObj = allOperations[currentOperationIndex]
        val text = stringProvider.getString("files_uploaded")
        val btnText = String.format(text,operationObj.localFilesProcessed.size,(operationObj.localFilesTotal.size - operationObj.localFilesProcessed.size))
        val map1 = HashMap<String, String>()
        map1["OVERLAY_MSG_TYPE"] = OverlayMessageType.partialUpload.rawValue
        map1["OVERLAY_MSG_PARAM1"] = (operationObj.localFilesProcessed.size).toString()
        map1["OVERLAY_MSG_PARAM2"] = (operationObj.localFilesTotal.size - operationObj.localFilesProcessed.size).toString()
        val itemModel = Util.getOverlayItemModel(btnText, map1)
        val loadedComponent =
            LoadedItemModelForOverlayComponent("messageOverlay", "messageOverlay", itemModel)
        overlayActionDispatcher.dispatch(loadedComponent)
    }

    /**
     * Always starts the head, regardless of currentOperationIndex. Other action types start no
     * upload, so their completion is never reached through upload events.
     */
    fun startCurrentOperation() {
        if (allOperations.size > 0) {
            val operation = allOperations.first()
            when (operation.actionTypes) {

                ActionTypes.share, ActionTypes.markOffline, ActionTypes.move -> {
                    val url = prepareURIList(operation.localFilesTotal)
                    // All local files of the operation go to the app root folder as one upload
                    // request tagged with the GALLERY upload action id.
                    dataRepository.requestFileUpload(
                        url,
                        dataRepository.appRootFolderKey(),
                        false,
                        UploadActionType.GALLERY.id,
                        "", null, false
                    )
                }
                else -> {
                    // Do nothing
                }
            }
        }
    }

    override fun uploadStatusEvents(response: UploadFileHolder) {
        Log.d("FileUploadStore",
            "event ${response.uploadFile.status} uploadItem ${response.uploadFile}")

        // Only PROGRESS, COMPLETE, ERROR, PAUSED and QUOTA_FULL change state; the other statuses
        // are only logged.
        when (response.uploadFile.status) {
            TransferStatus.QUEUED -> {
                println("uploadQueued in ActionStore")
            }
            TransferStatus.STARTED -> {
                println("uploadStarted in ActionStore")
            }
            TransferStatus.PROGRESS -> {
                println("upload in progress in ActionStore")
                if(isFileInitiatedByBlockingScreen(response)) {
                    // Percent of bytes sent, truncated. Example: 512 of 2048 bytes gives 25.0 and
                    // then 25. Both byte counts must be non-null or the !! throws.
                    val progressvalue = ((response.bytesUploaded!! * 100.0f) / response.bytesTotal!!)
                    dispatchLoadedItemAction(progressvalue.toInt())
                }
            }
            TransferStatus.COMPLETE -> {
                println("uploadCompleted in ActionStore")
                // Unlike the other branches, COMPLETE is not filtered by membership here;
                // processedUploadFile on the current operation receives every completed upload.
                checkForCurrentOperationComplete(response)
            }
            TransferStatus.ERROR -> {
                println("upload error in ActionStore")
                if (isFileInitiatedByBlockingScreen(response)) {
                    dismissOperationAndShowUploadAlert()
                    showError(stringProvider.getString("network_error"),stringProvider.getString("no_network"),SnackBarMessage.noNetwork,MessageKey.internet_not_connected)
                    // The whole queue is dropped, not just the failing operation, so queued
                    // actions after it never run.
                    removeAllOperations()
                }
            }
            TransferStatus.PAUSED -> {
                println("uploadPaused in ActionStore")
                // A pause counts as a failure only when the network is down. The queue is then
                // cleared even if nothing was showing; with the network up, a pause is ignored.
                if (!dataRepository.isNetworkConnected()) {
                    if (checkIfOperationIsInPorgress()) {
                        dismissOperationAndShowUploadAlert()
                        showError(stringProvider.getString("network_error"),stringProvider.getString("no_network"),SnackBarMessage.noNetwork,MessageKey.internet_not_connected)

                    }
                    removeAllOperations()
                }
            }
            TransferStatus.RESUME -> {
                println("uploadResumed in ActionStore")
            }
            TransferStatus.CANCELLED -> {
                println("uploadCancelled in ActionStore")
            }
            TransferStatus.QUOTA_FULL -> {
                println("Quota full in ActionStore")
                if (isFileInitiatedByBlockingScreen(response)) {
                    dismissOperationAndShowUploadAlert()
                    // The overlay must come before removeAllOperations, because it reads the
                    // current operation's file counts.
                    showOverlayMessageForFailedUploads()
                    removeAllOperations()
                }
            }

            else -> {
                // Do nothing
            }
        }
    }

    override fun cancelDownload() {}
    fun networkError() {}
    fun uploadError() {
        if (currentOperationIndex < allOperations.size && currentOperationIndex >= 0) {
            val item = allOperations[currentOperationIndex]
            item.getErrorMessageForOperationType()
        }
    }
}
