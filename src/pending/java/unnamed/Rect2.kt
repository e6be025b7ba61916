/*
 * An immutable axis-aligned rectangle stored as its four edges. Size, corners and centre are
 * derived on each read. It also offers point containment, translation, intersection and overlap
 * tests, and each operation returns a new rectangle.
 */
package unnamed

import androidx.compose.runtime.Immutable
import androidx.compose.runtime.Stable
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size

@Immutable
data class Rect2(
    val left: Float,
    val top: Float,
    val right: Float,
    val bottom: Float
) {
    companion object {
        /**
         * A rectangle at the origin with zero width and height.
         */
        val Zero: Rect2 = Rect2(0.0f, 0.0f, 0.0f, 0.0f)
    }

    /**
     * Width and height are edge differences and go negative when the edges are reversed, since
     * nothing here orders them.
     */
    inline val width: Float get() = right - left

    inline val height: Float get() = bottom - top

    inline val size: Size get() = Size(width, height)

    inline val topLeft: Offset get() = Offset(left, top)

    inline val topRight: Offset get() = Offset(right, top)

    inline val bottomLeft: Offset get() = Offset(left, bottom)

    inline val bottomRight: Offset get() = Offset(right, bottom)

    /**
     * The centre is the midpoint of each side. For example, left 10 and right 30 give x = 20.
     */
    inline val center: Offset
        get() = Offset(left + width / 2.0f, top + height / 2.0f)

    /**
     * This is a half-open test: the left and top edges count as inside, while the right and bottom
     * edges do not. A point at x = right is therefore outside, and a zero-size rectangle contains
     * no point.
     */
    fun contains(offset: Offset): Boolean {
        return offset.x >= left && offset.x < right && offset.y >= top && offset.y < bottom
    }

    @Stable
    fun translate(translateX: Float, translateY: Float): Rect2 {
        return Rect2(
            left + translateX,
            top + translateY,
            right + translateX,
            bottom + translateY
        )
    }

    @Stable
    fun translateByOffset(offset: Offset): Rect2 =
        translate(offset.x, offset.y)

    @Stable
    fun intersect(other: Rect2): Rect2 {
        return Rect2(
            left = maxOf(left, other.left),
            top = maxOf(top, other.top),
            right = minOf(right, other.right),
            bottom = minOf(bottom, other.bottom)
        )
    }

    /**
     * Touching edges do not count as overlap. For example, 0..10 and 10..20 return false because
     * right <= other.left.
     */
    fun overlaps(other: Rect2): Boolean {
        if (right <= other.left || other.right <= left)
            return false
        if (bottom <= other.top || other.bottom <= top)
            return false
        return true
    }

    override fun toString(): String {
        return "Rect.fromLTRB(${left.roundToDigits(1)}, ${top.roundToDigits(1)}, " +
                "${right.roundToDigits(1)}, ${bottom.roundToDigits(1)})"
    }
}
