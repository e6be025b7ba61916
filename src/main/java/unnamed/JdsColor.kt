/*
 * Wraps a Compose Color with value semantics: two instances are equal and hash alike exactly when
 * their wrapped colors are equal.
 */
package unnamed

import androidx.compose.ui.graphics.Color

class JdsColor(val color: Color) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is JdsColor) return false

        if (this.color != other.color) return false

        return true
    }

    override fun hashCode(): Int {
        return this.color.hashCode()
    }

    override fun toString(): String {
        return "JDSColor(color=${this.color})"
    }
}
