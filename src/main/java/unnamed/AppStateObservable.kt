/*
 * Turns each state pushed by the redux store into a screen model for one screen, identified by
 * containerKey. When the ViewModel is created, it subscribes storeSubscriber to
 * container.reduxStore, and onCleared unsubscribes it. For every new state, option screens get the
 * raw AppState through stateSubject. Other screens must pass canProcessEvent; then a when on
 * containerKey picks a builder method, which reads extra arguments from additionalInfo and
 * delegates to the FilesDependencyContainer. A non-null result is published to
 * containerStateSubject, and builder exceptions are swallowed, so a missing or mistyped argument
 * means no update for that state rather than a crash.
 */
package unnamed

import org.meldevan.StoreSubscriber
import com.galsavik.coresdk.dependencies.containers.scopes.implementation.FilesDependencyContainer
import com.galsavik.coresdk.subsystems.state.model.AdditionalInfo
import com.galsavik.coresdk.subsystems.state.model.MultiSelectMode
import com.galsavik.coresdk.subsystems.state.model.StateEventType
import com.galsavik.coresdk.subsystems.state.model.appstate.AppState
import com.galsavik.coresdk.subsystems.state.model.appstate.ContainerModelState
import com.galsavik.coresdk.utils.AppConstants
import com.vallelia.jio.jiosdk.manager.PaginatedFileObject
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData

/**
 * One instance serves one screen key. additionalInfo holds that screen's arguments (ids, flags,
 * keys) and is read afresh on each state, so because it is a var, replacing it affects only the
 * states that arrive afterwards.
 */
