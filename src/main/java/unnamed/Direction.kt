/*
 * Inline Int wrapper whose private constructor limits instances to the three companion constants,
 * valued 0, 1 and 2.
 */
package unnamed

import androidx.compose.runtime.Immutable

@JvmInline
@Immutable
internal value class Direction private constructor(@Suppress("unused") private val value: Int) {
    companion object {
        val First: Direction = Direction(0)
        val Second: Direction = Direction(1)
        val Third: Direction = Direction(2)
    }
}
