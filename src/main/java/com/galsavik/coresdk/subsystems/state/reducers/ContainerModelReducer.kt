package com.galsavik.coresdk.subsystems.state.reducers

import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.coresdk.subsystems.state.model.AdditionalInfo
import com.galsavik.coresdk.subsystems.state.model.ComponentKind
import com.galsavik.coresdk.subsystems.state.model.ComponentDataListModel
import com.galsavik.coresdk.subsystems.state.model.ComponentDataModel
import com.galsavik.coresdk.subsystems.state.model.ContainerListModel
import com.galsavik.coresdk.subsystems.state.model.ContainerModel
import com.galsavik.coresdk.subsystems.state.model.ItemModel
import com.galsavik.coresdk.subsystems.state.model.MultiSelectMode
import com.galsavik.coresdk.subsystems.state.model.MultiSelectStatus
import com.galsavik.coresdk.subsystems.state.model.PlayerState
import com.galsavik.coresdk.subsystems.state.model.StateEventType
import com.galsavik.coresdk.subsystems.state.model.appstate.AppState
import com.galsavik.coresdk.subsystems.state.model.appstate.BackupStatusModelState
import com.galsavik.coresdk.subsystems.state.model.appstate.FreeUpStatusModelState
import com.galsavik.coresdk.subsystems.state.model.appstate.ComponentDataListModelState
import com.galsavik.coresdk.subsystems.state.model.appstate.ComponentDataModelKind
import com.galsavik.coresdk.subsystems.state.model.appstate.ComponentDataModelState
import com.galsavik.coresdk.subsystems.state.model.appstate.ContainerModelState
import com.galsavik.coresdk.subsystems.state.model.appstate.NetworkModelState
import com.galsavik.coresdk.subsystems.state.model.appstate.OptionsModelState
import com.galsavik.coresdk.subsystems.state.model.appstate.OverlayContainerState
import com.galsavik.coresdk.subsystems.state.model.appstate.RoutingModelState
import com.galsavik.coresdk.subsystems.state.model.appstate.RoutingState
import com.galsavik.coresdk.subsystems.state.model.appstate.ThemeModelState
import com.galsavik.coresdk.subsystems.state.model.appstate.ThemeState
import com.galsavik.coresdk.service.ShuffleState
import com.galsavik.coresdk.utils.AppConstants
import org.meldevan.Action
import unnamed.*

/**
 * The store's reducers: each takes the dispatched action and the current state and returns the
 * state the subscribers see next. The action that changed the state is named in
 * configurationState (AppConstants.STATE_EVENT_TYPE_KEY and "containerId"), which the screens'
 * observables read to decide whether a change is theirs.
 */
object ContainerModelReducer {

    private const val CONTAINER_ID = "containerId"
    private const val SEARCH_QUERY = "searchQuery"
    private const val SHOW_ALL = "showAll"
    private const val TOTAL_ITEMS_COUNT = "totalItemsCount"
    private const val CURRENT_TIME = "kCurrentTime"
    private const val TOTAL_TIME = "kTotalTime"
    private const val IS_CURRENT_ITEM = "kIsCurrentItem"
    private const val PLAYER_STATE = "kPlayerState"
    private const val REPEAT_MODE = "kRepeatState"
    private const val SHUFFLE_MODE = "kShuffleState"
    private const val FOLDER_KEY = "kFolderKey"
    private const val FOLDER_NAME = "kFolderName"
    private const val SORT_TYPE = "kSortType"
    private const val CURRENT_INDEX = "kCurrentIndex"
    private const val FULL_SCREEN = "kFullScreen"
    private const val SHOULD_SHOW_NETWORK_BANNER = "shouldShowNetworkBanner"
    private const val WIFI_BANNER_DISMISSED = "wifiBannerDismissed"
    private const val ERROR_MESSAGE = "errorMessage"
    private const val UPLOAD_PROGRESS = "uploadProgress"
    // The intermediate list's one section, shown as the component UIDependencyContainer makes the pager's pages for.
    private const val INTERMEDIATE_SECTION = "primaryPhotos"
    private const val MINI_PLAYER = "miniMusicPlayerComponent"
    // The list the intermediate list was taken from (LoadIntermediateFilesContainerDataUseCase reads it too).
    private const val PARENT_LIST = "kParentFilterContainerDataID"

