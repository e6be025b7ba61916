/*
 * Composable render step that ignores its ConstraintsBase argument and draws nothing.
 */
package unnamed

import androidx.compose.runtime.Composable

internal object CachedImageOverlayLambda1 {
    @Composable
    public fun render(`$this$Box`: ConstraintsBase) {
        // Empty content slot
    }
}
