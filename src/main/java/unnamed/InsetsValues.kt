/*
 * Holds four integer inset edges as one immutable, value-compared record.
 */
package unnamed

import androidx.compose.runtime.Immutable

@Immutable
data class InsetsValues(
    val left: Int,
    val top: Int,
    val right: Int,
    val bottom: Int
)
