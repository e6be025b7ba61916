/*
 * Sends a non-null click action from a component cell to the container's click processing, with
 * the captured item model, an empty key map and the fragment as view group.
 */
package com.galsavik.filesdk.dependencies.containers.scopes

import com.galsavik.coresdk.subsystems.state.model.ItemModel
import com.galsavik.filesdk.fragments.AddToBoardFragment
import com.galsavik.filesdk.fragments.ComponentFragment
import unnamed.CellItem

class ComponentClickCallback(
    private val fragment: ComponentFragment,
    private val container: UIDependencyContainer,
    private val model: ItemModel) : (CellItem?, String?) -> Unit {

    override fun invoke(cardView: CellItem?, it: String?) {
        if (it != null) {
            // On an AddToBoardFragment, hideKeyboard runs before the click is processed.
            if (fragment is AddToBoardFragment) {
                fragment.hideKeyboard()
            }
            container.processOnClick(it, model = this.model, keyMap = hashMapOf(), viewGroup = fragment)
        }
    }
}
