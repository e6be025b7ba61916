/*
 * Moves a set of file ids into a target folder, either by queuing an action or by calling the
 * repository directly. start() splits the files with Util.getLocalAndCloudFiles. When the first
 * list is non-empty and the device is online, it presents an intermediate screen and queues an
 * ActionOperationObject in actionStore; when that list is empty, it calls moveOperation().
 * moveOperation() filters the files by download state and network, refuses moves whose files are
 * already in place, saves each file's original parent in JioFileCache under a timestamp, and calls
 * moveItems with a callback. Results reach the user as alerts through showError on
 * routingActionDispatcher and as banners through showMessageOverlay on overlayActionDispatcher.
 * parentFolderKey is mutable: moveOperation may rewrite "allfiles" to the root key, and
 * showMessageOverlay maps that key back.
 */
package com.galsavik.coresdk.usecases.filesdata

import com.galsavik.coresdk.subsystems.state.model.ActionItemModel
import com.galsavik.coresdk.subsystems.state.model.ActionOperationObject
import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.coresdk.subsystems.state.model.ItemKind
import com.galsavik.coresdk.subsystems.state.model.ItemModel
import com.galsavik.coresdk.subsystems.state.model.NavigationType
import com.galsavik.coresdk.subsystems.state.model.RoutingModel
import com.galsavik.coresdk.utils.Util
import com.vallelia.jio.jiosdk.repository.DataRepository
import com.vallelia.jio.jiosdk.sync.JioFileCache
import com.vallelia.jio.jiosdk.system.JioFile
import com.privilix.StringProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import unnamed.ActionDispatcher
import com.galsavik.coresdk.subsystems.persistence.implementation.ActionStore
import unnamed.AlertAction
import unnamed.RepositoryApi
import unnamed.ResultCallback
import unnamed.MessageKey
import unnamed.LoadedItemModelForOverlayComponent
import unnamed.RoutingEvent
import com.galsavik.coresdk.OverlayMessageType
import unnamed.SnackBarMessage
import unnamed.Starter

/**
 * folderList holds paths that are compared with each file's filePath, and any match stops the move
 * with a folder error. parentFolderKey may be the literal "allfiles", which this class treats as
 * the app root.
 */
