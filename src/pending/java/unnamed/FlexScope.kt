package unnamed

import androidx.compose.foundation.layout.LayoutScopeMarker
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.Stable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/**
 * The scope marker stops modifiers from an outer FlexScope being called implicitly inside a nested
 * one. These modifiers are usable only with a FlexScope receiver.
 */
@LayoutScopeMarker
@Immutable
interface FlexScope {
    /**
     * Size the element along the main axis to be proportional to its [weight].
     *
     * @param weight proportional to the remaining space along the main axis.
     * @param fill when `true`, the child will be required to take its whole share
     * of the remaining space.
     */
    @Stable
    fun Modifier.weight(weight: Float, fill: Boolean): Modifier

    /**
     * Align the element along the cross axis.
     */
    @Stable
    fun Modifier.align(alignment: Alignment.b): Modifier
}
