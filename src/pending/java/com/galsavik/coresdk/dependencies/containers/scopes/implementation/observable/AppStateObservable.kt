/*
 * Turns each AppState delivered to its store subscriber into output for one screen, picked by key.
 * The init block subscribes to filesDependencyContainer.reduxStore and onCleared unsubscribes,
 * tying the subscription to the ViewModel's lifetime. For option-container keys the raw state goes
 * to containerState. For all other keys, canProcessEvent first filters on the event in
 * configurationState. The key then selects a FilesDependencyContainer builder fed with entries
 * from additonalInfo, and any result lands in containerModelState, whose DistinctLiveData drops
 * repeats.
 */
package com.galsavik.coresdk.dependencies.containers.scopes.implementation.observable

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.galsavik.coresdk.dependencies.containers.scopes.implementation.FilesDependencyContainer
import com.galsavik.coresdk.subsystems.state.model.MultiSelectMode
import com.galsavik.coresdk.subsystems.state.model.StateEventType
import com.galsavik.coresdk.subsystems.state.model.appstate.AppState
import com.galsavik.coresdk.subsystems.state.model.appstate.ContainerModelState
import com.vallelia.jio.jiosdk.manager.PaginatedFileObject
import org.meldevan.StoreSubscriber
import unnamed.AppLogger
import unnamed.Constants

