/*
 * Describes lazily shown items by count, content type and key, maps keys back to indices, and
 * draws one item composably.
 */
package unnamed

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable

@Stable
@ExperimentalFoundationApi
internal interface LazyItemProvider {
    val itemCount: Int
    fun getContentType(index: Int): Any?

    @Composable
    fun RenderItem(index: Int, key: Any)

    fun getIndex(key: Any): Int
    fun getKey(index: Int): Any
}
