/*
 * Decides whether a files container needs its data rebuilt or only its loaded state announced
 * again, and dispatches actions to match. start() just runs dispatchLoadedAction, which looks up
 * the store's container data for containerDataID. On a rebuild for the audio intermediate screen,
 * it collects copies of audio items from search results, recent files or the filter container's
 * file sections. It sends those items on the overlay dispatcher before the main
 * LoadedFilesContainerData action. When data is already present, the main action is sent again and
 * the audio screen only gets a current-file update.
 */
package com.galsavik.coresdk.usecases.filesdata

import com.galsavik.coresdk.subsystems.state.model.ComponentDataModel
import com.galsavik.coresdk.subsystems.state.model.ItemModel
import com.galsavik.coresdk.subsystems.state.model.appstate.AppState
import com.galsavik.coresdk.subsystems.state.model.appstate.ComponentDataListModelState
import com.galsavik.coresdk.subsystems.state.model.appstate.ComponentDataModelKind
import com.galsavik.coresdk.subsystems.state.model.appstate.ComponentDataModelState
import com.galsavik.coresdk.subsystems.state.model.appstate.ContainerModelState
import com.galsavik.coresdk.utils.AppConstants
import org.meldevan.Store
import unnamed.ActionDispatcher
import unnamed.UpdateAudioCurrentFileInIntermediateFilesContainerData
import unnamed.LoadedAudioIntermediateFilesContainerData
import unnamed.LoadedFilesContainerData
import unnamed.Starter

/**
 * containerDataID picks the state entry to check and whether the audio branch runs.
 * filterContainerID and filterContainerDataID name where source items come from. isPaginated
 * switches that source to the paginated state and is passed along in every action.
 */
