/*
 * Composable that ignores its Modifier and emits no UI when invoked.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal object ListBlockLambda1 {
    @Composable
    public operator fun invoke(it: Modifier) {
        // Empty content slot
    }
}
