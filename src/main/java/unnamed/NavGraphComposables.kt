package unnamed

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

/**
 * Holds the composable content displayed for a [NavBackStackEntry].
 *
 * @property backStackEntryContent The content shown for a [NavBackStackEntry]; it shows nothing
 * by default.
 */
public object NavGraphComposables {
    /**
     * This is mutable and global, so replacing it changes the content shown for every entry
     * afterwards.
     */
    public var backStackEntryContent: @Composable (NavBackStackEntry) -> Unit =
        BackStackEntryContent
}
