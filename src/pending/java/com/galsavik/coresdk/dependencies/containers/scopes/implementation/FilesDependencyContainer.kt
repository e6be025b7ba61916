package com.galsavik.coresdk.dependencies.containers.scopes.implementation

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
import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.coresdk.subsystems.state.model.ItemModel
import com.galsavik.coresdk.subsystems.state.model.NavigationType
import com.galsavik.coresdk.subsystems.state.model.PlayerState
import com.galsavik.coresdk.subsystems.state.model.RoutingModel
import com.galsavik.coresdk.subsystems.state.model.appstate.AppState
import com.galsavik.coresdk.subsystems.state.model.appstate.ContainerModelState
import com.galsavik.coresdk.subsystems.state.model.appstate.OverlayContainerState
import com.galsavik.coresdk.subsystems.state.model.appstate.RoutingModelState
import com.galsavik.coresdk.subsystems.state.model.appstate.RoutingState
import com.galsavik.coresdk.subsystems.state.reducers.ContainerModelReducer
import com.galsavik.coresdk.usecases.containermodel.LoadPersistedStateUseCase
import com.galsavik.coresdk.usecases.filesdata.AddToBrateRiaUseCase
import com.galsavik.coresdk.usecases.filesdata.CopyFilesUsecase
import com.galsavik.coresdk.usecases.filesdata.CreateNewFolderNameValidationAndAddToBrateRiaUseCase
import com.galsavik.coresdk.usecases.filesdata.CreateNewFolderNameValidationAndMoveUseCase
import com.galsavik.coresdk.usecases.filesdata.CreateNewFolderUseCase
import com.galsavik.coresdk.usecases.filesdata.CreateNewSharedFolderNameValidation
import com.galsavik.coresdk.usecases.filesdata.LoadOptionsScreenDataUseCase
import com.galsavik.coresdk.usecases.filesdata.MoveFileToPrivateFolderUseCase
import com.galsavik.coresdk.usecases.filesdata.MoveFileUseCase
import com.galsavik.coresdk.usecases.filesdata.UpdateRecentFilesUseCase
import com.galsavik.coresdk.utils.AppConstants
import com.galsavik.coresdk.utils.Util
import com.privilix.StringProvider
import com.vallelia.jio.jiosdk.repository.DataRepository
import io.reactivex.Observable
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
) : FileUploaderUseCaseFactory {

    val reduxStore = Store<AppState>(ContainerModelReducer::mainReducer, AppState())
    val reduxRoutingStore = Store<RoutingState>(ContainerModelReducer::routingReducer, RoutingState())
    val reduxOverlayContainerStore =
        Store<OverlayContainerState>(ContainerModelReducer::overlayReducer, OverlayContainerState())

    val actionDispatcher: ActionDispatcher = StoreActionDispatcher(reduxStore)
    val routingActionDispatcher: ActionDispatcher = StoreActionDispatcher(reduxRoutingStore)
    val overlayActionDispatcher: ActionDispatcher = StoreActionDispatcher(reduxOverlayContainerStore)

    val dataRepository = DataRepository

    val filesCacheDataStore = FilesDataStore(
        actionDispatcher, overlayActionDispatcher, dataRepository, stringProvider, reduxStore, dataRepository
    )
    val paginatedFilesDataStore = PaginatedFilesDataStore(
        actionDispatcher, overlayActionDispatcher, dataRepository, stringProvider, reduxStore, filesCacheDataStore
    )
    val actionStore = ActionStore(
        actionDispatcher, routingActionDispatcher, dataRepository, filesCacheDataStore, stringProvider,
        overlayActionDispatcher
    )
    val fileUploadStore = FileUploadStore(overlayActionDispatcher, dataRepository, stringProvider, null, actionDispatcher)
    val containerStore = FilesContainerModelPersistentStore(context, remoteRoomDBManager)
    val optionsStore = FilesOptionDataPersistentStore(remoteRoomDBManager)
    val boardStore = FileAddToAlbumStore(actionDispatcher, dataRepository, boardRepository)
    val mediaPlayerStore = MediaPlayerStore(
        actionDispatcher, JioAudioPlayerHelper, overlayActionDispatcher, routingActionDispatcher, dataRepository, reduxStore
    )

    /** The UI side, which the container hands routing and overlay requests it cannot serve itself. */
    var filesContainerInterface: FilesContainerDelegateProvider? = null
        private set

    fun setFilesContainerInterface(delegate: FilesContainerDelegateProvider) {
        filesContainerInterface = delegate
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
        LoadPersistedStateUseCase(key, containerStore, actionDispatcher, containerStore, reduxStore, context,
            overlayActionDispatcher)

    override fun dismissMessageOverlayStateUseCase(): Starter = MessageOverlayStarter(overlayActionDispatcher)

    // File use cases.

    override fun makeAddToBrateRiaUseCase(
        shareKey: String, associatedItemIds: List<String>, parentFolderKey: String, isfromCreateNewFolder: Boolean
    ): Startable = AddToBrateRiaUseCase(shareKey, dataRepository, routingActionDispatcher, associatedItemIds,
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
            this, direction, dataRepository)

    override fun makeCopyFileUseCase(
        folderList: ArrayList<String>?, associatedItemIds: List<String>, metadata: HashMap<String, String>,
        isFromWebBack: Boolean
    ): Startable = CopyFilesUsecase(routingActionDispatcher, actionDispatcher, stringProvider, overlayActionDispatcher,
        associatedItemIds, dataRepository, folderList, paginatedFilesDataStore, metadata, isFromWebBack)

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

    // Player.

    override fun makeRepeatAudioUseCase(repeatState: RepeatMode): Startable =
        IntermediateScreenStarter(actionDispatcher, repeatState, mediaPlayerStore, overlayActionDispatcher)

    override fun makeShuffleAudioUseCase(shuffleMode: ShuffleState): Startable =
        IntermediateScreenStarter2(actionDispatcher, mediaPlayerStore, shuffleMode, overlayActionDispatcher)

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

    override fun makeSortFilesUseCase(
        sortType: ActionTypes, folderKey: String?, tfKey: String?, isPaginated: Boolean, containerID: String?,
        shareKey: String?
    ): Startable = FilesDataFetchAction(filesCacheDataStore, sortType, folderKey, isPaginated, containerID, shareKey, tfKey)

    override fun makeShowAlertUseCase(
        alertTitle: String, alertMessage: String, actions: ArrayList<ActionTypes>?, metaData: Map<String, Any>?
    ): Startable = AlertAction(routingActionDispatcher, alertTitle, alertMessage, actions, metaData)

    override fun makeMoveRoutingStateUseCase(routingModel: RoutingModel): Startable =
        FolderRoutingAction(routingModel, routingActionDispatcher, dataRepository)

    override fun makeOpenDocumentUseCase(associatedItemId: String, itemModel: ItemModel): Startable =
        ExternalActivityAction(dataRepository, routingActionDispatcher, associatedItemId, ActionTypes.openDocument.rawValue)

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
        paginatedFilesDataStore, fileUploadStore, shouldLoadActualData, HashMap(additionalInfo.filterValues { it != null }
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

    fun makeUpdateRecentFilesUseCase(itemIDList: ArrayList<String>): Startable =
        UpdateRecentFilesUseCase(dataRepository, context, itemIDList, actionDispatcher)

    override fun getFilesCacheDataStore(): FilesContainerView = filesCacheDataStore

    override fun getFileUploadStore(): CancelUploadView = fileUploadStore

    override fun checkIfNetworkConnected(): Boolean = dataRepository.isNetworkConnected()

    override fun showErrorOverlay(errorTitle: String?, errorMessage: String) {
        val params = HashMap<String, String>()
        errorTitle?.let { params["OVERLAY_MSG_TITLE"] = it }
        overlayActionDispatcher.dispatch(
            LoadedItemModelForOverlayComponent("messageOverlay", "messageOverlay", Util.getOverlayItemModel(errorMessage, params))
        )
    }

    /** The item of that key in any screen's data, the paginated lists first. */
    override fun getItemModelFromObjectKey(objectKey: String): ItemModel? {
        val state = reduxStore.state
        return listOf(state.pagncontainerDataState, state.containerDataState, state.filePickercontainerDataState)
            .asSequence()
            .flatMap { lists -> lists.values.asSequence() }
            .flatMap { it.dataListModel.allComponentData.values.asSequence() }
            .plus(state.dataState.values.asSequence().map { it.dataModel })
            .mapNotNull { section -> section.itemModelsDictionary?.get(objectKey) ?: section.items.firstOrNull { it.id == objectKey } }
            .firstOrNull()
    }

    /** The item of that key in the data of that folder, or anywhere when the folder has none. */
    override fun getItemModelFromObjectKey(objectKey: String, parentFolderKey: String): ItemModel? {
        val state = reduxStore.state
        val inFolder = listOf(state.pagncontainerDataState, state.containerDataState)
            .mapNotNull { it[parentFolderKey] }
            .flatMap { it.dataListModel.allComponentData.values }
            .flatMap { it.items }
            .firstOrNull { it.id == objectKey }
        return inFolder ?: getItemModelFromObjectKey(objectKey)
    }

    /** The overlay container of that id: its model with the overlay store's data. */
    fun getContainerModelStateForOverlay(state: OverlayContainerState, containerId: String): ContainerModelState? {
        val modelState = reduxStore.state.containerModelState[containerId] ?: return null
        val model = modelState.containerModel.copy(components = ArrayList(modelState.containerModel.components.map { component ->
            state.dataState[component.id]?.let { component.copy(items = ArrayList(it.dataModel.items)) } ?: component
        }))
        return ContainerModelState(model, modelState.loadingContainerModel)
    }
}