    fun mainReducer(action: Action, state: AppState?): AppState {
        val appState = state ?: AppState()
        appState.configurationState = HashMap()
        when (action) {
            is LoadingContainerModel ->
                containerState(appState, action.id).loadingContainerModel = true
            is LoadedContainerModel ->
                appState.containerModelState[action.containerModel.id] = ContainerModelState(action.containerModel)
            is LoadedAllBackendContainerModel -> putContainers(appState, action.containerModels)
            is LoadedUploadPersistedStateModel -> putContainers(appState, action.containerModels)
            is LoadedPersistedState -> {
                val id = action.id
                if (id == null) {
                    putContainers(appState, action.containerModels)
                } else {
                    ContainerModelState.makeContainerModelState(action.containerModels, id)?.let {
                        // A folder the screen opened before its definition came in (kFolderKey, edit access) stays.
                        val held = appState.containerModelState[id]?.containerModel?.metaData.orEmpty()
                        appState.containerModelState[id] = it.copy(containerModel = it.containerModel.copy(
                            metaData = HashMap(it.containerModel.metaData).apply { putAll(held) }))
                    }
                }
            }
            is UpdateShowAllFolderForComponent ->
                containerState(appState, action.id).containerModel.metaData[SHOW_ALL] = action.showAll.toString()
            // The grid/list switch: the container's files component (its first grid or list one, whose kind the file
            // lists' sections take) takes the layout chosen.
            is ContainerDataRequest -> {
                containerState(appState, action.containerId).containerModel.components
                    .firstOrNull { it.kind == ComponentKind.grid || it.kind == ComponentKind.list }
                    ?.kind = if (action.type == ActionTypes.gridLayout.rawValue) ComponentKind.grid else ComponentKind.list
                event(appState, StateEventType.updateOnlineData, action.containerId)
            }

            // Files data of a container: whole lists, appended pages, single sections.
            is LoadedFilesContainerState -> {
                val lists = dataLists(appState, action.isPaginated, action.isFilePicker)
                if (action.populateDict) populateDictionaries(action.dataListModel)
                lists[action.id] = ComponentDataListModelState(action.dataListModel, false)
                if (action.totalItemsCount > 0) {
                    containerState(appState, action.id).containerModel.metaData[TOTAL_ITEMS_COUNT] = action.totalItemsCount.toString()
                }
                action.dataListModel.allComponentData.values.forEach {
                    it.metaData = (it.metaData ?: hashMapOf()).apply { putAll(action.metaData) }
                }
                event(appState, StateEventType.updateOnlineData, action.id)
            }
            is PersistedDataListState -> {
                dataLists(appState, action.isPaginated, false)[action.id] =
                    ComponentDataListModelState(action.dataListModel, false)
                event(appState, StateEventType.loadUploadFiles, action.id)
            }
            is AppendItemModelsForComponentData -> {
                appendItems(appState, action)
                event(appState, StateEventType.updateOnlineData, action.containerId)
            }
            // A move or copy screen's folders (readFolderData's LoadedFilesDataPersistedState) or its paginated list, not
            // the list of the folder screen of the same key under it.
            is ResetFilesDataPersistedState -> {
                appState.dataState.remove(action.id)
                if (action.isPaginated) appState.pagncontainerDataState.remove(action.id)
            }
            is ResetFilesContainerData -> dataLists(appState, false, action.isFilePicker).remove(action.containerKey)
            is ResetContainer -> action.containerID.forEach {
                appState.containerDataState.remove(it)
                appState.pagncontainerDataState.remove(it)
                appState.filePickercontainerDataState.remove(it)
            }
            is LoadingFilesDataPersistedState ->
                dataState(appState, action.id).loadingdataModels = true
            is LoadedFilesDataPersistedState -> {
                val current = appState.dataState[action.id]
                if (current == null || action.createNewModel) {
                    appState.dataState[action.id] = ComponentDataModelState(action.dataModel)
                } else {
                    current.dataModel = action.dataModel
                    current.loadingdataModels = false
                }
                action.stateEventType?.let { event(appState, it, action.id) }
            }
            is LoadedItemModelForComponent -> {
                replaceItem(dataState(appState, action.id).dataModel, action.itemId, action.dataModel)
            }
            is LoadedItemModelForComponentData -> {
                updateItem(appState, action)
                event(appState, StateEventType.updateOnlineData, action.containerId)
            }
            is LoadedItemModelsForComponentData -> {
                updateItems(appState, action)
                event(appState, StateEventType.updateOnlineData, action.containerId)
            }
            is UpdateItemModelsForComponentData -> {
                updateItemModels(appState, action)
                event(appState, StateEventType.updateOnlineData, action.containerID)
            }
            is LoadedRecentFilesItemModel ->
                setItems(dataState(appState, action.id).dataModel, action.ItemModels)
            is UpdateAnimationItemModel -> allItems(appState).forEach {
                it.enableAnimation = action.startAnimation && it.id == action.id
            }
            is MarkOfflineFilesAction -> {
                allItems(appState).filter { it.id in action.items }.forEach {
                    info(it)[AdditionalInfo.isOffline] = action.status.toString()
                }
                event(appState, StateEventType.updateOnlineData, action.id)
            }
            is MarkFavouriteFilesAction -> {
                allItems(appState).filter { it.id in action.items }.forEach {
                    info(it)[AdditionalInfo.isFavourite] = action.status.toString()
                }
                event(appState, StateEventType.updateOnlineData, action.id)
            }
            is RenameFileFromSuggestionsAction ->
                allItems(appState).filter { it.id == action.itemId }.forEach { it.text = action.newTitle }
            is ResetDirectionActionState ->
                dataLists(appState, false, action.isFilePicker).remove(action.id)
            is OptionSectionLoadedAction ->
                appState.optionsState = OptionsModelState.makeOptionsModelState(action.optionSectionModel)
            is RemoveItemsAction -> {
                listOf(appState.containerDataState, appState.pagncontainerDataState).forEach { lists ->
                    lists[action.fromType]?.dataListModel?.allComponentData?.values?.forEach { removeItems(it, action.idList) }
                }
                appState.dataState[action.fromType]?.let { removeItems(it.dataModel, action.idList) }
                event(appState, StateEventType.updateOnlineData, action.fromType)
            }
            is DeleteSharedLinkAction -> {
                listOf(appState.containerDataState, appState.pagncontainerDataState).forEach { lists ->
                    lists[AppConstants.SHARED_LINKS_KEY]?.dataListModel?.allComponentData?.values?.forEach { section ->
                        // A link's row is its object's key; the link's own key is in its additional information.
                        if (section.items.removeAll { it.itemAdditionalInformation?.get(AdditionalInfo.shareKey) == action.shareKey }) indexItems(section)
                    }
                }
            }
            is UpdateIntermediateDataForDelete -> {
                appState.containerDataState[action.id]?.dataListModel?.allComponentData?.values?.forEach {
                    removeItems(it, setOf(action.objectKey))
                }
                event(appState, StateEventType.intermediateUpdate, action.id)
            }

            // Multi-select.
            is ChangeContainerToMultiSelectMode -> {
                containerState(appState, action.id).containerModel.multiSelectMode = MultiSelectMode.On
                sections(appState, action.containerDataID, false).forEach { section ->
                    section.items.forEach {
                        it.multiSelectStatus =
                            if (it.id == action.itemId) MultiSelectStatus.selected else MultiSelectStatus.unSelected
                    }
                }
                event(appState, StateEventType.multiSelectUpdate, action.id)
            }
            is UpdateItemModelMultiSelectStatus -> {
                sections(appState, action.containerDataID, action.isPaginated)
                    .filter { it.id == action.componentDataModelId }
                    .flatMap { it.items }
                    .filter { it.id == action.itemId }
                    .forEach { it.multiSelectStatus = action.multiSelectStatus }
                event(appState, StateEventType.multiSelectUpdate, action.id)
            }
            is UpdateComponentDataModelMultiSelectStatus -> {
                sections(appState, action.containerDataID, action.isPaginated)
                    .filter { it.id == action.componentDataModelId }
                    .forEach { section -> section.items.forEach { it.multiSelectStatus = action.multiSelectStatus } }
                event(appState, StateEventType.multiSelectUpdate, action.id)
            }
            is ResetContainerFromMultiSelectMode -> {
                if (action.exitMultiSelectMode) {
                    containerState(appState, action.id).containerModel.multiSelectMode = MultiSelectMode.Off
                }
                val status = if (action.exitMultiSelectMode) MultiSelectStatus.disabled else MultiSelectStatus.unSelected
                (sections(appState, action.containerDataID, false) + sections(appState, action.containerDataID, true))
                    .forEach { section -> section.items.forEach { it.multiSelectStatus = status } }
                event(appState, StateEventType.multiSelectReset, action.id)
            }

            // Search.
            is UpdateSearchQuery -> {
                containerState(appState, action.id).containerModel.metaData[SEARCH_QUERY] = action.searchQuery
                event(appState, StateEventType.searchQueryUpdate, action.id)
            }
            is LoadedSearchModel -> {
                containerState(appState, action.id).containerModel.metaData[SEARCH_QUERY] = action.searchQuery
                setItems(dataState(appState, action.componentId).dataModel, action.searchItemModels)
            }
            is LoadedSearchModelHeader -> {
                val model = dataState(appState, action.componentId).dataModel
                model.header = action.header
                setItems(model, action.searchItemModels)
            }
            is AppendSearchItemModels -> {
                val model = dataState(appState, action.componentId).dataModel
                val known = model.items.map { it.id }.toHashSet()
                setItems(model, ArrayList(model.items + action.searchItemModels.filter { it.id !in known }))
            }
            is ClearSearchResults -> setItems(dataState(appState, action.id).dataModel, arrayListOf())
            is ClearSingleSearchResults -> removeItems(dataState(appState, action.id).dataModel, action.object_Keys.toSet())

            // Container metadata of share, team and private folders.
            is UpdateShareContainerMetaData -> {
                containerState(appState, action.containerID).containerModel.metaData.putAll(
                    hashMapOf(FOLDER_KEY to action.folderKey, AdditionalInfo.shareKey to action.shareKey,
                        AdditionalInfo.canShareFileEdit to action.editAccess, FOLDER_NAME to action.folderName,
                        AdditionalInfo.isPaginated to action.isPaginated.toString(), SORT_TYPE to action.sortType))
                event(appState, StateEventType.metadataUpdate, action.containerID)
            }
            is UpdateTeamFolderContainerMetadata -> {
                containerState(appState, action.containerID).containerModel.metaData.putAll(
                    hashMapOf(FOLDER_KEY to action.folderKey, AdditionalInfo.tfKey to action.tfKey,
                        AdditionalInfo.canShareFileEdit to action.editAccess, FOLDER_NAME to action.folderName,
                        AdditionalInfo.isPaginated to action.isPaginated.toString(), SORT_TYPE to action.sortType))
                event(appState, StateEventType.metadataUpdate, action.containerID)
            }
            is UpdatePFContainerMetaData -> {
                containerState(appState, action.containerID).containerModel.metaData.putAll(
                    hashMapOf(FOLDER_KEY to action.folderKey,
                        AdditionalInfo.canShareFileEdit to action.editAccess, FOLDER_NAME to action.folderName,
                        AdditionalInfo.isPaginated to action.isPaginated.toString(), SORT_TYPE to action.sortType))
                event(appState, StateEventType.metadataUpdate, action.containerID)
            }

            // Move and create-folder screens.
            is LoadedMoveScreenData -> {
                val container = containerState(appState, action.id).containerModel
                container.title = action.folderName
                container.metaData[FOLDER_KEY] = action.containerDataID
                container.metaData[AdditionalInfo.isPaginated] = action.isPaginated.toString()
            }
            is ResetMoveScreenData -> {
                containerState(appState, action.id).containerModel.metaData.clear()
                appState.containerDataState.remove(action.id)
            }
            is ResetMoveContainerState -> dataLists(appState, action.isPaginated, false).remove("moveRootScreen")
            is BackActionInMoveScreen -> {
                val metaData = containerState(appState, action.id).containerModel.metaData
                action.resetLastFolderKey?.let { key ->
                    dataLists(appState, action.isPaginated, false).remove(key)
                    metaData[FOLDER_KEY] = key
                }
            }
            is ResetCreateFolderData -> {
                containerState(appState, action.id).containerModel.metaData.clear()
                appState.dataState[action.id]?.let { setItems(it.dataModel, arrayListOf()) }
            }

            // Intermediate (full screen) viewer and the media player.
            is FilesSectionItemsLoaded ->
                // A newly loaded page of the list under the player joins the intermediate list
                // (audio files only on the audio player), newer pages in front.
                appState.containerDataState[action.containerID]?.dataListModel?.allComponentData?.get(INTERMEDIATE_SECTION)?.let { section ->
                    val known = section.items.map { it.id }.toHashSet()
                    val currentId = section.items.firstOrNull { it.isCurrentItem() }?.id
                    val added = action.items.filter { it.id !in known && (action.containerID != AppConstants.AUDIO_INTERMEDIATE_SCREEN ||
                        it.itemAdditionalInformation?.get("mimeType") == "audio") }
                    if (action.direction == AppConstants.SORT_ASC) section.items.addAll(0, added) else section.items.addAll(added)
                    indexItems(section)
                    markCurrent(section.items, currentId)
                }
            is LoadedAudioIntermediateFilesContainerData -> {
                setIntermediateItems(appState, action.containerDataID, action.items, action.itemID)
                intermediateMetaData(appState, action.containerID, action.filterContainerID, action.filterContainerDataID, action.itemID)
                event(appState, StateEventType.intermediateUpdate, action.containerID)
            }
            is LoadedIntermediateDeeplinkFileData -> {
                setIntermediateItems(appState, action.containerDataID, action.items, action.items.firstOrNull()?.id)
                intermediateMetaData(appState, action.containerID, action.filterContainerID, action.filterContainerDataID,
                    action.items.firstOrNull()?.id)
                event(appState, StateEventType.intermediateUpdate, action.containerID)
            }
            is LoadedFilesContainerData -> {
                // Opened from another list, the pager takes that list's files (the audio player's come with
                // LoadedAudioIntermediateFilesContainerData).
                if (action.containerDataID != AppConstants.AUDIO_INTERMEDIATE_SCREEN && appState.containerDataState[action.containerDataID]
                        ?.dataListModel?.allComponentData?.get(INTERMEDIATE_SECTION)?.metaData?.get(PARENT_LIST) != action.filterContainerDataID)
                    setIntermediateItems(appState, action.containerDataID, ArrayList(sections(appState, action.filterContainerDataID, action.isPaginated)
                        .filter { it.kind == ComponentDataModelKind.filesSection }.sortedBy { it.index }.flatMap { it.items }.map { it.makeCopy() }),
                        null, action.filterContainerDataID)
                markCurrent(intermediateItems(appState, action.containerDataID), action.itemID)
                intermediateMetaData(appState, action.containerID, action.filterContainerID, action.filterContainerDataID, action.itemID)
                event(appState, StateEventType.intermediateUpdate, action.containerID)
            }
            is ResetIntermediateFilesContainerData -> {
                appState.containerDataState.remove(action.containerDataID)
                containerState(appState, action.containerID).containerModel.metaData.remove(AppConstants.CURRENT_ITEM_MODEL_ID_KEY)
            }
            is ResetAudioIntermediateContainerData -> appState.containerDataState.remove(action.containerDataID)
            is UpdateCurrentIndexAction -> {
                containerState(appState, action.containerID).containerModel.metaData[CURRENT_INDEX] = action.index ?: ""
                val items = intermediateItems(appState, action.containerDataID)
                action.index?.toIntOrNull()?.let { items.getOrNull(it) }?.let { markCurrent(items, it.id) }
                event(appState, StateEventType.mediaUpdate, action.containerID)
            }
            is UpdateAudioCurrentFileInIntermediateFilesContainerData -> {
                markCurrent(intermediateItems(appState, action.containerDataID), action.itemID)
                event(appState, StateEventType.mediaUpdate, action.containerDataID)
            }
            is UpdateContainerFullScreenState -> {
                val metaData = containerState(appState, action.containerID).containerModel.metaData
                metaData[FULL_SCREEN] = (!(metaData[FULL_SCREEN]?.toBoolean() ?: false)).toString()
                event(appState, StateEventType.mediaUpdate, action.containerID)
            }
            is AudioProgressData -> {
                mediaItem(appState, action.containerDataID, action.itemID)?.let {
                    val info = info(it)
                    info[CURRENT_TIME] = action.currentTime.toString()
                    info[TOTAL_TIME] = action.totalTime.toString()
                    info[AppConstants.MEDIA_PROGRESS_VALUE_KEY] = action.progress.toString()
                }
                event(appState, StateEventType.mediaUpdate, action.containerID)
            }
            is MediaResumeInIntermediateFilesContainerData -> {
                mediaItem(appState, action.containerDataID, action.itemID)?.let {
                    val info = info(it)
                    info[CURRENT_TIME] = action.currentTime.toString()
                    info[TOTAL_TIME] = action.totalTime.toString()
                    info[AppConstants.MEDIA_PROGRESS_VALUE_KEY] = action.progress.toString()
                    info[AppConstants.MEDIA_STREAMING_URL_KEY] = action.mediaPlaybackUrl
                    info[AppConstants.MEDIA_SOURCE_KEY] = action.mediaSource
                    info[AppConstants.IS_AUDIO_PLAYING_KEY] = action.isMediaPlaying.toString()
                }
                event(appState, StateEventType.mediaUpdate, action.containerID)
            }
            is LoadedMediaPlaybackUrl -> {
                mediaItem(appState, action.containerDataID, action.itemID)?.let {
                    info(it)[AppConstants.MEDIA_STREAMING_URL_KEY] = action.playbackUrl
                    info(it)[AppConstants.MEDIA_SOURCE_KEY] = action.playbackSource
                    // The video's source is found (UpdateVideoPlayerStateToPlayingUseCase): its cell starts playing.
                    info(it)[PLAYER_STATE] = PlayerState.playing.rawValue
                }
                event(appState, StateEventType.mediaUpdate, action.containerID)
            }
            is UpdatePlayerStateInIntermediateFilesContainerData -> {
                setPlayerState(appState, action.containerDataID, action.itemID, action.playerState)
                event(appState, StateEventType.mediaUpdate, action.containerID)
            }
            is AudioPlayerStateUpdate -> {
                setPlayerState(appState, action.containerDataID, action.itemID, action.playerState)
                event(appState, StateEventType.mediaUpdate, action.containerID)
            }
            is AudioPlayingStateUpdate -> {
                setPlaying(appState, action.containerDataID, action.itemID, action.streamingURL)
                event(appState, StateEventType.mediaUpdate, action.containerID)
            }
            is UpdatePlayerStateToPlayingFromPlayerStore -> {
                setPlaying(appState, action.containerDataID, action.itemID, action.streamingURL)
                event(appState, StateEventType.mediaUpdate, action.containerID)
            }
            is RepeatAudioAction -> {
                containerState(appState, action.containerID).containerModel.metaData[REPEAT_MODE] = action.repeatState.rawValue
                intermediateItems(appState, action.containerDataID).forEach { info(it)[REPEAT_MODE] = action.repeatState.rawValue }
                event(appState, StateEventType.mediaUpdate, action.containerID)
            }
            is ShuffleAudioAction -> {
                containerState(appState, action.getContainerID()).containerModel.metaData[SHUFFLE_MODE] =
                    action.getShuffleMode().rawValue
                intermediateItems(appState, action.getContainerDataID()).forEach { info(it)[SHUFFLE_MODE] = action.getShuffleMode().rawValue }
                event(appState, StateEventType.mediaUpdate, action.getContainerID())
            }
            is ResetShuffleModeContainerData -> {
                containerState(appState, action.containerID).containerModel.metaData[SHUFFLE_MODE] = ShuffleState.ShuffleOFF.rawValue
                intermediateItems(appState, action.containerDataID).forEach { info(it)[SHUFFLE_MODE] = ShuffleState.ShuffleOFF.rawValue }
                event(appState, StateEventType.mediaUpdate, action.containerID)
            }

            // Banners and status.
            is UpdateBackupStatusState -> appState.backupStatusstate = BackupStatusModelState(action.backupModel)
            is UpdateFreeUpSpaceStatus -> appState.freeUpSpaceStatusstate = FreeUpStatusModelState(action.freeUpSpaceStatusModel)
            is UpdateNetworkBannerShowStatus ->
                appState.configurationState[SHOULD_SHOW_NETWORK_BANNER] = action.shouldShowNetworkBanner.toString()
            is CancelWifiBanner ->
                appState.configurationState[WIFI_BANNER_DISMISSED] = action.userDismissed.toString()
            is LoadedErrorState ->
                appState.configurationState[ERROR_MESSAGE] = action.exception.message ?: ""
            is DefaultConfig -> Unit
        }
        return appState
    }

