/*
 * Groups the modifier, merged attributes per key, style hierarchy and link state that are needed
 * to draw one layer.
 */
package unnamed

import androidx.compose.ui.Modifier
import kotlinx.collections.immutable.ImmutableMap

data class DataForLayer(
    val modifier: Modifier,
    val mergedAttributes: ImmutableMap<String, ImmutableMap<String, Any?>>,
    val hierarchy: StyleNode,
    val uiEvents: LinkState
)
