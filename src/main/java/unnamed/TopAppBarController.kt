/*
 * Exposes whether a Material 3 top app bar is enabled, alongside its TopAppBarState.
 */
package unnamed

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarState
import androidx.compose.runtime.Stable

@ExperimentalMaterial3Api
@Stable
interface TopAppBarController {
    val isEnabled: Boolean
    val state: TopAppBarState
}
