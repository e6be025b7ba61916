package unnamed

import androidx.compose.runtime.Immutable

/**
 * Span of an item in a lazy grid, kept as a packed value.
 */
@JvmInline
@Immutable
value class GridItemSpan(private val packedValue: Long) {
    /** the current span of this item within the grid */
    val currentLineSpan: Int get() = packedValue.toInt()
}