    fun routingReducer(action: Action, state: RoutingState?): RoutingState {
        val routingState = state ?: RoutingState()
        if (action is RoutingEvent) {
            routingState.routingModelState = RoutingModelState(action.routingModel)
        }
        return routingState
    }

    fun themeReducer(action: Action, state: ThemeState?): ThemeState {
        val themeState = state ?: ThemeState()
        when (action) {
            is LoadingThemeModel ->
                themeState.themeModelState = (themeState.themeModelState ?: ThemeModelState()).copy(loadingThemeModel = true)
            is LoadedThemeModel ->
                themeState.themeModelState = ThemeModelState(themeModel = action.themeModel, loadingThemeModel = false)
        }
        return themeState
    }

    /** The overlay store: network banner, upload progress, the message overlay and the mini player. */
    fun overlayReducer(action: Action, state: OverlayContainerState?): OverlayContainerState {
        val overlayState = state ?: OverlayContainerState()
        when (action) {
            is UpdateNetworkState ->
                overlayState.networkState = NetworkModelState(action.networkModel, overlayState.networkState.shouldShowNetworkBanner)
            is UpdateNetworkBannerShowStatus ->
                overlayState.networkState.shouldShowNetworkBanner = action.shouldShowNetworkBanner
            is LoadUploadProgressAction -> uploadProgress(overlayState, action.id, action.metadata, true)
            is UpdateUploadProgressAction -> uploadProgress(overlayState, action.id, action.metadata, false)
            is ResetUploadProgressAction ->
                overlayState.dataState[action.id] = ComponentDataModelState(ComponentDataModel(action.id))
            is LoadedItemModelForOverlayComponent -> {
                val model = overlayState.dataState.getOrPut(action.containerID) {
                    ComponentDataModelState(ComponentDataModel(action.containerID))
                }.dataModel
                replaceItem(model, action.itemId, action.dataModel)
            }

            // The audio player's list (LoadIntermediateFilesContainerDataUseCase) and the song it plays,
            // which the mini player shows with its state and progress. MediaPlayerStore names its data
            // "intermediateScreen" while the list comes as AUDIO_INTERMEDIATE_SCREEN: the overlay holds one list.
            is LoadedAudioIntermediateFilesContainerData -> {
                val section = ComponentDataModel(INTERMEDIATE_SECTION, items = action.items)
                indexItems(section)
                overlayState.containerDataState[AppConstants.AUDIO_INTERMEDIATE_SCREEN] =
                    ComponentDataListModelState(ComponentDataListModel(linkedMapOf(INTERMEDIATE_SECTION to section)), false)
                showInMiniPlayer(overlayState, action.itemID)
            }
            is UpdateAudioCurrentFileInIntermediateFilesContainerData -> showInMiniPlayer(overlayState, action.itemID)
            is AudioPlayingStateUpdate -> showInMiniPlayer(overlayState, action.itemID)?.let {
                info(it)[PLAYER_STATE] = PlayerState.playing.rawValue
                info(it)[AppConstants.IS_AUDIO_PLAYING_KEY] = true.toString()
                info(it)[AppConstants.MEDIA_STREAMING_URL_KEY] = action.streamingURL
            }
            is AudioPlayerStateUpdate -> miniPlayerItem(overlayState)?.let {
                info(it)[PLAYER_STATE] = action.playerState.rawValue
                info(it)[AppConstants.IS_AUDIO_PLAYING_KEY] = (action.playerState == PlayerState.playing).toString()
            }
            is AudioProgressData -> miniPlayerItem(overlayState)?.let {
                info(it)[CURRENT_TIME] = action.currentTime.toString()
                info(it)[TOTAL_TIME] = action.totalTime.toString()
                // The mini player reads the progress as an Int.
                info(it)[AppConstants.MEDIA_PROGRESS_VALUE_KEY] = action.progress.toString()
            }
            is ResetAudioIntermediateContainerData -> {
                overlayState.containerDataState.remove(AppConstants.AUDIO_INTERMEDIATE_SCREEN)
                overlayState.dataState[MINI_PLAYER] = ComponentDataModelState(ComponentDataModel(MINI_PLAYER))
            }
        }
        return overlayState
    }

