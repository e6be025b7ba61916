package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable

@Stable
data class CarouselItem3(
    val slide: (@Composable () -> Unit)? = null,
    val label: String,
    val order: Int,
) {
    /**
     * Prints under the name CoreCarouselItem, and slide shows only its lambda's identity.
     */
    override fun toString(): String =
        "CoreCarouselItem(slide=$slide, label=$label, order=$order)"
}
