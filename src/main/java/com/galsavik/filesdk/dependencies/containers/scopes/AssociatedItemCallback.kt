/*
 * For a non-null action, copies the footer's associated item id onto the captured item model and
 * sends the action to the container's action handler.
 */
package com.galsavik.filesdk.dependencies.containers.scopes

import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.coresdk.subsystems.state.model.ItemModel
import com.galsavik.filesdk.fragments.ComponentFragment
import unnamed.MultiSelectFooterModel

class AssociatedItemCallback(
    private val itemModel: ItemModel,
    private val container: UIDependencyContainer,
    private val fragment: ComponentFragment?
    ) : (String?, Any) -> Unit
{
    override fun invoke(
        action: String?,
        metaData: Any
    ) {

        if ( action != null ) {
            val keyMap = hashMapOf<String, Any>()
            // metaData must be a MultiSelectFooterModel or the cast throws; the id is set on the
            // shared model before processAction reads it.
            itemModel.associatedItemId = (metaData as MultiSelectFooterModel).associatedItemId
            container.actionHandler.processAction(
                ActionTypes.valueOf(action),
                itemModel,
                keyMap,
                fragment
            )
        }
    }
}
