/*
 * Holds one replaceable composable that takes a NavBackStackEntry; until something assigns it, it
 * ignores the entry and draws nothing.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

internal object NavHostComposables {
    var content: @Composable() (NavBackStackEntry) -> Unit = @Composable @Suppress("UNUSED_PARAMETER") { _ -> }
}
