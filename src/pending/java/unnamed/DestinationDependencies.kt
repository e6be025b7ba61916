/*
 * Composable dependency source that extends DestinationsHost and requires a NavigationController
 * as its navigator.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable

@Immutable
interface DestinationDependencies<T> : DestinationsHost<T> {
    override val destinationsNavigator: NavigationController

    @Composable
    fun buildDependencies(): Dependencies
}
