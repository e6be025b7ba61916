/*
 * Holds one shared composable lambda that renders a SnackbarData with the Material 3 Snackbar.
 */
package unnamed

import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composable

object Material3SnackbarHostSingletons {
    val snackbarContent: @Composable (SnackbarData) -> Unit = { data ->
        Snackbar(data)
    }
}
