/*
 * Wraps an Int as a type-safe choice among three overflow modes, stored as 1, 2 and 3, and
 * toString prints "Invalid" for any other value.
 */
package unnamed

import kotlin.jvm.JvmInline

@JvmInline
value class TextOverflow internal constructor(private val value: Int) {
    companion object {

        val Clip = TextOverflow(1)

        val Ellipsis = TextOverflow(2)

        val Visible = TextOverflow(3)
    }

    override fun toString(): String {
        return when (this) {
            Clip -> "Clip"
            Ellipsis -> "Ellipsis"
            Visible -> "Visible"
            else -> "Invalid"
        }
    }
}
