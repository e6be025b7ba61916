/*
 * For a non-null action key, passes the item's kUploadFolder and kFilterKey values, with the model
 * and fragment, to the container's click processing.
 */
package com.galsavik.filesdk.dependencies.containers.scopes

import com.galsavik.coresdk.subsystems.state.model.ItemModel
import com.galsavik.filesdk.fragments.ComponentFragment
import unnamed.CellItem

internal class UploadFolderClickHandler(
    val model: ItemModel,
    val fragment: ComponentFragment?,
    val container: UIDependencyContainer
) : (CellItem?, String?) -> Unit {
    override fun invoke(cell: CellItem?, actionKey: String?) {
        if (actionKey != null) {
        // Both values are cast to String before the fragment is checked, so a missing key throws
        // even when the fragment is null.
        val actionInfo = hashMapOf<String, Any>(
            "kUploadFolder"
                to (model.itemAdditionalInformation
                ?.get("kUploadFolder") as String),
            "kFilterKey"
                    to (model.itemAdditionalInformation
                ?.get("kFilterKey") as String)
        )
        fragment?.let {
            container.processOnClick(actionKey, model, actionInfo, it)
        }
        }
    }
}
