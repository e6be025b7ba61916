/*
 * Supplies a composable that renders nothing for any back-stack entry.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

internal val BackStackEntryContent: @Composable (NavBackStackEntry) -> Unit = {}
