/*
 * Groups fetched files for one container into sections, sends them to app state as an append
 * action, and records paging bookkeeping. Each direction's list in files is grouped into
 * componentDataListModel, starting from the empty-sections map already kept in lastFileDict when
 * there is one. After that comes the fetched-section status update, then the offset read, then the
 * dispatch. The page number and per-direction offsets are stored last.
 */
package com.galsavik.coresdk.subsystems.persistence.implementation

import com.galsavik.coresdk.subsystems.state.model.ComponentDataListModel
import com.galsavik.coresdk.utils.AppConstants
import com.galsavik.coresdk.utils.Util
import com.vallelia.jio.jiosdk.system.JioFile
import unnamed.AppendItemModelsForComponentData
import unnamed.LimitConstants

@Suppress("UNCHECKED_CAST")
internal fun FilesDataStore.sendAppendItemModelsToAppState(
    containerDataId: String,
    isFilePicker: Boolean,
    files: Map<String, ArrayList<JioFile>?>?,
    componentDataListModel: ComponentDataListModel,
    containerId: String
) {
    // The FILEPICKER prefix keeps picker data apart from the normal view in lastFileDict and
    // pageNoDict. Grouping, status and offset still use the unprefixed containerDataId.
    var containerDataIdKey = containerDataId
    if (isFilePicker)
        containerDataIdKey = "$FILEPICKER$containerDataId"
    var sectionMap =
        hashMapOf<String, Any>()
    // Reuse the sections already stored for this container, if any
    val emptySections = (lastFileDict[containerDataIdKey] as HashMap<Any, Any>?)?.get(AppConstants.EMPTY_SECTIONS_KEY)
    if (emptySections != null)
        sectionMap =
            emptySections as HashMap<String, Any>
    files?.entries?.forEach {
        val key = it.key
        // A null list is skipped for grouping but is still passed to saveFilesOffsetDate below.
        it.value?.let { fileList ->
            Util.groupListIntoSections(
                fileList,
                sortType = dataRepository.currentSortType,
                containerDataID = containerDataId,
                model = componentDataListModel,
                emptySections = sectionMap,
                direction = key
            )
        }
    }
    updateFetchedSectionStatus(componentDataListModel, containerDataId)
    val offset = getOffset(containerDataId)
    val action = AppendItemModelsForComponentData(
        containerDataId,
        componentDataListModel,
        containerId,
        0,
        false,
        null,
        false,
        true,
        offset,
        isFilePicker
    )
    actionDispatcher.dispatch(action)
    // Pages are counted from 1
    val pageNo = (offset / LimitConstants.limit) + 1
    (lastFileDict[containerDataIdKey] as HashMap<Any, Any>?)
        ?.put(AppConstants.OFFSET_KEY, offset)
    pageNoDict?.put(containerDataIdKey, pageNo)
    // Each direction is saved with half the page limit, e.g. 10 when the limit is 20.
    files?.entries?.forEach { map ->
        saveFilesOffsetDate(section = containerId,
        folderKey = containerDataId,
        isFilePicker = isFilePicker,
        fileList = map.value,
        direction = map.key,
        currentLimit = (LimitConstants.limit / 2))
    }
}
