/*
 * Reports a child's maximum intrinsic height at the given width as its minimum intrinsic height.
 * The measure step passes pi1.n(constraints) to maxIntrinsicHeight and hands the result to
 * pi1.b.d.
 */
package unnamed

import androidx.compose.ui.layout.h

object IntrinsicSizeModifier : uk4 {
    override fun h.b(
        measurable: n76,
        constraints: Long
    ): Long {
        val maxIntrinsicHeight = measurable.maxIntrinsicHeight(pi1.n(constraints))
        return pi1.b.d(maxIntrinsicHeight)
    }

    override fun qk4.minIntrinsicHeight(
        measurable: nk4,
        width: Int
    ): Int = measurable.maxIntrinsicHeight(width)
}
