package unnamed

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.c
import androidx.compose.material.e
import androidx.compose.runtime.Stable

/**
 * Holds the drawer, bottom sheet and snackbar host states.
 *
 * @param drawerState state of the material drawer.
 * @param bottomSheetState state of the bottom sheet.
 * @param snackbarHostState state of the snackbar host.
 */
@Stable
@ExperimentalMaterialApi
class ScaffoldState(
    val drawerState: e,
    val bottomSheetState: c,
    val snackbarHostState: SnackbarHostState
)
