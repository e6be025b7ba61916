/*
 * Passes a non-null action key and the item model to the container's click processing. The
 * fragment is also passed as viewGroup, but only when it is an IntermediateFragment.
 */
package com.galsavik.filesdk.dependencies.containers.scopes

import com.galsavik.coresdk.subsystems.state.model.ItemModel
import com.galsavik.filesdk.fragments.ComponentFragment
import com.galsavik.filesdk.fragments.IntermediateFragment
import unnamed.CellItem

internal class IntermediateClickHandler(
    val fragment: ComponentFragment?,
    val container: UIDependencyContainer,
    val model: ItemModel
) : (CellItem?, String?) -> Unit {
    override fun invoke(cell: CellItem?, actionKey: String?) {
        if (actionKey != null) {
            // Any other fragment, including null, takes the plain call with no view group.
            if (fragment is IntermediateFragment) {
                container.processOnClick(actionKey, model, viewGroup = fragment)
            } else container.processOnClick(actionKey, model)
        }
    }
}
