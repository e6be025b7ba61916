/*
 * Immutable carousel entry with an optional composable slide, label and order.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable

@Stable
data class JDSCarouselItem(
    val slide: @Composable (() -> Unit)? = null,
    val label: String,
    val order: Int
)
