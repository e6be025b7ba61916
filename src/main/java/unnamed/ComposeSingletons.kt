/*
 * Holds one shared no-op composable lambda for reuse.
 */
package unnamed

import androidx.compose.runtime.Composable

@Suppress("unused")
object ComposeSingletons {
    val composableLambda: @Composable () -> Unit = {}
}