    /** Marks [itemId] current in the overlay's audio list and makes it the mini player's one item. */
    private fun showInMiniPlayer(state: OverlayContainerState, itemId: String): ItemModel? {
        val items = state.containerDataState[AppConstants.AUDIO_INTERMEDIATE_SCREEN]?.dataListModel?.allComponentData
            ?.values?.flatMap { it.items } ?: return null
        markCurrent(items, itemId)
        val item = items.firstOrNull { it.id == itemId } ?: return null
        state.dataState[MINI_PLAYER] = ComponentDataModelState(ComponentDataModel(MINI_PLAYER, items = arrayListOf(item)))
        return item
    }

    private fun miniPlayerItem(state: OverlayContainerState): ItemModel? =
        state.dataState[MINI_PLAYER]?.dataModel?.items?.firstOrNull()

    private fun uploadProgress(state: OverlayContainerState, id: String, metadata: HashMap<String, Any>, fresh: Boolean) {
        val model = state.dataState.getOrPut(id) { ComponentDataModelState(ComponentDataModel(id)) }.dataModel
        val item = model.items.firstOrNull { it.id == UPLOAD_PROGRESS }
            ?: ItemModel(id = UPLOAD_PROGRESS).also { model.items = arrayListOf(it) }
        if (fresh) item.itemAdditionalInformation = HashMap()
        metadata.forEach { (key, value) -> info(item)[key] = value.toString() }
    }

