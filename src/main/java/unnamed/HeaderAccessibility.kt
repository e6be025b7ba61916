/*
 * Holds one string per header element, each defaulting to its own property name, so a caller
 * overrides only the entries whose labels must differ.
 */
package unnamed

import androidx.compose.runtime.Stable

@Stable
data class HeaderAccessibility(
    val prefix: String = "prefix",
    val navigationDrawer: String = "navigationDrawer",
    val logoIcon: String = "logoIcon",
    val logoTitle: String = "logoTitle",
    val titleIcon: String = "titleIcon",
    val titleText: String = "titleText",
    val search: String = "search",
    val utilityIcon: String = "utilityIcon",
    val avatar: String = "avatar",
    val suffix: String = "suffix",
)
