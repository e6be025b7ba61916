/*
 * Sends a non-null action from a full-screen audio cell to the container's click processing. The
 * key map carries the cell item's kCurrentIndex as a string.
 */
package com.galsavik.filesdk.dependencies.containers.scopes

import com.galsavik.coresdk.subsystems.state.model.ItemModel
import com.galsavik.filesdk.fragments.ComponentFragment
import unnamed.CellItem
import unnamed.FullScreenAudioCellModel

class ItemIndexCallback(
    private val holder: FullScreenAudioCellModel,
    private val container: UIDependencyContainer,
    private val model: ItemModel,
    private val fragment: ComponentFragment) : (CellItem?,String?) -> Unit {

    override fun invoke(cardView: CellItem?, it: String?) {
        if(it != null) {
            val keyMap = hashMapOf<String, Any>()
            holder.model.item.itemAdditionalInformation
            // The item's additional information must be non-null or !! throws. A missing
            // kCurrentIndex entry is stored as the text "null".
            keyMap.put(
                "kCurrentIndex",
                holder.model.item.itemAdditionalInformation!!.get("kCurrentIndex")
                    .toString()
            )
            container.processOnClick(it, model = model, keyMap = keyMap, viewGroup = fragment)
        }
    }
}
