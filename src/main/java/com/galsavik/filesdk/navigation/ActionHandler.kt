package com.galsavik.filesdk.navigation

import androidx.fragment.app.Fragment
import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.coresdk.subsystems.state.model.AdditionalInfo
import com.galsavik.coresdk.subsystems.state.model.ItemModel
import com.galsavik.coresdk.subsystems.state.model.MultiSelectMode
import com.galsavik.coresdk.subsystems.state.model.NavigationType
import com.galsavik.coresdk.subsystems.state.model.RoutingModel
import com.galsavik.coresdk.subsystems.state.model.deeplinkRootComponent
import com.galsavik.coresdk.dependencies.containers.scopes.implementation.FilesDependencyContainer
import com.galsavik.coresdk.usecases.FilesUseCase
import com.galsavik.coresdk.utils.AppConstants
import com.galsavik.coresdk.utils.MultiSelectItemsList
import com.galsavik.filesdk.dependencies.containers.scopes.UIDependencyContainer
import com.galsavik.filesdk.fragments.CopyFragment
import com.galsavik.filesdk.fragments.FolderFragment
import com.galsavik.filesdk.fragments.MoveFragment
import com.galsavik.filesdk.fragments.MoveOnlineFragment
import com.galsavik.filesdk.fragments.SearchFragment
import com.galsavik.filesdk.fragments.ShareContainerFragment
import com.meldalia.cloud.tej.client.picker.common.UploadActionType
import com.galsavik.filesdk.fragments.SharedFragment
import com.galsavik.filesdk.fragments.SharedLinkFragment
import com.galsavik.filesdk.privatefolder.PrivateFolderFragment
import com.galsavik.filesdk.teamfolder.TeamFolderFragment
import com.vallelia.jio.jiosdk.model.PFSession
import com.vallelia.jio.jiosdk.repository.DataRepository
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import unnamed.AppDispatchers
import unnamed.LogUtils
import unnamed.PageRoute
import com.galsavik.coresdk.service.RepeatMode
import com.galsavik.coresdk.service.ShuffleState
import unnamed.Startable

/**
 * Carries out what a files screen asks for: an action type with the item it concerns (if any),
 * the screen's payload (container, folder and item keys) and the fragment that asked.
 *
 * Screens and option sheets that have a route of the same name are opened through the routing
 * store; going back pops or closes the screen; file operations, sorting, layout and the audio
 * player's modes run the container's use cases (FilesUseCase, so each is reported to analytics
 * under the asking fragment's name).
 */
class ActionHandler(val uiFactory: UIDependencyContainer) {

    private val tag = "ActionHandler"

    /** The files container behind [uiFactory], whose stores and makers some actions use directly. */
    private val files get() = uiFactory.dependencyProvider as? FilesDependencyContainer

    /** The folders (key, share key, name, edit right) each share screen left for a folder row it opened, the last one on top. */
    private val shareFolders = java.util.WeakHashMap<SharedFragment, ArrayList<List<String>>>()

    /** Loads the share [folder] (key, share key, name, edit right) in place on [screen], its container keeping the folder. */
    private fun openShareFolder(screen: SharedFragment, folder: List<String>, source: String) {
        val (key, shareKey, name, edit) = folder
        screen.startLoadShareDataUseCase(key, shareKey, name, false, hashMapOf(AdditionalInfo.canShareFileEdit to edit))
        run(uiFactory.dependencyProvider.makeUpdateShareContainerMetaDataUsecase(key, screen.key ?: "", name, edit, shareKey, screen.currSortType), source)
    }

