/*
 * Holds the selection state of a sectioned item list as one process-wide object. Selected items
 * are kept by id together with their list positions, and per-section counts of selected items are
 * compared with registered section sizes to decide whether a section header counts as fully
 * selected. Single taps go through addSelectedItem and removeSelectedItem, header taps through
 * updateMultiSelectList, and paginated loads through appendMultiSelectSection. Section sizes must
 * be registered with addOriginalSectionSize first, otherwise headers never become selected and
 * appends add nothing. Some operations push the live selectedItemIds map to an optional
 * ItemStateListener.
 */
package com.galsavik.coresdk.utils

import com.galsavik.coresdk.subsystems.state.model.AdditionalInfo
import com.galsavik.coresdk.subsystems.state.model.ItemModel
import java.util.concurrent.ConcurrentHashMap
import unnamed.LogUtils
import unnamed.ItemStateListener

object MultiSelectItemsList {


    /**
     * Selected items keyed by id; this live map is what the listener receives.
     */
    val selectedItemIds = ConcurrentHashMap<String, ItemModel>()
    /**
     * List position of each selected id, kept in step with selectedItemIds.
     */
    val selectedItemPosition = ConcurrentHashMap<String, Int>()
    /**
     * Per-section flag, true when every item of the section is selected.
     */
    val headerState = hashMapOf<String, Boolean>()
    /**
     * Number of selected items per section.
     */
    val currentSectionSize = hashMapOf<String, Int>()
    /**
     * Total items per section; survives clearSelection and clearAll, only clearOriginalSections
     * empties it.
     */
    val originalSectionSize = hashMapOf<String, Int>()

    /**
     * Tells callers whether the last operation flipped a header's selected state.
     */
    var headerStateChanged = false

    private var interactor: ItemStateListener? = null

    var isMultiSelectModeEnabled = false

    var appendPagiantedItems = false

    var isSingleFileSelection = false

    var isFilePickerModeEnabled = false
        private set

    /**
     * Position of the item replaced in single selection, -1 when none.
     */
    var lastSelectedPositionInSingleUpload = -1


    /**
     * Replaces the selected ids but leaves positions and section counts untouched.
     */
    fun maintainSingleSelection(itemModel: ItemModel) {
        selectedItemIds.clear()
        selectedItemIds[itemModel.id] = itemModel
        interactor?.updateItems(selectedItemIds)
    }


    /**
     * Toggles a whole section: a selected header deselects all its items, otherwise all are
     * selected; headerStateChanged is always set true and the listener is not notified.
     */
    fun updateMultiSelectList(
        sectionItems: ArrayList<ItemModel>?,
        headerId: String,
        startPosition: Int
    ) {
        if (headerState[headerId] != null && headerState[headerId] == true) {
            headerState[headerId] = false
            if (sectionItems != null) {
                removeSelectedItems(sectionItems)
                currentSectionSize[headerId] = 0
            }
            headerStateChanged = true
        } else {
            headerState[headerId] = true
            if (sectionItems != null) {
                addSelectedItems(sectionItems, startPosition)
                currentSectionSize[headerId] = sectionItems.size
            }
            headerStateChanged = true


        }
    }

    /**
     * Positions follow the header: startPosition 4 with three items gives 5, 6 and 7.
     */
    fun addSelectedItems(sectionItems: ArrayList<ItemModel>?, startPosition: Int) {
        var nextPosition = startPosition + 1
        sectionItems?.map { item ->
            selectedItemIds[item.id] = item
            selectedItemPosition[item.id] = nextPosition++
        }
    }

    /**
     * Drops the ids from both maps; section counts and header flags are left to the caller.
     */
    fun removeSelectedItems(sectionItems: ArrayList<ItemModel>?) {
        sectionItems?.let { sectionSizeList ->

            val listIds = sectionSizeList.map { it.id }
            selectedItemIds.keys.removeAll { it in listIds }
            selectedItemPosition.keys.removeAll { it in listIds }
        }
    }


    fun addSelectedItem(itemModel: ItemModel, position: Int) {

        if (isSingleFileSelection) {
            // With at most one selection this is the previous item's position.
            lastSelectedPositionInSingleUpload = selectedItemPosition.values.firstOrNull() ?: -1
            clearSelection()
        }
        itemModel.itemAdditionalInformation?.let {
            val title = it[AdditionalInfo.sectionName]
            title?.let {
                // Example: original size 3 and 2 already selected make size 3, so the header turns
                // true and headerStateChanged is set if it was false.
                var size = currentSectionSize[title] ?: 0
                currentSectionSize[title] = ++size

                val currentHeaderState = headerState[title] ?: false

                if (originalSectionSize[title] == size) {
                    headerState[title] = true
                } else {
                    headerState[title] = false
                }
                /**
                 * header state will change only when it is header is completely selected or deselected
                 */
                headerStateChanged = currentHeaderState != headerState[title]
            }
        }
        // Unlike removal, adding does not notify the listener.
        selectedItemIds[itemModel.id] = itemModel
        selectedItemPosition[itemModel.id] = position
        LogUtils.debug(
            "processOnLongClick",
            " hasHeaderStateChanged(): " + hasHeaderStateChanged()
        )
    }

