package unnamed

import androidx.compose.foundation.lazy.LazyScopeMarker
import androidx.compose.runtime.Composable

/**
 * Scope for declaring the items of a lazy list.
 */
@LazyScopeMarker
interface LazyListScope {

    /**
     * Adds a single item.
     * @param key a key representing the item
     * @param contentType a type of the content of this item
     * @param content the content of the item
     */
    fun item(key: Any? = null, contentType: Any? = null, content: @Composable LazyItemScope.() -> Unit)

    /**
     * Adds a [count] of items.
     * @param count the items count
     * @param key a factory of keys representing the item
     * @param contentType a factory of the content types for the item
     * @param itemContent the content displayed by a single item
     */
    fun items(
        count: Int,
        key: ((index: Int) -> Any)? = null,
        contentType: (index: Int) -> Any? = { null },
        itemContent: @Composable LazyItemScope.(index: Int) -> Unit,
    )
}
