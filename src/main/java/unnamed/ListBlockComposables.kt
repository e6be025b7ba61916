/*
 * Exposes a shared composable lambda that emits no UI content.
 */
package unnamed

import androidx.compose.runtime.Composable

object ListBlockComposables {

    val composableLambda: @Composable () -> Unit = {}
}
