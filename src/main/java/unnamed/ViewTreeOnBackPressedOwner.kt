/*
 * Stores a back-press owner as a view tag and finds the nearest one by walking from a view up
 * through its View parents, returning null when none is tagged.
 */
package unnamed

import android.view.View

@JvmName("get")
fun View.findOnBackPressedDispatcherOwner(): OnBackPressedOwner? =
    generateSequence(this) { it.parent as? View }
        .mapNotNull { it.getTag(R.id.view_tree_on_back_pressed_dispatcher_owner) as? OnBackPressedOwner }
        .firstOrNull()

@JvmName("set")
fun View.setOnBackPressedDispatcherOwner(onBackPressedDispatcherOwner: OnBackPressedOwner) {
    setTag(R.id.view_tree_on_back_pressed_dispatcher_owner, onBackPressedDispatcherOwner)
}
