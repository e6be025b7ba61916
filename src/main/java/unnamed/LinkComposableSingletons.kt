/*
 * Holds one shared no-op composable lambda, so callers can reuse one instance.
 */
package unnamed

import androidx.compose.runtime.Composable

object LinkComposableSingletons {
    val emptyContent: @Composable () -> Unit = {}
}