internal class LoadIntermediateFilesContainerDataUseCase(
    val containerID: String,
    val containerDataID: String,
    val itemID: String,
    val filterContainerID: String,
    val filterContainerDataID: String,
    val actionDispatcher: ActionDispatcher,
    val overlayActionDispatcher: ActionDispatcher,
    val reduxStore: Store<AppState>,
    val isPaginated: Boolean = false,
    val initialIntermediateLoading: Boolean = false
) : Starter {

    fun dispatchLoadedAction() {
        val filesContainerDataState = reduxStore.state.containerDataState[containerDataID]
        // Because && binds tighter than ||, a rebuild happens in three cases: there is no state
        // yet, the audio screen is on its initial load, or a non-audio container was last built
        // for a different parent filter. For example, a stored kParentFilterContainerDataID of A
        // with filterContainerDataID B rebuilds. An audio screen with existing state and
        // initialIntermediateLoading false goes to the else branch.
        if(filesContainerDataState==null || (containerDataID==AppConstants.AUDIO_INTERMEDIATE_SCREEN &&
                    initialIntermediateLoading) || filesContainerDataState.dataListModel?.
            allComponentData?.get(containerDataID)?.metaData?.get("kParentFilterContainerDataID")!=filterContainerDataID
            && containerDataID!=AppConstants.AUDIO_INTERMEDIATE_SCREEN) {
            // Items are gathered only for the audio screen; other containers leave this empty and
            // get only the main action.
            var filteredItems = ArrayList<ItemModel>()

            if(containerDataID==AppConstants.AUDIO_INTERMEDIATE_SCREEN){
                if(filterContainerID == "search") {
                    // The search container state must exist, because of the !!, and it must hold a
                    // component with id searchResult, because first() throws on an empty list.
                    val searchState = reduxStore.state.containerModelState[filterContainerID]!! as ContainerModelState
                    val searchResultComponent = searchState.containerModel.components.filter {
                        it.id=="searchResult"
                    }
                    var searchResultItems:List<ItemModel>? = searchResultComponent.first().items

                    if(containerDataID == AppConstants.AUDIO_INTERMEDIATE_SCREEN){
                        // Keeps only items whose mimeType is exactly audio; a missing mimeType or
                        // a missing info map compares as false, so those items are dropped.
                        searchResultItems = searchResultItems?.filter { itemModel-> itemModel.itemAdditionalInformation?.
                        get("mimeType").equals("audio") } as ArrayList<ItemModel>
                    }

                    // From search results only items whose id equals itemID are kept, each as a
                    // copy.
                    searchResultItems?.filter { itemModel -> itemModel.id==itemID }?.let { filteredList->
                        filteredList.forEach {
                            filteredItems.add(it.makeCopy())
                        }
                    }
                }else if(filterContainerID == "recentfiles") {
                    // Recent files are read from a fixed data-state key, not from
                    // filterContainerDataID.
                    val recentfilesItems = (reduxStore.state.dataState["recentfilesResults"] as ComponentDataModelState?)?.dataModel?.items
                    recentfilesItems?.let { items ->
                        var arrayList: List<ItemModel> = items
                        if(containerDataID == AppConstants.AUDIO_INTERMEDIATE_SCREEN){
                            arrayList = items.filter { itemModel-> itemModel.itemAdditionalInformation?.
                            get("mimeType").equals("audio") }
                        }

                        // Keeps items whose isFolder entry is the string false; an item with no
                        // isFolder entry gives null, which is not equal, so it is dropped.
                        val filteredFolders = arrayList.filter{itemModel -> itemModel.itemAdditionalInformation?.
                        get("isFolder")==false.toString() }

                        filteredFolders.forEach {
                            filteredItems.add(it.makeCopy())
                        }
                    }
                }else {
                    val filesContainerDataState =
                        reduxStore.state.containerDataState[filterContainerDataID]
                    var components =
                        filesContainerDataState?.dataListModel?.allComponentData?.values
                    if(isPaginated){
                        // With pagination the paginated state fully replaces the regular one; if
                        // that entry is missing, components becomes null and nothing is added.
                        val tempPagnContainerState = reduxStore.state.pagncontainerDataState[filterContainerDataID] as ComponentDataListModelState?
                        components =
                            tempPagnContainerState?.dataListModel?.allComponentData?.values
                    }
                    components?.let {
                        val fileSectionOnly =
                            it.filter { allComponentData -> allComponentData.kind == ComponentDataModelKind.filesSection }
                        // Sections are sorted by ascending index, so items are appended section by
                        // section; for example, a section with index 0 contributes its items
                        // before one with index 2.
                        val sortedList: List<ComponentDataModel> =
                            fileSectionOnly.sortedWith(kotlin.Comparator { obj, other ->
                                when {
                                    obj.index > other.index -> {
                                        1
                                    }
                                    obj.index < other.index -> {
                                        -1
                                    }
                                    else -> {
                                        0
                                    }
                                }
                            })

                        sortedList.forEach { foldersNfiles ->
                            var items = foldersNfiles.items

                            if(containerDataID == AppConstants.AUDIO_INTERMEDIATE_SCREEN){
                                items = items.filter { itemModel-> itemModel.itemAdditionalInformation?.
                                get("mimeType").equals("audio") } as ArrayList<ItemModel>
                            }

                            items.forEach { itemModel ->
                                filteredItems.add(itemModel.makeCopy())
                            }
                        }

                    }

                }

                // An empty result sends no overlay action, but the main LoadedFilesContainerData
                // below is still dispatched.
                if(filteredItems.size>0){
                    val action = LoadedAudioIntermediateFilesContainerData(
                        containerID,
                        containerDataID,
                        itemID,
                        filterContainerID,
                        filterContainerDataID,
                        filteredItems,
                        isPaginated
                    )
                    // The overlay action goes out before the main action dispatched below.
                    overlayActionDispatcher.dispatch(action)
                }

            }

            // Sent on every rebuild, audio or not, with the same identifiers but no items.
            val action = LoadedFilesContainerData(
                containerID,
                containerDataID,
                itemID,
                filterContainerID,
                filterContainerDataID,
                isPaginated
            )
            actionDispatcher.dispatch(action)
        } else {
            // Data for this container is already loaded; only re-dispatch the loaded state
            val action = LoadedFilesContainerData(
                containerID,
                containerDataID,
                itemID,
                filterContainerID,
                filterContainerDataID,
                isPaginated
            )
            actionDispatcher.dispatch(action)
            // For the audio screen with data already present, the list is not rebuilt; an update
            // naming itemID goes to the overlay dispatcher instead.
            if(containerDataID == AppConstants.AUDIO_INTERMEDIATE_SCREEN){
                val audioAction = UpdateAudioCurrentFileInIntermediateFilesContainerData(
                    containerID,
                    containerDataID,
                    itemID,
                    isPaginated
                )
                overlayActionDispatcher.dispatch(audioAction)
            }
        }

    }

    /**
     * Runs the check and the dispatches directly, with no suspending call.
     */
    override suspend fun start() {
        dispatchLoadedAction()
    }
}
