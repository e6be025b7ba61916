package unnamed

import androidx.compose.runtime.Immutable

/**
 * Specifies how text should behave in text and text related components when undergoing animation.
 */
@Immutable
class TextMotion private constructor(internal val mode: Linearity, internal val animated: Boolean) {

    /**
     * Indicates how properties in text that are character-linear behave when undergoing
     * animation.
     */
    @JvmInline
    internal value class Linearity private constructor(private val value: Int) {


        companion object {
            val Linear  = Linearity(1)


            val Fade  = Linearity(2)


            val Stepped  = Linearity(3)
        }
    }

    companion object {

        /**
         * Static uses Fade without animation and Animated uses Linear. Neither constant uses
         * Stepped.
         */
        val Static = TextMotion(Linearity.Fade, false)


        val Animated = TextMotion(Linearity.Linear, true)
    }

    /**
     * Equality depends only on mode and animated.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextMotion) return false

        if (this.mode != other.mode) return false
        if (this.animated != other.animated) return false

        return true
    }

    override fun hashCode(): Int {
        var result = mode.hashCode()
        result = 31 * result + animated.hashCode()
        return result
    }

    /**
     * Compares against the two constants through equals, so any other combination of mode and
     * animated prints "Invalid".
     */
    override fun toString(): String {
        return when (this) {
            Static -> "TextMotion.Static"
            Animated -> "TextMotion.Animated"
            else -> "Invalid"
        }
    }
}
