package unnamed

import androidx.compose.runtime.Composable

/**
 * A single shared empty composable that callers reuse instead of allocating new lambdas.
 */
object StepperComposableSingletons {
    // Composable content that emits nothing.
    val lambda1: @Composable () -> Unit = {}
}
