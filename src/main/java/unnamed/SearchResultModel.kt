/*
 * Immutable search result row holding an icon resource, icon kind and label, all with defaults.
 */
package unnamed

import androidx.compose.runtime.Stable

import com.galsavik.ds.compose.icon.IconKind

@Stable
data class SearchResultModel(
    val icon: Int = DrawableResourceIds.ic_jds_favorite,
    val iconKind: IconKind = IconKind.DEFAULT,
    val label: String = "Quick Link1",
)
