/*
 * Immutable tab description: label, optional icon, disabled flag and extra text.
 */
package unnamed

import androidx.compose.runtime.Stable

@Stable
data class CoreTabItem(
    val label: String,
    val icon: String?,
    val disabled: Boolean,
    val custom: String = "",
)
