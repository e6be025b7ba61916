/*
 * An immutable pair of horizontal scale and skew for text, compared by value. The defaults of
 * scale 1 and skew 0 match the shared identity instance.
 */
package unnamed

import androidx.compose.runtime.Immutable

/**
 * Container for geometric transforms of text.
 */
@Immutable
class TextGeometricTransform(val scaleX: Float = 1f, val skewX: Float = 0f) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextGeometricTransform) return false
        // Two instances are equal whenever both fields match, even if they are different objects.
        return scaleX == other.scaleX &&
                skewX == other.skewX
    }

    override fun hashCode(): Int {
        var result = scaleX.hashCode()
        result = 31 * result + skewX.hashCode()
        return result
    }

    override fun toString(): String {
        return "TextGeometricTransform(scaleX=$scaleX, skewX=$skewX)"
    }

    companion object {
        val identity = TextGeometricTransform(1f, 0f)
    }
}
