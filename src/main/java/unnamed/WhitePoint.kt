/*
 * Stores a white point as xy chromaticity, built directly or from XYZ values, and converts it back
 * to XYZ with Y scaled to 1.
 */
package unnamed

class WhitePoint(
    val chromaticityX: Float,
    val chromaticityY: Float
) {
    /**
     * For example, XYZ (2, 3, 5) sums to 10, giving x 0.2 and y 0.3.
     */
    constructor(x: Float, y: Float, z: Float) : this(x, y, z, x + y + z)

    // Normalizes XYZ values by their sum to get chromaticity coordinates
    constructor(x: Float, y: Float, z: Float, sum: Float) : this(x / sum, y / sum)

    /**
     * Continuing that example, x 0.2 and y 0.3 give (0.667, 1, 1.667).
     */
    fun toTristimulus(): FloatArray {
        return floatArrayOf(
            chromaticityX / chromaticityY,
            1.0f,
            (1.0f - chromaticityX - chromaticityY) / chromaticityY
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WhitePoint) return false

        // compareTo treats NaN as equal to NaN and 0.0f as different from -0.0f, which keeps
        // equals consistent with hashCode.
        if (chromaticityX.compareTo(other.chromaticityX) != 0) return false
        if (chromaticityY.compareTo(other.chromaticityY) != 0) return false

        return true
    }

    override fun hashCode(): Int {
        var result = chromaticityX.hashCode()
        result = 31 * result + chromaticityY.hashCode()
        return result
    }

    override fun toString(): String {
        return "WhitePoint(x=$chromaticityX, y=$chromaticityY)"
    }
}
