package unnamed

import android.view.View
import androidx.lifecycle.LifecycleOwner

/**
 * Get the Lifecycle owner of this view tree, if any.
 *
 * @return The [LifecycleOwner] associated with this view tree, or `null` if none is set
 */
@JvmName("get")
fun View.getViewTreeLifecycleOwner(): LifecycleOwner? {
    // Checks this view, then each View parent, returning the nearest owner tag; stops at the first
    // parent that is not a View.
    return generateSequence(this) { it.parent as? View }
        .mapNotNull { it.getTag(R.id.view_tree_lifecycle_owner) as? LifecycleOwner }
        .firstOrNull()
}

/**
 * Set the [LifecycleOwner] responsible for this view tree.
 *
 * This is equivalent to calling [setTag][View.setTag] with [R.id.view_tree_lifecycle_owner].
 *
 * @param lifecycleOwner LifecycleOwner to set for this view tree
 */
@JvmName("set")
fun View.setViewTreeLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
    setTag(R.id.view_tree_lifecycle_owner, lifecycleOwner)
}
