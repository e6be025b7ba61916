/*
 * Holds a replaceable snackbar slot that defaults to a plain SnackbarHost for the given state.
 */
package unnamed

import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable

object SnackbarComposables {
    var snackbarContent: @Composable (SnackbarHostState) -> Unit = {
        SnackbarHost(hostState = it)
    }
}