    private fun event(state: AppState, type: StateEventType, containerId: String) {
        state.configurationState[AppConstants.STATE_EVENT_TYPE_KEY] = type.rawValue
        state.configurationState[CONTAINER_ID] = containerId
    }

    private fun putContainers(state: AppState, models: ContainerListModel) {
        state.containerModelState.putAll(ContainerModelState.makeAllContainerModelState(models))
    }

    private fun containerState(state: AppState, id: String): ContainerModelState =
        state.containerModelState.getOrPut(id) { ContainerModelState(ContainerModel(id = id)) }

    private fun dataState(state: AppState, id: String): ComponentDataModelState =
        state.dataState.getOrPut(id) { ComponentDataModelState(ComponentDataModel(id)) }

    private fun dataLists(state: AppState, isPaginated: Boolean, isFilePicker: Boolean) = when {
        isFilePicker -> state.filePickercontainerDataState
        isPaginated -> state.pagncontainerDataState
        else -> state.containerDataState
    }

    private fun sections(state: AppState, containerDataId: String, isPaginated: Boolean): List<ComponentDataModel> =
        dataLists(state, isPaginated, false)[containerDataId]?.dataListModel?.allComponentData?.values?.toList()
            ?: emptyList()

    private fun allItems(state: AppState): List<ItemModel> =
        listOf(state.containerDataState, state.pagncontainerDataState, state.filePickercontainerDataState)
            .flatMap { lists -> lists.values.flatMap { it.dataListModel.allComponentData.values } }
            .plus(state.dataState.values.map { it.dataModel })
            .flatMap { it.items }

