/*
 * Holds the state of one carousel pagination item: whether it is active and its item kind, which
 * defaults to inactive and Normal.
 */
package unnamed

import androidx.compose.runtime.Stable
import com.galsavik.ds.compose.jdsCarouselPaginationItem.JDSCarouselPaginationItemKind

@Stable
data class CarouselPaginationState(
    val active: Boolean = false,
    val kind: JDSCarouselPaginationItemKind = JDSCarouselPaginationItemKind.Normal,
) {
    override fun toString(): String {
        return """JDSCarouselPaginationItemsEntity(active=$active, kind=$kind)"""
    }
}
