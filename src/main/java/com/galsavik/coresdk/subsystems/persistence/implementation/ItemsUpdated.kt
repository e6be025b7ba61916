/*
 * Turns a changed file object into store actions for the screen the object belongs to. The
 * operation list and the flags in the object's metadataOperations map choose one of three paths.
 * During initial sync, sections are appended to a screen that already shows content. For a
 * metadata update whose scanned operations point at valid sections and items, only the touched
 * items are dispatched. Otherwise the whole screen is rebuilt from a header or empty screen, an
 * uploads section and the file sections. The screen key, derived from the folder key, ties
 * together the stored state that is read, the dispatched actions and the component keys.
 */
package com.galsavik.coresdk.subsystems.persistence.implementation

import com.galsavik.coresdk.subsystems.state.model.ActionItemModel
import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.coresdk.subsystems.state.model.ComponentDataListModel
import com.galsavik.coresdk.subsystems.state.model.ComponentDataModel
import com.galsavik.coresdk.subsystems.state.model.ItemKind
import com.galsavik.coresdk.subsystems.state.model.ItemModel
import com.galsavik.coresdk.subsystems.state.model.appstate.AppState
import com.galsavik.coresdk.subsystems.state.model.appstate.ComponentDataModelKind
import com.galsavik.coresdk.utils.AppConstants
import com.galsavik.coresdk.utils.Util
import com.vallelia.jio.jiosdk.cacheimplementation.JioFileObject
import kotlinx.coroutines.delay
import unnamed.AppendItemModelsForComponentData
import unnamed.EmptySection
import unnamed.FileOperation
import unnamed.ItemActionType
import unnamed.LoadedFilesContainerState
import unnamed.LoadedItemModelsForComponentData
import unnamed.LogUtils
import unnamed.SortOrder

/**
 * Must run in a coroutine because a move suspends it. It returns nothing and acts only by
 * dispatching actions through the receiver's actionDispatcher and by resetting fields of fileObj.
 */
