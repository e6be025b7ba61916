/*
 * Stores a SavedStateHost in a view tag. Lookup checks this view and then each View ancestor,
 * returning the first tagged host, or null if none is found.
 */
package unnamed

import android.view.View
import androidx.savedstate.R

@JvmName("get")
fun View.findOwner(): SavedStateHost? {
    return generateSequence(this) { it.parent as? View }
            .mapNotNull { it.getTag(R.id.view_tree_saved_state_registry_owner) as? SavedStateHost }
            .firstOrNull()
}

@JvmName("set")
fun View.setOwner(owner: SavedStateHost?) {
    setTag(R.id.view_tree_saved_state_registry_owner, owner)
}
