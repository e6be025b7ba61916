/*
 * Turns a click on a component into an ItemModel built from the component header, then passes it
 * with the action string to the container's click processing. Null action strings are ignored.
 */
package com.galsavik.filesdk.dependencies.containers.scopes

import com.galsavik.coresdk.subsystems.state.model.ComponentModel
import com.galsavik.coresdk.subsystems.state.model.ItemModel
import unnamed.CellItem

/**
 * Click handler for component view items.
 * Creates an ItemModel from the component header and forwards the click.
 */
internal class ComponentClickHandler(
    private val componentModel: ComponentModel,
    private val container: UIDependencyContainer
) : ((CellItem?, String?) -> Unit) {

    override fun invoke(cardView: CellItem?, string: String?) {
        string?.let { action ->
            container.processOnClick(action, ItemModel().apply {
                // Without a header the id is empty, so the associated list holds one empty string.
                this.id = componentModel.header?.id ?: ""
                this.associatedItemId = ArrayList()
                this.associatedItemId.add(this.id)
                HashMap<String, Any>()
                componentModel.header?.metadata?.let { metadata ->
                    itemAdditionalInformation = metadata
                }
            })
        }
    }
}
