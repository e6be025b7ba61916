/*
 * Holds one shared composable lambda that renders a default SnackbarHost for any state.
 */
package unnamed

import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable

object SnackbarSingletons {
    val snackbarHostLambda: @Composable (SnackbarHostState) -> Unit = { SnackbarHost(it) }
}
