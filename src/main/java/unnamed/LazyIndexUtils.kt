package unnamed

import androidx.compose.foundation.ExperimentalFoundationApi

/**
 * Finds the current index of the item with [key]:
 * - the same key still at [lastKnownIndex] keeps that index
 * - otherwise the provider is asked for the key's index
 * A null key, an empty provider or a missing key returns [lastKnownIndex].
 */
@ExperimentalFoundationApi
internal fun findKeyIndex(lazyItemProvider: LazyItemProvider, key: Any?, lastKnownIndex: Int): Int {
    if (key == null || lazyItemProvider.itemCount == 0) return lastKnownIndex
    // Checking the last index first skips the key lookup for items that have not moved. The bound
    // check keeps getKey in range when the list has shrunk.
    val newIndex = if (lastKnownIndex < lazyItemProvider.itemCount &&
        key == lazyItemProvider.getKey(
            lastKnownIndex
        )
    ) {
        lastKnownIndex
    }
    else {
        lazyItemProvider.getIndex(key)
    }
    if (newIndex == -1) { // -1 means the key was not found, so return old index
        return lastKnownIndex
    }
    return newIndex
}
