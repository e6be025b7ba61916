/*
 * Adds fold state and orientation to BoundsProvider, with small named values for orientation and
 * fold posture.
 */
package unnamed

interface FoldAwareLayout : BoundsProvider {
    val isFolded: Boolean
    val orientation: Orientation

    /**
     * These are plain classes, so == compares by reference: use the Vertical and Horizontal
     * constants, because a new Orientation with the same description is not equal to them.
     */
    class Orientation(val description: String) {
        override fun toString(): String {
            return description
        }

        companion object {
            @JvmField
            val Vertical = Orientation("VERTICAL")
            @JvmField
            val Horizontal = Orientation("HORIZONTAL")
        }
    }

    class FoldPosture(val description: String) {
        override fun toString(): String {
            return description
        }

        companion object {
            @JvmField
            val Flat = FoldPosture("FLAT")
            @JvmField
            val HalfOpened = FoldPosture("HALF_OPENED")
        }
    }
}
