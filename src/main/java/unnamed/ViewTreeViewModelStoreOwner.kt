package unnamed

import android.view.View
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Walks up from this [View] through its parents and returns the first
 * [ViewModelStoreOwner] stored as a tag, or null if there is none.
 */
@JvmName("get")
public fun View.findViewTreeViewModelStoreOwner(): ViewModelStoreOwner? =
    generateSequence(this) { view -> view.parent as? View }
        .mapNotNull { view -> view.getTag(R.id.view_tree_view_model_store_owner) as? ViewModelStoreOwner }
        .firstOrNull()

/**
 * Stores the [ViewModelStoreOwner] as a tag on this [View].
 *
 * @param viewModelStoreOwner The ViewModelStoreOwner to associate with this view
 */
@JvmName("set")
public fun View.setViewTreeViewModelStoreOwner(viewModelStoreOwner: ViewModelStoreOwner?) {
    // A null owner leaves no tag here, so lookups skip this view and keep walking up until the
    // parent is no longer a View.
    setTag(R.id.view_tree_view_model_store_owner, viewModelStoreOwner)
}
