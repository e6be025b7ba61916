/*
 * Validates a new folder name, asks the repository to create the folder, and then either opens the
 * new folder, moves the selected items into it, or copies them into it. start dispatches the
 * "createNewFolder" animation update with true and calls isFolderNameValid, which rejects bad
 * names or picks one of the three creation paths. Each path is driven by a ResultCallback from
 * dataRepository.createFolder, and follow-up work such as routing, move results and copy calls
 * runs in GlobalScope coroutines on AppDispatchers.io. Creation failures go through
 * handleCreateFolderError, which dispatches the animation update with false and shows an alert.
 * destinationFolderKey is written by callCopyAPI and read later by showMessageOverlayForCopy, so
 * the copy overlay must follow the copy call.
 */
package com.galsavik.coresdk.usecases.filesdata

import kotlinx.coroutines.GlobalScope
import android.util.Log
import com.galsavik.coresdk.subsystems.state.model.ActionItemModel
import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.coresdk.subsystems.state.model.AdditionalInfo
import com.galsavik.coresdk.subsystems.state.model.ItemKind
import com.galsavik.coresdk.subsystems.state.model.ItemModel
import com.galsavik.coresdk.subsystems.state.model.NavigationType
import com.galsavik.coresdk.subsystems.state.model.RoutingModel
import com.galsavik.coresdk.utils.AppConstants
import com.galsavik.coresdk.utils.Util
import com.vallelia.jio.jiosdk.manager.PaginatedAPIResponse
import com.vallelia.jio.jiosdk.network.implementations.CopyStatusResponse
import com.vallelia.jio.jiosdk.repository.DataRepository
import com.vallelia.jio.jiosdk.system.JioFile
import com.vallelia.jio.jiosdk.sync.JioFileCache
import com.privilix.StringProvider
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.ActionDispatcher
import com.galsavik.coresdk.subsystems.persistence.implementation.ActionStore
import unnamed.AlertAction
import unnamed.AlertDispatcher
import unnamed.AppDispatchers
import unnamed.FileListType
import unnamed.FileEntry
import unnamed.FileUploaderUseCaseFactory
import unnamed.RepositoryApi
import unnamed.LoadedItemModelForOverlayComponent
import unnamed.LogUtils
import unnamed.MessageKey
import com.galsavik.coresdk.OverlayMessageType
import unnamed.ResultCallback
import unnamed.RoutingEvent
import unnamed.ShareRepository
import unnamed.SnackBarMessage
import unnamed.Startable
import unnamed.TransferType
import unnamed.UpdateAnimationItemModel

/**
 * Inputs for one folder-creation request. When shouldMove and isCopy are both true, only the move
 * path runs. itemIds is read on the move and copy paths; move does nothing when it is null, while
 * both copy routes expect it to be non-null. copyMetadata is changed in place on the copy path.
 */
