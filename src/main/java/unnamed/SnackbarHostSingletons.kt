/*
 * Holds one shared composable lambda that renders each SnackbarData as a standard Material
 * Snackbar.
 */
package unnamed

import androidx.compose.material.Snackbar
import androidx.compose.runtime.Composable
import androidx.compose.material.SnackbarData

object SnackbarHostSingletons {
    val snackbarLambda: @Composable (SnackbarData) -> Unit = { snackBarData -> Snackbar(snackBarData) }
}