    fun processAction(
        actionType: ActionTypes,
        additionalData: ItemModel?,
        payload: Map<String, Any?>?,
        callback: Fragment?
    ) {
        val data = HashMap<String, Any?>(payload ?: emptyMap())
        val source = callback?.javaClass?.name ?: tag
        LogUtils.debug(tag, "processAction: $actionType $data")
        when (actionType) {
            // The option sheet's Rename (and the rename error alert's retry): the rename dialog for the item.
            ActionTypes.rename, ActionTypes.renameFile ->
                run(uiFactory.dependencyProvider.makeRenameDialogUseCase(itemIds(additionalData, data).firstOrNull() ?: ""), source)

            // A shared link's options: the link's keys come in its item or in the payload (ShareActionHandler).
            ActionTypes.deleteLink -> run(uiFactory.dependencyProvider.makeDeleteLinkDialogUseCase(
                (data[AdditionalInfo.shareKey] ?: additionalData?.itemAdditionalInformation?.get(AdditionalInfo.shareKey)) as? String ?: ""), source)
            ActionTypes.deleteLinkValidated ->
                run(uiFactory.dependencyProvider.makeDeleteSharedLinkUseCase(data[AdditionalInfo.shareKey] as? String ?: ""), source)
            ActionTypes.copyLink -> run(uiFactory.dependencyProvider.makeCopyLinkUseCase(
                (data[AdditionalInfo.shareLink] ?: additionalData?.itemAdditionalInformation?.get(AdditionalInfo.shareLink)) as? String ?: "",
                itemIds(additionalData, data).firstOrNull() ?: "",
                (data[AdditionalInfo.shareCategory] ?: additionalData?.itemAdditionalInformation?.get(AdditionalInfo.shareCategory)) as? String ?: ""), source)
            // Manage link: the link screen in its manage mode, on the link's keys, name, expiry and password protection.
            ActionTypes.manageLink -> additionalData?.itemAdditionalInformation?.let { info ->
                route(NavigationType.show_activity, PageRoute.createLink.name, hashMapOf("kIsModify" to "true",
                    "shareKey" to info[AdditionalInfo.shareKey], "shareLink" to info[AdditionalInfo.shareLink], "kFileName" to info[AdditionalInfo.shareName],
                    "isPassProtected" to info[AdditionalInfo.isPassProtected], "expiryDate" to info[AdditionalInfo.expiryDate]), itemIds(additionalData, data))
            }

            // Delete (an option sheet's, or the multi-select footer's with the files chosen) asks first; the alert's
            // Delete (DeleteValidatedHandler) sends the files as kDeletedFiles. The leave-team-folder alert
            // (LeaveTeamFolderCallback) sends the folder's tfKey, objectKey and objectName; the option sheet's
            // Leave first asks about the team folder itemIds finds (its item's key).
            ActionTypes.delete -> run(uiFactory.dependencyProvider.makeDeleteDialogUseCase(itemIds(additionalData, data)), source)
            ActionTypes.onDeleteValidated -> run(uiFactory.dependencyProvider.makeDeleteFilesUseCase(
                ArrayList((data["kDeletedFiles"] as? List<*>).orEmpty().map { "$it" })), source)
            ActionTypes.leaveTeamFolder -> run(uiFactory.dependencyProvider.makeLeaveTeamFolderValidationUseCase(
                itemIds(additionalData, data).firstOrNull() ?: ""), source)
            ActionTypes.leaveTeamFolderValidated -> run(uiFactory.dependencyProvider.makeLeaveTeamFolderUseCase(
                data.filterValues { it is String }.mapValues { it.value as String }), source)

            ActionTypes.closeScreen, ActionTypes.cancelCreateNewFolder ->
                route(NavigationType.dismiss, PageRoute.dismiss.name, data)
            ActionTypes.pop, ActionTypes.backFromSearch,
            ActionTypes.backFromWebView -> route(NavigationType.pop, PageRoute.pop.name, data)
            // A share screen's Back inside a folder it went into from a row loads the folder it came from in place.
            ActionTypes.backFromMove -> uiFactory.appRouter.getTopFragment().let { top ->
                val screen = top as? SharedFragment ?: (top as? ShareContainerFragment)?.getCurrentFragment()
                val above = screen?.let { shareFolders[it]?.removeLastOrNull() }
                if (screen != null && above != null) openShareFolder(screen, above, source)
                else route(NavigationType.pop, PageRoute.pop.name, data)
            }

            ActionTypes.intermediate ->
                route(NavigationType.push, PageRoute.intermediateScreen.name, data, itemIds(additionalData, data))

            // A folder row's tap opens the folder where the screen listing it opens folders. The team folder, share and
            // private folder screens load it in place as they load a folder opened from a link: its key, name and team
            // folder or share key, its edit right kept on the screen's container. My Files and search open the folder
            // screen on it as a folder's link does (the file picker's while picking files, as processOnClick does).
            ActionTypes.teamFolderSelection, ActionTypes.shareFolderSelection, ActionTypes.privatefolderSelection -> additionalData?.let { item ->
                val info = item.itemAdditionalInformation.orEmpty()
                val edit = info[AdditionalInfo.canShareFileEdit] ?: "false"
                val (tfKey, shareKey) = (info[AdditionalInfo.tfKey] ?: "") to (info[AdditionalInfo.shareKey] ?: "")
                when (callback) {
                    is TeamFolderFragment -> {
                        callback.startTeamFolderDataUseCase(item.id, tfKey, item.text, false, hashMapOf(AdditionalInfo.canShareFileEdit to edit))
                        run(uiFactory.dependencyProvider.makeUpdateTeamFolderContainerMetaDataUsecase(
                            item.id, callback.key ?: "", item.text, edit, tfKey, callback.currSortType), source)
                    }
                    is SharedFragment -> {
                        shareFolders.getOrPut(callback) { arrayListOf() }.add(listOf(callback.currentFolderKey, callback.currentShareKey,
                            callback.currentFolderName, callback.hasEditAccess))
                        openShareFolder(callback, listOf(item.id, shareKey, item.text, edit), source)
                    }
                    is PrivateFolderFragment -> {
                        callback.startPrivateFolderDataUseCase(item.id, item.text, additionalInfo = hashMapOf(AdditionalInfo.canShareFileEdit to "true"))
                        run(uiFactory.dependencyProvider.makeUpdatePrivateFolderDataUseCase(item.id, callback.key ?: "", item.text, callback.currSortType), source)
                    }
                    is FolderFragment, is SearchFragment -> @Suppress("UNCHECKED_CAST") uiFactory.navigate(deeplinkRootComponent +
                        (if (MultiSelectItemsList.isFilePickerModeEnabled) PageRoute.brateRiaFilePicker else PageRoute.allfiles).page,
                        item.associatedItemId, null, item.text, data as HashMap<String, Any>)
                    // The copy and move destination pickers go into the folder: the copy and private folder move
                    // pickers load it in place, the move picker opens its screen on it for the same files.
                    is CopyFragment -> callback.startCopyDataUseCase(item.id, shareKey, tfKey, item.text, additionalInfo = hashMapOf(AdditionalInfo.canShareFileEdit to edit))
                    is MoveOnlineFragment -> callback.startOnlineMoveDataUseCase(item.id, item.text)
                    is MoveFragment -> @Suppress("UNCHECKED_CAST") uiFactory.navigate(deeplinkRootComponent + PageRoute.moveRootScreen.page,
                        callback.objectIds, null, item.text, HashMap(callback.routingModel.itemAdditionalInformation.orEmpty() + ("kFolderKey" to item.id)) as HashMap<String, Any>)
                    else -> LogUtils.debug(tag, "processAction: $actionType opens no folder from $callback")
                }
            }
            // The message overlay's View folder after a move or copy: the folder screen on the folder the files went to
            // ("allfiles" for the root, the id FilesContainerFragment opens it by).
            ActionTypes.viewFolder -> additionalData?.let {
                uiFactory.navigate(deeplinkRootComponent + PageRoute.allfiles.page, it.associatedItemId, null, null, hashMapOf())
            }
            // The option sheet's Add people: the share screen on the file or folder (a folder has no mime type), which
            // shares it with the people the user enters; on a share's row, on that share (its people and their roles).
            ActionTypes.shareAddPeople -> additionalData?.let { item ->
                route(NavigationType.show_activity, PageRoute.manageShare.name, hashMapOf("kItemID" to itemIds(item, data).first(),
                    "mimeType" to item.itemAdditionalInformation?.get(AdditionalInfo.mimeType).orEmpty(),
                    "shareKey" to item.itemAdditionalInformation?.get(AdditionalInfo.shareKey)), itemIds(item, data))
            }
            // A row of the shared links list: the link's screen, on the link's item (its share key and link).
            ActionTypes.shareLinkSelection -> additionalData?.let { uiFactory.navigateToShareLinkScreen(it, false) }
            // The link screen's password screen's Submit (its shareKey and sharedPassword): the link screen shown loads
            // the link again with the password, which the share server checks.
            ActionTypes.sharelinkPasswordScreen -> (uiFactory.appRouter.getTopFragment() as? SharedLinkFragment)?.run {
                startLoadShareDataUseCase(currentFolderKey, data[AdditionalInfo.shareKey] as? String, currentFolderName, false,
                    hashMapOf(AppConstants.SHARED_PASSWORD_KEY to (data[AppConstants.SHARED_PASSWORD_KEY] as? String ?: "")))
            }
            // My Files' share filter opens the share screen; a list's sort header the sort sheet on its folder and sort
            // (kFolderKey, kSortType); an option sheet header's close button closes the sheet.
            ActionTypes.shareTabbed -> uiFactory.navigateToShare()
            ActionTypes.showSortOption ->
                route(NavigationType.present, PageRoute.fileSortOptions.name, data, itemIds(additionalData, data))
            ActionTypes.dismissOption -> route(NavigationType.dismiss, PageRoute.dismiss.name, data)
            // The multi-select footer's "more": the multi-select sheet in the mode, as its link sets it (DeepLinkNavigator),
            // on the files selected (MultiSelectItemsList). No ids: RoutingInitializer would put a title in place of the mode.
            ActionTypes.openMultiSelectOptions ->
                route(NavigationType.present, PageRoute.multiSelectOptions.name, hashMapOf("kMultiSelectStatus" to MultiSelectMode.On))

            ActionTypes.download ->
                run(uiFactory.dependencyProvider.makeDownloadFileUseCase(itemIds(additionalData, data), source), source)

            // The operations that first ask before touching files only held on this device (share: the multi-select footer's).
            ActionTypes.share, ActionTypes.shareAsLink, ActionTypes.shareAsALink, ActionTypes.markOffline,
            ActionTypes.move, ActionTypes.addToAlbum, ActionTypes.markFavourite, ActionTypes.unMarkFavourite, ActionTypes.unMarkOffline ->
                run(
                    uiFactory.dependencyProvider.makeUploadLocalMediaConfirmationUseCase(
                        itemIds(additionalData, data), actionType, parentFolderKey(additionalData, data), source
                    ), source
                )

            // An upload button's files (ExternalDispatcherImpl.requestFileUpload).
            ActionTypes.uploadButtonTapped -> run(uiFactory.dependencyProvider.makeStartUploadUseCase(data), source)
            // The upload sheet's rows (LoadOptionsScreenDataUseCase, the sheet's folder keys on each row): the app's
            // gallery, camera, file picker or scanner, whose files come back as uploadButtonTapped; New Folder opens the
            // new-folder screen in that folder, as a folder screen's button does.
            ActionTypes.uploadFromGallery, ActionTypes.uploadFromCamera, ActionTypes.uploadFromCameraVideo,
            ActionTypes.uploadFromDevice, ActionTypes.scanYourDocument -> files?.let {
                run(unnamed.UploadExternalActivityAction(when (actionType) {
                    ActionTypes.uploadFromGallery -> UploadActionType.GALLERY
                    ActionTypes.uploadFromCamera -> UploadActionType.CAMERA
                    ActionTypes.uploadFromCameraVideo -> UploadActionType.CAMERA_VIDEO
                    ActionTypes.uploadFromDevice -> UploadActionType.STORAGE
                    else -> UploadActionType.DOC_SCANNER
                }, it.routingActionDispatcher, HashMap(additionalData?.itemAdditionalInformation.orEmpty())), source)
            }
            // The sheet's Gallery once storage access is held (ExternalDispatcherImpl): the upload screen over the tab,
            // listing the phone's media of the filter it was asked from ("key", its kFileType) for the sheet's folder.
            ActionTypes.uploadFromGalleryAfterPermisions -> uiFactory.navigate(deeplinkRootComponent + PageRoute.uploadScreen.page,
                arrayListOf(), null, null, HashMap(data.mapValues { "${it.value}" } + ("kFileType" to "${data["key"]}")))
            ActionTypes.uploadCreateFolder -> additionalData?.itemAdditionalInformation.orEmpty().let { info ->
                route(NavigationType.show_activity, PageRoute.show_activity.name, HashMap<String, Any?>(info),
                    arrayListOf(PageRoute.createNewFolder.name, info["kUploadFolder"] ?: ""))
            }
            // A recent file tapped on the upload sheet (FileItemCell) uploads to My Files, unless it is in the cloud already.
            ActionTypes.uploadSingleFile -> files?.let {
                run(com.galsavik.coresdk.usecases.filesdata.UploadFromOptionsUseCase(it.dataRepository, it.routingActionDispatcher,
                    it.overlayActionDispatcher, hashMapOf("kUploadFilePaths" to itemIds(additionalData, data)), it.stringProvider), source)
            }
            // The waiting-for-wifi banner's close (BackupStatusBanner): the store keeps that the user dismissed it.
            ActionTypes.cancelWifiBanner ->
                files?.actionDispatcher?.dispatch(unnamed.CancelWifiBanner(true))
            // An empty media screen's Settings while backup of that media is off (EmptyScreenCellModel): the app's backup settings.
            ActionTypes.settingsFromEmptyScreen -> files?.let {
                run(unnamed.BackupSettingsStarter(it.routingActionDispatcher), source)
            }

            // The rename dialog's confirmation (RenameFolderCallback), or the file info sheet's name edit, which sends
            // only the new name: the file and its keys are then its item's.
            ActionTypes.onRenameClicked -> additionalData?.itemAdditionalInformation.orEmpty().let { info ->
                run(
                    uiFactory.dependencyProvider.makeRenameFileUseCase(
                        data["objectId"] as? String ?: itemIds(additionalData, data).firstOrNull() ?: "", data["new_title"] as? String ?: "",
                        (data[AdditionalInfo.tfKey] ?: info[AdditionalInfo.tfKey]) as? String ?: "",
                        (data[AdditionalInfo.shareKey] ?: info[AdditionalInfo.shareKey]) as? String ?: "",
                        data[AdditionalInfo.isPrivateFolderObject] == true || info[AdditionalInfo.isPrivateFolderObject] == "true"
                    ), source
                )
            }

            // The copy and move screens' "here" buttons (CopyFragment, MoveFragment, MoveOnlineFragment in the
            // private folder): the destination is kFolderKey; the copy reads its keys from the payload's strings.
            ActionTypes.performCopyOperation ->
                run(
                    uiFactory.filesDependencyProvider.makeCopyFileUseCase(
                        null, itemIds(additionalData, data),
                        HashMap(data.filterValues { it is String }.mapValues { it.value as String }), false
                    ), source
                )

            ActionTypes.performMoveOperation ->
                run(
                    uiFactory.filesDependencyProvider.makeMoveFileUseCase(
                        arrayListOf(), itemIds(additionalData, data), parentFolderKey(additionalData, data)
                    ), source
                )

            ActionTypes.performAddToBrateRiaOperation ->
                run(
                    uiFactory.filesDependencyProvider.makeAddToBrateRiaUseCase(
                        data["shareKey"] as? String ?: "", itemIds(additionalData, data),
                        parentFolderKey(additionalData, data), false
                    ), source
                )

            ActionTypes.performMoveOperationForPF ->
                run(
                    uiFactory.filesDependencyProvider.makeMoveFileWithinPrivateFolder(
                        itemIds(additionalData, data), parentFolderKey(additionalData, data),
                        data["kSortType"] as? String ?: ""
                    ), source
                )

            // The option sheet's Move to private folder asks first (its dialog, unless its check box turned it off);
            // the dialog's Continue sends the files (kMovedFiles) on to the passphrase check and into the private folder.
            ActionTypes.moveToPrivateFolder -> files?.let {
                run(it.makeMoveToPrivateFolderDialogUseCase(hashMapOf("kMovedFiles" to itemIds(additionalData, data), "kListType" to "kFileIds")), source)
            }
            ActionTypes.moveToPrivateFolderValidated ->
                files?.let { run(it.makeMovePassphraseValidationUseCase(data), source) }
            ActionTypes.togglePFMoveDialogVisibility -> PFSession.showMoveToPrivateFolderDialog = data["moveDialogCheckBoxVal"] != true

            // Move out of the private folder puts the files at the root of the cloud files; Move within it opens the
            // private folder's move screen (MoveOnlineFragment), whose move button sends performMoveOperationForPF.
            ActionTypes.moveOutFromPrivateFolder -> run(uiFactory.filesDependencyProvider.makeMoveFileOutFromPrivateFolderUseCase(
                itemIds(additionalData, data), DataRepository.appRootFolderKey(), data["kSortType"] as? String ?: ""), source)
            ActionTypes.moveWithinPf -> route(NavigationType.show_activity, PageRoute.show_activity.name, hashMapOf("kObjectIDs" to itemIds(additionalData, data),
                AppConstants.ONLINE_OPERATION_REQUIRED_KEY to true, "kSortType" to data["kSortType"]), arrayListOf(PageRoute.moveRootScreen.name))

            ActionTypes.sortByDateTaken, ActionTypes.sortByDateUploaded, ActionTypes.sortByObjectName,
            ActionTypes.sortByLastModifiedDate, ActionTypes.sortByCreatedDate, ActionTypes.sortByAtoZ -> {
                // A sort sheet row's item carries its list's keys (FilesDependencyContainer.getSortOptionsContainerState).
                additionalData?.itemAdditionalInformation?.forEach { (k, v) -> data.putIfAbsent(k, v) }
                run(
                    uiFactory.filesDependencyProvider.makeSortFilesUseCase(
                        actionType,
                        parentFolderKey(additionalData, data),
                        data[AdditionalInfo.tfKey] as? String,
                        data[AdditionalInfo.isPaginated]?.toString().toBoolean(),
                        data["kContainerID"] as? String,
                        data[AdditionalInfo.shareKey] as? String
                    ), source
                )
            }

            ActionTypes.gridLayout, ActionTypes.listLayout ->
                run(
                    uiFactory.filesDependencyProvider.makeChangeLayoutUseCase(
                        data["kContainerID"] as? String ?: "",
                        actionType.rawValue,
                        false,
                        data["kContainerDataID"] as? String ?: ""
                    ), source
                )

            ActionTypes.showAllFolder ->
                run(
                    uiFactory.filesDependencyProvider.makeShowAllFolderUseCase(
                        data["kContainerID"] as? String ?: "", true, MultiSelectItemsList.isFilePickerModeEnabled
                    ), source
                )

            ActionTypes.openDocument -> additionalData?.let {
                run(uiFactory.filesDependencyProvider.makeOpenDocumentUseCase(it.id, it), source)
            }

            // The audio player's controls (the mini player, the audio screen's): next, previous and play/pause
            // (the service toggles the song the item names) go to the player, a seek to the slider's percent;
            // closing the mini player (or deleting a private folder file, DeletePFObjectUseCase) stops the
            // player, whose end takes the mini player away; a tap on its title opens the audio screen.
            ActionTypes.nextSong -> files?.mediaPlayerStore?.playNextMedia(null)
            ActionTypes.prevSong -> files?.mediaPlayerStore?.playPreviousMedia(null)
            ActionTypes.playSong, ActionTypes.pauseSong -> files
                ?.mediaPlayerStore?.toggleMedia(itemIds(additionalData, data).firstOrNull() ?: "")
            ActionTypes.seekAudio -> run(uiFactory.filesDependencyProvider.makeUpdateSeekValueUseCase(
                data[AppConstants.MEDIA_PROGRESS_VALUE_KEY]?.toString()?.toIntOrNull() ?: 0), source)
            ActionTypes.cancelMiniPlayer -> files?.mediaPlayerStore?.stopMediaService()
            ActionTypes.audioIntermediate -> route(NavigationType.push, PageRoute.intermediateScreen.name, data, itemIds(additionalData, data))
            // A video that cannot play (VideoActionCallback): the alert with the title, message and types it sends.
            ActionTypes.showAlertDialog -> {
                @Suppress("UNCHECKED_CAST")
                run(uiFactory.filesDependencyProvider.makeShowAlertUseCase(data["kAlertTitle"] as? String ?: "",
                    data["kAlertMessage"] as? String ?: "", null, data as Map<String, Any>), source)
            }

            ActionTypes.albumRepeatOff -> run(uiFactory.filesDependencyProvider.makeRepeatAudioUseCase(RepeatMode.RepeatOFF), source)
            ActionTypes.albumRepeatOn -> run(uiFactory.filesDependencyProvider.makeRepeatAudioUseCase(RepeatMode.RepeatON), source)
            ActionTypes.albumRepeatOnce -> run(uiFactory.filesDependencyProvider.makeRepeatAudioUseCase(RepeatMode.RepeatSingle), source)
            ActionTypes.albumShuffleOn -> run(uiFactory.filesDependencyProvider.makeShuffleAudioUseCase(ShuffleState.ShuffleON), source)
            ActionTypes.albumShuffleOff -> run(uiFactory.filesDependencyProvider.makeShuffleAudioUseCase(ShuffleState.ShuffleOFF), source)
            // A video page's play before the video has a source (FullScreenVideoCellModel.onPlay through VideoActionCallback):
            // its local copy, offline copy or the server's playback url is found and the item becomes "playing", which
            // starts its cell; a failure shows an alert and resets the item.
            ActionTypes.playPauseVideo -> files?.let {
                run(com.galsavik.coresdk.usecases.filesdata.UpdateVideoPlayerStateToPlayingUseCase(it.dataRepository, it.context,
                    data["kContainerID"]?.toString() ?: "", data["kContainerDataID"]?.toString() ?: "",
                    data["kItemID"]?.toString() ?: "", it.actionDispatcher, it.routingActionDispatcher), source)
            }

            // Multi-select: a long press on a row turns the container's mode on with that item selected, a tap
            // on a row in the mode or a section header's select-all sets the status the sender chose
            // (kMultiSelectStatus) on the item or on the whole section of the payload's container.
            ActionTypes.multiSelectModeOn, ActionTypes.multiSelectStateChangeOnItem, ActionTypes.multiSelectStateChangeOnSection -> {
                val dispatcher = files!!.actionDispatcher
                val (container, containerData, component) = listOf("kContainerID", "kContainerDataID", "kComponentID").map { data[it] as? String ?: "" }
                val status = com.galsavik.coresdk.subsystems.state.model.MultiSelectStatus.valueOf(data["kMultiSelectStatus"]?.toString() ?: "selected")
                val paginated = data[AdditionalInfo.isPaginated]?.toString().toBoolean()
                run(when (actionType) {
                    ActionTypes.multiSelectModeOn -> unnamed.StartContainerAction(container, containerData, component, data["kItemID"] as? String ?: "", dispatcher)
                    ActionTypes.multiSelectStateChangeOnItem ->
                        unnamed.MultiSelectStartAction(container, containerData, component, data["kItemID"] as? String ?: "", status, dispatcher, paginated)
                    else -> unnamed.MultiSelectContainerAction(container, containerData, component, status, dispatcher, paginated)
                }, source)
            }

            // A screen leaving the mode (FilterFragment.exitMultiSelectMode) resets its container in the store;
            // closeMultiSelect asks the current screen to leave it.
            ActionTypes.multiSelectModeOff -> run(unnamed.ExitMultiSelectAction(data["kContainerID"] as? String ?: "",
                data["kContainerDataID"] as? String ?: "", true, files!!.actionDispatcher), source)
            ActionTypes.closeMultiSelect -> uiFactory.exitMultiSelectMode()

            // The search screen's field, 500 ms after typing stops (SearchFragment.SearchHandler): the query
            // is stored, then searched as the keyboard's Done searches it (SearchFragment.onEditorAction).
            ActionTypes.search -> {
                val query = data["search_query"] as? String ?: ""
                val store = files?.makeUpdateSearchQueryUsecase(query)
                val search = if (query.isEmpty()) null else searchUseCase(query, callback as? SearchFragment)
                GlobalScope.launch(AppDispatchers.io) {
                    store?.start()
                    search?.let { run(it, source) }
                }
            }
            // The recent searches' Clear history (ClearHistoryItem) and a row's cross (RecentSearchItem, the row's
            // file key): taken off the list and out of storage.
            ActionTypes.clearAllRecentSearch -> run(uiFactory.filesDependencyProvider.makeClearAllRecentSearchUseCase("", "ClearAll"), source)
            ActionTypes.clearSingleSearch ->
                run(uiFactory.filesDependencyProvider.makeClearAllRecentSearchUseCase(additionalData?.id ?: "", "ClearSingle"), source)
            // A recent search of a place or a date (RecentSearchItem): its text is searched again as a typed query.
            ActionTypes.summaryItemSelection -> processAction(ActionTypes.search, null, mapOf("search_query" to additionalData?.text), callback)
            // The close button of the search screen's "no internet" overlay (OfflineSearchCellModel) takes it away.
            ActionTypes.closeOfflineSearchOverlay -> files?.let {
                run(it.makeOfflineSearchOverlayUseCase(false), source)
            }

            // The new-folder screen's Create (CreateFolderItemView): the name typed ("folderName") for a folder in
            // the item's kFolderKey, and with kShouldMove the files of associatedItemId moved into it. The private
            // folder (isPrivateFolderObject, containerId) and a team folder (tfKey) create through their own servers,
            // a folder in a share (shareKey) through the share's; with addToBrateRia "true" (the move screen adding a
            // share's files) the folder is made in My Files and the share's files (associatedItemId) added to it.
            ActionTypes.createNewFolderNameValidation, ActionTypes.createFolderNameValidationAndMove -> {
                val files = this.files
                val info = additionalData?.itemAdditionalInformation.orEmpty()
                val name = data["folderName"] as? String ?: ""
                val ids = ArrayList(additionalData?.associatedItemId.orEmpty())
                val folder = info["kFolderKey"] ?: ""
                if (files != null && (info[AdditionalInfo.isPrivateFolderObject] == "true" || info["containerId"] == "privatefolder")) run(
                    files.makeCreateFolderInPrivateFolderUseCase(folder, name, info["containerId"] ?: "", info["kSortType"] ?: "", ids, HashMap(info)), source)
                else if (files != null && AdditionalInfo.tfKey in info) run(
                    files.makeCreateTeamFolderUseCase(folder, name, info[AdditionalInfo.tfKey] ?: "", info["containerId"] ?: "",
                        info["kSortType"] ?: "", info["kCopy"] == "true", ids, HashMap(info)), source)
                else if (AdditionalInfo.shareKey in info) run(
                    if (info[AppConstants.ADD_TO_CLOUD_KEY] == "true") uiFactory.filesDependencyProvider
                        .makeCreateNewFolderNameValidationForAddToBrateRia(folder, name, info[AdditionalInfo.shareKey] ?: "", ids)
                    else uiFactory.filesDependencyProvider.makeCreateNewSharedFolderNameValidation(folder, name,
                        info[AdditionalInfo.shareKey] ?: "", info["containerId"] ?: "", info["kSortType"] ?: "", info["kCopy"] == "true", ids), source)
                else run(
                    uiFactory.filesDependencyProvider.makeCreateNewFolderNameValidation(
                        folder, name, info["kShouldMove"] == "true", ids, false, hashMapOf(), false, ""
                    ), source
                )
            }

            // The album picker's Add here (AddToAlbumTabFragment): the files (kAssociatedItemIds) go to the album
            // picked (kSelectedID), then the asking page's album list (its key) reloads.
            ActionTypes.conformationAddToAlbum -> run(uiFactory.filesDependencyProvider.makeFetchBoardDataAndAddFilesUseCase(
                (data["kAssociatedItemIds"] as? List<*>).orEmpty().map { "$it" }, true,
                (data["kSelectedID"] as? List<*>)?.firstOrNull()?.toString() ?: "",
                (callback as? com.galsavik.filesdk.fragments.AddToBoardFragment)?.key), source)

            // UIDependencyContainer.updateRecentFiles(): files the payload names (kObjectIDs) are stamped as opened,
            // then the recent list is read into "recentfiles".
            ActionTypes.updateRecentFiles -> files?.let { files ->
                val stamp = files.makeUpdateRecentFilesUseCase(ArrayList((data["kObjectIDs"] as? List<*>).orEmpty().map { "$it" }))
                GlobalScope.launch(AppDispatchers.io) {
                    com.galsavik.coresdk.dependencies.containers.scopes.implementation.updateRecentFilesCoroutine(stamp, files)
                }
            }

            // An option sheet's Open with: the item's file goes to the app's "open_with" screen (its app chooser).
            ActionTypes.openWith -> files?.let {
                run(unnamed.ExternalActivityAction(it.dataRepository, it.routingActionDispatcher,
                    itemIds(additionalData, data).firstOrNull() ?: "", "open_with"), source)
            }
            // The album picker's Create album (AddToBoardFragment): the app's create-board screen, with the files picked.
            ActionTypes.createBoard -> files?.let {
                run(unnamed.ExternalActivityRouter(it.dataRepository, it.actionDispatcher, it.routingActionDispatcher,
                    ArrayList((data["kAssociatedItemIds"] as? List<*>).orEmpty().map { id -> "$id" })), source)
            }
            // The wait sheet of an action whose local files upload first (ComponentAlertFragment's Cancel, a tap on
            // its row) closes; for a move the sheet also sends dismissMoveInterimScreen, which drops the queued
            // operation so it never runs once the uploads end.
            ActionTypes.dismissActionIntermediate -> route(NavigationType.dismiss, PageRoute.dismiss.name, data)
            ActionTypes.dismissMoveInterimScreen ->
                files?.fileUploadStore?.uploadStatusListener?.removeAllOperations()
            // An upload row's cancel (UploadItemCell) and the upload bar's cancel-all ask first, with the alert below.
            ActionTypes.uploadCancel -> run(uiFactory.filesDependencyProvider.makeUploadCancelValidationUseCase(), source)
            ActionTypes.uploadAllProgressCancel -> run(uiFactory.filesDependencyProvider.makeUploadProgressCancelAllValidationUseCase(), source)
            // The cancel-upload alert's Yes (UploadCancelHandler): every upload stops.
            ActionTypes.uploadProgressCancelValidated -> uiFactory.filesDependencyProvider.getFileUploadStore()
                .performUploadControlActions(com.galsavik.coresdk.subsystems.persistence.implementation.UploadOperationActionType.cancel)
            // An upload row's pause button (UploadItemCell's second action) pauses or resumes every upload, as the store does.
            ActionTypes.uploadAllProgressPause, ActionTypes.uploadAllProgressResume -> uiFactory.filesDependencyProvider.getFileUploadStore()
                .performUploadControlActions(if (actionType == ActionTypes.uploadAllProgressPause)
                    com.galsavik.coresdk.subsystems.persistence.implementation.UploadOperationActionType.pause
                else com.galsavik.coresdk.subsystems.persistence.implementation.UploadOperationActionType.resume)

            // The full-screen pager (UIDependencyContainer.processScrollEnd, processEndDisplayingCell and
            // processVideoProgress, with the cell's item keys): the item scrolled to becomes the current one, a video
            // leaving the screen goes back to not started, and a resumed one gets its playback point (url, source,
            // times, as the store keeps them on the item) back, which its cell seeks to.
            ActionTypes.updateCurrentItem, ActionTypes.stopVideo, ActionTypes.resumeVideo -> {
                val (container, containerData, item) = listOf("kContainerID", "kContainerDataID", "kItemID").map { data[it]?.toString() ?: "" }
                @Suppress("UNCHECKED_CAST")
                run(when (actionType) {
                    ActionTypes.updateCurrentItem ->
                        uiFactory.filesDependencyProvider.makeUpdateCurrentFileInIntermediateFilesContainerDataUseCase(container, containerData, item)
                    ActionTypes.stopVideo -> uiFactory.filesDependencyProvider.makeUpdatePlayerStateDataUseCase(container, containerData,
                        item, data as HashMap<String, Any>, com.galsavik.coresdk.subsystems.state.model.PlayerState.noAction, false)
                    else -> unnamed.MediaProgressDispatcher(files!!.actionDispatcher,
                        container, containerData, item, data[AppConstants.MEDIA_STREAMING_URL_KEY]?.toString() ?: "",
                        data[AppConstants.MEDIA_SOURCE_KEY]?.toString() ?: "", data[AppConstants.IS_AUDIO_PLAYING_KEY].toString().toBoolean(),
                        data["kCurrentTime"]?.toString() ?: "0", data["kTotalTime"]?.toString() ?: "0")
                }, source)
            }

            else -> {
                // A screen or option sheet of the same name opens over the current one, with the tapped row's
                // details (e.g. a shared link's keys, which its sheet's rows act on) under the tap's.
                if (PageRoute.values().any { it.name == actionType.rawValue }) {
                    route(NavigationType.present, actionType.rawValue,
                        HashMap(additionalData?.itemAdditionalInformation.orEmpty() + data), itemIds(additionalData, data))
                } else {
                    LogUtils.debug(tag, "processAction: nothing handles $actionType")
                }
            }
        }
    }

