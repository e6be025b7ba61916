/*
 * Holds a shared composable layer that renders nothing by default.
 */
package unnamed

import androidx.compose.runtime.Composable

object GenericUiLayerSingletons {

    val layerContent: @Composable () -> Unit  = {}

}
