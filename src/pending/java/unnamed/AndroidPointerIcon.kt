/*
 * Wraps a platform PointerIcon with value equality. Two wrappers are equal when their icons are
 * equal, and the hash code is the icon's hash code.
 */
package unnamed

import android.view.PointerIcon

class AndroidPointerIcon(val pointerIcon: PointerIcon) : cy7 {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (AndroidPointerIcon::class.java != other?.javaClass) return false

        other as AndroidPointerIcon

        return pointerIcon == other.pointerIcon
    }

    override fun hashCode(): Int {
        return pointerIcon.hashCode()
    }

    override fun toString(): String {
        return "AndroidPointerIcon(pointerIcon=$pointerIcon)"
    }
}
