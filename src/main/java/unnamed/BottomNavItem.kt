/*
 * Holds one bottom navigation entry; its badge count and color can be reassigned later.
 */
package unnamed

import androidx.compose.runtime.Stable

@Stable
public data class JDSBNBItem(
    val disabled: Boolean,
    val title: String,
    val icon: Any?,
    var badgeCount: String = "",
    var badgeColor: String = "",
)