class CreateNewFolderNameValidationAndMoveUseCase(
    val actionDispatcher: ActionDispatcher,
    val routingActionDispatcher: ActionDispatcher,
    val dataRepository: RepositoryApi,
    val parentFolderKey: String,
    val folderName: String,
    val shouldMove: Boolean,
    val itemIds: ArrayList<String>?,
    val stringProvider: StringProvider,
    val actionStore: ActionStore,
    val overlayActionDispatcher: ActionDispatcher,
    val isCopy: Boolean,
    val paginatedFilesDataStore: ShareRepository,
    val copyMetadata: HashMap<String, String> = HashMap(),
    val filesDepedency: FileUploaderUseCaseFactory,
    val shouldRedirectToAllFIle: Boolean,
    val tab: String,
) : Startable {



    /**
     * Captured once at construction and used both as the key for the cache's timestamp map and as
     * the timestamp passed to moveItems, so the two refer to the same move.
     */
    val currentTimeStamp = System.currentTimeMillis()
    /**
     * Filled by move with each moved file's key mapped to its former parent key, or "" when the
     * file has no parent, before the move request is sent.
     */
    val selectedIdsMap = hashMapOf<String,String>()

    /**
     * Stays empty until callCopyAPI sets it from the new folder's key, or to "" when that key is
     * null.
     */
    var destinationFolderKey :String = ""


    /**
     * Maps the repository's error text to a localized message and MessageKey. Only the exact text
     * "Object name already exists." gives folder_already_exists; any other text, including null,
     * gives internet_not_connected when offline and something_went_wrong otherwise.
     */
    private fun handleCreateFolderError(errorResult: String?) {
        Log.d("CreateNewFolderUseCase", "Folder creation failed :: $errorResult")
        val action = UpdateAnimationItemModel("createNewFolder", false)
        actionDispatcher.dispatch(action)

        val (errorMessage, messageKey) = when (errorResult) {
            "Object name already exists." -> {
                val message = stringProvider.getString("folder_already_exists")
                Pair(message, MessageKey.folder_already_exists)
            }

            else -> {
                if (!dataRepository.isNetworkConnected()) {
                    val message = stringProvider.getString("internet_not_connected")
                    Pair(message, MessageKey.internet_not_connected)
                } else {
                    val message = stringProvider.getString("something_went_wrong")
                    Pair(message, MessageKey.something_went_wrong)
                }
            }
        }

        // The alert carries the screen name "Create_Folder" in its additional info so it can be
        // attributed to this flow.
        AlertDispatcher.show(
            actionDispatcher = actionDispatcher,
            routingActionDispatcher = routingActionDispatcher,
            title = stringProvider.getString("error"),
            message = errorMessage,
            additionalInfo = hashMapOf("kScreenName" to "Create_Folder"),
            snackBarMessage = SnackBarMessage.error,
            messageKey = messageKey
        )
    }

    /**
     * Plain create path. It suspends until the repository answers. On success it pops the current
     * screen, optionally rebuilds navigation to All Files, pushes the new folder's screen, and
     * only then resumes. On a fault it shows the alert and resumes with null. The resumed value is
     * discarded, so callers only learn that the flow finished.
     */
    suspend fun createFolder() {
        suspendCoroutine<JioFile?> { continuation ->
            val callBack = object : ResultCallback<JioFile> {
                override fun onResult(result: JioFile?) {
                    Log.d("CreateNewFolderUseCase", "Folder Created Successfully.")
                    val action = RoutingEvent(
                        RoutingModel(
                            "FolderScreen",
                            NavigationType.pop,
                            "allfiles",
                            null
                        )
                    )
                    routingActionDispatcher.dispatch(action)
                    // The delays run in this coroutine rather than on the callback's thread; the
                    // coroutine belongs to GlobalScope, so it is not cancelled with any screen.
                    GlobalScope.launch(AppDispatchers.io) {
                        // Total wait before the folder push: with redirect on the "Home" tab 100 +
                        // 1000 + 100 + 100 = 1300 ms; with redirect on another tab 100 + 100 + 100
                        // = 300 ms; without redirect only the 100 ms on the next step.
                        if (shouldRedirectToAllFIle) {
                            delay(100L)
                            if (tab == "Home") {
                                val action2 = RoutingEvent(
                                    RoutingModel(
                                        "FolderScreen",
                                        NavigationType.switchToMyFiles,
                                        "allfiles",
                                        null
                                    )
                                )
                                routingActionDispatcher.dispatch(action2)
                                delay(1000L)

                            }
                            val action3 = RoutingEvent(
                                RoutingModel(
                                    "FolderScreen",
                                    NavigationType.dismissToMyFiles,
                                    "allfiles",
                                    null
                                )
                            )
                            routingActionDispatcher.dispatch(action3)

                            delay(100L)

                            // The pushed All Files route carries the id list ["allfiles"] and the
                            // title "All Files", so the new folder is pushed on top of it.
                            val allFilesModel = RoutingModel(
                                "FolderScreen",
                                NavigationType.push, "allfiles", null,
                                arrayListOf("allfiles")
                            )
                            allFilesModel.itemAdditionalInformation = hashMapOf<String, Any?>("screenTitle" to "All Files")
                            val action4 = RoutingEvent(allFilesModel)
                            routingActionDispatcher.dispatch(action4)
                        }
                        delay(100L)
                        val additionalMap: HashMap<String, Any?> = HashMap()
                        val list = arrayListOf<String>()
                        // With a null result the folder route is still pushed, but with an empty
                        // id list and an empty additional-info map.
                        if(result != null) {
                            list.add(result.fileKey)
                            additionalMap.put("folderKey", result.fileKey)
                            // Falls back to an empty title when the new folder has no path.
                            additionalMap.put("screenTitle", result.filePath ?: "")
                            additionalMap.put("Redirect to All Files", shouldRedirectToAllFIle)
                        }
                        val folderModel = RoutingModel(
                            "FolderScreen",
                            NavigationType.push, "allfiles",
                            null, list
                        )
                        folderModel.itemAdditionalInformation = additionalMap
                        val action5 = RoutingEvent(folderModel)
                        routingActionDispatcher.dispatch(action5)
                        // Resumed only after the last routing dispatch, so createFolder, and
                        // therefore start, returns after navigation has been queued.
                        continuation.resume(result)
                    }
                }

                override fun onFault(errorResult: String?) {
                    handleCreateFolderError(errorResult)
                    continuation.resume(null)
                }
            }
            dataRepository.createFolder(
                parentFolderKey,
                folderName,
                callBack
            )
        }
    }

    /**
     * Move path. It returns as soon as the create request is sent. A non-null folder is announced
     * to the repository before the move starts; a null result is reported as a generic error
     * because null does not match the "already exists" text.
     */
    fun createFolderAndMove(){
        val callBack = object : ResultCallback<JioFile> {
            override fun onResult(result: JioFile?) {
                Log.d("CreateNewFolderUseCase", "Folder Created Successfully.")
                result?.let { folder ->
                    dataRepository.sendCreateNewFolderUpdate(folder)
                    move(folder)
                } ?: run {
                    handleCreateFolderError(null)
                }

            }

            override fun onFault(errorResult: String?) {
                Log.d("CreateNewFolderUseCase", "Folder creation failed :: $errorResult")
                handleCreateFolderError(errorResult)
            }
        }
        dataRepository.createFolder(
            parentFolderKey,
            folderName,
            callBack
        )
    }

    /**
     * Copy path with two routes. When copyMetadata holds a non-empty "srctfKey", the new folder's
     * key is stored under "kFolderKey" and the work goes to CopyFilesUsecase. Otherwise
     * callCopyAPI performs the copy. A null result is reported like a failed creation.
     */
    fun createFolderAndCopy(){
        val callBack = object : ResultCallback<JioFile> {
            override fun onResult(result: JioFile?) {
                Log.d("CreateNewFolderUseCase", "Folder Created Successfully.")
                result?.let { folder ->
                    dataRepository.sendCreateNewFolderUpdate(folder)
                    GlobalScope.launch(AppDispatchers.io) {
                        val trackingKey = copyMetadata.get("srctfKey")
                        if(trackingKey != null && trackingKey.isNotEmpty()) {
                            if(folder.fileKey != null) {
                                // Written into the shared copyMetadata map, so CopyFilesUsecase
                                // receives the destination through the same map.
                                copyMetadata.put("kFolderKey", folder.fileKey)
                            }
                            val copyFilesUseCase = CopyFilesUsecase(routingActionDispatcher, actionDispatcher, stringProvider, overlayActionDispatcher, itemIds!!, DataRepository, null, paginatedFilesDataStore, copyMetadata)
                            copyFilesUseCase.start()
                        }
                        else {
                            callCopyAPI(folder)
                        }

                    }

                } ?: run {
                    handleCreateFolderError(null)
                }

            }

            override fun onFault(errorResult: String?) {
                Log.d("CreateNewFolderUseCase", "Folder creation failed :: $errorResult")
                handleCreateFolderError(errorResult)
            }
        }
        dataRepository.createFolder(
            parentFolderKey,
            folderName,
            callBack
        )
    }
    
    /**
     * Only dot rules are checked: "." gets dot_not_allowed, and any other name ending in a dot,
     * such as "docs." or "..", gets dot_in_last_not_allowed. Other names, including an empty one,
     * go on to creation. Only the plain create path suspends here; the move and copy paths return
     * once their requests are sent.
     */
    suspend fun isFolderNameValid(){
        if (folderName == ".") {
            actionDispatcher.dispatch(UpdateAnimationItemModel("createNewFolder", false))
            val description = stringProvider.getString("dot_not_allowed")
            val errorTitle = stringProvider.getString("invalid_folder_name")
            AlertDispatcher.show(
                actionDispatcher = actionDispatcher,
                routingActionDispatcher = routingActionDispatcher,
                title = errorTitle,
                message = description,
                snackBarMessage = SnackBarMessage.invalid_folder_name,
                messageKey = MessageKey.dot_not_allowed
            )

        } else if (folderName.endsWith(".")) {
            actionDispatcher.dispatch(UpdateAnimationItemModel("createNewFolder", false))
            val description = stringProvider.getString("dot_in_last_not_allowed")
            val errorTitle = stringProvider.getString("invalid_folder_name")
            AlertDispatcher.show(
                actionDispatcher = actionDispatcher,
                routingActionDispatcher = routingActionDispatcher,
                title = errorTitle,
                message = description,
                snackBarMessage = SnackBarMessage.invalid_folder_name,
                messageKey = MessageKey.dot_in_last_not_allowed
            )
        } else {
            // shouldMove is tested first, so it wins over isCopy; with neither flag set, the
            // folder is just created and opened.
            when {
                shouldMove -> {
                    createFolderAndMove()
                }
                isCopy -> {
                    createFolderAndCopy()
                }
                else -> {
                    createFolder()
                }
            }
        }
    }
    
    /**
     * Perform Move Operation
     */
    private fun move(jioFile: JioFile) {
        // With null itemIds nothing is fetched or moved and no result is shown. The files are
        // fetched for the ids, and their former parents are recorded, before the move request goes
        // out.
        val jioFiles = ArrayList<JioFile>()
        itemIds?.let {
            val fileArray = dataRepository.fetchJioFilesForFileIds(it)
            for (file in fileArray) {
                jioFiles.add(file)
                selectedIdsMap.put(file.fileKey, file.parentKey ?: "")
            }
            val onResultCallback: ResultCallback<String> = object : ResultCallback<String> {
                // On success it dismisses to the root route, then shows the moved banner with the
                // count of fetched files and the new folder as the view target.
                override fun onResult(result: String?) {
                    GlobalScope.launch(AppDispatchers.io) {
                        val action2 = RoutingEvent(
                            RoutingModel(
                                "FolderScreen",
                                NavigationType.dismissToRoot,
                                "allfiles",
                                null
                            )
                        )
                        routingActionDispatcher.dispatch(action2)
                        showMessageOverlay(jioFiles.size, jioFile.fileKey)
                    }
                }

                // A null error text becomes "Move failed"; the alert title type is taken from
                // SnackBarMessage.move_error.
                override fun onFault(e: String?) {
                    val errorTitle: String = stringProvider.getString("move_error")
                    val additionalInfo: HashMap<String, Any> = HashMap()
                    additionalInfo["ALERT_TITLE_TYPE"] = SnackBarMessage.move_error.rawValue
                    GlobalScope.launch(AppDispatchers.io) {
                        val message = e ?: "Move failed"
                        showError(message, errorTitle, additionalInfo)
                    }
                }
            }
            // The cache instance may be null; then the timestamp map is not stored, but the move
            // request is still sent.
            val cache = JioFileCache.getInstance()
            cache?.putTimeStampMap(currentTimeStamp,selectedIdsMap)
            LogUtils.debug("itemsUpdated", "jioFiles.id = " + jioFiles.size + ", parentFolderKey = " + jioFile.fileKey)
            dataRepository.moveItems(jioFiles, jioFile.fileKey,currentTimeStamp, onResultCallback)
        }
    }


    /**
     * Builds an AlertAction on the routing dispatcher and starts it; it suspends for as long as
     * start does.
     */
    suspend fun showError(errorMessage: String, errorTitle: String, metaData: HashMap<String, Any>){
        val alertAction = AlertAction(routingActionDispatcher, errorTitle,
            errorMessage, metaData = metaData)
        alertAction.start()
    }

    /**
     * The parameter parentFolderKey shadows the property of the same name. Here it receives the
     * destination folder key, so the banner's viewFolder action opens that folder. For example, 3
     * items give the plural text formatted with 3 and the itemsMoved type, while 1 item gives the
     * singular text and the itemMoved type.
     */
    fun showMessageOverlay(selectedCount: Int, parentFolderKey: String) {
        val additionalInfo: HashMap<String, String> = HashMap()

        // For any count other than one, show "n items Moved"
        var text: String = stringProvider.getString("multiple_files_move_banner_text").format(selectedCount)
        additionalInfo["OVERLAY_MSG_TYPE"] = OverlayMessageType.itemsMoved.rawValue

        // If there is only 1 file, show "The Item has been moved"
        if (selectedCount == 1) {
            text = stringProvider.getString("single_file_move_banner_text").format(selectedCount)
            additionalInfo["OVERLAY_MSG_TYPE"] = OverlayMessageType.itemMoved.rawValue
        }
        // The count is stored as text, for example "3", whichever wording was chosen.
        additionalInfo["OVERLAY_MSG_PARAM1"] = selectedCount.toString()

        val loadedItemModel = ItemModel(
            "messageOverlay",
            text,
            "",
            null,
            ArrayList(),
            actionItems = ActionItemModel(
                rightItems = arrayListOf(ActionTypes.viewFolder)
            ),
            kind = ItemKind.messageOverlayBanner,
            itemAdditionalInformation = additionalInfo,
            associatedItemId = arrayListOf(parentFolderKey)
        )

        val action = LoadedItemModelForOverlayComponent("messageOverlay", "messageOverlay", loadedItemModel)
        overlayActionDispatcher.dispatch(action)
    }

    /**
     * Util.copyOverlayMessage returns a map holding the banner text under OVERLAY_MSG_PARAM1 and
     * the type under OVERLAY_MSG_TYPE, plus a flag for whether to offer viewFolder. Without an
     * argument the status is CODE_E.
     */
    private fun copyOverlayMessage(statusCode:String = AppConstants.CODE_E) {
        val itemIdList = itemIds ?: arrayListOf()
        val result = Util.copyOverlayMessage(stringProvider, itemIdList, statusCode)
        // Missing keys become empty strings, which gives a blank banner text or type instead of a
        // crash.
        val title = result.first["OVERLAY_MSG_PARAM1"] ?: ""
        val bannerType = result.first["OVERLAY_MSG_TYPE"] ?: ""
        showMessageOverlayForCopy(
            title,
            bannerType,
            ItemKind.messageOverlayBanner,
            result.second
        )
    }
    /**
     * OVERLAY_MSG_PARAM1 in the banner info is set to the item count, not to the text. A
     * viewFolder action and a target are attached only when isViewFolder is true; otherwise
     * rightItems is null and associatedItemId is empty.
     */
    private fun showMessageOverlayForCopy(
        text: String,
        bannerType: String,
        itemKind: ItemKind = ItemKind.messageOverlayBanner,
        isViewFolder: Boolean = false
    ) {
        val itemIdList = itemIds ?: arrayListOf()
        val additionalInfo: HashMap<String, String> = HashMap()
        additionalInfo["OVERLAY_MSG_TYPE"] = bannerType
        val list = arrayListOf<String>()
        var actionTypes: ArrayList<ActionTypes>? = null
        additionalInfo["OVERLAY_MSG_PARAM1"] = itemIdList.size.toString()
        if (isViewFolder) {
            actionTypes = arrayListOf(ActionTypes.viewFolder)
            // A copy into the app root opens the "allfiles" route instead of the raw key. This
            // relies on callCopyAPI having set destinationFolderKey first.
            if (destinationFolderKey == dataRepository.appRootFolderKey()) {
                list.add("allfiles")
            }
            else {
                list.add(destinationFolderKey)
            }
        }
        val loadedItemModel = ItemModel(
            "messageOverlay",
            text,
            "",
            null,
            ArrayList(),
            actionItems = ActionItemModel(
                rightItems = actionTypes
            ),
            kind = itemKind,
            itemAdditionalInformation = additionalInfo,
            associatedItemId = list
        )
        val action = LoadedItemModelForOverlayComponent("messageOverlay", "messageOverlay", loadedItemModel)
        overlayActionDispatcher.dispatch(action)
    }

    /**
     * The transfer is repoToRepo unless copyMetadata has a shareKey and its "containerId" is
     * "share"; in that case it is shareToRepo and the share key is forwarded. The result is shown
     * as a copy banner, and the flow ends by dismissing to the root route.
     */
    suspend fun callCopyAPI(jioFile: JioFile?) {
        val jioTransferMap = hashMapOf<String, String>()
        destinationFolderKey = jioFile?.fileKey ?: ""
        jioTransferMap[AppConstants.DESTINATION_OBJECT_KEY] = destinationFolderKey
        var transferType = TransferType.repoToRepo
        if (copyMetadata.containsKey(AdditionalInfo.shareKey) && copyMetadata.get("containerId") == "share") {
            transferType = TransferType.shareToRepo
            copyMetadata.get(AdditionalInfo.shareKey)?.let {
                jioTransferMap.put(AdditionalInfo.shareKey,it)
            }
        }
        jioTransferMap[AppConstants.COPY_TYPE_KEY] = transferType.toString()
        // When offline, a no-network banner is shown and the function returns early, so no copy
        // request and no dismissToRoot are sent.
        if (!dataRepository.isNetworkConnected()) {
            showMessageOverlayForCopy(
                text = stringProvider.getString("no_internet_connection_overlay"),
                bannerType = OverlayMessageType.nonNetworkBanner.rawValue,
                itemKind = ItemKind.nonNetworkBanner
            )
            return
        }

        // This request suspends until the copy answers; itemIds is cast to a list of Any for the
        // generic operation call.
        val response = paginatedFilesDataStore.perfromOperation(FileListType.none, itemIds as ArrayList<Any>,
            FileEntry.FileOperation.OPERATION_COPY,jioTransferMap)
        // Status codes: any error gives CODE_E; no unprocessed items gives CODE_C; some
        // unprocessed with at least one processed gives CODE_P; all unprocessed gives CODE_F. For
        // example, 5 items with 2 unprocessed and 3 objects give CODE_P.
        if(response is PaginatedAPIResponse) {
            var copyMessage = AppConstants.CODE_E

            if (response.errorResponse == null) {
                // A force sync runs only when the response has no error, before the banner is
                // built.
                dataRepository.performForceSync()
                val unprocessedList = response.unprocessed
                copyMessage = if (unprocessedList != null && unprocessedList.size > 0) {
                    val processedList = response.objects
                    if (processedList != null && processedList.size > 0) {
                        AppConstants.CODE_P
                    } else {
                        AppConstants.CODE_F
                    }
                } else {
                    AppConstants.CODE_C
                }

            }
            copyOverlayMessage(copyMessage)
        } else if(response is CopyStatusResponse) {
            var copyMessage = ""
            if(response.errorResponse == null) {
                dataRepository.performForceSync()
                copyMessage = response.status ?: ""
                copyOverlayMessage(copyMessage)
            }
            else {
                copyMessage += AppConstants.CODE_E
                copyOverlayMessage(copyMessage)
            }
        }

        // Dispatched for either response type and also when the response is neither, in which case
        // no banner is shown.
        val action2 = RoutingEvent(
            RoutingModel(
                "FolderScreen",
                NavigationType.dismissToRoot,
                "allfiles",
                null
            )
        )
        routingActionDispatcher.dispatch(action2)

    }

    /**
     * The animation update with true is dispatched before validation, and every rejection or
     * failure path later dispatches it with false.
     */
    override suspend fun start() {
        val action = UpdateAnimationItemModel("createNewFolder", true)
        actionDispatcher.dispatch(action)
        isFolderNameValid()
    }

}
