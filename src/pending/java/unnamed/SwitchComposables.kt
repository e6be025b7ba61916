/*
 * Holds a composable lambda whose receiver is a TypedValueHolder of any type.
 */
package unnamed

import androidx.compose.runtime.Composable

object SwitchComposables {
    val composableLambda: @Composable TypedValueHolder<*>.() -> Unit = {
    }
}
