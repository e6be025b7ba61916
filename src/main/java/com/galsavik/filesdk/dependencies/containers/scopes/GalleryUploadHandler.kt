/*
 * Dispatches a gallery upload action for one item. The action handler receives the item IDs, the
 * upload type GALLERY, the upload folder and the share key; null action strings are ignored.
 */
package com.galsavik.filesdk.dependencies.containers.scopes

import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.coresdk.subsystems.state.model.ItemModel
import com.meldalia.cloud.tej.client.picker.common.UploadActionType
import com.galsavik.coresdk.utils.MultiSelectItemsList
import com.galsavik.filesdk.fragments.ComponentFragment
import kotlin.jvm.internal.Ref
import unnamed.CellItem

/**
 * Click handler for the gallery upload button.
 * Handles gallery-based upload action with selected items and folder info.
 */
internal class GalleryUploadHandler(
    private val model: ItemModel,
    private val uploadFolder: Ref.ObjectRef<String>,
    private val shareKey: Ref.ObjectRef<String>,
    private val container: UIDependencyContainer,
    private val fragment: ComponentFragment?
) : ((CellItem?, String?) -> Unit) {

    override fun invoke(cardView: CellItem?, string: String?) {
        string?.let { action ->
            container.actionHandler.processAction(
                ActionTypes.valueOf(action),
                model,
                HashMap<String, Any>().apply {
                    // The item's own associated IDs win; only when that list is empty are the
                    // globally multi-selected IDs sent instead.
                    if(model.associatedItemId.isEmpty())
                        put("kAssociatedItemIds",
                            MultiSelectItemsList.getSelectedIDs())
                    else
                        put("kAssociatedItemIds", model.associatedItemId)
                    put("kUploadActionType", UploadActionType.GALLERY)
                    // Folder and share key are read from their refs at click time, so values
                    // assigned after construction are the ones sent.
                    put("kUploadFolder",uploadFolder.element)
                    put("shareKey",shareKey.element)
                },
                fragment
            )
        }
    }
}
