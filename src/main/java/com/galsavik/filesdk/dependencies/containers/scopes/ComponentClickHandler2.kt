/*
 * Passes a non-null action key and the stored item model to the container's click processing.
 */
package com.galsavik.filesdk.dependencies.containers.scopes

import com.galsavik.coresdk.subsystems.state.model.ItemModel
import com.galsavik.filesdk.fragments.ComponentFragment
import unnamed.CellItem

internal class ComponentClickHandler2(
    val fragment: ComponentFragment?,
    val container: UIDependencyContainer,
    private val model: ItemModel
) : (CellItem?, String?) -> Unit {
    override fun invoke(cell: CellItem?, actionKey: String?) {
        // The fragment is only checked for null and is not passed on, so a null fragment drops the
        // click.
        if (actionKey != null) fragment?.let {
            container.processOnClick(actionKey, model)
        }
    }
}
