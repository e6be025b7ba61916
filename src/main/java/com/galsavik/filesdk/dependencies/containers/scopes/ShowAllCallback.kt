/*
 * For a non-null action, asks the container to process a show-all click with no item model. The
 * fragment's key goes under kComponentKey, or an empty string if null, and kShowAll and
 * kMultiSelectStatus are both true.
 */
package com.galsavik.filesdk.dependencies.containers.scopes

import com.galsavik.filesdk.fragments.ComponentFragment
import unnamed.CellItem

class ShowAllCallback(
    private val fragment: ComponentFragment,
    private val container: UIDependencyContainer) : (CellItem?, String?) -> Unit {

    override fun invoke(cardView: CellItem?, it: String?) {
        if (it != null) {
            val key = fragment.key
            val extras = hashMapOf<String, Any>()
            extras.put("kComponentKey", key ?: "")
            extras.put("kShowAll",true)
            extras.put("kMultiSelectStatus",true)
            container.processOnClick(it, null, extras, fragment)
        }
    }
}