suspend fun FilesDataStore.updateItemsForDetailsAndDelete(fileObj: JioFileObject) {

    // Stays a fresh FileOperation unless a metadata update supplies operations; only the first
    // operation in the list decides which path is taken below.
    var mfileOperation: FileOperation = FileOperation()
    var operationsss = arrayListOf<FileOperation>()
    var isFromInitialSync = false
    var metaDataChanged = 0
    // Both keys must be present; when both flags are set, this branch wins and isFromInitialSync
    // stays false. An object with neither flag leaves the operation list empty.
    if ((fileObj.metadataOperations["metadataOperations"] != null && fileObj.metadataOperations["isFromMetadataUpdate"] != null)
    ) {
        operationsss =
            fileObj.metadataOperations["metadataOperations"] as ArrayList<FileOperation>
        // An empty list keeps the fresh operation, so nothing is read from it.
        if (operationsss.size > 0) {
            mfileOperation = operationsss.first()
        }

    } else if (fileObj.metadataOperations["metadataOperations"] != null && fileObj.metadataOperations["isFromInitialSync"] != null) {
        isFromInitialSync = true
    }
    if (mfileOperation.operation == ItemActionType.move) {
        // Suspends the coroutine for 500 ms, without blocking the thread, before the object is
        // read.
        delay(500)
    }

    // For these operations the work uses a snapshot, and the original's operation fields are
    // cleared at once, so a later call on the same object no longer sees them. For other
    // operations the original itself is used.
    val jioFileObject = if (mfileOperation.operation == ItemActionType.none
        || mfileOperation.operation == ItemActionType.move
        || mfileOperation.operation == ItemActionType.add
    ) {

        fileObj.makeCopy().also {
            fileObj.fileOperation = FileOperation()
            fileObj.metadataOperations = HashMap()
        }


    } else {
        fileObj
    }


    LogUtils.debug(
        TAG,
        "jioFileObject = ${jioFileObject.mSectionedList.size}" + "," + jioFileObject.mFolderKey
    )
    LogUtils.debug(TAG, "fileOperation = ${jioFileObject.fileOperation}")
    // When the filter lookup returns a blank string, the folder key itself becomes the screen key,
    // which then names the stored container state and every dispatched action.
    var updateScreenKey = Util.stringKeyForJioFileFilterType(jioFileObject.mFolderKey)
    if (updateScreenKey.isBlank()) {
        updateScreenKey = "${jioFileObject.mFolderKey}"
    }
    LogUtils.debug(TAG, "update screen key  = $updateScreenKey")
    var sections = arrayListOf<EmptySection>()
    try {
        // Sections are copied one by one; if any copy throws, the object's own list is used
        // instead and its sections are shared with the object.
        jioFileObject.mSectionedList.forEach { sections.add(it.copy()) }

    } catch (e: Exception) {
        sections = jioFileObject.mSectionedList
    }


    // Reads the screen's current model from the store to decide whether the screen already shows
    // content.
    var dataListModel =
        (reduxStore.state as AppState).containerDataState[updateScreenKey]?.dataListModel
    var emptyScreen = false
    // A missing model, a model with no component data, or one holding an emptyScreens entry all
    // count as an empty screen.
    if (dataListModel == null || dataListModel.allComponentData.isNullOrEmpty()) {
        emptyScreen = true
    } else {
        dataListModel = (reduxStore.state as AppState).containerDataState[updateScreenKey]?.dataListModel
        emptyScreen = dataListModel!!
            .allComponentData
            .get("emptyScreens") != null
    }

    // Appending happens only to a screen that already has content; an empty screen during initial
    // sync goes to the else branch instead.
    if (isFromInitialSync==true && !emptyScreen){
        if (jioFileObject.metadataOperations["isFromInitialSync"] != null) {
            // This fresh model holds only this pass's sections, not what the screen already shows,
            // because it is sent as an append.
            var dataListModel = ComponentDataListModel()

            // The Folders section becomes a folders component and every other section becomes a
            // files component keyed by its name, with a null name giving an empty key. Sections
            // without items are skipped.
            sections.forEach {
                if ("Folders".equals(it.sectionName)) {
                    if (it.items.size > 0) {
                        val key = it.sectionName ?: ""
                        val items = getItemModelList(
                            ArrayList(it.items),
                            "Folders",
                            updateScreenKey,
                            dataRepository.mContext
                        )
                        dataListModel.allComponentData.put(
                            key,
                            ComponentDataModel(
                                key,
                                ComponentDataModelKind.foldersSection, items
                            )
                        )
                    }
                } else {
                    if (it.items.size > 0) {
                        val key = it.sectionName ?: ""
                        val items = getItemModelList(
                            ArrayList(it.items),
                            key,
                            updateScreenKey,
                            dataRepository.mContext
                        )

                        dataListModel.allComponentData.put(
                            key,
                            ComponentDataModel(
                                key,
                                ComponentDataModelKind.filesSection, items
                            )
                        )
                    }
                }
            }

            // Nothing is dispatched when every section was empty.
            if (dataListModel.allComponentData.size > 0) {
                LogUtils.debug(
                    TAG,
                    "actionDispatcher.dispatch:: key = $updateScreenKey"
                )
                val action = AppendItemModelsForComponentData(
                    containerDataId = updateScreenKey,
                    dataListModel = dataListModel,
                    containerId = updateScreenKey,
                    null,
                    null,
                    operations = operationsss
                )
                actionDispatcher.dispatch(action)
            }
        }
        // Cleared whether or not anything was dispatched, so the same sync data is not appended on
        // a later call.
        fileObj.fileOperation = FileOperation()
        fileObj.metadataOperations = HashMap()



    } else {

        var itemForSection = false
        // Scans the operations in order and stops at the first one that sets a flag; either flag
        // sends the work to the full rebuild below.
        run metaDataFetched@{
            operationsss.forEach {

                // An add into a section that now holds exactly one item sets itemForSection and
                // forces the full rebuild. For example, sectionIndex 2 with sections[2].items.size
                // equal to 1 does this.
                if (
                    it.sectionIndex > -1
                    &&
                    sections.size > it.sectionIndex
                    &&
                    sections.get(it.sectionIndex).items.size == 1
                    &&
                    it.operation == ItemActionType.add
                ) {
                    itemForSection = true
                    return@metaDataFetched
                }

                // Stop at the first operation without a valid section or item index
                if (it.sectionIndex == -1 || it.itemIndex == -1) {
                    metaDataChanged = 1
                    return@metaDataFetched
                }


            }
        }
        // The item-level path needs an operation other than none or move, no section made by an
        // add, and valid indexes in every scanned operation.
        if (mfileOperation.operation != ItemActionType.none
            && mfileOperation.operation != ItemActionType.move
            && !itemForSection
            && metaDataChanged == 0
        ) {
            // Without the metadata-update flag, this path dispatches nothing and only clears the
            // operation data.
            if (jioFileObject.metadataOperations["isFromMetadataUpdate"] != null) {
                var selectedList = arrayListOf<ItemModel>()
                run selectionMode@{
                    operationsss.forEach {

                        // A delete with targetSectionIndex 1 replaces the screen with its
                        // empty-screen model. The return leaves the whole function and skips the
                        // item dispatch for any items gathered so far.
                        if (it.operation == ItemActionType.delete
                            && it.targetSectionIndex == 1
                        ) {
                            val dataListModel =
                                ComponentDataListModel()
                            dataListModel.allComponentData.put(
                                "emptyScreens", getEmptyScreenComponentDataModel(
                                    jioFileObject.mFolderKey
                                )
                            )
                            actionDispatcher.dispatch(
                                LoadedFilesContainerState(
                                    updateScreenKey, dataListModel

                                )
                            )


                            fileObj.fileOperation = FileOperation()
                            fileObj.metadataOperations = HashMap()
                            return
                        } else {
                            // Every other operation becomes one item model, built from its file
                            // and its section name.
                            val model =
                                Util.getItemModel(it.file, it.sectionName, updateScreenKey)
                            selectedList.add(model)
                        }
                    }
                    // All collected item models are sent in one action, together with the full
                    // operation list.
                    val action = LoadedItemModelsForComponentData(
                        containerDataId = updateScreenKey,
                        itemModels = selectedList,
                        containerId = updateScreenKey,
                        operations = operationsss
                    )
                    actionDispatcher.dispatch(action)
                }
            }

            // Cleared after the dispatch, so these operations are not applied again on the next
            // call.
            fileObj.fileOperation = FileOperation()
            fileObj.metadataOperations = HashMap()

        } else {

            // Full rebuild: the screen's whole model is built here and dispatched through
            // LoadedFilesContainerState.
            val dataListModel = ComponentDataListModel()
            if (!sections.isNullOrEmpty()) {
                val sortType = dataRepository.currentSortType;
                // This context travels with the header item and carries the current sort type and
                // the screen key.
                var context: HashMap<String, String> = HashMap<String, String>()
                context["kSortType"] = sortType.name
                context["kFolderKey"] = updateScreenKey


                // Suggestions override the current sort with date created and switch off both the
                // sort and the grid/list layout options.
                if (updateScreenKey == "suggestions") {
                    context.put(AppConstants.DISABLE_SORT_TYPE_KEY, "true")
                    context.put(AppConstants.DISABLE_GRID_LIST_LAYOUT_KEY, "true")
                    context.put("kSortType", SortOrder.SORT_BY_DATE_CREATED.name)
                }
                val actionItemModel: ActionItemModel
                // These screen keys offer only the sort option; every other screen also offers the
                // grid layout action.
                if (updateScreenKey == "photos" ||
                    updateScreenKey == "videos" ||
                    updateScreenKey == "documents" ||
                    updateScreenKey == "image" ||
                    updateScreenKey == "offline" ||
                    updateScreenKey == "favourite" ||
                    updateScreenKey == "myscans"
                ) {
                    actionItemModel = ActionItemModel(
                        null, null,
                        arrayListOf(ActionTypes.showSortOption)
                    )
                } else {
                    actionItemModel = ActionItemModel(
                        null, arrayListOf(ActionTypes.gridLayout),
                        arrayListOf(ActionTypes.showSortOption)
                    )

                }



                // The header appears only when there are files or uploads. With neither, the
                // emptyScreens entry takes its place even when sections exist.
                if ((jioFileObject.mJioFilesList.isNullOrEmpty()) && (jioFileObject.uploadList.isNullOrEmpty())) {
                    dataListModel.allComponentData.put(
                        "emptyScreens", getEmptyScreenComponentDataModel(
                            jioFileObject.mFolderKey
                        )
                    )
                } else {
                    val item = ItemModel(
                        "AllFilesHeader",
                        "",
                        "",
                        null,
                        arrayListOf(),
                        null,
                        actionItemModel,
                        null,
                        0,
                        ItemKind.cellWithTwoButtons,
                        context
                    )
                    var list = arrayListOf(item)
                    dataListModel.allComponentData.put(
                        "header", ComponentDataModel(
                            "",
                            ComponentDataModelKind.headerSection,
                            list, 0
                        )
                    )
                }


                // Uploads get their own component under the key Uploading, built from the upload
                // list.
                if (!jioFileObject.uploadList.isNullOrEmpty()) {
                    LogUtils.debug(
                        TAG,
                        "upload list for:: key = $updateScreenKey and uploadList Size ${jioFileObject.uploadList?.size}"
                    )
                    val items = getItemModelListForUpload(jioFileObject.uploadList)

                    dataListModel.allComponentData.put(
                        "Uploading", ComponentDataModel(
                            "Uploading",
                            ComponentDataModelKind.uploadsSection, items
                        )
                    )

                }

                // Same grouping as the append path, except that on suggestions every files section
                // uses the key suggestions instead of its own name.
                sections.forEach {
                    if ("Folders".equals(it.sectionName)) {
                        if (it.items.size > 0) {
                            val key = it.sectionName ?: ""
                            val items = getItemModelList(
                                ArrayList(it.items),
                                "Folders",
                                updateScreenKey,
                                dataRepository.mContext
                            )
                            dataListModel.allComponentData.put(
                                key,
                                ComponentDataModel(
                                    key,
                                    ComponentDataModelKind.foldersSection, items
                                )
                            )
                        }
                    } else {
                        if (it.items.size > 0) {
                            var key = it.sectionName ?: ""
                            if (updateScreenKey == "suggestions")
                                key = updateScreenKey
                            val items = getItemModelList(
                                ArrayList(it.items),
                                key,
                                updateScreenKey,
                                dataRepository.mContext
                            )

                            dataListModel.allComponentData.put(
                                key,
                                ComponentDataModel(
                                    key,
                                    ComponentDataModelKind.filesSection, items
                                )
                            )

                        }
                    }
                }


            } else {
                // With no sections, uploads alone fill the screen. Without uploads, suggestions
                // get nothing and any other screen gets the empty-screen model.
                if (!jioFileObject.uploadList.isNullOrEmpty()) {
                    LogUtils.debug(
                        TAG,
                        "upload list for:: key = $updateScreenKey and uploadList Size ${jioFileObject.uploadList?.size}"
                    )
                    val items = getItemModelListForUpload(jioFileObject.uploadList)

                    dataListModel.allComponentData.put(
                        "Uploading", ComponentDataModel(
                            "Uploading",
                            ComponentDataModelKind.uploadsSection, items
                        )
                    )

                } else if (updateScreenKey == "suggestions") {
                    // Suggestions get no empty screen
                } else {
                    dataListModel.allComponentData.put(
                        "emptyScreens", getEmptyScreenComponentDataModel(
                            jioFileObject.mFolderKey
                        )
                    )
                }
            }

            // For suggestions with neither sections nor uploads the model stays empty, so no
            // action is sent and the stored state is left as it was.
            if (dataListModel.allComponentData.size > 0) {

                LogUtils.debug(
                    TAG,
                    "actionDispatcher.dispatch:: key = $updateScreenKey"
                )
                actionDispatcher.dispatch(
                    LoadedFilesContainerState(
                        updateScreenKey, dataListModel

                    )
                )
            }
        }
    }
}
