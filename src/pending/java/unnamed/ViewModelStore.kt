package unnamed

import androidx.annotation.RestrictTo

/**
 * Keeps [BaseViewModel]s by key until the store is cleared.
 */
open class ViewModelStore {
    /**
     * Insertion order is kept, so clear() visits models in the order they were put.
     */
    private val viewModels: MutableMap<String, BaseViewModel> = LinkedHashMap()

    /**
     * Clears internal storage and notifies ViewModels that they are no longer used.
     */
    fun clear() {
        for (vm in viewModels.values) {
            vm.clear()
        }
        viewModels.clear()
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    operator fun get(key: String): BaseViewModel? {
        return viewModels[key]
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    fun keys(): Set<String> {
        // A copy, so changes to the returned set never touch the store.
        return HashSet(viewModels.keys)
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    fun put(key: String, viewModel: BaseViewModel) {
        // A model replaced under the same key is cleared, as clear() does for each.
        val oldViewModel = viewModels.put(key, viewModel)
        oldViewModel?.clear()
    }
}