    private fun info(item: ItemModel): HashMap<String, String> =
        item.itemAdditionalInformation ?: HashMap<String, String>().also { item.itemAdditionalInformation = it }

    private fun setItems(model: ComponentDataModel, items: ArrayList<ItemModel>) {
        model.items = items
        indexItems(model)
    }

    private fun indexItems(model: ComponentDataModel) {
        model.itemsIndexDictionary = HashMap(model.items.withIndex().associate { it.value.id to it.index })
        model.itemModelsDictionary = HashMap(model.items.associateBy { it.id })
    }

    private fun populateDictionaries(list: ComponentDataListModel) {
        list.allComponentData.values.forEach { indexItems(it) }
    }

    private fun replaceItem(model: ComponentDataModel, itemId: String, item: ItemModel) {
        val index = model.items.indexOfFirst { it.id == itemId }
        if (index >= 0) model.items[index] = item else model.items.add(item)
        indexItems(model)
    }

    private fun removeItems(model: ComponentDataModel, ids: Set<String>) {
        if (model.items.removeAll { it.id in ids }) indexItems(model)
    }

    /** A page of sections: new sections are inserted, known ones get the page's items appended. */
    private fun appendItems(state: AppState, action: AppendItemModelsForComponentData) {
        val lists = dataLists(state, action.isPaginated, action.isFilePicker)
        val current = lists[action.containerDataId]
        if (current == null || action.shouldResetData) {
            if (action.populateDict) populateDictionaries(action.dataListModel)
            lists[action.containerDataId] = ComponentDataListModelState(action.dataListModel, false)
            return
        }
        val merged = LinkedHashMap(current.dataListModel.allComponentData)
        action.dataListModel.allComponentData.forEach { (key, section) ->
            val existing = merged[key]
            if (existing != null && action.shouldAppend != false) {
                val known = existing.items.map { it.id }.toHashSet()
                existing.items.addAll(section.items.filter { it.id !in known })
                if (action.populateDict) indexItems(existing)
            } else {
                if (action.populateDict) indexItems(section)
                merged[key] = section
            }
        }
        val newIndex = action.newComponentIndex
        val ordered = if (newIndex != null && newIndex > 0) {
            val keys = merged.keys.toMutableList()
            val added = action.dataListModel.allComponentData.keys.filter { it !in current.dataListModel.allComponentData }
            keys.removeAll(added)
            keys.addAll(newIndex.coerceAtMost(keys.size), added)
            LinkedHashMap(keys.associateWith { merged[it]!! })
        } else merged
        current.dataListModel = ComponentDataListModel(ordered)
        current.loadingdataListModels = false
    }

