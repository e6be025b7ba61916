/*
 * Holds five replaceable composable lambdas, each defaulting to an empty body, shared through one
 * object.
 */
package unnamed

import androidx.compose.runtime.Composable

object UiUnitsSingletons {
    var lambda1:@Composable () -> Unit  = {}

    var lambda2:@Composable () -> Unit  = {}

    var lambda3:@Composable () -> Unit  = {}

    var lambda4:@Composable () -> Unit  = {}

    var lambda5:@Composable () -> Unit  = {}

}
