/*
 * Bundles an icon, a click callback, an optional badge and accessibility text.
 */
package unnamed

import androidx.compose.runtime.Stable

@Stable
data class IconLink(
    var icon: Any,
    var onClick: () -> Unit,
    var badgeValue: ou6<String>? = null,
    val accessibility: String = "Utility slot",
)