    private fun updateItem(state: AppState, action: LoadedItemModelForComponentData) {
        val section = listOf(false, true).flatMap { sections(state, action.containerDataId, it) }
            .firstOrNull { it.id == action.componentDataId } ?: return
        val index = section.items.indexOfFirst { it.id == action.itemModel.id }
        when (action.operation) {
            ItemActionType.add, ItemActionType.insertSection ->
                if (index < 0) section.items.add(action.itemIndex.coerceIn(0, section.items.size), action.itemModel)
                else section.items[index] = action.itemModel
            ItemActionType.delete, ItemActionType.move, ItemActionType.moveToPrivateFolder,
            ItemActionType.moveOutFromPrivateFolder -> if (index >= 0) section.items.removeAt(index)
            ItemActionType.none -> Unit
            else -> if (index >= 0) section.items[index] = action.itemModel
        }
        indexItems(section)
    }

    private fun updateItems(state: AppState, action: LoadedItemModelsForComponentData) {
        val ids = action.itemModels.map { it.id }.toSet()
        val byId = action.itemModels.associateBy { it.id }
        val deleting = action.operations.any { it.operation == ItemActionType.delete || it.operation == ItemActionType.move ||
            it.operation == ItemActionType.moveToPrivateFolder || it.operation == ItemActionType.moveOutFromPrivateFolder }
        listOf(false, true).flatMap { sections(state, action.containerDataId, it) }.forEach { section ->
            if (deleting) {
                removeItems(section, ids)
            } else {
                section.items.replaceAll { byId[it.id] ?: it }
                indexItems(section)
            }
        }
    }

