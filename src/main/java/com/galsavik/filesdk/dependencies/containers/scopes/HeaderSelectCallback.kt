/*
 * Handles a tap in a multi-select list. When the tapped cell is a HeaderCellModel, it updates the
 * shared multi-select list for the header's title and position and tells the filter fragment. It
 * then always passes the header to the container's multi-select processing.
 */
package com.galsavik.filesdk.dependencies.containers.scopes

import com.galsavik.coresdk.subsystems.state.model.ComponentModel
import com.galsavik.coresdk.utils.MultiSelectItemsList
import com.galsavik.filesdk.components.header.HeaderCellModel
import com.galsavik.filesdk.fragments.ComponentFragment
import com.galsavik.filesdk.fragments.FilterFragment
import unnamed.CellItem

class HeaderSelectCallback(
    private val model: ComponentModel,
    private val fragment: ComponentFragment,
    private val container: UIDependencyContainer) : (CellItem?, String?) -> Unit {

    override fun invoke(cardView: CellItem?, action: String?) {
        if(cardView is HeaderCellModel){
            var items = model.items
            var headerTitle = model.header?.text ?: ""
            MultiSelectItemsList.updateMultiSelectList(items, headerTitle,cardView.position)
            // Only a FilterFragment works here; any other fragment makes this cast throw.
            val header = fragment as FilterFragment
            header.updateMultiSelectHeader(cardView.position,cardView.itemCount+1)
        }
        container.processMultiSelectActionForHeader(model.header,fragment)
    }
}
