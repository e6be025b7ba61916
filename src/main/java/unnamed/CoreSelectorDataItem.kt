/*
 * Selector entry with value, label, optional icon, id and disabled flag; custom defaults to empty.
 */
package unnamed

import androidx.compose.runtime.Stable

@Stable
data class CoreSelectorDataItem(
    val value: String,
    val label: String,
    val icon: String?,
    val id: String,
    val disabled: Boolean,
    val custom: String = "",
)
