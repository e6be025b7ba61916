/*
 * Pairs a composable content lambda with the title string shown for it.
 */
package unnamed

import androidx.compose.runtime.Composable

data class CarouselItem(
    val content: @Composable () -> Unit,
    val title: String
)
