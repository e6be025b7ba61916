package unnamed

import com.galsavik.ds.compose.core.common.CoreSlot
import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier

import com.galsavik.ds.compose.jdsCarouselPaginationItem.JDSCarouselPaginationItemDensity
import com.galsavik.ds.compose.jdsCarouselPaginationItem.JDSCarouselPaginationItemKind

/**
 * Defines all the visual properties of the Pagination Item component
 *
 * @param modifier modifies the layout/ui of the component (g:Modifier)
 * @param density sets the base/minimum width-height of the component (g:density.Relaxed)
 * @param kind sets the interaction state/visual properties of the component (g:kind.Normal)
 * @param active sets the visual indication of "active" state (g:false)
 * @param custom passed to custom components for modified styling (g:"")
 * @param onDotClick sets a callback to be called on click (g:null)
 */
@Stable
class JDSCarouselPaginationItemAttributes(
    val modifier: Modifier = Modifier,
    val density: JDSCarouselPaginationItemDensity = JDSCarouselPaginationItemDensity.Relaxed,
    val kind: JDSCarouselPaginationItemKind = JDSCarouselPaginationItemKind.Normal,
    val active: Boolean = false,
    val custom: String = "",
    val onDotClick: (() -> Unit)? = null,

    ) : CoreSlot() {
    /**
     * Compares all six properties so Compose can tell unchanged attributes apart. A lambda passed
     * as onDotClick compares by identity, so a new lambda on each call makes otherwise equal
     * attributes differ.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is JDSCarouselPaginationItemAttributes) return false

        if (modifier != other.modifier) return false
        if (density != other.density) return false
        if (kind != other.kind) return false
        if (active != other.active) return false
        if (custom != other.custom) return false
        if (onDotClick != other.onDotClick) return false

        return true
    }

    /**
     * Hashes the same six properties that equals compares, with 31 as the multiplier; false counts
     * as 0, true as 1, and a null callback as 0.
     */
    override fun hashCode(): Int {
        var result = modifier.hashCode()
        result = 31 * result + density.hashCode()
        result = 31 * result + kind.hashCode()
        result = 31 * result + (if (active) 1 else 0)
        result = 31 * result + custom.hashCode()
        result = 31 * result + (onDotClick?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "JDSCarouselPaginationItemAttributes(modifier=$modifier, density=$density, kind=$kind, active=$active, custom=$custom, onDotClick=$onDotClick)"
    }
}
