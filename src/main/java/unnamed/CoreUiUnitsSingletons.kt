/*
 * Shared no-op composable lambdas for slots and content that render nothing.
 */
package unnamed

import androidx.compose.runtime.Composable

object CoreUiUnitsSingletons {
    val emptySlot: @Composable () -> Unit = {}
    val emptyContent: @Composable () -> Unit = {}
}
