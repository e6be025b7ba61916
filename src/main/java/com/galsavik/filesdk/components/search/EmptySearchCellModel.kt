/*
 * Wraps an empty-search item for the list. It reads the searched text from the item's info map
 * once, when the model is created, and config hands that text to an EmptySearchCell.
 */
package com.galsavik.filesdk.components.search

import com.galsavik.coresdk.subsystems.state.model.AdditionalInfo
import com.galsavik.coresdk.subsystems.state.model.ThemeModel
import unnamed.BaseViewHolder
import unnamed.CellItem
import unnamed.EmptySearchItemModel

class EmptySearchCellModel(
        override val model: EmptySearchItemModel,
        var themeModel: ThemeModel?,
        private val columns: String,
        private val margin: String,
        private val padding: String

) : CellItem() {
    /**
     * This is null when the info map or its message entry is missing. In that case config skips
     * setText, and the cell's text stays as it was.
     */
    val searchText: String? = model.info?.get(AdditionalInfo.message)

    init {
        this.id = model.id
    }

    override fun config(view: BaseViewHolder) {
        if (view is EmptySearchCell) {
            searchText?.let { view.setText(it) }
        }
    }

    override val type: String get() {
        return model.id
    }

    override val aspectRatio: Double get() {
        return -1.0
    }


}
