/*
 * Handles clicks on items under a section header. For a non-null action key, it passes the item
 * model and the header's kFolderKey to the container's click processing.
 */
package com.galsavik.filesdk.dependencies.containers.scopes

import com.galsavik.coresdk.subsystems.state.model.ItemModel
import unnamed.CellItem
import unnamed.SectionHeaderItem

internal class FolderClickHandler(
    val sectionItem: SectionHeaderItem,
    val container: UIDependencyContainer,
    val model: ItemModel
) : (CellItem?, String?) -> Unit {
    override fun invoke(cell: CellItem?, actionKey: String?) {
        if (actionKey != null) {
            // The folder key comes from the header's model, not the clicked cell. A missing key
            // fails the String cast.
            container.processOnClick(
                actionKey, model, hashMapOf("kFolderKey"
                    to (sectionItem.model.itemAdditionalInformation?.get("kFolderKey") as String)
                )
            )
        }
    }
}
