/*
 * Holds settings for one labelled dropdown group. Its onClick receives a child as a String,
 * defaults to an empty lambda, and may be null.
 */
package unnamed

import kotlinx.collections.immutable.ImmutableList
import androidx.compose.ui.Modifier

data class DropdownMenuGroupAttributes(
    val modifier: Modifier = Modifier,
    val label: String = "",
    val children: ImmutableList<DropdownMenuItem>,
    val labelTextWrap: Boolean = false,
    val hideBottomDivider: Boolean = false,
    val onClick: ((child: String) -> Unit)? = {},
)
