package com.galsavik.filesdk.dependencies.containers.scopes

import com.galsavik.coresdk.subsystems.state.model.ItemModel
import unnamed.CellItem
import unnamed.CreateFolderItemView

/**
 * Click handler for folder name.
 * Extracts the folder name from the view and forwards the click.
 */
internal class FolderNameClickHandler(
    private val folderView: CreateFolderItemView,
    private val container: UIDependencyContainer,
    private val itemModel: ItemModel
) : ((CellItem?, String?) -> Unit) {

    override fun invoke(cardView: CellItem?, string: String?) {
        // A null action does nothing.
        string?.let { action ->
            val hashMap = HashMap<String, Any>().apply {
                // folderName is read from the view when clicked, not when the handler was created.
                put("folderName", folderView.folderName)
            }
            container.processOnClick(action, itemModel, hashMap)
        }
    }
}