class AppStateObservable(
    val containerKey: String,
    private val container: FilesDependencyContainer,
    var additionalInfo: HashMap<String, Any?>? = HashMap()
) : ViewModel() {

    init {
        // Initializers and init blocks run in source order, so this block runs before the
        // properties below exist and can only use constructor values.
        LogUtils.debug("AppStateObservable", "AppStateObservable init - $containerKey")
    }

    /**
     * Created on first access. newState writes to it only for option screens, using postValue, so
     * it may be called off the main thread; LiveData delivers on the main thread, and if several
     * posts arrive before delivery, observers see only the last one.
     */
    private val stateSubjectLazy: Lazy<MutableLiveData<AppState>> = lazy {
        MutableLiveData()
    }

    val stateSubject: MutableLiveData<AppState> by stateSubjectLazy

    /**
     * Receives the model states for non-option screens; only non-null builder results are
     * published here.
     */
    private val containerStateSubjectLazy = lazy {
        StateRelay<ContainerModelState>()
    }

    val containerStateSubject by containerStateSubjectLazy

    /**
     * Called by the store for each new state once init has subscribed it. It is kept in a field so
     * that onCleared can unsubscribe the very same instance.
     */
    private val storeSubscriber = object : StoreSubscriber<AppState> {

        override fun newState(appState: AppState): Unit =
            synchronized(appState) {
                LogUtils.debug("AppStateObservable", "storeSubscriber observing - $containerKey")
                // Checked before canProcessEvent, so option screens receive every state, including
                // events that the filter would block.
                if (isOptionsScreen()) {
                    // options screens receive the raw state instead of a container model
                    stateSubject.postValue(appState)
                } else if (canProcessEvent(appState)) {
                    try {
                        // Each branch yields a model or null. Branches wrapped in
                        // additionalInfo?.let yield null when additionalInfo is null, and then
                        // nothing is published.
                        val modelStateLet = when (containerKey) {
                            "myfiles" -> {
                                myFilesContainerState(containerKey, appState)
                            }
                            "favourite", "offline", "audios", "photos", "videos", "documents", "myscans",
                            "photosAndVideos" -> {
                                // The picker flag falls back to false when the key is absent or
                                // null; a non-Boolean value makes the cast throw, which is caught
                                // below.
                                filterContainerState(
                                    containerKey,
                                    appState,
                                    additionalInfo?.get("isFilePicker") as Boolean? ?: false
                                )
                            }
                            "suggestions" -> {
                                // No picker flag is passed, so the builder's default of false
                                // applies.
                                filterContainerState(containerKey, appState)
                            }
                            AppConstants.SHARE_BY_ME_KEY, AppConstants.SHARE_WITH_ME_KEY, AppConstants.SHARED_LINKS_KEY,
                            AppConstants.SHARED_LINK_KEY -> {
                                // A missing associateItemId becomes an empty string, and
                                // deeplink_object uses a safe cast, so a wrong type becomes null
                                // instead of throwing. The constant true ends up as forFreshOpen.
                                shareFilesContainerState(
                                    containerKey,
                                    additionalInfo?.let { it["associateItemId"] as String? } ?: "",
                                    appState,
                                    true,
                                    additionalInfo?.get("deeplink_object") as? PaginatedFileObject
                                )
                            }
                            AppConstants.MY_FILES_COPY_KEY, AppConstants.SHARE_WITH_ME_COPY_KEY, "teamfolderCopy" -> {
                                // Copy screens pass a single associated id, or an empty string
                                // when none is set.
                                copyFilesContainerState(
                                    containerKey,
                                    additionalInfo?.let { it["associateItemId"] as String? } ?: "",
                                    appState
                                )
                            }
                            "allfiles" -> {
                                additionalInfo?.let {
                                    // associateItemId is required here: a missing or non-String
                                    // value makes the cast throw, and the catch below turns that
                                    // into no update.
                                    folderContainerState(
                                        containerKey, appState,
                                        it["associateItemId"] as String,
                                        it["isFilePicker"] as Boolean? ?: false
                                    )
                                }
                            }
                            "intermediateScreen" -> {
                                additionalInfo?.let {
                                    // containerId must be present as a String, for the same reason
                                    // as associateItemId above.
                                    intermediateContainerState(
                                        containerKey,
                                        it["containerId"] as String,
                                        appState
                                    )
                                }
                            }
                            AppConstants.UPLOAD_SCREEN_NAME -> {
                                additionalInfo?.let {
                                    // kUploadFolder, kFileType and the private-folder entry must
                                    // be Strings; shareKey and tfKey fall back to an empty string
                                    // when absent.
                                    uploadContainerState(
                                        containerKey,
                                        appState,
                                        userContainerId = it["kUploadFolder"] as String,
                                        mShareKey = (it["shareKey"] ?: "") as String,
                                        tfKey = (it[AdditionalInfo.tfKey] ?: "") as String,
                                        fileType = it["kFileType"] as String,
                                        isPrivateFolderObject = it[AdditionalInfo.isPrivateFolderObject] as String,
                                    )
                                }
                            }
                            "moveRootScreen" -> {
                                additionalInfo?.let {
                                    // A missing or null kAssociatedItemIds entry gives an empty
                                    // list. The cast to ArrayList<String> is unchecked, so element
                                    // types are not verified at this point. kFolderKey is
                                    // required.
                                    moveContainerState(
                                        containerKey,
                                        appState,
                                        if (it["kAssociatedItemIds"] != null)
                                            it["kAssociatedItemIds"] as ArrayList<String>?
                                                ?: arrayListOf()
                                        else
                                            arrayListOf(),
                                        it["kFolderKey"] as String
                                    )
                                }
                            }
                            "privatefolderMove" -> {
                                additionalInfo?.let {
                                    // Same id-list handling as the move screen, but no folder key
                                    // is needed.
                                    moveOnlineContainerState(
                                        containerKey,
                                        appState,
                                        if (it["kAssociatedItemIds"] != null)
                                            it["kAssociatedItemIds"] as ArrayList<String>?
                                                ?: arrayListOf()
                                        else
                                            arrayListOf()
                                    )
                                }
                            }
                            "addToBoardScreen", "addToSharedAlbumScreen", "addToAlbumForSearch" -> {
                                additionalInfo?.let {
                                    // Board and album screens share one builder and differ only by
                                    // the key passed as containerKey.
                                    addToBoardContainerState(
                                        containerKey,
                                        appState,
                                        if (it["kAssociatedItemIds"] != null)
                                            it["kAssociatedItemIds"] as ArrayList<String>?
                                                ?: arrayListOf()
                                        else
                                            arrayListOf()
                                    )
                                }
                            }
                            "search" -> {
                                searchContainerState(
                                    containerKey,
                                    appState
                                )
                            }
                            "createNewFolder" -> {
                                // The parent item id is required; without it the cast throws and
                                // no model is published.
                                additionalInfo?.let {
                                    createFolderContainerState(
                                        containerKey,
                                        it["associateItemId"] as String,
                                        appState
                                    )
                                }
                            }
                            "teamfolder" -> {
                                teamFolderContainerState(
                                    containerKey,
                                    appState
                                )
                            }
                            "privatefolder" -> {
                                privateFolderContainerState(
                                    containerKey,
                                    appState
                                )
                            }
                            else -> {
                                // Any key not matched above, and not an option screen, falls back
                                // to the generic container model.
                                containerState(
                                    containerKey,
                                    appState
                                )
                            }
                        }
                        modelStateLet
                    } catch (e: Exception) {
                        // Any exception from a builder, including a failed cast of an
                        // additionalInfo entry, is printed and turned into null, so nothing is
                        // published for this state.
                        e.printStackTrace()
                        null
                    }?.also {
                        // Runs only for a non-null model and sits outside the try, so an exception
                        // thrown by publish is not caught here.
                        containerStateSubject.publish(it)
                    }
                } else {
                    LogUtils.debug("AppStateObservable", "cannot process event - blocked")
                }
            }
    }

    init {
        // Must stay below the storeSubscriber declaration: because initialization runs in source
        // order, subscribing any earlier would pass a field that is not yet initialized.
        container.reduxStore.subscribe(storeSubscriber)
    }

    /**
     * The builders below forward to the container, using this screen's key as the container or
     * model id. newState calls several of them; the rest take their extra arguments from whoever
     * calls them.
     */
    fun myFilesContainerState(
        modelId: String,
        state: AppState
    ) = container.getMyFilesContainerModelState(
        state = state,
        containerId = modelId
    )

    fun containerState(
        modelId: String,
        state: AppState
    ) = container.getContainerModelState(
        state = state,
        containerId = modelId
    )

    fun folderContainerState(
        modelId: String,
        state: AppState,
        associatedItemId: String,
        isFilePicker: Boolean
    ) = container.getContainerModelStateForFolder(
        state = state,
        containerId = modelId,
        associateItemId = associatedItemId,
        isFilePicker = isFilePicker
    )

    fun filterContainerState(
        modelId: String,
        state: AppState,
        isFilePicker: Boolean = false
    ) = container.getFilterContainerModelState(
        state = state,
        containerId = modelId,
        isFilePicker = isFilePicker
    )

    /**
     * isPaginated is passed on as the container's forFreshOpen argument.
     */
    fun shareFilesContainerState(
        modelId: String,
        associatedItemId: String,
        state: AppState,
        isPaginated: Boolean,
        deepLinkObject: PaginatedFileObject?
    ) = container.getShareFilesContainerModelState(
        state = state,
        modelId = modelId,
        associateItemId = associatedItemId,
        forFreshOpen = isPaginated,
        deepLinkObject = deepLinkObject
    )

    /**
     * The ids are copied into a new ArrayList, so the container gets its own list rather than the
     * caller's.
     */
    fun moveContainerState(
        modelId: String,
        state: AppState,
        objectIds: List<String>,
        folderKey: String
    ) = container.getMoveContainerModelState(
        state = state,
        modelId = modelId,
        objectIds = ArrayList(objectIds),
        containerId = folderKey
    )

    fun moveOnlineContainerState(
        modelId: String,
        state: AppState,
        objectIds: List<String>
    ) = container.getMoveOnlineContainerModelState(
        state = state,
        modelId = modelId,
        objectIds = ArrayList(objectIds)
    )

    /**
     * The single associated id is wrapped in a one-element list, e.g. "f1" becomes ["f1"].
     */
    fun copyFilesContainerState(
        modelId: String,
        associatedItemId: String,
        state: AppState,
        isPaginated: Boolean = true
    ) = container.getCopyFilesContainerModelState(
        state = state,
        modelId = modelId,
        associatedItemIds = listOf(associatedItemId),
        isPaginated = isPaginated
    )

    fun searchContainerState(
        modelId: String,
        state: AppState
    ) = container.getSearchContainerState(
        containerId = modelId,
        state = state
    )

    fun sharedLinkOptionsContainerState(
        modelId: String,
        state: AppState,
        metadata: HashMap<String, Any?>
    ) = container.getSharedLinkOptionsContainerState(
        state = state,
        modelId = modelId,
        metadata = metadata
    )

    fun sharedLinkScreenOptionsContainerState(
        modelId: String,
        state: AppState,
        metadata: HashMap<String, Any?>
    ) = container.getSharedLinkScreenOptionsContainerState(
        state = state,
        modelId = modelId,
        metadata = metadata
    )

    /**
     * Null values are dropped before the !! unwrap, so !! cannot throw here; e.g. {a=1, b=null}
     * becomes {a=1}.
     */
    fun uploadOptionsContainerState(
        modelId: String,
        state: AppState,
        uploadMetadata: HashMap<String, Any?>
    ) = container.getUploadOptionsContainerState(
        state = state,
        modelId = modelId,
        metadata = HashMap(uploadMetadata.filterValues { it != null }.mapValues { it.value!! })
    )

    fun createFolderContainerState(
        modelId: String,
        associatedItemId: String,
        state: AppState
    ) = container.getCreateFolderContainerModelState(
        containerId = modelId,
        associatedItemId = associatedItemId,
        state = state
    )

    /**
     * Only the first id is used, or an empty string if the list is empty. The extra info drops
     * null values and turns the rest into strings with toString, e.g. {size=12, tag=null} becomes
     * {size="12"}.
     */
    fun optionsContainerState(
        modelId: String,
        state: AppState,
        associatedItemId: List<String>,
        multiSelectStatus: MultiSelectMode,
        isPaginated: Boolean,
        containerId: String,
        kItemAdditionalInformation: HashMap<String, Any?>?
    ) = container.getOptionsContainerState(
        containerKey = modelId,
        state = state,
        associatedItemId = associatedItemId.firstOrNull() ?: "",
        multiSelectMode = multiSelectStatus,
        isPaginated = isPaginated,
        containerId = containerId,
        kItemAdditionalInformation = kItemAdditionalInformation?.let { info -> HashMap(info.filterValues { it != null }.mapValues { it.value.toString() }) }
    )

    /**
     * As in optionsContainerState, only the first id, or an empty string for an empty list,
     * reaches the container.
     */
    fun fileInfoContainerState(
        modelId: String,
        state: AppState,
        associatedItemId: List<String>
    ) = container.getFileInfoContainerState(
        state = state,
        modelId = modelId,
        associatedItemId = associatedItemId.firstOrNull() ?: ""
    )

    /**
     * Same null filtering as uploadOptionsContainerState before the map is copied into a new
     * HashMap.
     */
    fun shareOptionsContainerState(
        modelId: String,
        state: AppState,
        uploadMetadata: HashMap<String, Any?>
    ) = container.getShareOptionsContainerState(
        containerId = modelId,
        state = state,
        metadata = HashMap(uploadMetadata.filterValues { it != null }.mapValues { it.value!! })
    )

    /**
     * tfKey and metadata may be null and are forwarded unchanged, with metadata going on as
     * additionalInfo.
     */
    fun sortOptionsContainerState(
        modelId: String,
        state: AppState,
        associatedItemId: String,
        folderKey: String,
        shareKey: String,
        tfKey: String?,
        metadata: HashMap<String, Any?>?
    ) = container.getSortOptionsContainerState(
        containerKey = modelId,
        state = state,
        associatedItemId = associatedItemId,
        folderKey = folderKey,
        shareKey = shareKey,
        tfKey = tfKey,
        additionalInfo = metadata
    )

    /**
     * Arguments are passed by position and most of them are strings, so reordering parameters here
     * or in the container would swap values without any compile error.
     */
    fun uploadContainerState(
        modelId: String,
        state: AppState,
        userContainerId: String,
        fileType: String,
        mShareKey: String?,
        tfKey: String?,
        isPrivateFolderObject: String
    ) = container.getUploadContainerModelState(
        state,
        modelId,
        userContainerId,
        fileType,
        mShareKey,
        tfKey,
        isPrivateFolderObject
    )

    /**
     * The id list is passed through as given, without a copy, unlike the move builders.
     */
    fun addToBoardContainerState(
        modelId: String,
        state: AppState,
        objectIds: ArrayList<String>
    ) =
        container.getAddToBoardContainerModelState(
            state = state,
            containerId = modelId,
            objectIds = objectIds
        )

    /**
     * The trailing true is a positional argument whose meaning is defined in the container.
     */
    fun privateFolderContainerState(
        modelId: String,
        state: AppState
    ) = container.getPrivateFolderContainerModelState(state = state, containerId = modelId, true)

    /**
     * Passes the same trailing true as the private-folder builder.
     */
    fun teamFolderContainerState(
        modelId: String,
        state: AppState
    ) = container.getTeamFolderContainerModelState(
        state = state,
        containerId = modelId,
        true
    )

    fun localFileUploadProgressContainerState(
        modelId: String,
        state: AppState
    ) = container.getLocalFileUploadProgressContainerState(
        state = state,
        containerId = modelId
    )

    /**
     * userContainerId comes from additionalInfo's containerId entry in newState.
     */
    fun intermediateContainerState(
        modelId: String,
        userContainerId: String,
        state: AppState
    ) =
        container.getIntermediateContainerModelState(
            state = state,
            containerId = modelId,
            userContainerId = userContainerId
        )

    /**
     * Decides whether a non-option screen rebuilds its model for this state, based on the event
     * type the store put in configurationState.
     */
    fun canProcessEvent(
        appState: AppState
    ): Boolean {
        // newState checks isOptionsScreen first, and both multi-select keys count as option
        // screens there, so this early return is never reached from newState; it only matters for
        // other callers.
        LogUtils.debug("AppStateObservable", "AppStateObservable canProcessEvent - ${containerKey}")
        // multi-select option screens never process store events
        if (containerKey == "multiSelectOptions" || containerKey == "tfMultiSelectOptions") return false

        // Both values are whatever the store stored under these keys. The comparisons use
        // equality, so when no event is set, no rule below matches and the state is processed.
        val event = appState
            .configurationState
            .get(AppConstants.STATE_EVENT_TYPE_KEY)

        val containerIdOfState = appState
            .configurationState.get("containerId")

        // Rules are checked in order and the first match wins. filesCountUpdate reaches only
        // myfiles, while multiSelectUpdate reaches every key except myfiles.
        return if (event == StateEventType.filesCountUpdate.rawValue && containerKey != "myfiles") {
            // only myfiles processes filesCountUpdate
            LogUtils.debug("AppStateObservable", "filesCountUpdate event - blocked")
            false
        } else if (event == StateEventType.multiSelectUpdate.rawValue && containerKey == "myfiles") {
            LogUtils.debug("AppStateObservable", "multiSelectUpdate event - blocked")
            false
        } else if (event == StateEventType.multiSelectReset.rawValue) {
            LogUtils.debug("AppStateObservable", "multiSelectReset event - blocked")
            false
        } else if (event == StateEventType.searchQueryUpdate.rawValue) {
            LogUtils.debug("AppStateObservable", "searchQueryUpdate event - blocked")
            false
        } else if (event == StateEventType.mediaUpdate.rawValue && containerKey == "search") {
            LogUtils.debug("AppStateObservable", "mediaUpdate event - blocked")
            false
        } else if (event == StateEventType.updateOnlineData.rawValue && containerKey != containerIdOfState
            // Every folder's screen has the key "allfiles", and a share tab keeps its key on a shared folder: it takes the update of its own folder's list too.
            && !(containerKey in listOf("allfiles", AppConstants.SHARE_BY_ME_KEY, AppConstants.SHARE_WITH_ME_KEY)
                && additionalInfo?.get("associateItemId") == containerIdOfState)) {
            LogUtils.debug("AppStateObservable", "updateOnlineData event - blocked")
            false
        } else true
    }

    /**
     * Keys listed here get the raw AppState through stateSubject instead of a container model and
     * skip canProcessEvent entirely.
     */
    fun isOptionsScreen(): Boolean {
        return if (containerKey == "fileUploadOptions" || containerKey == "fileSortOptions") {
            true
        } else if (containerKey == AppConstants.SHARE_OPTIONS_SCREEN_NAME || containerKey == AppConstants.CLOUD_FILE_OPTIONS_NAME
            || containerKey == "multiSelectOptions"
            || containerKey == "fileInfo"
            || containerKey == "sharedLinkOptions"
            || containerKey == "sharedLinkScreenOptions"
            || containerKey == "teamfolderOptions"
            || containerKey == "objectInTeamFolderOptions"
            || containerKey == "tfMultiSelectOptions"
        ) {
            true
        } else{
            false
        }
    }

    /**
     * Removes the same storeSubscriber instance registered in init, so the store stops calling
     * newState once the ViewModel is cleared; super.onCleared runs last.
     */
    override fun onCleared() {
        LogUtils.debug("AppStateObservable", "AppStateObservable onclear - $containerKey")
        container.reduxStore.unsubscribe(storeSubscriber)
        super.onCleared()
    }
}
