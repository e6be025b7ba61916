/*
 * An immutable text fragment with a flag marking it bold.
 */
package unnamed

import androidx.compose.runtime.Stable

@Stable
data class JDSSearchResultItem_splitLabelEntity(
    val bold: Boolean = false,
    val text: String = ""
)