    /**
     * What the search screen's Done starts for [query]: the server's search when advanced search is on and
     * there is a network (its id kept on the screen for the next pages), else the search of the stored files.
     */
    private fun searchUseCase(query: String, screen: SearchFragment?): Startable =
        if (screen?.isAdvancedSearchOn() == true && uiFactory.filesDependencyProvider.checkIfNetworkConnected()) {
            screen.searchId = AppConstants.generateSearchId()
            uiFactory.dependencyProvider.makeFetchSearchResultsUseCase(query, screen.searchId, AppConstants.MY_FILE_KEY, true, false)
        } else uiFactory.dependencyProvider.makeFileSearchUseCase(query)

    private fun run(useCase: Startable, source: String) {
        FilesUseCase(useCase, uiFactory.iAnalyticsManager, source).start()
    }

    private fun route(
        navigationType: NavigationType,
        key: String,
        data: HashMap<String, Any?>,
        itemIds: ArrayList<String> = arrayListOf()
    ) {
        val routingModel = RoutingModel(key, navigationType, key, null, itemIds, data)
        run(uiFactory.filesDependencyProvider.makeRoutingStateUseCase(routingModel), tag)
    }

    /**
     * The files an action is about: the item's associated files, else the item itself, else the
     * ids the payload carries ("kObjectIDs", "kItemID", "kAssociatedItemIds" as the new-folder alert's
     * CreateFolderHandler sends them), else the files selected in multi-select mode.
     */
    @Suppress("UNCHECKED_CAST")
    private fun itemIds(item: ItemModel?, data: Map<String, Any?>): ArrayList<String> {
        item?.let {
            if (it.associatedItemId.isNotEmpty()) return ArrayList(it.associatedItemId)
            if (it.id.isNotEmpty()) return arrayListOf(it.id)
        }
        (data["kObjectIDs"] as? ArrayList<String>)?.let { return it }
        (data["kItemID"] as? String)?.let { if (it.isNotEmpty()) return arrayListOf(it) }
        (data["kAssociatedItemIds"] as? List<*>)?.let { if (it.isNotEmpty()) return ArrayList(it.map { id -> "$id" }) }
        return ArrayList(MultiSelectItemsList.selectedItemIds.keys)
    }

    private fun parentFolderKey(item: ItemModel?, data: Map<String, Any?>): String =
        data["kFolderKey"] as? String
            ?: data["kParentFolderKey"] as? String
            ?: item?.itemAdditionalInformation?.get("kParentFolderKey")
            ?: ""
}