    private fun updateItemModels(state: AppState, action: UpdateItemModelsForComponentData) {
        val lists = dataLists(state, action.isPaginated, false)
        val current = lists[action.containerID] ?: ComponentDataListModelState(ComponentDataListModel(), false)
            .also { lists[action.containerID] = it }
        val all = current.dataListModel.allComponentData
        action.deletedSectionList.forEach { all.remove(it) }
        all.values.forEach { removeItems(it, action.deletedItems) }
        val byId = (action.items + action.itemModelDict.values.flatten()).associateBy { it.id }
        all.values.forEach { section ->
            section.items.replaceAll { if (it.id in action.updatedItems) byId[it.id] ?: it else it }
        }
        action.itemModelDict.forEach { (sectionId, items) ->
            val section = all.getOrPut(sectionId) { ComponentDataModel(sectionId) }
            val known = section.items.map { it.id }.toHashSet()
            section.items.addAll(items.filter { it.id !in known && it.id !in action.deletedItems && (action.insertedItems.isEmpty() || it.id in action.insertedItems) })
        }
        action.sortType?.let { itemComparator(it, action.isPaginated) }?.let { comparator ->
            all.values.forEach { it.items.sortWith(comparator) }
        }
        action.headerComponentModel?.let { all[it.id] = it }
        action.emptyComponentModel?.let { empty ->
            if (all.values.all { it.id == empty.id || it.items.isEmpty() }) all[empty.id] = empty else all.remove(empty.id)
        }
        all.values.forEach { indexItems(it) }
    }

    /** Items within a section in the container's sort order; newest first for the date orders. */
    private fun itemComparator(sortType: SortOrder, isPaginated: Boolean): Comparator<ItemModel>? = when (sortType) {
        SortOrder.SORT_BY_NAME, SortOrder.SORT_BY_OBJECT_NAME ->
            if (isPaginated) PaginatedSortByText() else PaginatedCompareByText(String.CASE_INSENSITIVE_ORDER)
        SortOrder.SORT_BY_DATE_MODIFIED -> if (isPaginated) PaginatedSortByFileModified() else UpdateSortByFileModified()
        SortOrder.SORT_BY_DATE_CREATED -> if (isPaginated) PaginatedSortByFileCreated() else UpdateSortByFileCreated()
        SortOrder.SORT_FOR_SHARE_ROOT_LEVEL_SMD -> if (isPaginated) PaginatedSortByShareModified() else UpdateSortByShareModified()
        SortOrder.SORT_FOR_SHARE_ROOT_LEVEL_SCD -> if (isPaginated) PaginatedSortByShareCreated() else UpdateSortByShareCreated()
        SortOrder.SORT_FOR_SHARE_INNER_FOLDER_LMD -> PaginatedSortByLastUpdated()
        else -> null
    }

    private fun intermediateItems(state: AppState, containerDataId: String): ArrayList<ItemModel> =
        state.containerDataState[containerDataId]?.dataListModel?.allComponentData?.values?.flatMap { it.items }
            ?.let { ArrayList(it) } ?: arrayListOf()

    private fun setIntermediateItems(state: AppState, containerDataId: String, items: ArrayList<ItemModel>, currentId: String?, parent: String? = null) {
        val section = ComponentDataModel(INTERMEDIATE_SECTION, items = items, metaData = parent?.let { hashMapOf(PARENT_LIST to it) } ?: hashMapOf())
        indexItems(section)
        state.containerDataState[containerDataId] =
            ComponentDataListModelState(ComponentDataListModel(linkedMapOf(INTERMEDIATE_SECTION to section)), false)
        markCurrent(items, currentId)
    }

    private fun intermediateMetaData(state: AppState, containerId: String, filterContainerId: String,
                                     filterContainerDataId: String, itemId: String?) {
        val metaData = containerState(state, containerId).containerModel.metaData
        metaData[AppConstants.PARENT_FILTER_CONTAINER_ID_KEY] = filterContainerId
        metaData[AppConstants.AUDIO_CURRENT_ITEM_PARENT_KEY] = filterContainerDataId
        itemId?.let { metaData[AppConstants.CURRENT_ITEM_MODEL_ID_KEY] = it }
    }

    /** Marks the current item and tells each item whether it has a previous and a next one. */
    private fun markCurrent(items: List<ItemModel>, itemId: String?) {
        val index = items.indexOfFirst { it.id == itemId }
        items.forEachIndexed { i, item ->
            val info = info(item)
            info[IS_CURRENT_ITEM] = (i == index).toString()
            info[AppConstants.IS_PREVIOUS_ITEM_PRESENT_KEY] = (i > 0).toString()
            info[AppConstants.IS_NEXT_ITEM_PRESENT_KEY] = (i < items.size - 1).toString()
        }
    }

    private fun mediaItem(state: AppState, containerDataId: String, itemId: String?): ItemModel? {
        val items = intermediateItems(state, containerDataId)
        return items.firstOrNull { it.id == itemId } ?: items.firstOrNull { it.isCurrentItem() }
    }

    private fun setPlayerState(state: AppState, containerDataId: String, itemId: String, playerState: PlayerState) {
        markCurrent(intermediateItems(state, containerDataId), itemId)
        mediaItem(state, containerDataId, itemId)?.let {
            info(it)[PLAYER_STATE] = playerState.rawValue
            info(it)[AppConstants.IS_AUDIO_PLAYING_KEY] = (playerState == PlayerState.playing).toString()
        }
    }

    private fun setPlaying(state: AppState, containerDataId: String, itemId: String, streamingUrl: String) {
        setPlayerState(state, containerDataId, itemId, PlayerState.playing)
        mediaItem(state, containerDataId, itemId)?.let { info(it)[AppConstants.MEDIA_STREAMING_URL_KEY] = streamingUrl }
    }
}