    fun removeSelectedItem(itemModel: ItemModel) {
        itemModel.itemAdditionalInformation?.let {
            val title =
                it[AdditionalInfo.sectionName]
            title?.let {
                // Only known sections are decremented, so no count is created for an untracked
                // section.
                if (currentSectionSize.containsKey(it)) {
                    var size = currentSectionSize[it] ?: 1
                    currentSectionSize[it] = --size
                    val currentHeaderState = headerState[it] ?: false
                    // Example: original 3, count 3 drops to 2, so the header turns false and
                    // headerStateChanged becomes true.
                    if (originalSectionSize[it] == size) {
                        headerState[it] = true
                    } else {
                        headerState[it] = false
                    }
                    headerStateChanged = currentHeaderState != headerState[it]
                }

            }

        }
        if (selectedItemIds.containsKey(itemModel.id)) selectedItemIds.remove(itemModel.id)


        selectedItemPosition.remove(itemModel.id)
        interactor?.updateItems(selectedItemIds)
    }

    fun getSelectedIDs(): ArrayList<String> {
        return ArrayList<String>(
            selectedItemIds.values.map { item ->
                item.id
            })
    }

    /**
     * Only items whose additional info holds "brateriaFileType" are included; the rest are
     * skipped.
     */
    fun getSelectedPair(): ArrayList<Pair<String, String>> {
        val list: ArrayList<Pair<String, String>> = arrayListOf()
        selectedItemIds.values.map { item ->
            val additionalInfo = item.itemAdditionalInformation
            if (additionalInfo != null) {
                val fileType = additionalInfo["brateriaFileType"]
                fileType?.also {
                    list.add(Pair(item.id, fileType))
                }
            }
        }
        return list
    }

    fun getItemsMap(): HashMap<String, ItemModel> {
        // Returns a copy, so later selection changes do not affect it.
        return HashMap(selectedItemIds)
    }

    fun getSelectedFilesCount(): Int {
        return selectedItemIds.size
    }

    fun getSelectedPositions(): ArrayList<Int> {
        // Order follows map iteration, not selection order.
        return ArrayList(selectedItemPosition.values)
    }

    /**
     * Either all items are selected or all items are deselected for particular header
     */
    fun hasHeaderStateChanged(): Boolean {
        return headerStateChanged
    }

    fun clearAll() {
        // Section sizes and the listener are kept.
        clearSelection()
        isMultiSelectModeEnabled = false
        isSingleFileSelection = false
        isFilePickerModeEnabled = false
        lastSelectedPositionInSingleUpload = -1
    }

    fun clearSelection() {
        selectedItemIds.clear()
        selectedItemPosition.clear()
        headerState.clear()
        currentSectionSize.clear()
        // The listener receives the now empty live map.
        interactor?.updateItems(selectedItemIds)
    }

    /**
     * True when any section is fully selected.
     */
    fun isHeaderSelected(): Boolean {
        var headerStateSelected = false
        headerState.entries.forEach {
            if (it.value) {
                headerStateSelected = true
            }
        }
        return headerStateSelected
    }

    fun addOriginalSectionSize(section: String, sectionSize: Int) {
        originalSectionSize[section] = sectionSize
    }

    fun clearOriginalSections() {
        originalSectionSize.clear()
    }

    private fun appendMultiSelectList(sectionItems: ArrayList<ItemModel>?, headerId: String) {
        sectionItems?.let {
            // The registered section size serves as the start position: size 10 and 5 new items
            // give positions 11 to 15 and a count of 15. Header flags are not updated.
            originalSectionSize[headerId]?.also { startPosition ->
                addSelectedItems(sectionItems, startPosition)
                val newSize = it.size + (currentSectionSize[headerId] ?: 0)
                currentSectionSize[headerId] = newSize
            }
        }
    }

    fun appendMultiSelectSection(multiSelectSection: HashMap<String, ArrayList<ItemModel>>) {
        val titles = multiSelectSection.keys
        titles.map { key ->
            val sectionItems = multiSelectSection[key]
            appendMultiSelectList(sectionItems, key)
        }
    }

    /**
     * Only one listener is held; a new call replaces it.
     */
    fun setInteractor(interactor: ItemStateListener) {
        this.interactor = interactor
    }

    fun resetInteractor() {
        interactor = null
    }

    fun enableFilePickerMode() {
        // This is the only setter; clearAll turns the mode off again.
        isFilePickerModeEnabled = true
    }


}
