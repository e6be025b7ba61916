/*
 * Bundles the inputs for showing search results anchored on screen. Results, query, anchor offset
 * and anchor size must be given, while appearance, open state, header texts and both click
 * callbacks have defaults.
 */
package unnamed

import kotlinx.collections.immutable.ImmutableList
import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.IntSize
import com.galsavik.ds.compose.search.Appearance

@Stable
data class SearchResultAttributes(
    val modifier: Modifier = Modifier,
    val appearance: Appearance = Appearance.Normal,
    val open: Boolean = false,
    val header: String = "",
    val headerAction: String = "",
    val results: ImmutableList<SearchResult>,
    val query: String,
    val anchorOffset: Offset,
    val anchorSize: IntSize,
    val onClick: ((id: String) -> Unit)? = null,
    val onHeaderActionClick: (() -> Unit)? = null
)
