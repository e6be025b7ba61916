/*
 * Receiver scope for the children of a flex-style layout, exposing vertical alignment and weight
 * modifiers. @LayoutScopeMarker stops an outer scope's receiver from being used implicitly inside
 * a nested one.
 */
package unnamed

import androidx.compose.foundation.layout.LayoutScopeMarker
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.Stable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@LayoutScopeMarker
@Immutable
public interface FlexScope2 {
    @Stable
    public fun Modifier.align(alignment: Alignment.Vertical): Modifier

    @Stable
    public fun Modifier.weight(weight: Float, fill: Boolean = true): Modifier
}
