/*
 * Holds a header icon name, its click action and an accessibility label.
 */
package unnamed

import androidx.compose.runtime.Stable

@Stable
data class HeaderIconLink(
    val icon: String,
    val onClick: () -> Unit,
    val accessibility: String = "Header Utility Icon"
)