class AppStateObservable(val key: String, private val filesDependencyContainer: FilesDependencyContainer,
                         var additonalInfo: HashMap<String,Any>? = HashMap())
    : ViewModel() {

    /**
     * Observers see a rebuilt model only when it differs from the last one pushed, because
     * DistinctLiveData filters repeats and re-dispatches accepted values to the main thread.
     */
    val containerModelState : DistinctLiveData<ContainerModelState> by lazy { DistinctLiveData<ContainerModelState>() }
    /**
     * Holds raw AppState only for option-container keys; postValue lets the subscriber publish
     * from whatever thread calls newState.
     */
    val containerState : MutableLiveData<AppState> by lazy { MutableLiveData<AppState>() }

    private val storeSubscriber = object : StoreSubscriber<AppState> {
        override fun newState(state: AppState) {
            // Locks on the incoming state object, not on this observable, so two newState calls
            // only exclude each other when they carry the same AppState instance.
            synchronized(state) {
                AppLogger.log("AppStateObservable", "storeSubscriber observing - " + key)
                if(isOptionsContainer()){
                    containerState.postValue(state)
                }else{
                    // A blocked event returns from newState at once, leaving both LiveData values
                    // untouched.
                    if(!canProcessEvent(state)){
                        AppLogger.log("AppStateObservable", "cannot process event - blocked")
                        return
                    }
                    // Stays null when a cast or builder throws, or when additonalInfo is null in a
                    // branch that reads it; in those cases nothing is published.
                    var containerModelState : ContainerModelState? = null
                    try{
                        when (key) {
                            "myfiles" -> { //Myfiles
                                containerModelState = myFilesState(key, state)
                            }

                            "favourite", "offline", "audios",
                            "photos", "videos", "documents",
                            "myscans" -> {
                                // Stays false when additonalInfo is null or has no isFilePicker
                                // entry; a non-Boolean entry throws ClassCastException, which the
                                // catch below absorbs.
                                var isFilePicker = false
                                additonalInfo?.let {
                                    it["isFilePicker"]?.let { value ->
                                        isFilePicker = value as Boolean
                                    }
                                }
                                containerModelState = filterState(key, state, isFilePicker) //Normal files
                            }
                            "suggestions" -> {
                                // Relies on filterState's default isFilePicker of false.
                                containerModelState = filterState(key, state, ) //Suggestions
                            }

                            Constants.kShareFilesRoot, Constants.kShareFilesFolder, Constants.kShareFilesBoard, Constants.kShareFilesDeepLink -> { //Share files
                                var associateItemId = ""
                                var paginatedFileObject: PaginatedFileObject? = null
                                additonalInfo?.let {
                                    // The plain cast to String throws if associateItemId is
                                    // missing, since null cannot be cast to a non-null String. The
                                    // as? cast turns a missing or differently typed
                                    // deeplink_object into null instead.
                                    associateItemId = it["associateItemId"] as String
                                    paginatedFileObject = it["deeplink_object"] as? PaginatedFileObject
                                }
                                containerModelState = shareFilesState(key, associateItemId, state, true, paginatedFileObject)
                            }

                            Constants.kCopyFilesRoot, Constants.kCopyFilesFolder -> { //Copy files
                                var associateItemId = ""
                                additonalInfo?.let {
                                    associateItemId = it["associateItemId"] as String
                                }
                                // The empty-string default survives only when additonalInfo itself
                                // is null; copyFilesState also applies its default isRefresh of
                                // true.
                                containerModelState = copyFilesState(key, associateItemId, state)
                            }

                            "allfiles" -> {
                                // Unlike the else branch, nothing is built when additonalInfo is
                                // null; a missing isFilePicker falls back to false through the
                                // nullable cast.
                                additonalInfo?.let {
                                    val associateItemId = it["associateItemId"] as String
                                    val isFilePicker = it["isFilePicker"] as Boolean?
                                    containerModelState = folderState(key, state, associateItemId, isFilePicker ?: false)
                                }
                            }

                            "intermediateScreen" -> {
                                additonalInfo?.let {
                                    val containerId = it["containerId"] as String
                                    containerModelState = intermediateState(key, containerId, state)
                                }
                            }

                            Constants.kUploadScreen -> {
                                additonalInfo?.let {
                                    val kUploadFolder = it["kUploadFolder"] as String
                                    // shareKey may be absent and becomes an empty string, while
                                    // kUploadFolder and kFileType must be present as Strings or
                                    // the cast throws.
                                    val shareKey = it["shareKey"] as String? ?: ""
                                    val kFileType = it["kFileType"] as String
                                    containerModelState = uploadState(key, state, kUploadFolder, kFileType, shareKey)
                                }
                            }
                            "moveRootScreen" ->{
                                additonalInfo?.let {
                                    var kAssociatedItemIds = ArrayList<String>()
                                    // The null check keeps an empty list when the entry is
                                    // missing; the cast is unchecked, so element types are not
                                    // verified here.
                                    if(it["kAssociatedItemIds"] != null){
                                        kAssociatedItemIds = it["kAssociatedItemIds"] as ArrayList<String>? ?: ArrayList<String>()
                                    }
                                    val kFolderKey = it["kFolderKey"] as String

                                    containerModelState = moveState(key, state, kAssociatedItemIds, kFolderKey)
                                }
                            }

                            "addToBoardScreen" ->{
                                additonalInfo?.let {
                                    var kAssociatedItemIds = ArrayList<String>()
                                    if(it["kAssociatedItemIds"] != null){
                                        kAssociatedItemIds = it["kAssociatedItemIds"] as ArrayList<String>? ?: ArrayList<String>()
                                    }

                                    // Same id extraction as moveRootScreen, but no folder key is
                                    // read.
                                    containerModelState = addToBoardState(key, state, kAssociatedItemIds)
                                }
                            }

                            "search" ->{
                                containerModelState = searchState(key, state)
                            }
                            
                            "createNewFolder" ->{
                                additonalInfo?.let {
                                    val associateItemId = it["associateItemId"] as String

                                    containerModelState = createFolderState(key, associateItemId, state)
                                }
                            }

                            else -> {
                                // Any key not matched above falls back to the generic builder,
                                // which receives no additonalInfo entries.
                                containerModelState = getContainerModelState(key, state)
                            }
                        }
                    }catch (e : Exception){
                        // Exceptions from casts or builders are printed and swallowed, so a failed
                        // rebuild leaves the previous containerModelState value in place.
                        e.printStackTrace()
                    }
                    // Assigning value goes through DistinctLiveData.setValue, which skips a model
                    // equal to the last one unless canUpdateAlways is set.
                    containerModelState?.let { containerState ->
                        this@AppStateObservable.containerModelState.value = containerState
                    }
                }
            }
        }

    }

    init {
        AppLogger.log("AppStateObservable", "AppStateObservable init - " + key)
        // storeSubscriber is declared above this block, so it is already built when passed to
        // subscribe; Kotlin runs property initializers and init blocks in source order.
        filesDependencyContainer.reduxStore.subscribe(storeSubscriber)
    }

    public override fun onCleared() {
        AppLogger.log("AppStateObservable", "AppStateObservable onclear - " + key)
        // Passes the same storeSubscriber instance that init subscribed, which is why it is kept
        // in a field rather than created inline.
        filesDependencyContainer.reduxStore.unsubscribe(storeSubscriber)
        super.onCleared()
    }

    // Option containers get the raw app state instead of a computed container model state
    fun isOptionsContainer(): Boolean {
        return key == "fileUploadOptions" ||
                key == "fileSortOptions" ||
                key == Constants.kShareOptions ||
                key == Constants.kFileOptions ||
                key == "multiSelectOptions" ||
                key == "fileInfo" ||
                key == "sharedLinkOptions" ||
                key == "sharedLinkScreenOptions"
    }

    /**
     * Decides from the kAppEvent entry in configurationState and this key whether a state may be
     * rebuilt. Checks run in order and the first match returns false. Example: filesCountUpdate
     * passes only for myfiles, while updateOnlineData passes only when configurationState's
     * containerId equals key.
     */
    fun canProcessEvent(state: AppState): Boolean {
        AppLogger.log("AppStateObservable", "AppStateObservable canProcessEvent - " + key)
        // For multiSelectOptions every event is rejected, before configurationState is read.
        if(key == "multiSelectOptions") return false

        // The safe calls make both lookups null when configurationState is null.
        val event = state.configurationState?.get(Constants.kAppEvent)
        val configStateContainerId = state.configurationState?.get("containerId")

        // filesCountUpdate reaches only myfiles, and the next check sends multiSelectUpdate to
        // every key except myfiles.
        if(event == StateEventType.filesCountUpdate.rawValue &&
            key != "myfiles"){
            AppLogger.log("AppStateObservable", "filesCountUpdate event - blocked")
            return false
        }
        if(event == StateEventType.multiSelectUpdate.rawValue &&
            key == "myfiles"){
            AppLogger.log("AppStateObservable", "multiSelectUpdate event - blocked")
            return false
        }
        // multiSelectReset and searchQueryUpdate are rejected for every key that gets this far.
        if(event == StateEventType.multiSelectReset.rawValue ){
            AppLogger.log("AppStateObservable", "multiSelectReset event - blocked")
            return false
        }
        if(event == StateEventType.searchQueryUpdate.rawValue ){
            AppLogger.log("AppStateObservable", "searchQueryUpdate event - blocked")
            return false
        }
        // mediaUpdate is rejected for the search key only.
        if(event == StateEventType.mediaUpdate.rawValue &&
            key == "search" ){
            AppLogger.log("AppStateObservable", "multiSelectReset event - blocked")
            return false
        }
        // Example: with key "myfiles" and containerId "allfiles" in configurationState, an
        // updateOnlineData event is rejected; with containerId "myfiles" it passes.
        if(event == StateEventType.updateOnlineData.rawValue &&
            key != configStateContainerId){
            AppLogger.log("AppStateObservable", "updateOnlineData event - blocked")
            return false
        }
        return true
    }


    /**
     * Each builder from here down forwards to one FilesDependencyContainer method. Most pass state
     * before key, but the options, progress, search, sort and create-folder calls pass key first,
     * so argument order must be checked per call.
     */
    fun myFilesState(key: String, state: AppState): ContainerModelState {
        return filesDependencyContainer.getMyFilesContainerModelState(state, key)
    }

    fun filterState(key: String, state: AppState, isFilePicker: Boolean = false): ContainerModelState {
        return filesDependencyContainer.getFilterContainerModelState(state, key, isFilePicker)
    }

    /**
     * isRefresh is passed straight through; the share-files branch of newState always supplies
     * true.
     */
    fun shareFilesState(key: String, associatedItemId: String, state: AppState,
                                isRefresh: Boolean, paginatedFileObject: PaginatedFileObject?): ContainerModelState {
        return filesDependencyContainer.getShareFilesContainerModelState(state, key, associatedItemId,
            isRefresh, paginatedFileObject)
    }

    fun copyFilesState(key: String, associatedItemId: String, state: AppState,
                               isRefresh : Boolean = true): ContainerModelState {
        // The single id is wrapped with listOf because the container method takes a list of ids.
        return filesDependencyContainer.getCopyFilesContainerModelState(state, key, listOf(associatedItemId), isRefresh)
    }

    fun folderState(key: String, state: AppState, associatedItemId: String, isFilePicker: Boolean): ContainerModelState {
        return filesDependencyContainer.getContainerModelStateForFolder(state, key, associatedItemId, isFilePicker)

    }

    fun intermediateState(key: String, containerId: String, state: AppState): ContainerModelState {
        return filesDependencyContainer.getIntermediateContainerModelState(state, key, containerId)
    }

    /**
     * kShareKey is nullable here, though the upload branch of newState always passes a non-null
     * string, empty when shareKey is absent.
     */
    fun uploadState(key: String, state: AppState, uploadFolder: String,
                            fileType: String, kShareKey: String?): ContainerModelState {
        return filesDependencyContainer.getUploadContainerModelState(state, key, uploadFolder, fileType, kShareKey)
    }

    /**
     * This and the next three builders take their metadata map from the caller rather than reading
     * additonalInfo.
     */
    fun uploadOptionsState(key: String, state: AppState, uploadMetadata: HashMap<String, Any>): ContainerModelState {
        return filesDependencyContainer.getUploadOptionsContainerState(key, state, uploadMetadata)
    }

    fun shareOptionsState(key: String, state: AppState, uploadMetadata: HashMap<String, Any>): ContainerModelState {
        return filesDependencyContainer.getShareOptionsContainerState(key, state, uploadMetadata)
    }

    fun sharedLinkOptionsState(key: String, state: AppState, metadata: HashMap<String, Any>): ContainerModelState {
        return filesDependencyContainer.getSharedLinkOptionsContainerState(key, state, metadata)
    }

    fun sharedLinkScreenOptionsState(key: String, state: AppState, metadata: HashMap<String, Any>): ContainerModelState {
        return filesDependencyContainer.getSharedLinkScreenOptionsContainerState(key, state, metadata )
    }

    fun localFileUploadProgressState(key: String, state: AppState): ContainerModelState {
        return filesDependencyContainer.getLocalFileUploadProgressContainerState(key, state)
    }

    fun moveState(key: String, state: AppState, objectIds: List<String>, folderKey: String): ContainerModelState {
        return filesDependencyContainer.getMoveContainerModelState(state, key, objectIds, folderKey )
    }

    /**
     * Takes an ArrayList, matching the list newState builds from kAssociatedItemIds.
     */
    fun addToBoardState(key: String, state: AppState, objectIds: ArrayList<String>): ContainerModelState {
        return filesDependencyContainer.getAddToBoardContainerModelState( state, key, objectIds )
    }

    /**
     * Forwards every argument in the same order; additionalInfo here is the caller's map, separate
     * from this observable's additonalInfo property.
     */
    fun optionsState(
        key: String,
        state: AppState,
        associatedItemId: List<String>,
        multiSelectStatus: MultiSelectMode,
        isFileSelected: Boolean,
        containerId: String, additionalInfo: HashMap<String, Any>?
    ): ContainerModelState {
        return filesDependencyContainer.getOptionsContainerState(
            key,
            state,
            associatedItemId,
            multiSelectStatus,
            isFileSelected,
            containerId,
            additionalInfo
        )
    }

    fun searchState(key: String, state: AppState): ContainerModelState {
        return filesDependencyContainer.getSearchContainerState(key, state)
    }

    /**
     * Unlike uploadState, shareKey is non-null here and additionalInfo is the caller's map.
     */
    fun sortOptionsState(
        key: String,
        state: AppState,
        associatedItemId: String,
        folderKey: String,
        shareKey: String,
        additionalInfo: HashMap<String, Any>?
    ): ContainerModelState {
        return filesDependencyContainer.getSortOptionsContainerState(
            key,
            state,
            associatedItemId,
            folderKey,
            shareKey,
            additionalInfo
        )
    }

    /**
     * The container method takes key, then the id, then state, unlike the state-first order of
     * most builders.
     */
    fun createFolderState(key: String, associatedItemId: String, state: AppState): ContainerModelState {
        return filesDependencyContainer.getCreateFolderContainerModelState(key, associatedItemId, state)
    }

    /**
     * The fallback used by the else branch of newState for keys without a dedicated builder.
     */
    fun getContainerModelState(key: String, state: AppState) : ContainerModelState {
        return filesDependencyContainer.getContainerModelState(state, key)
    }
}
