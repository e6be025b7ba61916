package com.galsavik.coresdk.dependencies.containers.scopes.implementation

import com.vallelia.jio.jiosdk.repository.FeedRepository
import com.vallelia.jio.jiosdk.repository.PaginatedRepository
import android.content.ClipboardManager
import android.content.Context
import com.galsavik.coresdk.service.JioAudioPlayerHelper
import com.galsavik.coresdk.service.RepeatMode
import com.galsavik.coresdk.service.ShuffleState
import com.galsavik.coresdk.subsystems.persistence.implementation.ActionStore
import com.galsavik.coresdk.subsystems.persistence.implementation.FileAddToAlbumStore
import com.galsavik.coresdk.subsystems.persistence.implementation.FileUploadStore
import com.galsavik.coresdk.subsystems.persistence.implementation.FilesContainerModelPersistentStore
import com.galsavik.coresdk.subsystems.persistence.implementation.FilesDataStore
import com.galsavik.coresdk.subsystems.persistence.implementation.FilesOptionDataPersistentStore
import com.galsavik.coresdk.subsystems.persistence.implementation.MediaPlayerStore
import com.galsavik.coresdk.subsystems.persistence.implementation.PaginatedFilesDataStore
import com.galsavik.coresdk.reusable.StoreActionDispatcher
import com.galsavik.coresdk.subsystems.state.model.ActionItemModel
import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.coresdk.subsystems.state.model.AdditionalInfo
import com.galsavik.coresdk.subsystems.state.model.ComponentKind
import com.galsavik.coresdk.subsystems.state.model.appstate.ComponentDataModelKind
import com.galsavik.coresdk.subsystems.state.model.ComponentModel
import com.galsavik.coresdk.subsystems.state.model.ContainerModel
import com.galsavik.coresdk.subsystems.state.model.MultiSelectMode
import com.galsavik.coresdk.subsystems.state.model.ItemKind
import com.galsavik.coresdk.subsystems.state.model.ItemModel
import com.galsavik.coresdk.subsystems.state.model.NavigationType
import com.galsavik.coresdk.subsystems.state.model.OptionsFileTypeModel
import com.galsavik.coresdk.subsystems.state.model.OptionsModel
import com.galsavik.coresdk.subsystems.state.model.PlayerState
import com.galsavik.coresdk.subsystems.state.model.RoutingModel
import com.galsavik.coresdk.subsystems.state.model.appstate.AppState
import com.galsavik.coresdk.subsystems.state.model.appstate.ComponentDataListModelState
import com.galsavik.coresdk.subsystems.state.model.appstate.ContainerModelState
import com.galsavik.coresdk.subsystems.state.model.appstate.OverlayContainerState
import com.galsavik.coresdk.subsystems.state.model.appstate.RoutingModelState
import com.galsavik.coresdk.subsystems.state.model.appstate.RoutingState
import com.galsavik.coresdk.subsystems.state.reducers.ContainerModelReducer
import com.galsavik.coresdk.usecases.containermodel.LoadPersistedStateUseCase
import com.galsavik.coresdk.usecases.filesdata.CopyFilesUsecase
import com.galsavik.coresdk.usecases.filesdata.CreateNewFolderNameValidationAndAddToBrateRiaUseCase
import com.galsavik.coresdk.usecases.filesdata.CreateNewFolderNameValidationAndMoveUseCase
import com.galsavik.coresdk.usecases.filesdata.CreateNewFolderUseCase
import com.galsavik.coresdk.usecases.filesdata.CreateNewPrivateFolderUseCase
import com.galsavik.coresdk.usecases.filesdata.CreateNewTeamFolderUseCase
import com.galsavik.coresdk.usecases.filesdata.DeleteDialogValidationUseCase
import com.galsavik.coresdk.usecases.filesdata.DeleteLinkDialogValidationUseCase
import com.galsavik.coresdk.usecases.filesdata.LeaveTeamFolderUseCase
import com.galsavik.coresdk.usecases.filesdata.LeaveTeamFolderValidationUseCase
import com.galsavik.coresdk.usecases.operations.DeletePFObjectUseCase
import com.galsavik.coresdk.usecases.operations.DeleteTFObjectUseCase
import com.galsavik.coresdk.usecases.filesdata.CreateNewSharedFolderNameValidation
import com.galsavik.coresdk.usecases.filesdata.LoadOptionsScreenDataUseCase
import com.galsavik.coresdk.usecases.filesdata.LoadPersistedOptionsStateUseCase
import com.galsavik.coresdk.usecases.filesdata.MoveFileToPrivateFolderUseCase
import com.galsavik.coresdk.usecases.filesdata.MoveFileUseCase
import com.galsavik.coresdk.usecases.filesdata.MovePassphraseValidationUseCase
import com.galsavik.coresdk.usecases.filesdata.MoveToPrivateFolderDialogUseCase
import com.galsavik.coresdk.usecases.filesdata.StartUploadUseCase
import com.galsavik.coresdk.usecases.filesdata.UpdateRecentFilesUseCase
import com.galsavik.coresdk.usecases.filesdata.UploadProgressCancelAllValidationUseCase
import com.galsavik.coresdk.usecases.operations.CopyToClipboard
import com.galsavik.coresdk.usecases.operations.FileDownloadUseCase
import com.galsavik.coresdk.usecases.operations.FileDownloadFromUrlUseCase
import com.galsavik.coresdk.usecases.operations.RenameFileOnlineUseCase
import com.galsavik.coresdk.usecases.operations.RenamePrivateFolderObjectUseCase
import com.galsavik.coresdk.utils.AppConstants
import com.galsavik.coresdk.utils.FileOptionUtils
import com.galsavik.coresdk.utils.MultiSelectItemsList
import com.galsavik.coresdk.utils.Util
import com.privilix.StringProvider
import com.google.gson.Gson
import com.vallelia.jio.jiosdk.manager.PaginatedFileObject
import com.vallelia.jio.jiosdk.network.implementations.teamfolder.UserRight
import com.vallelia.jio.jiosdk.repository.DataRepository
import com.vallelia.jio.jiosdk.system.JioFile
import io.reactivex.Observable
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import com.galsavik.coresdk.usecases.filesdata.LoadIntermediateDeeplinkFileDataUseCase
import com.galsavik.coresdk.usecases.filesdata.LoadIntermediateFilesContainerDataUseCase
import com.galsavik.coresdk.usecases.filesdata.InsertRecentSearchUsecase
import com.galsavik.coresdk.usecases.filesdata.RecentSearchUsecase
import com.galsavik.coresdk.usecases.filesdata.FetchBoardsDataAndAddFilesUseCase
import org.json.JSONObject
import org.meldevan.Store
import org.meldevan.StoreSubscriber
import unnamed.*

/**
 * The files store and everything that works on it: the four stores (files, routing, overlay and
 * the theme store of ThemeDependencyContainer), their dispatchers, the persistence stores the use
 * cases read and write, and the factory of every use case the files screens start.
 */
