/*
 * Groups a swipeable drawer state with a snackbar host state so both pass together.
 */
package unnamed

import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Stable

import com.meldalia.cloud.tej.compose.drawer.SwipeableDrawerState

@Stable
class DrawerSnackbarState constructor(
    val drawerState: SwipeableDrawerState,
    val snackbarHostState: SnackbarHostState,
)
