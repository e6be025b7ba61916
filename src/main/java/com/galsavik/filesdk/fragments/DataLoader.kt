/*
 * Applies a received list of cells to a FilterFragment and updates its multi-select and render
 * state. Non-empty cells become the fragment's cell list and, unless the current filter fragment
 * is a FolderFragment, seed its multi-select model. Only the first load per fragment restores
 * persisted data or reports rendering to a ViewContract parent. Each call ends by copying the
 * container's multi-select mode into the fragment.
 */
package com.galsavik.filesdk.fragments

import com.galsavik.coresdk.subsystems.state.model.ComponentModel
import com.galsavik.coresdk.subsystems.state.model.MultiSelectMode
import com.galsavik.coresdk.utils.MultiSelectItemsList
import com.galsavik.filesdk.dependencies.containers.scopes.UIDependencyContainer
import unnamed.CellItem
import unnamed.ViewContract

class DataLoader(private val cells: ArrayList<CellItem>, private val fragment: FilterFragment, private val componentModels: ArrayList<ComponentModel>) {

    fun load() {
        if (cells.isNotEmpty()) {
            fragment.setCellModelList(cells)
            if (UIDependencyContainer.getFilterFragment() !is FolderFragment) {
                fragment.fillMultiSelectModel(cells)
            }
            // Keep the received multi-select flag in sync with the container's multi-select mode
            if (fragment.containerModel?.multiSelectMode != MultiSelectMode.On || !fragment.receivedMultiSelectData) {
                // Switching Off after data was received clears the flag and refreshes the adapter
                // so the selection state is dropped.
                if (fragment.containerModel?.multiSelectMode == MultiSelectMode.Off && fragment.receivedMultiSelectData) {
                    fragment.receivedMultiSelectData = false
                    fragment.updateComponentAdapter()
                }
                if (fragment.containerModel?.multiSelectMode == MultiSelectMode.On) {
                    fragment.receivedMultiSelectData = true
                }
            }
        }
        if (MultiSelectItemsList.isMultiSelectModeEnabled) {
            fragment.updateBottomOverLay(componentModels, fragment)
        }

        if (!fragment.isDataModelRequestSent) {
            // Set before the work below so that later load calls skip restoring and render
            // reporting.
            fragment.isDataModelRequestSent = true

            // Restores for the offline, favourite and myscans keys, or for any key with no cells;
            // a null key sends an empty list.
            if (fragment.key == "offline" || fragment.key == "favourite" || fragment.key == "myscans" || cells.isEmpty()) {
                val fileDependencies = ArrayList<String>()
                fragment.key?.let { path ->
                    fileDependencies.add(path)
                }
                fragment.restorePersistedFilesData(fileDependencies)
            }
            val parent = fragment.parentFragment
            if (fragment.renderFlag && parent != null) {
                if (parent is ViewContract) {
                    parent.renderFinished(FilterFragment::class.java.name)
                }
                fragment.renderFlag = false
            }
        }
        fragment.containerModel?.let {
            it.multiSelectMode?.let { mode ->
                fragment.muliSelectMode = mode
            }
        }
    }
}