class MoveFileUseCase(val dataRepository : RepositoryApi,
                      val routingActionDispatcher: ActionDispatcher,
                      val folderList : ArrayList<String>? = null,
                      val associatedItemIds : List<String>, var parentFolderKey : String,
                      val overlayActionDispatcher : ActionDispatcher, val actionStore: ActionStore,
                      val stringProvider: StringProvider
                      ) : Starter {

    /**
     * Runs only after start() finds the first classified list empty. It fetches the files through
     * the DataRepository object rather than the injected dataRepository, then validates the move
     * and starts it.
     */
    private fun moveOperation(){
        val jskFiles = arrayListOf<JioFile>()
        val currentTimeStamp = System.currentTimeMillis()
        var timestampMap = hashMapOf<String, String>()
        val repository = DataRepository
        // The cast requires associatedItemIds to be an ArrayList at runtime; any other List
        // implementation throws ClassCastException.
        val fileids = associatedItemIds as ArrayList<String>
        val fileArrayList = repository.fetchJioFilesForFileIds(fileids)
        fileArrayList.forEach { jioFile ->
            jioFile?.let {
                jskFiles.add(it)
                // Records each file's parent before the move, storing a null parent as an empty
                // string. The map is saved further down under currentTimeStamp, the same value
                // that is passed to moveItems.
                timestampMap.put(it.fileKey, it.parentKey ?: "")
            }
        }
        val jskDownloadedFiles = arrayListOf<JioFile>()
        val jskCloudOnlyFiles = arrayListOf<JioFile>()
        for (jskFile in jskFiles){
            if (jskFile.isDownloaded()){
                jskDownloadedFiles.add(jskFile)
            } else {
                jskCloudOnlyFiles.add(jskFile)
            }
        }
        // Downloaded files are kept only when the device is online. For example, offline with
        // three files of which one is downloaded, the banner shows and only the two cloud-only
        // files remain. Online with no downloaded files, the else branch also runs, but the
        // cloud-only list then already equals jskFiles.
        if(dataRepository.isNetworkConnected() && jskDownloadedFiles.size >0) {
            //do nothing
        } else {
            if (!dataRepository.isNetworkConnected() && jskDownloadedFiles.size > 0) {
                showMessageOverlay(stringProvider.getString("no_internet_connection_overlay"), ItemKind.nonNetworkBanner)
            }
            // Only the cloud-only files are moved in this case
            jskFiles.clear()
            jskFiles.addAll(jskCloudOnlyFiles)
        }
        // An empty list ends in the please_try_again_later alert, for example when the device is
        // offline and every file is downloaded, or when no id resolved to a file.
        if (jskFiles.size > 0) {
            // Rewriting the field here also changes the key that showMessageOverlay sees after a
            // successful move.
            if (parentFolderKey == "allfiles") {
                parentFolderKey = dataRepository.appRootFolderKey()
            }

            dataRepository.getJioFileFromObjectKey(parentFolderKey)

            var isTryToMoveFileToSameFolder = false
            var isMoveToSameRootFolder = false
            // count tallies files that would not move: files already in the target, a file that is
            // the target itself, or a file whose path matches folderList. One file can be counted
            // twice, by its parent and by folderList, so count can exceed jskFiles.size.
            var count = 0
            val rootFolderKey = dataRepository.appRootFolderKey()
            for (jioFile in jskFiles) {
                if (jioFile.parentKey == parentFolderKey) {
                    // This flag is set only when the file already sits in the root and the target
                    // is also the root.
                    if (jioFile.parentKey == rootFolderKey && parentFolderKey == rootFolderKey) {
                        isMoveToSameRootFolder = true
                    }
                    count++
                } else if (jioFile.fileKey == parentFolderKey) {
                    count++
                }
                folderList?.let { folderList ->
                    for (filePath in folderList) {
                        if (filePath.equals(jioFile.filePath)) {
                            count++
                            isTryToMoveFileToSameFolder = true
                            break
                        }
                    }
                }
            }
            when {
                // For example, two files already in a non-root target give count 2 equal to the
                // size with both flags false, so files_already_exists is shown. If only one of the
                // two is there, count is 1 and both files are still sent to moveItems.
                count == jskFiles.size && !isMoveToSameRootFolder && !isTryToMoveFileToSameFolder -> {
                    val title =
                        stringProvider.getString("file_already_exists")
                    val message = stringProvider.getString("move_error")

                    showError(title, message,
                        SnackBarMessage.move_error,
                        if (jskFiles.size == 1) MessageKey.file_already_exists else MessageKey.files_already_exists)
                    return
                }
                else -> {
                    // Either flag cancels the whole move, even when only one file set it. The
                    // message key depends on the file count and on which flag is set, and the
                    // folder keys take priority.
                    if (isTryToMoveFileToSameFolder || isMoveToSameRootFolder) {
                        val title =
                            stringProvider.getString("file_already_exists")
                        val message = stringProvider.getString("move_error")

                        showError(title, message,
                            SnackBarMessage.move_error,
                            if (jskFiles.size == 1) {
                                if (isTryToMoveFileToSameFolder) {
                                    MessageKey.folder_already_exists
                                } else {
                                    MessageKey.file_already_exists
                                }
                            } else {
                                if (isTryToMoveFileToSameFolder) {
                                    MessageKey.folders_already_exists
                                } else {
                                    MessageKey.files_already_exists
                                }
                            }
                        )
                        return
                    }
                }
            }

            // If getInstance() returns null the map is not stored, but the move still goes ahead.
            JioFileCache.getInstance()?.putTimeStampMap(
                currentTimeStamp,
                timestampMap
            )

            val jioFileCallback = object : ResultCallback<String> {
                // The result string is not used. On success the app returns to the root folder
                // screen, and the blank message makes showMessageOverlay build the moved-items
                // banner.
                override fun onResult(result: String?) {
                    val routingData = RoutingModel(
                        "FolderScreen",
                        NavigationType.dismissToRoot,
                        "allfiles",
                        null
                    )
                    dispatchRoutingLoadedAction(
                        routingData
                    )
                    showMessageOverlay("")
                }

                override fun onFault(error: String?) {
                    val message = stringProvider.getString("move_error")
                    // The repository's error text becomes the alert title, or "Move failed" when
                    // it is null.
                    GlobalScope.launch(Dispatchers.IO) {
                        showError(error ?: "Move failed", message,
                            SnackBarMessage.move_error, MessageKey.none)
                    }
                }

            }
            val message = "@#@ move operation files size ${jskFiles.size}"
            println(message)
            // Passing currentTimeStamp ties this move to the parent map cached just above.
            dataRepository.moveItems(jskFiles, parentFolderKey, currentTimeStamp, jioFileCallback)


        } else {
            // This branch is reached when no file was left to move after filtering.
            val title =
                stringProvider.getString("please_try_again_later")
            val message = stringProvider.getString("move_error")
            showError(title, message,
                SnackBarMessage.move_error,
                MessageKey.please_try_again_later
            )
        }
    }

    /**
     * The alert starts in a GlobalScope coroutine, so this returns before the alert is dispatched.
     * The enum raw values go along in the metadata under ALERT_TITLE_TYPE and ALERT_MSG_TYPE.
     */
    internal fun showError(
        title: String,
        message: String,
        titleType: SnackBarMessage, messageType: MessageKey
    ) {
        GlobalScope.launch() {
            var metadata = hashMapOf<String, Any?>("ALERT_TITLE_TYPE" to titleType.rawValue,
                "ALERT_MSG_TYPE" to messageType.rawValue)
            AlertAction(
                routingActionDispatcher,
                message,
                title,
                metaData = metadata
            ).start()
        }
    }




    /**
     * A blank message builds the moved-items banner, with a viewFolder action and the target
     * folder. Any other text is shown as given, with no actions and empty metadata.
     */
    private fun showMessageOverlay(message: String, kind: ItemKind = ItemKind.messageOverlayBanner) {
        var metaData = hashMapOf<String, String>()
        var messageText: String
        var actions: List<ActionTypes>? = null
        val associatedItems = arrayListOf<String>()
        if (message.isBlank()) {
            metaData.put("OVERLAY_MSG_TYPE", OverlayMessageType.itemsMoved.rawValue)
            // The count comes from associatedItemIds, so it reports the ids requested, not how
            // many files were left after filtering in moveOperation. A single id switches to the
            // singular text and the itemMoved type.
            messageText = String.format(
                stringProvider.getString("multiple_files_move_banner_text"),
                associatedItemIds.size
            )
            if (associatedItemIds.size == 1) {
                messageText = String.format(
                    stringProvider.getString("single_file_move_banner_text"),
                    associatedItemIds.size
                )
                metaData.put("OVERLAY_MSG_TYPE", OverlayMessageType.itemMoved.rawValue)
            }
            metaData.put("OVERLAY_MSG_PARAM1","${associatedItemIds.size}")
            actions = arrayListOf(ActionTypes.viewFolder)
            // Maps the root key back to "allfiles", the key that start() and moveOperation accept
            // for the root.
            if (parentFolderKey == dataRepository.appRootFolderKey()) {
                associatedItems.add("allfiles")
            } else {
                associatedItems.add(parentFolderKey)
            }
        } else {
            messageText = message
        }
        val itemId = "messageOverlay"
        val actionItems = ActionItemModel(rightItems = actions)
        val model = ItemModel(
            itemId,
            messageText,
            "",
            null,
            arrayListOf(),
            itemAdditionalInformation = metaData,
            actionItems = actionItems,
            kind = kind,
            associatedItemId = associatedItems)
        val item = LoadedItemModelForOverlayComponent("messageOverlay", itemId, model)
        overlayActionDispatcher.dispatch(item)
    }

    fun dispatchRoutingLoadedAction(routingModel: RoutingModel) {
        val dp = RoutingEvent(routingModel)
        routingActionDispatcher.dispatch(dp)
    }

    /**
     * The first list from Util.getLocalAndCloudFiles decides the path. A non-empty list hands the
     * move to the intermediate screen and queued action, or shows the offline banner; an empty
     * list leads to moveOperation.
     */
    override suspend fun start() {
        val jioFiles = dataRepository.fetchJioFilesForFileIds(associatedItemIds as ArrayList<String>)
        val classifiedJioFiles = Util.getLocalAndCloudFiles(jioFiles)
        if (classifiedJioFiles.first.size > 0){
            if (dataRepository.isNetworkConnected()) {
                val screenName = "actionIntermediateScreen"
                // The cancelMoveOperation flag reaches the intermediate screen through the routing
                // information.
                val routingModel = RoutingModel(
                    screenName,
                    NavigationType.present,
                    screenName,
                    null,
                    associatedItemIds = associatedItemIds as ArrayList<String>,
                    itemAdditionalInformation = hashMapOf<String, Any?>("cancelMoveOperation" to true)
                )

                val dispatcherA = RoutingEvent(routingModel)
                routingActionDispatcher.dispatch(dispatcherA)
                // Queues the move with both classified lists, two empty lists and the current
                // parentFolderKey. That key may still be "allfiles" here, because only
                // moveOperation rewrites it.
                val actionObject = ActionOperationObject(com.galsavik.coresdk.subsystems.state.model.ActionTypes.move,classifiedJioFiles.first,
                    classifiedJioFiles.second, arrayListOf<JioFile>(), arrayListOf<JioFile>(),dataRepository,parentFolderKey)
                actionStore.addActionItems(actionObject)
            } else {
                showMessageOverlay(stringProvider.getString("no_internet_connection_overlay"), ItemKind.nonNetworkBanner)
            }
        } else {
            // A move to the root goes ahead only when fetchFolderList finds at least one folder
            // under the root key; otherwise the no_folder_file_exists alert is shown. The local
            // folderList hides the constructor property of the same name.
            if (parentFolderKey.equals("allfiles")){
                val folderList = dataRepository.fetchFolderList(dataRepository.appRootFolderKey())
                if (folderList.isNotEmpty()){
                    moveOperation()
                } else {
                    val title = stringProvider.getString("no_folder_file_exists")
                    val message = stringProvider.getString("move_error")
                    showError(title, message,
                        SnackBarMessage.move_error,
                        MessageKey.no_folder_file_exists
                    )
                }
            } else {
                // A target other than the root skips the folder-list check.
                moveOperation()
            }
        }
    }

}