class FilesDependencyContainer(
    val context: Context,
    val stringProvider: StringProvider,
    val themeDependencyContainer: ThemeDependencyContainer,
    val isFilePicker: Boolean,
    val boardRepository: BoardFileService,
    val remoteRoomDBManager: RemoteModuleRepository,
) : FileUploaderUseCaseFactory, ContentUseCaseFactory {

    val reduxStore = Store<AppState>(ContainerModelReducer::mainReducer, AppState())
    val reduxRoutingStore = Store<RoutingState>(ContainerModelReducer::routingReducer, RoutingState())
    val reduxOverlayContainerStore =
        Store<OverlayContainerState>(ContainerModelReducer::overlayReducer, OverlayContainerState())

    val actionDispatcher: ActionDispatcher = StoreActionDispatcher(reduxStore)
    val routingActionDispatcher: ActionDispatcher = StoreActionDispatcher(reduxRoutingStore)
    val overlayActionDispatcher: ActionDispatcher = StoreActionDispatcher(reduxOverlayContainerStore)

    val dataRepository = DataRepository

    val filesCacheDataStore = FilesDataStore(
        actionDispatcher, overlayActionDispatcher, dataRepository, stringProvider, reduxStore, PaginatedRepository
    )
    val paginatedFilesDataStore = PaginatedFilesDataStore(
        actionDispatcher, overlayActionDispatcher, PaginatedRepository, stringProvider, reduxStore, filesCacheDataStore
    )
    private val actionStore = ActionStore(
        actionDispatcher, routingActionDispatcher, dataRepository, filesCacheDataStore, stringProvider,
        overlayActionDispatcher
    )
    val localMediaLoader = LocalMediaLoader(actionDispatcher, dataRepository)
    val fileUploadStore = FileUploadStore(overlayActionDispatcher, dataRepository, stringProvider, actionStore, actionDispatcher)
    val containerStore = FilesContainerModelPersistentStore(context, remoteRoomDBManager)
    private val optionsStore = FilesOptionDataPersistentStore(remoteRoomDBManager)
    val boardStore = FileAddToAlbumStore(actionDispatcher, dataRepository, boardRepository)
    val mediaPlayerStore = MediaPlayerStore(
        actionDispatcher, JioAudioPlayerHelper, overlayActionDispatcher, routingActionDispatcher, dataRepository, reduxStore
    )

    /** The UI side, which the container hands routing and overlay requests it cannot serve itself. */
    var filesContainerInterface: FilesContainerDelegateProvider? = null
        private set

    fun setFilesContainerInterface(delegate: FilesContainerDelegateProvider) {
        filesContainerInterface = delegate
        // The player's progress reports ask it whether the full-screen activity is shown.
        mediaPlayerStore.filesContainerDelegate = delegate
    }

    /** Signing out: every store goes back to its first state. */
    fun clearAppState() {
        actionDispatcher.dispatch(ResetContainer(ArrayList(reduxStore.state.containerDataState.keys +
            reduxStore.state.pagncontainerDataState.keys + reduxStore.state.filePickercontainerDataState.keys)))
        overlayActionDispatcher.dispatch(ResetUploadProgressAction("uploadProgress"))
        routingActionDispatcher.dispatch(RoutingEvent(RoutingModel()))
    }

    // Folder use cases.

    override fun makeUpdateNetworkBannerStateUseCase(shouldShowNetworkBanner: Boolean): Starter =
        object : Starter {
            override suspend fun start() {
                overlayActionDispatcher.dispatch(UpdateNetworkBannerShowStatus(shouldShowNetworkBanner))
            }
        }

    override fun makeResetFolderDataUseCase(containerId: String, containerDataId: String): Starter =
        FilesResetTask(filesCacheDataStore, containerDataId, actionDispatcher)

    override fun makeLoadPersistedContainerStateUseCase(key: String?): Starter =
        LoadPersistedStateUseCase(key, containerStore, actionDispatcher, StatePersister(reduxStore), reduxStore, context,
            overlayActionDispatcher)

    /** The option sheets' rows by file type and place (filesAccessories: stored, else the asset's), into optionsState. */
    fun makeLoadPersistedOptionsStateUseCase(): Starter = LoadPersistedOptionsStateUseCase(optionsStore, actionDispatcher, context)

    override fun dismissMessageOverlayStateUseCase(): Starter = MessageOverlayStarter(overlayActionDispatcher)

    // File use cases.

    override fun makeAddToBrateRiaUseCase(
        shareKey: String, associatedItemIds: List<String>, parentFolderKey: String, isfromCreateNewFolder: Boolean
    ): Startable = AddToRepoHandler(shareKey, dataRepository, routingActionDispatcher, associatedItemIds,
        parentFolderKey, stringProvider, overlayActionDispatcher, paginatedFilesDataStore, isfromCreateNewFolder)

    override fun makeMoveFileToPrivateFolderUseCase(associatedItemIds: ArrayList<String>, parentFolderKey: String): Startable =
        moveWithPrivateFolder(associatedItemIds, parentFolderKey, "", MoveDirection.REPO_TO_PF)

    override fun makeMoveFileOutFromPrivateFolderUseCase(
        associatedItemIds: ArrayList<String>, parentFolderKey: String, sortType: String
    ): Startable = moveWithPrivateFolder(associatedItemIds, parentFolderKey, sortType, MoveDirection.PF_TO_REPO)

    override fun makeMoveFileWithinPrivateFolder(
        associatedItemIds: ArrayList<String>, parentFolderKey: String, sortType: String
    ): Startable = moveWithPrivateFolder(associatedItemIds, parentFolderKey, sortType, MoveDirection.PF_TO_PF)

    private fun moveWithPrivateFolder(ids: ArrayList<String>, folderKey: String, sortType: String, direction: MoveDirection) =
        MoveFileToPrivateFolderUseCase(dataRepository, paginatedFilesDataStore, filesCacheDataStore,
            routingActionDispatcher, actionDispatcher, ids, folderKey, sortType, overlayActionDispatcher, stringProvider,
            this, direction, FeedRepository)

    /** The option sheet's Move to private folder: its dialog for the files (kMovedFiles), or the passphrase check when it is turned off. */
    fun makeMoveToPrivateFolderDialogUseCase(metaData: HashMap<String, Any?>): Startable =
        MoveToPrivateFolderDialogUseCase(dataRepository, routingActionDispatcher, nonNullValues(metaData),
            overlayActionDispatcher, FeedRepository)

    /** The dialog's Continue: the passphrase screen if the session has expired, else the move of kMovedFiles into the private folder. */
    fun makeMovePassphraseValidationUseCase(metaData: HashMap<String, Any?>): Startable =
        MovePassphraseValidationUseCase(dataRepository, routingActionDispatcher, metaData, overlayActionDispatcher,
            stringProvider, FeedRepository)

    override fun makeCopyFileUseCase(
        folderList: ArrayList<String>?, associatedItemIds: List<String>, metadata: HashMap<String, String>,
        isFromWebBack: Boolean
    ): Startable = CopyFilesUsecase(routingActionDispatcher, actionDispatcher, stringProvider, overlayActionDispatcher,
        associatedItemIds, dataRepository, folderList, paginatedFilesDataStore, metadata, isFromWebBack, this)

    override fun makeMoveFileUseCase(
        folderList: ArrayList<String>, associatedItemIds: List<String>, parentFolderKey: String
    ): Startable = MoveFileUseCase(dataRepository, routingActionDispatcher, folderList, associatedItemIds,
        parentFolderKey, overlayActionDispatcher, actionStore, stringProvider)

    // Folder creation.

    override fun makeCreateNewFolderUseCase(folderKey: String, folderName: String): Startable =
        CreateNewFolderUseCase(actionDispatcher, routingActionDispatcher, dataRepository, folderKey, folderName)

    override fun makeCreateNewFolderNameValidation(
        folderKey: String, folderName: String, shouldMove: Boolean, itemIds: ArrayList<String>?, isCopy: Boolean,
        copyMetadata: HashMap<String, String>, shouldRedirectToAllFIle: Boolean, filterType: String
    ): Startable = CreateNewFolderNameValidationAndMoveUseCase(actionDispatcher, routingActionDispatcher,
        dataRepository, folderKey, folderName, shouldMove, itemIds, stringProvider, actionStore,
        overlayActionDispatcher, isCopy, paginatedFilesDataStore, copyMetadata, this, shouldRedirectToAllFIle, filterType)

    override fun makeCreateNewFolderNameValidationForAddToBrateRia(
        folderKey: String, folderName: String, shareKey: String, itemIds: ArrayList<String>
    ): Startable = CreateNewFolderNameValidationAndAddToBrateRiaUseCase(actionDispatcher, routingActionDispatcher,
        dataRepository, folderKey, folderName, itemIds, stringProvider, actionStore, overlayActionDispatcher,
        paginatedFilesDataStore, shareKey)

    override fun makeCreateNewSharedFolderNameValidation(
        folderKey: String, folderName: String, shareKey: String, currentContainerID: String, currentSortType: String,
        isCopy: Boolean, itemids: ArrayList<String>, addToBrateRia: Boolean
    ): Startable = CreateNewSharedFolderNameValidation(actionDispatcher, routingActionDispatcher,
        paginatedFilesDataStore, folderKey, folderName, shareKey, currentContainerID, currentSortType,
        overlayActionDispatcher, isCopy, itemids, stringProvider, dataRepository)

    // CreateTeamFolderUseCaseFactory's maker: a folder in team folder tfKey, through the team-folder server.
    fun makeCreateTeamFolderUseCase(
        parentFolderKey: String, folderName: String, tfKey: String, currentTFContainerID: String, currentSortType: String,
        isCopy: Boolean, itemids: ArrayList<String>, copyMetadata: HashMap<String, String>
    ): Starter = CreateNewTeamFolderUseCase(actionDispatcher, routingActionDispatcher, paginatedFilesDataStore,
        parentFolderKey, folderName, tfKey, stringProvider, currentTFContainerID, currentSortType, overlayActionDispatcher,
        isCopy, itemids, copyMetadata)

    // PrivateFolderUseCaseFactory's maker: a folder in the private folder, through the private-folder server.
    fun makeCreateFolderInPrivateFolderUseCase(
        parentFolderKey: String, folderName: String, currentContainerID: String, currentSortType: String,
        itemids: java.util.ArrayList<String>, metaData: HashMap<String, String>
    ): Startable = CreateNewPrivateFolderUseCase(dataRepository, null, filesCacheDataStore, actionDispatcher,
        routingActionDispatcher, paginatedFilesDataStore, parentFolderKey, folderName, stringProvider, currentContainerID,
        currentSortType, overlayActionDispatcher, itemids, metaData, FeedRepository)

    // Player.

    override fun makeRepeatAudioUseCase(repeatState: RepeatMode): Startable =
        IntermediateScreenStarter(actionDispatcher, repeatState, mediaPlayerStore, overlayActionDispatcher)

    override fun makeShuffleAudioUseCase(shuffleMode: ShuffleState): Startable =
        ShuffleAudioStarter(actionDispatcher, mediaPlayerStore, shuffleMode, overlayActionDispatcher)

    override fun makeUpdatePlayerStateDataUseCase(
        containerID: String, containerDataID: String, itemID: String, metaData: HashMap<String, Any>,
        playerState: PlayerState, isToggle: Boolean
    ): Startable = object : Startable {
        override suspend fun start() {
            val state = if (isToggle) {
                if (playerState == PlayerState.playing) PlayerState.paused else PlayerState.playing
            } else playerState
            actionDispatcher.dispatch(AudioPlayerStateUpdate(containerID, containerDataID, itemID, state))
        }
    }

    // Sorting, alerts, routing.

    // A paginated list's sort fetches the list again through the paginated store (FilesDataFetchAction casts to it).
    override fun makeSortFilesUseCase(
        sortType: ActionTypes, folderKey: String?, tfKey: String?, isPaginated: Boolean, containerID: String?,
        shareKey: String?
    ): Startable = FilesDataFetchAction(if (isPaginated) paginatedFilesDataStore else filesCacheDataStore, sortType, folderKey,
        isPaginated, containerID, shareKey, tfKey)

    override fun makeShowAlertUseCase(
        alertTitle: String, alertMessage: String, actions: ArrayList<ActionTypes>?, metaData: Map<String, Any>?
    ): Startable = AlertAction(routingActionDispatcher, alertTitle, alertMessage, actions, metaData)

    override fun makeMoveRoutingStateUseCase(routingModel: RoutingModel): Startable =
        FolderRoutingAction(routingModel, routingActionDispatcher, dataRepository)

    override fun makeOpenDocumentUseCase(associatedItemId: String, itemModel: ItemModel): Startable =
        unnamed.ExternalFileOpener(associatedItemId, dataRepository, routingActionDispatcher, itemModel)

    override fun makeRoutingStateObservable(): Observable<RoutingModelState> = Observable.create { emitter ->
        val subscriber = object : StoreSubscriber<RoutingModelState?> {
            override fun newState(state: RoutingModelState?) {
                state?.let { emitter.onNext(it) }
            }
        }
        reduxRoutingStore.subscribe(subscriber, RoutingSubscriptionMapper)
        emitter.setCancellable { reduxRoutingStore.unsubscribe(subscriber) }
    }

    override fun makeCreateFolderAndMoveRoutingStateUseCase(routingModel: RoutingModel): Startable =
        FolderDefaultsInitializer(routingModel, routingActionDispatcher, dataRepository)

    override fun makeRoutingStateUseCase(routingModel: RoutingModel): Startable =
        RoutingInitializer(dataRepository, routingActionDispatcher, routingModel)

    override fun dismissToRoot() {
        routingActionDispatcher.dispatch(RoutingEvent(RoutingModel(navigationType = NavigationType.dismissToRoot)))
    }

    override fun resetShareLinkPasswordScreen() {
        actionDispatcher.dispatch(ResetContainer(arrayListOf(AppConstants.SHARE_LINK_PASSWORD_SCREEN_NAME)))
    }

    // Files data of the screens.

    override fun makeShowAllFolderUseCase(containerId: String, showAll: Boolean, isFilePicker: Boolean): Startable =
        FileOptionsStarter(actionDispatcher, containerId, showAll, isFilePicker)

    override fun makeLoadOptionsScreenDataUseCase(
        key: String, shouldLoadActualData: Boolean, additionalInfo: HashMap<String, Any?>
    ): Startable = LoadOptionsScreenDataUseCase(actionDispatcher, dataRepository, key, reduxStore, filesCacheDataStore,
        paginatedFilesDataStore, localMediaLoader, shouldLoadActualData, HashMap(additionalInfo.filterValues { it != null }
            .mapValues { it.value!! }), context)

    override fun makeLoadFilesForContainerDataUseCase(
        containerID: String, containerDataID: String, fetchFresh: Boolean, isFilePicker: Boolean, isFromHome: Boolean,
        direction: String
    ): Startable = LoadFilesUseCase(actionDispatcher, filesCacheDataStore, fetchFresh, containerID, containerDataID,
        isFilePicker, isFromHome, direction)

    override fun makeChangeLayoutUseCase(containerId: String, type: String, toAllScreen: Boolean, containerDataID: String): Startable =
        ContainerDataAction(actionDispatcher, containerId, type, if (toAllScreen) "" else containerDataID)

    override fun makeLoadSectionForContainerDataUseCase(
        containerID: String, containerDataID: String, sectioName: String, isFilePicker: Boolean
    ): Startable = FetchSectionFilesAction(actionDispatcher, filesCacheDataStore, containerID, containerDataID, sectioName,
        isFilePicker)

    override fun makeBackActionInMoveScreenUseCase(key: String, resetLastFolderKey: String?, isPaginated: Boolean): Startable =
        FolderActionStarter(actionDispatcher, key, resetLastFolderKey, isPaginated)

    override fun makeUpdateRecentFilesUseCase(mediaIdList: ArrayList<String>): Startable =
        UpdateRecentFilesUseCase(dataRepository, context, mediaIdList, actionDispatcher)

    override fun getFilesCacheDataStore(): FilesContainerView = filesCacheDataStore

    override fun getFileUploadStore(): CancelUploadView = fileUploadStore

    // Both ask (with the files not yet uploaded) before every upload stops.
    override fun makeUploadCancelValidationUseCase(): Startable = UploadCancelValidationUseCase(routingActionDispatcher,
        fileUploadStore.getCancelUploadMessage(), fileUploadStore.getCancelUploadAlertTitle(), fileUploadStore.getCancelUploadFileCount())

    override fun makeUploadProgressCancelAllValidationUseCase(): Startable = UploadProgressCancelAllValidationUseCase(routingActionDispatcher,
        fileUploadStore.getCancelUploadMessage(), fileUploadStore.getCancelUploadAlertTitle(), fileUploadStore.getCancelUploadFileCount())

    override fun checkIfNetworkConnected(): Boolean = dataRepository.isNetworkConnected()

    override fun showErrorOverlay(errorTitle: String?, errorMessage: String) {
        val params = HashMap<String, String>()
        errorTitle?.let { params["OVERLAY_MSG_TITLE"] = it }
        overlayActionDispatcher.dispatch(
            LoadedItemModelForOverlayComponent("messageOverlay", "messageOverlay", Util.getOverlayItemModel(errorMessage, params))
        )
    }

    /** The item of that key in any screen's data, the paginated lists first. */
    override fun getItemModelFromObjectKey(objectKey: String): ItemModel? = synchronized(reduxStore) {
        val state = reduxStore.state
        listOf(state.pagncontainerDataState, state.containerDataState, state.filePickercontainerDataState)
            .asSequence()
            .flatMap { lists -> lists.values.asSequence() }
            .flatMap { it.dataListModel.allComponentData.values.asSequence() }
            .plus(state.dataState.values.asSequence().map { it.dataModel })
            .mapNotNull { section -> section.itemModelsDictionary?.get(objectKey) ?: section.items.firstOrNull { it.id == objectKey } }
            .firstOrNull()
    }

    /** The item of that key in the data of that folder, or anywhere when the folder has none. */
    override fun getItemModelFromObjectKey(objectKey: String, parentFolderKey: String): ItemModel? = synchronized(reduxStore) {
        val state = reduxStore.state
        val inFolder = listOf(state.pagncontainerDataState, state.containerDataState)
            .mapNotNull { it[parentFolderKey] }
            .flatMap { it.dataListModel.allComponentData.values }
            .flatMap { it.items }
            .firstOrNull { it.id == objectKey }
        inFolder ?: getItemModelFromObjectKey(objectKey)
    }

    // Resets, downloads and container labels (ContentUseCaseFactory).

    override fun makeResetContainerUseCase(containerIds: ArrayList<String>): Startable = object : Startable {
        override suspend fun start() {
            actionDispatcher.dispatch(ResetContainer(containerIds))
        }
    }

    override fun makeResetDataUseCase(key: String, resetType: String): Startable =
        FilesResetTask(filesCacheDataStore, key, actionDispatcher, resetType)

    override fun createUseCase(folderKey: String, resetType: String): Startable =
        FilesResetTask(filesCacheDataStore, folderKey, actionDispatcher, resetType)

    override fun makeActionReset(containerDataId: String, resetType: String, isFilePicker: Boolean, isPaginated: Boolean): Startable =
        FilesResetTask(filesCacheDataStore, containerDataId, actionDispatcher, resetType, isFilePicker, isPaginated)

    override fun makeDownloadFileUseCase(fileIds: ArrayList<String>, source: String): Startable =
        FileDownloadUseCase(dataRepository, fileIds, overlayActionDispatcher, routingActionDispatcher, source)

    override fun fileDownloadUseCase(downloadUrls: ArrayList<String>, objectNames: ArrayList<String>, source: String, isProtectedFolder: Boolean): Startable =
        FileDownloadFromUrlUseCase(dataRepository, downloadUrls, objectNames, overlayActionDispatcher, routingActionDispatcher, source, stringProvider, isProtectedFolder)

    override fun makeUploadLocalMediaConfirmationUseCase(
        fileIds: ArrayList<String>, actionRequired: ActionTypes, parentFolderKey: String, source: String
    ): Startable = FileActionHandler(context, actionDispatcher, routingActionDispatcher, filesCacheDataStore,
        dataRepository, fileIds, overlayActionDispatcher, actionStore, actionRequired, parentFolderKey, boardStore,
        boardRepository, source, stringProvider)

    override fun makeFetchSearchResultsUseCase(
        searchQuery: String, searchKind: String, context: String, isFromSearch: Boolean, forceRefresh: Boolean
    ): Startable = SearchFetchAction(actionDispatcher, filesCacheDataStore, searchQuery, searchKind, context,
        isFromSearch, forceRefresh, paginatedFilesDataStore)

    override fun makeFilesWebviewUpdateOperationUsecase(
        objectDetails: JSONObject, containerID: String, parentShareKey: String, sortType: String
    ): Startable = SharedFilesSortTask(actionDispatcher, objectDetails, paginatedFilesDataStore, this, containerID,
        parentShareKey, sortType)

    override fun makeUpdatePrivateFolderDataUseCase(
        folderKey: String, containerID: String, folderName: String, sortType: String
    ): Startable = object : Startable {
        override suspend fun start() {
            actionDispatcher.dispatch(UpdatePFContainerMetaData(containerID, folderKey, folderName = folderName, sortType = sortType))
        }
    }

    override fun makeUpdateShareContainerMetaDataUsecase(
        folderKey: String, containerID: String, folderName: String, hasEditAccess: String, shareKey: String, sortType: String
    ): Startable = OpenSharedFolderAction(actionDispatcher, folderKey, containerID, folderName, hasEditAccess, shareKey, sortType)

    override fun makeUpdateTeamFolderContainerMetaDataUsecase(
        packName: String, containerID: String, folderName: String, canEditAccess: String, tfKey: String, sortType: String
    ): Startable = FolderEditAction(actionDispatcher, packName, containerID, folderName, canEditAccess, tfKey, sortType)

    // Paginated lists, folder creation, local media and boards (FolderUseCaseFactory2).

    override fun makeLoadShareContainer(contentType: FileListType, folderName: String, isRefresh: Boolean): Startable =
        PaginatedFetchAction(actionDispatcher, paginatedFilesDataStore, contentType, folderName, isRefresh, reduxStore,
            filesCacheDataStore)

    fun makeLoadTeamFolderDataUseCase(contentType: FileListType, folderName: String, isRefresh: Boolean): Startable =
        makeLoadShareContainer(contentType, folderName, isRefresh)

    fun makeLoadPrivateFolderDataUseCase(contentType: FileListType, folderName: String, isSoftUpdate: Boolean): Startable =
        makeLoadShareContainer(contentType, folderName, isSoftUpdate)

    override fun makeLoadCreateNewShareFolderContainerStateUseCase(
        folderKey: String, key: String?, parentFolderName: String, shareKey: String, containerID: String, sortType: String,
        isCopy: Boolean, itemIds: ArrayList<String>, addToBrateRia: Boolean
    ): Startable = CreateShareFolderAction(actionDispatcher, dataRepository, folderKey, key, parentFolderName, shareKey,
        containerID, sortType, isCopy, itemIds, addToBrateRia)

    fun makeLoadCreateNewTFFolderContainerStateUseCase(
        folderKey: String, key: String?, parentFolderName: String, tfKey: String, containerID: String, sortType: String,
        isCopy: Boolean, itemIds: ArrayList<String>, addToBrateRia: Boolean, copyMetadata: HashMap<String, Any?>
    ): Startable = FolderCreationAction(actionDispatcher, dataRepository, folderKey, key, parentFolderName, tfKey,
        containerID, sortType, isCopy, itemIds, addToBrateRia, nonNullValues(copyMetadata))

    fun makeCreateFolderInPrivateFolderStateUseCase(
        folderKey: String, key: String?, parentFolderName: String, containerID: String, sortType: String,
        shouldMove: Boolean, itemIds: ArrayList<String>, metaData: HashMap<String, Any?>
    ): Startable = CreateFolderAction(actionDispatcher, dataRepository, folderKey, key, parentFolderName, containerID,
        sortType, shouldMove, itemIds, nonNullValues(metaData))

    override fun makeLoadCreateNewFolderContainerStateUseCase(
        folderKey: String, key: String?, shouldMove: Boolean, objectIds: ArrayList<String>?, isCopy: Boolean,
        additionalInformation: HashMap<String, Any?>?, containerId: String?, shouldRedirectToAllFiles: Boolean, tab: String
    ): Startable = CreateFolderAction(actionDispatcher, dataRepository, folderKey, key, folderName(folderKey),
        containerId ?: "", dataRepository.currentSortType.toString(), shouldMove, objectIds ?: arrayListOf(),
        nonNullValues(additionalInformation))

    override fun makeLoadCreateNewFolderActionUseCase(
        folderKey: String, key: String?, shouldMove: Boolean, containerID: String?, objectIds: ArrayList<String>?,
        isCopy: Boolean, additionalInformation: HashMap<String, Any?>?
    ): Startable = makeLoadCreateNewFolderContainerStateUseCase(folderKey, key, shouldMove, objectIds, isCopy,
        additionalInformation, containerID)

    private fun folderName(folderKey: String): String =
        if (folderKey != "allfiles") dataRepository.getJioFileFromObjectKey(folderKey)?.filePath ?: "" else "Cloud Files"

    private fun nonNullValues(map: Map<String, Any?>?): HashMap<String, Any> =
        HashMap(map.orEmpty().filterValues { it != null }.mapValues { it.value!! })

    override fun makeLoadMoveScreenDataUseCase(key: String, folderKey: String): Startable =
        FolderCacheTask(actionDispatcher, dataRepository, key, folderKey, filesCacheDataStore)

    override fun makeResetMoveScreenDataUseCase(key: String, folderKey: String): Startable =
        ResetMoveScreenDataStarter(actionDispatcher, key, folderKey)

    override fun makeResetCreateFolderDataUseCase(): Startable = object : Startable {
        override suspend fun start() {
            actionDispatcher.dispatch(ResetCreateFolderData("createNewFolder"))
        }
    }

    override fun makeFetchLocalFilesDataUseCase(key: String, uploadFolder: String): Startable =
        CacheUploadTask(localMediaLoader, key, uploadFolder)

    override fun makeResetLocalFilesDataUseCase(key: String): Startable = object : Startable {
        override suspend fun start() {
            localMediaLoader.resetUploadScreen()
        }
    }

    override fun makeLoadPersistedFilesDataStateUseCase(key: String): Startable =
        LoadPerFilesDataStateUseCase(filesCacheDataStore, filesCacheDataStore, actionDispatcher, StatePersister(reduxStore), key)

    override fun makeFetchBoardDataAndAddFilesUseCase(
        selectedIDs: List<String>, isToAddFile: Boolean, boardId: String, key: String?
    ): Startable = FetchBoardsDataAndAddFilesUseCase(boardStore, selectedIDs, isToAddFile, boardId, boardRepository,
        routingActionDispatcher, actionDispatcher, stringProvider, key ?: "addToBoardScreen")

    // Player, intermediate screens and recent searches (FileUseCaseFactory2).

    override fun makeUpdateSeekValueUseCase(seekValue: Int): Startable = SeekAction(actionDispatcher, mediaPlayerStore, seekValue)

    override fun makeUpdatePlayerStateToPlayingFromPlayerStoreUseCase(
        containerID: String, containerDataID: String, itemID: String
    ): Startable = UpdatePlayerStateToPlayingFromPlayerStoreUseCase(mediaPlayerStore, containerID, containerDataID, itemID)

    override fun makeUpdatePlayerStateToPlayingFromPlayerStoreUseCase(
        containerID: String, containerDataID: String, itemID: String, metaData: HashMap<String, Any>?, actionType: ActionTypes
    ): Startable = UpdatePlayerStateToPlayingFromPlayerStoreUseCase(mediaPlayerStore, containerID, containerDataID, itemID,
        metaData, actionType)

    override fun makeUpdatePlayerStateToPlayingFromPlayerStoreUseCase(
        containerID: String, containerDataID: String, itemID: String, metaData: HashMap<String, Any>?,
        actionType: ActionTypes, searchList: ArrayList<String>?
    ): Startable = UpdatePlayerStateToPlayingFromPlayerStoreUseCase(mediaPlayerStore, containerID, containerDataID, itemID,
        metaData, actionType, searchList)

    /** The search screen's "no internet" overlay (SearchFragment.showNetworkOverlay): shown, or taken away. */
    fun makeOfflineSearchOverlayUseCase(show: Boolean): Startable = object : Startable {
        override suspend fun start() {
            if (show) {
                actionDispatcher.dispatch(LoadedItemModelForComponent("offlineSearchOverlay", "offlineSearchOverlay",
                    ItemModel(id = "offlineSearchOverlay", text = stringProvider.getString("no_internet_connection_overlay"),
                        actionItems = ActionItemModel(selectionItem = ActionTypes.closeOfflineSearchOverlay.rawValue))))
            } else {
                actionDispatcher.dispatch(ClearSearchResults("offlineSearchOverlay"))
            }
        }
    }

    override fun makeClearSearchResultsUseCase(): Startable = object : Startable {
        override suspend fun start() {
            actionDispatcher.dispatch(ClearSearchResults("searchResult"))
        }
    }

    override fun makeResetShuffleModeDataUseCase(containerID: String, containerDataID: String): Startable =
        ResetShuffleModeAction(containerID, containerDataID, actionDispatcher)

    override fun makeLoadIntermediateDeeplinkFileDataUseCase(
        containerID: String, containerDataID: String, itemID: String, filterContainerID: String, filterContainerDataID: String
    ): Startable = LoadIntermediateDeeplinkFileDataUseCase(dataRepository, containerID, containerDataID, itemID,
        filterContainerID, filterContainerDataID, actionDispatcher, reduxStore, routingActionDispatcher)

    override fun makeLoadIntermediateFilesContainerDataUseCase(
        containerID: String, containerDataID: String, itemID: String, filterContainerID: String,
        filterContainerDataID: String, isPaginated: Boolean, initialIntermediateLoading: Boolean
    ): Startable = LoadIntermediateFilesContainerDataUseCase(containerID, containerDataID, itemID, filterContainerID,
        filterContainerDataID, actionDispatcher, overlayActionDispatcher, reduxStore, isPaginated, initialIntermediateLoading)

    override fun makeUpdateCurrentFileInIntermediateFilesContainerDataUseCase(
        containerID: String, containerDataID: String, itemID: String
    ): Startable = ContainerItemAction(containerID, containerDataID, itemID, actionDispatcher, overlayActionDispatcher)

    override fun makeClearAllRecentSearchUseCase(object_key: String, clearFlag: String): Startable =
        ClearRecentSearchAction(actionDispatcher, object_key, clearFlag, FeedRepository)

    override fun makeUpdatePlaylistUseCase(mediaIdList: ArrayList<String>, currentID: String): Startable =
        PlaylistUpdater(actionDispatcher, mediaPlayerStore, mediaIdList, currentID)

    override fun makeUpdateCurrentIndexIntermediateUseCase(containerID: String, containerDataID: String, index: String): Startable =
        ContainerStartAction(containerID, containerDataID, index, actionDispatcher)

    override fun makeResetIntermediateFilesContainerDataUseCase(containerID: String, containerDataID: String): Startable =
        ContainerLoader(containerID, containerDataID, actionDispatcher, overlayActionDispatcher)

    override fun makeInsertRecentSearchUsecase(recentSearch: RecentSearch, isTappedFromSearchResult: Boolean): Startable =
        InsertRecentSearchUsecase(actionDispatcher, FeedRepository, recentSearch, isTappedFromSearchResult)

    /** The search screen's query (SearchFragment.clearSearch) and its recent-search list (true closes it). */
    fun makeUpdateSearchQueryUsecase(searchQuery: String): Startable = SearchAction(actionDispatcher, searchQuery)

    fun makeRecentSearchUseCase(closeRecent: Boolean): Startable =
        RecentSearchUsecase(actionDispatcher, FeedRepository, closeRecent)

    // Search, analytics and syncs the screens ask for (ContentUseCaseFactory).

    override fun makeFileSearchUseCase(searchQuery: String): Startable =
        SearchFilesUseCase(actionDispatcher, dataRepository, searchQuery, reduxStore)

    override fun makeAnalyticsUseCase(action: String): Startable = DataActionCommand(dataRepository, actionDispatcher, action)

    override fun performForceSync() {
        dataRepository.performForceSync()
    }

    override fun performTeamFolderSync() {
        fetchPaginated(FileListType.fromRawValue(FileListType.teamfolder.rawValue))
    }

    override fun performTeamFolderMetaDataSync(objectKey: String, tfKey: String, sortType: String) {
        fetchPaginated(FileListType.fromRawValue(FileListType.teamfolder.rawValue, sortType = sortOrder(sortType),
            folderKey = objectKey, tfKey = tfKey))
    }

    override fun performShareMetaDataSync(objectKey: String, sortType: String, containerID: String, parentShareKey: String) {
        fetchPaginated(FileListType.fromRawValue(containerID, sortType = sortOrder(sortType), folderKey = objectKey,
            shareKey = parentShareKey))
    }

    /** StartUploadUseCase reads the files as kUploadFilePaths and the private-folder flag as text. */
    override fun makeStartUploadUseCase(metaData: Map<String, Any?>): Startable {
        val uploadMetaData = HashMap<String, Any>()
        metaData.forEach { (key, value) -> if (value != null) uploadMetaData[key] = value }
        metaData["kAssociatedItemIds"]?.let { uploadMetaData["kUploadFilePaths"] = it }
        metaData[AdditionalInfo.isPrivateFolderObject]?.let { uploadMetaData[AdditionalInfo.isPrivateFolderObject] = it.toString() }
        return StartUploadUseCase(dataRepository, routingActionDispatcher, uploadMetaData)
    }

    override fun makeRenameFileUseCase(
        objectId: String, newTitle: String, tfKey: String, shareKey: String, isPrivateFolderObject: Boolean
    ): Startable {
        val item = getItemModelFromObjectKey(objectId)
        val sortType = item?.itemAdditionalInformation?.get("kSortType") ?: ""
        return when {
            isPrivateFolderObject -> RenamePrivateFolderObjectUseCase(dataRepository, objectId, newTitle,
                item?.itemAdditionalInformation?.get("kParentFolderKey") ?: "privatefolder", routingActionDispatcher,
                actionDispatcher, stringProvider, overlayActionDispatcher, paginatedFilesDataStore, this, sortType)
            tfKey.isNotEmpty() || shareKey.isNotEmpty() -> RenameFileOnlineUseCase(dataRepository, objectId, newTitle,
                routingActionDispatcher, actionDispatcher, item, paginatedFilesDataStore, tfKey, sortType, false)
            else -> RenameFileUseCase(dataRepository, objectId, newTitle, routingActionDispatcher, actionDispatcher,
                stringProvider, item, sortType)
        }
    }

    override fun makeRenameDialogUseCase(objectId: String): Startable = RenameDialogAction(dataRepository,
        routingActionDispatcher, objectId, actionDispatcher, paginatedFilesDataStore, this, stringProvider)

    override fun makeDeleteLinkDialogUseCase(shareKey: String): Startable =
        DeleteLinkDialogValidationUseCase(dataRepository, routingActionDispatcher, shareKey, stringProvider)

    override fun makeDeleteSharedLinkUseCase(shareKey: String): Startable = SharedLinkDeleteAction(overlayActionDispatcher,
        shareKey, actionDispatcher, paginatedFilesDataStore, dataRepository, stringProvider, reduxStore)

    override fun makeCopyLinkUseCase(shareLink: String, objectKey: String, shareType: String): Startable =
        CopyToClipboard(routingActionDispatcher, overlayActionDispatcher, actionStore, dataRepository, stringProvider,
            shareLink, context.getSystemService(ClipboardManager::class.java), objectKey, null, null, shareType)

    // Deleting files and leaving a team folder: where the files are comes from their items in the store.

    override fun makeDeleteDialogUseCase(objectKeys: ArrayList<String>): Startable =
        DeleteDialogValidationUseCase(dataRepository, routingActionDispatcher,
            hashMapOf("kDeletedFiles" to objectKeys, "kListType" to "kFileIds",
                AdditionalInfo.isPrivateFolderObject to (getItemModelFromObjectKey(objectKeys.firstOrNull() ?: "")
                    ?.itemAdditionalInformation?.get(AdditionalInfo.isPrivateFolderObject) == "true")))

    override fun makeDeleteFilesUseCase(objectKeys: ArrayList<String>): Startable {
        val (info, list) = placeOf(objectKeys)
        val parent = info["kParentFolderKey"] ?: ""
        val tfKey = info[AdditionalInfo.tfKey] ?: ""
        return when {
            info[AdditionalInfo.isPrivateFolderObject] == "true" -> DeletePFObjectUseCase(dataRepository, parent, objectKeys,
                actionDispatcher, stringProvider, overlayActionDispatcher, list, paginatedFilesDataStore, routingActionDispatcher,
                filesContainerInterface!!, false, this)
            tfKey.isNotEmpty() -> DeleteTFObjectUseCase(dataRepository, tfKey, parent, objectKeys, actionDispatcher,
                stringProvider, overlayActionDispatcher, list, paginatedFilesDataStore, routingActionDispatcher,
                filesContainerInterface!!, false)
            else -> OfflineFileCleaner(dataRepository, objectKeys, actionDispatcher, overlayActionDispatcher, FeedRepository, stringProvider)
        }
    }

    // The alert's Leave sends the folder's tfKey, objectKey and name (its item's text, the tfName).
    override fun makeLeaveTeamFolderValidationUseCase(objectKey: String): Startable {
        val folder = getItemModelFromObjectKey(objectKey)
        return LeaveTeamFolderValidationUseCase(dataRepository, routingActionDispatcher, hashMapOf(AdditionalInfo.objectKey to objectKey,
            AdditionalInfo.tfKey to (folder?.itemAdditionalInformation?.get(AdditionalInfo.tfKey) ?: ""),
            AdditionalInfo.objectName to (folder?.text ?: "")), stringProvider)
    }

    override fun makeLeaveTeamFolderUseCase(metaData: Map<String, String>): Startable = LeaveTeamFolderUseCase(dataRepository,
        actionDispatcher, stringProvider, metaData, overlayActionDispatcher, paginatedFilesDataStore, filesContainerInterface!!, this)

    /** The first file's item information, and its paginated list (the store's key for it names the list). */
    private fun placeOf(objectKeys: List<String>): Pair<Map<String, String>, FileListType> {
        val key = objectKeys.firstOrNull() ?: ""
        val info = getItemModelFromObjectKey(key)?.itemAdditionalInformation.orEmpty()
        val listKey = reduxStore.state.pagncontainerDataState.entries.firstOrNull { (_, list) ->
            list.dataListModel.allComponentData.values.any { section -> section.items.any { it.id == key } }
        }?.key
        return info to FileListType.fromRawValue(info["containerId"] ?: "", sortType = sortOrder(info["kSortType"] ?: ""),
            folderKey = listKey, tfKey = info[AdditionalInfo.tfKey])
    }

    override fun updateContainerItem(itemID: String, parentObjectKey: String) {
        getItemModelFromObjectKey(itemID)?.itemAdditionalInformation?.put("kParentFolderKey", parentObjectKey)
    }

    private fun sortOrder(sortType: String) = SortOrder.fromValue(sortType) ?: SortOrder.SORT_FOR_SHARE_ROOT_LEVEL_SCD

    private fun fetchPaginated(contentType: FileListType) {
        GlobalScope.launch(AppDispatchers.io) { paginatedFilesDataStore.fetchData(contentType) }
    }

    // The state each screen shows: its container model, each component with the items the store
    // holds for it, and the files of its data as one component per section.

    /**
     * containerId's model with its components' items from dataState; when dataKey has a files
     * list in lists, the container's files component stands once per section of that list.
     */
    private fun buildContainerModelState(
        state: AppState, containerId: String, dataKey: String? = null,
        lists: HashMap<String, ComponentDataListModelState>? = null, metaData: Map<String, String> = emptyMap()
    ): ContainerModelState {
        val modelState = state.containerModelState[containerId]
            ?: return ContainerModelState(ContainerModel(id = containerId), loadingContainerModel = true)
        val container = modelState.containerModel
        val components = ArrayList(container.components.map { component ->
            state.dataState[component.id]?.dataModel?.let {
                component.copy(items = ArrayList(it.items), header = it.header ?: component.header)
            } ?: component.copy()
        })
        // While a screen is in multi-select mode (a folder screen's rows name the folder as their container, so the
        // screen's container is not the one marked) the footer overlay shows, for the files selected (its count):
        // share, download (a guess) and "more", the multi-select sheet; no enablement map, so all are enabled.
        if (MultiSelectItemsList.isMultiSelectModeEnabled) components.filter { it.id == "multiSelectFooterComponent" }.forEach {
            it.items = arrayListOf(ItemModel(id = it.id, itemAdditionalInformation = null, associatedItemId = ArrayList(MultiSelectItemsList.selectedItemIds.keys),
                actionItems = ActionItemModel(rightItems = listOf(ActionTypes.share, ActionTypes.download, ActionTypes.openMultiSelectOptions))))
            it.shouldShowOverlay = true
        }
        val listState = dataKey?.let { lists?.get(it) }
        if (listState != null) {
            val template = components.firstOrNull { it.kind == ComponentKind.grid || it.kind == ComponentKind.list }
            // The list's header (its sort and grid/list buttons) leads it, as the banner UIDependencyContainer makes the sort header of.
            val sections = listState.dataListModel.allComponentData.values.sortedWith(compareBy({ it.kind != ComponentDataModelKind.headerSection }, { it.index })).map { section ->
                (template ?: ComponentModel(index = null, kind = ComponentKind.list, header = null, footer = null)).copy(
                    id = section.id, index = section.index, header = section.header, items = ArrayList(section.items),
                    metaData = section.metaData?.let(::HashMap)
                ).apply {
                    if (section.kind == ComponentDataModelKind.headerSection) { id = "headerSection"; kind = ComponentKind.banner }
                    // While the files show as tiles (the kind the grid/list switch gave the template), the header's layout button offers the list.
                    if (id == "headerSection" && template?.kind == ComponentKind.grid) items = ArrayList(section.items.map { item -> item.copy(actionItems =
                        item.actionItems?.run { copy(rightItems = rightItems?.map { if (it == ActionTypes.gridLayout) ActionTypes.listLayout else it }) }) })
                }
            }
            val at = template?.let { components.indexOf(it) } ?: components.size
            template?.let { components.remove(it) }
            components.addAll(at.coerceAtMost(components.size), sections)
        }
        val model = container.copy(components = components, metaData = HashMap(container.metaData).apply { putAll(metaData) })
        return ContainerModelState(model, modelState.loadingContainerModel || listState?.loadingdataListModels == true)
    }

    private fun filesLists(state: AppState, isPaginated: Boolean, isFilePicker: Boolean = false) = when {
        isFilePicker -> state.filePickercontainerDataState
        isPaginated -> state.pagncontainerDataState
        else -> state.containerDataState
    }

    fun getContainerModelState(state: AppState, containerId: String): ContainerModelState =
        buildContainerModelState(state, containerId)

    fun getMyFilesContainerModelState(state: AppState, containerId: String): ContainerModelState =
        buildContainerModelState(state, containerId)

    fun getFilterContainerModelState(state: AppState, containerId: String, isFilePicker: Boolean = false): ContainerModelState {
        val lists = if (isFilePicker) state.filePickercontainerDataState
        else if (state.pagncontainerDataState.containsKey(containerId)) state.pagncontainerDataState else state.containerDataState
        return buildContainerModelState(state, containerId, containerId, lists)
    }

    fun getContainerModelStateForFolder(
        state: AppState, containerId: String, associateItemId: String, isFilePicker: Boolean
    ): ContainerModelState = buildContainerModelState(state, containerId, associateItemId,
        if (isFilePicker) state.filePickercontainerDataState else state.containerDataState, mapOf("kFolderKey" to associateItemId))

    fun getShareFilesContainerModelState(
        state: AppState, modelId: String, associateItemId: String, forFreshOpen: Boolean, deepLinkObject: PaginatedFileObject?
    ): ContainerModelState = buildContainerModelState(state, modelId, associateItemId.ifEmpty { modelId },
        state.pagncontainerDataState, mapOf("kFolderKey" to associateItemId))

    fun getCopyFilesContainerModelState(
        state: AppState, modelId: String, associatedItemIds: List<String>, isPaginated: Boolean = true
    ): ContainerModelState {
        val key = associatedItemIds.firstOrNull()?.ifEmpty { null } ?: modelId
        val modelState = buildContainerModelState(state, modelId, key, filesLists(state, isPaginated), mapOf("kFolderKey" to key))
        // My Files' copy list is read from the cache into its folder's store entry ("allfiles" at the root), not into the lists.
        if (modelId == AppConstants.MY_FILES_COPY_KEY) state.dataState[if (key == modelId) "allfiles" else key]?.dataModel?.let {
            modelState.containerModel.components.add(ComponentModel(id = it.id, index = 0, kind = ComponentKind.list, header = it.header, footer = null, items = ArrayList(it.items)))
        }
        return modelState
    }

    fun getMoveContainerModelState(
        state: AppState, modelId: String, objectIds: ArrayList<String>, containerId: String
    ): ContainerModelState = buildContainerModelState(state, modelId, containerId, state.containerDataState,
        mapOf("kFolderKey" to containerId))

    fun getMoveOnlineContainerModelState(state: AppState, modelId: String, objectIds: ArrayList<String>): ContainerModelState =
        buildContainerModelState(state, modelId, modelId, state.pagncontainerDataState)

    fun getAddToBoardContainerModelState(state: AppState, containerId: String, objectIds: ArrayList<String>): ContainerModelState =
        buildContainerModelState(state, containerId, containerId, state.containerDataState)

    fun getSearchContainerState(containerId: String, state: AppState): ContainerModelState =
        buildContainerModelState(state, containerId)

    fun getCreateFolderContainerModelState(containerId: String, associatedItemId: String, state: AppState): ContainerModelState =
        buildContainerModelState(state, containerId, containerId, state.containerDataState, mapOf("kFolderKey" to associatedItemId))

    fun getPrivateFolderContainerModelState(state: AppState, containerId: String, isPaginated: Boolean): ContainerModelState =
        buildContainerModelState(state, containerId, containerId, filesLists(state, isPaginated))

    fun getTeamFolderContainerModelState(state: AppState, containerId: String, isPaginated: Boolean): ContainerModelState =
        buildContainerModelState(state, containerId, containerId, filesLists(state, isPaginated))

    fun getLocalFileUploadProgressContainerState(state: AppState, containerId: String): ContainerModelState =
        buildContainerModelState(state, containerId)

    fun getIntermediateContainerModelState(state: AppState, containerId: String, userContainerId: String): ContainerModelState =
        buildContainerModelState(state, containerId, containerId, state.containerDataState,
            mapOf(AppConstants.PARENT_FILTER_CONTAINER_ID_KEY to userContainerId))

    fun getUploadContainerModelState(
        state: AppState, modelId: String, userContainerId: String, fileType: String, shareKey: String?, tfKey: String?,
        isPrivateFolderObject: String
    ): ContainerModelState = buildContainerModelState(state, modelId, modelId, state.containerDataState,
        mapOf("kUploadFolder" to userContainerId, "kFileType" to fileType, AdditionalInfo.shareKey to (shareKey ?: ""),
            AdditionalInfo.tfKey to (tfKey ?: ""), AdditionalInfo.isPrivateFolderObject to isPrivateFolderObject))

    /**
     * An options sheet: its sections' items, with the item and container they act on. A section with no items
     * gets its option rows (optionRows) for the sheet's file, or in multi-select mode for the files selected.
     */
    fun getOptionsContainerState(
        containerKey: String, state: AppState, associatedItemId: String, multiSelectMode: MultiSelectMode,
        isPaginated: Boolean, containerId: String, kItemAdditionalInformation: HashMap<String, String>?
    ): ContainerModelState {
        val modelState = buildContainerModelState(state, containerKey, metaData = HashMap<String, String>().apply {
            kItemAdditionalInformation?.let { putAll(it) }
            put("kItemID", associatedItemId)
            put("kContainerID", containerId)
            put(AdditionalInfo.isPaginated, isPaginated.toString())
            put(AdditionalInfo.multiSelectStatus, multiSelectMode.rawValue)
        })
        val files = if (multiSelectMode == MultiSelectMode.On) MultiSelectItemsList.selectedItemIds.values.toList()
        else listOfNotNull(getItemModelFromObjectKey(associatedItemId))
        modelState.containerModel.components.filter { it.items.isNullOrEmpty() }.forEach { it.items = optionRows(state, it.id, files) }
        return modelState
    }

    /**
     * The rows of the option section [sectionId] (its OptionSectionModel field, from filesAccessories) for
     * [files]: the options of the first file's type and place (optionsOf) that every file has. A row sends its
     * option (selectionItem) for all the files (associatedItemId), with the first file's information and list
     * (relationShipId); a disabled option's row is disabled. The favourite (offline) row of files all favourite (kept
     * offline) unmarks them, shown selected. A header section has one row, the files' names
     * with the first one's picture, with its options as the right actions. None for a section or files not known.
     * The team folder sections hold their options under cloudOptions, as FileOptionUtils reads them: a team
     * folder's (a folder's) as they are, a team folder object's split by its rights (teamFolderObjectOptions).
     */
    fun optionRows(state: AppState, sectionId: String, files: List<ItemModel>): ArrayList<ItemModel> {
        val sections = state.optionsState.optionSectionModel
        val section = when (sectionId) {
            "optionsHeaderSection" -> sections.optionsHeaderSection
            "optionsMultiSelectHeaderSection" -> sections.optionsMultiSelectHeaderSection
            "fileOptionsSectionPrimary" -> sections.fileOptionsSectionPrimary
            "fileOptionsSectionSecondary" -> sections.fileOptionsSectionSecondary
            "fileOptionsSectionTertiary" -> sections.fileOptionsSectionTertiary
            "shareOptionsSection" -> sections.shareOptionsSection
            "teamfolderOptionsSection" -> sections.teamfolderOptionsSection
            "objectInTeamFolderOptionsSectionPrimary" -> sections.objectInTeamFolderOptionsSectionPrimary
            "objectInTeamFolderOptionsSectionSecondary" -> sections.objectInTeamFolderOptionsSectionSecondary
            else -> null
        }
        val file = files.firstOrNull()
        if (section == null || file == null) return arrayListOf()
        val options = when (sectionId) {
            "teamfolderOptionsSection" -> section.folderOptions?.cloudOptions.orEmpty()
            "objectInTeamFolderOptionsSectionPrimary", "objectInTeamFolderOptionsSectionSecondary" -> teamFolderObjectOptions(section, file)
            else -> optionsOf(section, file).filter { option ->
                files.all { other -> optionsOf(section, other).any { it.optionName == option.optionName } }
            }
        }
        val ids = ArrayList(files.map { it.id })
        val info = file.itemAdditionalInformation.orEmpty()
        if (sectionId == "optionsHeaderSection" || sectionId == "optionsMultiSelectHeaderSection") return arrayListOf(ItemModel(
            id = file.id, text = files.joinToString(", ") { it.text }, image = file.image, itemAdditionalInformation = HashMap(info),
            actionItems = ActionItemModel(rightItems = options.map { it.optionName }), associatedItemId = ids,
            relationShipId = file.relationShipId))
        return ArrayList(options.mapNotNull { option -> option.optionName?.let { name ->
            val action = when {
                name == ActionTypes.markFavourite && files.all { it.isFavourite() } -> ActionTypes.unMarkFavourite
                name == ActionTypes.markOffline && files.all { Util.getFileOfflineStatus(context, it.id) == JioFile.DownloadState.DOWNLOADED } ->
                    ActionTypes.unMarkOffline
                else -> name
            }
            ItemModel(id = action.rawValue, text = action.rawValue, actionItems = ActionItemModel(action.rawValue),
                itemAdditionalInformation = HashMap(info).apply {
                    put("disabled", (option.status == "disabled").toString())
                    if (name == ActionTypes.markFavourite || name == ActionTypes.markOffline) {
                        put(AdditionalInfo.isFavourite, (action == ActionTypes.unMarkFavourite).toString())
                        put(AdditionalInfo.isOffline, (action == ActionTypes.unMarkOffline).toString())
                    }
                },
                associatedItemId = ids, relationShipId = file.relationShipId)
        } })
    }

    /**
     * A team folder object's options in [section]: those its user rights in the team folder (the userRights its
     * item carries; none allow only copy and download) allow, then the others, "disabled" (FileOptionUtils).
     */
    private fun teamFolderObjectOptions(section: OptionsFileTypeModel, file: ItemModel): List<OptionsModel> {
        val enabled = mutableListOf<OptionsModel>()
        val disabled = mutableListOf<OptionsModel>()
        val right = file.getUserRights().takeIf { it.isNotEmpty() }?.let { Gson().fromJson(it, UserRight::class.java) }
        val mimeType = when {
            file.isImage() -> "image"
            file.isVideo() -> "video"
            file.isAudio() -> "audio"
            else -> "document"
        }
        FileOptionUtils.enableDisableOptionsOnUserRightsTF(file, section, enabled, disabled, right, mimeType)
        return enabled + disabled
    }

    /**
     * [file]'s options in [section]: by its type (a folder, else by its mime type a photo, video, audio, else a
     * document) and its place (the private folder, a team folder by its tfKey, a share by its shareKey, else the cloud).
     */
    private fun optionsOf(section: OptionsFileTypeModel, file: ItemModel): List<OptionsModel> {
        val type = when {
            file.isFolder() -> section.folderOptions
            file.isImage() -> section.photosOptions
            file.isVideo() -> section.videoOptions
            file.isAudio() -> section.audioOptions
            else -> section.documentOptions
        }
        val info = file.itemAdditionalInformation.orEmpty()
        return when {
            file.isPrivateFolderObject() -> type?.pfOptions
            !info[AdditionalInfo.tfKey].isNullOrEmpty() -> type?.tfOptions
            !info[AdditionalInfo.shareKey].isNullOrEmpty() -> type?.shareOptions
            else -> type?.cloudOptions
        }.orEmpty()
    }

    fun getShareOptionsContainerState(containerId: String, state: AppState, metadata: HashMap<String, Any>): ContainerModelState =
        buildContainerModelState(state, containerId, metaData = stringValues(metadata))

    /**
     * The sort sheet, its rows built here so the first state with its components has them: a list in a share order
     * (Name, Date Shared, Last Date Modified: shares, shared links, team and private folders) gets those three sorts,
     * any other (My Files) A to Z, Date Uploaded and Date Taken; the row of [associatedItemId] (the current sort's
     * label) is marked. Each row carries the sheet's keys (folder, share and team folder keys, list), which
     * ActionHandler sorts by.
     */
    fun getSortOptionsContainerState(
        containerKey: String, state: AppState, associatedItemId: String, folderKey: String?, shareKey: String?,
        tfKey: String?, additionalInfo: HashMap<String, Any?>?
    ): ContainerModelState {
        val keys = stringValues(additionalInfo).plus(listOf("kItemID" to associatedItemId, "kFolderKey" to (folderKey ?: ""),
            AdditionalInfo.shareKey to (shareKey ?: ""), AdditionalInfo.tfKey to (tfKey ?: "")))
        val sorts = if (associatedItemId in listOf("Name", "Date Shared", "Last Date Modified"))
            listOf("Name" to ActionTypes.sortByObjectName, "Date Shared" to ActionTypes.sortByCreatedDate,
                "Last Date Modified" to ActionTypes.sortByLastModifiedDate)
        else listOf("A to Z" to ActionTypes.sortByAtoZ, "Date Uploaded" to ActionTypes.sortByDateUploaded, "Date Taken" to ActionTypes.sortByDateTaken)
        return withRows(buildContainerModelState(state, containerKey, metaData = keys), "sortOptionsPrimary", sorts.map { (label, sort) ->
            // containerId names the row for its list (SectionHeaderItem.getTitle).
            ItemModel(sort.rawValue, label, actionItems = ActionItemModel(sort.rawValue), kind = ItemKind.fileSortOptions,
                itemAdditionalInformation = HashMap(keys + mapOf("containerId" to (keys["containerId"] ?: keys["kContainerID"] ?: ""),
                    "isItemSelected" to (label == associatedItemId).toString())))
        })
    }

    /**
     * The upload sheet, its rows where LoadOptionsScreenDataUseCase stores them: under the sheet's key, by section. The
     * sheet builds its sections once, so it gets none until the rows of its folder are in.
     */
    fun getUploadOptionsContainerState(state: AppState, modelId: String, metadata: HashMap<String, Any>): ContainerModelState {
        val rows = state.containerDataState[modelId]?.dataListModel?.allComponentData.orEmpty()
        if (rows.values.flatMap { it.items }.none { it.itemAdditionalInformation?.get("kUploadFolder") == metadata["kUploadFolder"] })
            return ContainerModelState(ContainerModel(id = modelId), loadingContainerModel = true)
        return buildContainerModelState(state, modelId, metaData = stringValues(metadata)).also { modelState ->
            modelState.containerModel.components.forEach { component -> rows[component.id]?.let { component.items = ArrayList(it.items) } }
        }
    }

    /** A shared link's sheet: Copy link, Manage link and Delete link, on the link its route carries. */
    fun getSharedLinkOptionsContainerState(state: AppState, modelId: String, metadata: HashMap<String, Any?>): ContainerModelState =
        withRows(buildContainerModelState(state, modelId, metaData = stringValues(metadata)), "sharedLinkOptions",
            optionRows(metadata, ActionTypes.copyLink, ActionTypes.manageLink, ActionTypes.deleteLink))

    /** The sheet of a file in a shared link's screen: Download, of the file its route carries. */
    fun getSharedLinkScreenOptionsContainerState(state: AppState, modelId: String, metadata: HashMap<String, Any?>): ContainerModelState =
        withRows(buildContainerModelState(state, modelId, metaData = stringValues(metadata)), "sharedLinkScreenOptions",
            optionRows(metadata, ActionTypes.download))

    /**
     * A file's details sheet: its one row is the file's item as the store holds it (name, size, dates, folder);
     * the row's name edit sends the new name as onRenameClicked.
     */
    fun getFileInfoContainerState(state: AppState, modelId: String, associatedItemId: String): ContainerModelState =
        withRows(buildContainerModelState(state, modelId), "fileInfoSection", listOfNotNull(getItemModelFromObjectKey(associatedItemId)
            ?.copy(actionItems = ActionItemModel(ActionTypes.onRenameClicked.rawValue))))

    /**
     * A link sheet's rows, one per action: each keeps the details of the row the sheet was opened on (a link's
     * shareKey, shareLink, shareCategory), which the action reads, and that row's file (kItemID) as its file.
     */
    private fun optionRows(metadata: Map<String, Any?>, vararg actions: ActionTypes): List<ItemModel> = actions.map {
        ItemModel(id = it.rawValue, text = it.rawValue, actionItems = ActionItemModel(it.rawValue),
            itemAdditionalInformation = HashMap(stringValues(metadata)), associatedItemId = arrayListOf(metadata["kItemID"] as? String ?: ""))
    }

    /**
     * [modelState] with [items] as the rows of its component [componentId] (sheets whose rows nothing stores; the
     * components are buildContainerModelState's copies).
     */
    private fun withRows(modelState: ContainerModelState, componentId: String, items: List<ItemModel>): ContainerModelState {
        modelState.containerModel.components.filter { it.id == componentId }.forEach { it.items = ArrayList(items) }
        return modelState
    }

    private fun stringValues(map: Map<String, Any?>?): Map<String, String> =
        map?.filterValues { it is String || it is Boolean || it is Number }?.mapValues { it.value.toString() } ?: emptyMap()

    /** The overlay container of that id: its model with the overlay store's data. */
    fun getContainerModelStateForOverlay(state: OverlayContainerState, containerId: String): ContainerModelState? {
        val modelState = reduxStore.state.containerModelState[containerId] ?: return null
        val model = modelState.containerModel.copy(components = ArrayList(modelState.containerModel.components.map { component ->
            // An overlay the overlay store holds items for shows (the screens draw only shouldShowOverlay ones).
            state.dataState[component.id]?.let {
                component.copy(items = ArrayList(it.dataModel.items), shouldShowOverlay = it.dataModel.items.isNotEmpty())
            } ?: component
        }))
        return ContainerModelState(model, modelState.loadingContainerModel)
    }
}
