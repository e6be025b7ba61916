package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable

@Stable
data class CoreCarouselItem(
    val slide: (@Composable () -> Unit)? = null,
    val label: String,
    val order: Int,
) {
    /**
     * The slide lambda prints only as its identity.
     */
    override fun toString(): String =
        "CoreCarouselItem(slide=$slide, label=$label, order=$order)"
}
