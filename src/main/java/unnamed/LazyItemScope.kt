package unnamed

import androidx.compose.foundation.lazy.LazyScopeMarker
import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier

/**
 * Receiver scope being used by the item content parameter of [LazyListScope].
 */
@LazyScopeMarker
@Stable
interface LazyItemScope {
    /**
     * Sizes the element's height to [fraction] of the parent's available height.
     */
    fun Modifier.fillParentMaxHeight(fraction: Float = 1f): Modifier

    /**
     * Sizes the element's width to [fraction] of the parent's available width.
     */
    fun Modifier.fillParentMaxWidth(fraction: Float = 1f): Modifier
}
