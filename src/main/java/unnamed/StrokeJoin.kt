/*
 * Wraps an Int as a stroke join style with three named constants, 0 to 2, that print as their
 * names.
 */
package unnamed

import androidx.compose.runtime.Immutable

/**
 * Style of the corners where stroke segments join.
 */
@Immutable
@JvmInline
value class StrokeJoin(val value: Int) {
    companion object {
        val Miter = StrokeJoin(0)
        val Round = StrokeJoin(1)
        val Bevel = StrokeJoin(2)
    }

    /**
     * Any other integer, such as 3, prints as Unknown.
     */
    override fun toString(): String = when (value) {
        Miter.value -> "Miter"
        Round.value -> "Round"
        Bevel.value -> "Bevel"
        else -> "Unknown"
    }
}
